/*
 * Shows one PraticaBO received as a parcelable argument. A header card is built from files_item
 * with the description, a status text and a coloured circle, and is inserted as the layout's
 * second child. Below it a RecyclerView lists four key/value rows. Pending versus closed is
 * decided only by whether getDataEvasione is null. Back returns to the files list on tab 0.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.adapters.FileDetailsAdapter;
import it.renvilio.portaleautomobilista.model.output.PraticaBO;
import it.renvilio.portaleautomobilista.views.CustomCircleView;

public class FragmentFileDetails extends FragmentParent {

    private static final String KEY_FILE = "file";

    private PraticaBO file;

    public static FragmentFileDetails newInstance(PraticaBO file) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_FILE, file);
        FragmentFileDetails fragment = new FragmentFileDetails();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets the arguments, so this relies on the fragment being created
        // through it.
        file = getArguments().getParcelable(KEY_FILE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout fileDetailsLayout = (LinearLayout) inflater.inflate(R.layout.fragment_file_details, container, false);

        title = getString(R.string.title_file_details);
        refreshMainView();

        //Init File Item Layout
        RelativeLayout fileItemLayout = (RelativeLayout) inflater.inflate(R.layout.files_item, null);
        // The card is inflated without a parent, so its height and margins are set here by hand.
        // The margin is applied on the left, top and right but not the bottom.
        LinearLayout.LayoutParams fileItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.file_item_view_height));
        int margin = (int) getResources().getDimension(R.dimen.file_item_view_padding);
        fileItemLayoutParams.setMargins(margin, margin, margin, 0);
        fileItemLayout.setLayoutParams(fileItemLayoutParams);
        fileItemLayout.setBackgroundResource(R.drawable.file_details_item_view_background);

        RecyclerView recyclerView = (RecyclerView) fileDetailsLayout.findViewById(R.id.fileDetailsRecyclerView);

        TextView fileDescriptionTextView = (TextView) fileItemLayout.findViewById(R.id.fileDescriptionTextView);
        TextView fileStatusTextView = (TextView) fileItemLayout.findViewById(R.id.fileStatusTextView);
        FrameLayout statusCircleViewContainer = (FrameLayout) fileItemLayout.findViewById(R.id.statusCircleViewContainer);

        fileDescriptionTextView.setText(file.getDescrizioneTipoPratica());
        int color;
        String status;
        // A null evasion date means the file is still open and gets the pending text and colour.
        // Any date, even an empty string, counts as closed.
        if (file.getDataEvasione() == null) {
            color = ContextCompat.getColor(getContext(), R.color.squash_two);
            status = getString(R.string.file_pending);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.green_blue);
            status = getString(R.string.file_closed);
        }
        fileStatusTextView.setText(status);
        // Builds the status dot in code with the dimen radius and the chosen colour, sized to fill
        // its container.
        CustomCircleView statusCircleView = new CustomCircleView(getContext(), getResources().getDimension(R.dimen.file_status_circle_radius), color);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusCircleView.setLayoutParams(layoutParams);
        statusCircleViewContainer.addView(statusCircleView);
        // Index 1 places the card right after the layout's first child instead of at the end.
        fileDetailsLayout.addView(fileItemLayout, 1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        String[] keys = getResources().getStringArray(R.array.file_details_keys);
        // Four values in a fixed order: protocol date, evasion date (null while pending), a
        // not-available text, and the status description lowercased and then passed through
        // capitalize. They are paired with file_details_keys for the adapter.
        String[] values = new String[4];

        values[0] = file.getDataProtocollo();
        values[1] = file.getDataEvasione();
        values[2] = getString(R.string.not_available);
        values[3] = IPatenteApp.getInstance().capitalize(file.getDescrizioneStatoPratica().toLowerCase());

        FileDetailsAdapter adapter = new FileDetailsAdapter(getContext(), keys, values);
        recyclerView.setAdapter(adapter);

        return fileDetailsLayout;
    }

    @Override
    public void handleBackClick() {
        // Back skips the default stack and reopens the files screen on tab 0.
        mListener.showFragmentFiles(0);
    }
}
