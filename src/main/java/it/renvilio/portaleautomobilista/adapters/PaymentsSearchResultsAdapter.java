/*
 * Lists payments like PaymentsAdapter, with the same list handling and click reporting, but
 * inflates payments_search_results_item rows and shows only each payment's description. The
 * inherited holder constructor looks up the parent's view ids in this layout.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.input.Payment;

import java.util.List;

class PaymentsSearchResultsAdapter extends PaymentsAdapter {

    PaymentsSearchResultsAdapter(Context context, List<Payment> payments,
                                 CustomEventListener itemClickedListener) {
        super(context, payments, itemClickedListener);
    }

    @Override
    public PaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View searchResultsItemView = layoutInflater.inflate(
                R.layout.payments_search_results_item, parent, false);
        return new PaymentSearchResultHolder(searchResultsItemView);
    }

    private class PaymentSearchResultHolder extends PaymentHolder {

        PaymentSearchResultHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindPayment(Payment payment) {
            this.payment = payment;
            paymentNameTextView.setText(this.payment.getDescription());
        }
    }
}
