/*
 * Shows two parallel string arrays as rows, each pairing keys[i] with values[i] in two TextViews.
 * The row count comes from keys alone, so values needs at least as many entries. context is
 * protected so subclasses can inflate another row layout in onCreateViewHolder.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.R;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsHolder> {
	protected Context context;
	private String[] keys;
	private String[] values;

	public DetailsAdapter(Context context, String[] keys, String[] values) {
		this.context = context;
		this.keys = keys;
		this.values = values;
	}

	@Override
	public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.details_item, parent, false);
		// true adds a rule placing each value to the right of its key.
		return new DetailsHolder(itemView, true);
	}

	@Override
	public void onBindViewHolder(DetailsHolder holder, int position) {
		holder.bindItem(keys[position], values[position]);
	}

	@Override
	public int getItemCount() {
		// A null keys array shows no rows.
		return keys != null ? keys.length : 0;
	}

	class DetailsHolder extends RecyclerView.ViewHolder {
		final TextView keyTextView;
		public final TextView valueTextView;


		DetailsHolder(View itemView, boolean isAlignedValueToKey) {
			super(itemView);
			keyTextView = (TextView) itemView.findViewById(R.id.keyTextView);
			valueTextView = (TextView) itemView.findViewById(R.id.valueTextView);
			// The rule is added once per holder, when its view is created, not on each bind.
			if (isAlignedValueToKey) {
				RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) valueTextView.getLayoutParams();
				valueParams.addRule(RelativeLayout.RIGHT_OF, keyTextView.getId());
				valueTextView.setLayoutParams(valueParams);
			}
		}

		void bindItem(String key, String value){
			keyTextView.setText(key);
			valueTextView.setText(value);
		}
	}
}
