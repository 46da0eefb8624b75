/*
 * Shows the same key and value rows as DetailsAdapter but inflates file_details_item, which must
 * hold keyTextView and valueTextView inside a RelativeLayout for the right-of rule.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.R;

public class FileDetailsAdapter extends DetailsAdapter {

    public FileDetailsAdapter(Context context, String[] keys, String[] values) {
        super(context, keys, values);
    }

    @Override
    public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.file_details_item, parent, false);
        return new DetailsHolder(itemView, true);
    }
}
