/*
 * Lists PraticaBO files in a RecyclerView, each row showing the text from
 * getDescrizioneTipoPratica, a pending or closed status text and a coloured circle. The status is
 * chosen per row from getDataEvasione, and tapping a row passes the bound PraticaBO to the
 * listener.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.output.PraticaBO;
import it.renvilio.portaleautomobilista.views.CustomCircleView;

import java.util.List;

class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FileHolder> {
	private Context context;
	/**
	 * Created once from the context and reused for every row.
	 */
	private LayoutInflater layoutInflater;
	private List<PraticaBO> files;
	private CustomEventListener itemClickedListener;


	FilesAdapter(Context context, List<PraticaBO> files, CustomEventListener itemClickedListener) {
		this.context = context;
		this.layoutInflater =  LayoutInflater.from(context);
		this.files = files;
		this.itemClickedListener = itemClickedListener;
	}

	@Override
	public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = layoutInflater.inflate(R.layout.files_item, parent, false);
		return new FileHolder(itemView);
	}

	@Override
	public void onBindViewHolder(FileHolder holder, int position) {
		holder.bindFile(files.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return files != null ? files.size() : 0;
	}

	class FileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public PraticaBO file;
		final TextView fileDescriptionTextView;
		final TextView fileStatusTextView;
		final FrameLayout statusCircleViewContainer;


		FileHolder(View itemView) {
			super(itemView);
			fileDescriptionTextView = (TextView) itemView.findViewById(R.id.fileDescriptionTextView);
			fileStatusTextView = (TextView) itemView.findViewById(R.id.fileStatusTextView);
			statusCircleViewContainer = (FrameLayout) itemView.findViewById(R.id.statusCircleViewContainer);
			itemView.setOnClickListener(this);
		}

		void bindFile(PraticaBO file) {
			this.file = file;

			fileDescriptionTextView.setText(this.file.getDescrizioneTipoPratica());

			int color;
			String status;
			// A null getDataEvasione marks the file pending in squash_two; any date, whatever its
			// value, marks it closed in green_blue.
			if (this.file.getDataEvasione() == null) {
				color = ContextCompat.getColor(context, R.color.squash_two);
				status = context.getString(R.string.file_pending);
			} else {
				color = ContextCompat.getColor(context, R.color.green_blue);
				status = context.getString(R.string.file_closed);
			}
			fileStatusTextView.setText(status);
			// getDimension gives the radius in pixels as a float, and a new circle is built on
			// every bind.
			CustomCircleView statusCircleView = new CustomCircleView(context,
					context.getResources().getDimension(R.dimen.file_status_circle_radius), color);
			// MATCH_PARENT on both sides, so the circle fills its container.
			statusCircleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			statusCircleViewContainer.addView(statusCircleView);
		}

		@Override
		public void onClick(View view) {
			// file is the one bound last; it stays null if the holder was never bound.
			itemClickedListener.onEvent(file);
		}
	}
}
