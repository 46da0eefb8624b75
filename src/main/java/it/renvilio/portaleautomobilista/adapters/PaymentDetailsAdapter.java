/*
 * Reuses DetailsAdapter for payment details; it changes only the row layout to
 * payment_details_item and builds each DetailsHolder with its second argument set to true.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.R;

public class PaymentDetailsAdapter extends DetailsAdapter {

    /**
     * Titles and data go straight to DetailsAdapter.
     */
    public PaymentDetailsAdapter(Context context, String[] titles, String[] data) {
        super(context, titles, data);
    }

    @Override
    public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View collectionItemView = LayoutInflater.from(context).inflate(R.layout.payment_details_item, parent, false);
        return new DetailsHolder(collectionItemView, true);
    }

}
