/*
 * Shows payments as rows of a RecyclerView, one payments_item view per Payment, styled by the
 * payment's level and open state. The adapter works on the list it is given: addSubList and
 * removeSubList change that same list in place, and each change redraws every row through
 * notifyDataSetChanged. Each holder keeps the Payment it last bound, and tapping its row hands
 * that Payment to the click listener. Levels below 2 get the top-level look; 2 and above get the
 * nested look, with a plus or minus icon when the payment has sub-payments.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.input.Payment;
import it.renvilio.portaleautomobilista.util.FontManager;

import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.PaymentHolder> {

    /**
     * Protected so the search-results subclass can inflate its own row layout with it.
     */
    protected Context context;
    private List<Payment> payments;
    private CustomEventListener itemClickedListener;

    public PaymentsAdapter(Context context, List<Payment> payments, CustomEventListener itemClickedListener) {
        this.context = context;
        this.payments = payments;
        this.itemClickedListener = itemClickedListener;
    }

    @Override
    public PaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View paymentItemView = layoutInflater.inflate(R.layout.payments_item, parent, false);
        return new PaymentHolder(paymentItemView);
    }

    @Override
    public void onBindViewHolder(PaymentHolder holder, int position) {
        Payment payment = payments.get(position);
        holder.bindPayment(payment);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return payments != null ? payments.size() : 0;
    }

    /**
     * Inserts items before index position of the held list, which must be modifiable, with
     * position between 0 and its size. Every row is redrawn afterwards, not only the inserted
     * range.
     */
    public void addSubList(int position, List<Payment> items) {
        this.payments.addAll(position, items);
        notifyDataSetChanged();
    }

    public void removeSubList(List<Payment> items) {
        // removeAll drops every element equal to any one in items, so duplicates of a removed
        // payment go as well.
        this.payments.removeAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference rather than copying into the old one.
     */
    void setPayments(List<Payment> payments) {
        this.payments = payments;
        notifyDataSetChanged();
    }

    class PaymentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View paymentItemView;
        final TextView paymentNameTextView;
        private final ImageView paymentDetailsImageView;
        /**
         * Protected so the subclass holder can set it; onClick reports whatever payment was bound
         * last.
         */
        protected Payment payment;

        PaymentHolder(View itemView) {
            super(itemView);
            paymentItemView = itemView.findViewById(R.id.paymentItemView);
            paymentNameTextView = (TextView) itemView.findViewById(R.id.paymentNameTextView);
            paymentDetailsImageView = (ImageView) itemView.findViewById(R.id.paymentDetailsImageView);
            itemView.setOnClickListener(this);
        }

        public void bindPayment(Payment payment) {
            this.payment = payment;
            paymentNameTextView.setText(this.payment.getDescription());

            RelativeLayout.LayoutParams layoutParamsPaymentNameTextView =
                    (RelativeLayout.LayoutParams) paymentNameTextView.getLayoutParams();
            // Left margin, icon and icon size are reset before the level branches, so a recycled
            // row does not keep what an earlier payment set.
            layoutParamsPaymentNameTextView.leftMargin =
                    (int) context.getResources().getDimension(R.dimen.margin_medium);

            RelativeLayout.LayoutParams layoutParamsPaymentItemView =
                    (RelativeLayout.LayoutParams) paymentItemView.getLayoutParams();

            paymentDetailsImageView.setImageResource(R.drawable.details_arrow_blue);
            int imageWidth = (int) context.getResources().getDimension(R.dimen.details_arrow_width);
            int imageHeight = (int) context.getResources().getDimension(R.dimen.details_arrow_height);

            // Level 2 and above are nested rows; any lower level, including 0, takes the top-level
            // branch below.
            if(payment.getLevel() >= 2) {
                paymentNameTextView.setTypeface(FontManager.getTypeface(
                        context.getString(R.string.font_name_rubik_regular), context));
                paymentNameTextView.setTextSize(
                        context.getResources().getInteger(R.integer.payment_lower_level_text_size));

                // Nested rows sit flush against each other, while top-level rows keep a
                // margin_small gap below.
                layoutParamsPaymentItemView.bottomMargin = 0;
                paymentItemView.setBackgroundResource(R.drawable.item_bottom_border_background);

                // if the payment has sub-payments show a plus/minus image instead of the details arrow
                if (payment.hasSubPayments()) {
                    imageWidth = (int) context.getResources().getDimension(R.dimen.payments_item_plus_image_dimen);
                    imageHeight = (int) context.getResources().getDimension(R.dimen.payments_item_plus_image_dimen);
                    // An open parent gets a bold font, a minus icon with its own height (its width
                    // stays the plus size) and a grey background.
                    if (payment.isOpen()) {

                        paymentNameTextView.setTypeface(FontManager.getTypeface(
                                context.getString(R.string.font_name_rubik_medium), context), Typeface.BOLD);

                        paymentDetailsImageView.setImageResource(R.drawable.minus);
                        imageHeight = (int) context.getResources().getDimension(R.dimen.payments_item_minus_image_height);
                        paymentItemView.setBackgroundResource(R.drawable.item_bottom_border_background_grey);
                    } else {
                        paymentDetailsImageView.setImageResource(R.drawable.plus);
                    }
                }

                // Runs after the sub-payment branch, so from level 3 the grey background always
                // wins and the indent doubles, e.g. a margin_medium of 16px becomes 32px.
                if (payment.getLevel() >= 3) {
                    paymentItemView.setBackgroundResource(R.drawable.item_bottom_border_background_grey);

                    layoutParamsPaymentNameTextView.leftMargin =
                            (int) (context.getResources().getDimension(R.dimen.margin_medium) * 2.0F);
                }
            } else {

                paymentNameTextView.setTypeface(FontManager.getTypeface(
                        context.getString(R.string.font_name_gotham_rounded_medium), context));
                paymentNameTextView.setTextSize(
                        context.getResources().getInteger(R.integer.payment_top_level_text_size));

                layoutParamsPaymentItemView.bottomMargin =
                        (int) context.getResources().getDimension(R.dimen.margin_small);
                paymentItemView.setBackgroundResource(R.drawable.list_item_shadow_background);
            }

            RelativeLayout.LayoutParams layoutParamsPaymentDetailsImageView =
                    (RelativeLayout.LayoutParams) paymentDetailsImageView.getLayoutParams();
            // Applies the size chosen above: the arrow size by default, the plus size for parents,
            // with the minus height for open ones.
            layoutParamsPaymentDetailsImageView.width = imageWidth;
            layoutParamsPaymentDetailsImageView.height = imageHeight;
        }

        @Override
        public void onClick(View view) {
            // Passes the bound Payment to the listener, which must not be null.
            itemClickedListener.onEvent(payment);
        }
    }
}
