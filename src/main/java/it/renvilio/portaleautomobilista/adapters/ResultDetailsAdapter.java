/*
 * Extends DetailsAdapter with rows inflated from result_details_item whose taps report the row's
 * shown value text to a listener. Every row is created with isAlignedValueToKey set to false.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;

public class ResultDetailsAdapter extends DetailsAdapter {

    private CustomEventListener itemClickedListener;

    public ResultDetailsAdapter(Context context, String[] keys, String[] values,
                                CustomEventListener itemClickedListener) {
        super(context, keys, values);
        this.itemClickedListener = itemClickedListener;
    }

    @Override
    public ResultDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(super.context);
        View resultItemView = layoutInflater.inflate(R.layout.result_details_item, parent, false);
        // false is passed as isAlignedValueToKey for every row.
        return new ResultDetailsHolder(resultItemView, false);
    }

    private class ResultDetailsHolder extends DetailsAdapter.DetailsHolder implements
            View.OnClickListener {

        ResultDetailsHolder(View itemView, boolean isAlignedValueToKey) {
            super(itemView, isAlignedValueToKey);

            // The whole row takes the tap, not only the value text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener is allowed; taps are then ignored.
            if(itemClickedListener != null) {
                // Reports the CharSequence shown in the inherited value view, not a model object.
                itemClickedListener.onEvent(valueTextView.getText());
            }
        }
    }
}
