/*
 * Lists a payment category's sub-payments in a RecyclerView that expands in place. Tapping an
 * entry that has its own sub-payments inserts them below it, or removes them again. Tapping an
 * entry with none opens the details screen for it. The category is parcelled into the arguments by
 * newInstance, read in onCreate and used in onCreateView for the title and the adapter's data.
 * Each entry's expanded state lives on the Payment object itself via setOpen, so it outlasts a
 * single click.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.adapters.PaymentsAdapter;
import it.renvilio.portaleautomobilista.model.input.Payment;

public class FragmentPaymentsList extends FragmentParent {

    private static final String KEY_PAYMENT_CATEGORY = "paymentCategory";

    private RecyclerView paymentsRecyclerView;

    private Payment paymentCategory;

    public static FragmentPaymentsList newInstance(Payment category) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PAYMENT_CATEGORY, category);

        FragmentPaymentsList fragment = new FragmentPaymentsList();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments paymentCategory stays null, and onCreateView then fails on
        // getDescription. newInstance must therefore be used to create this fragment.
        if (getArguments() != null)
            paymentCategory = getArguments().getParcelable(KEY_PAYMENT_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payments_list, container, false);

        title = paymentCategory.getDescription();
        refreshMainView();

        paymentsRecyclerView = (RecyclerView) view.findViewById(R.id.paymentsRecyclerView);
        paymentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        CustomEventListener listener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                // The adapter reports the tapped item as a plain Object, and it is cast back to
                // Payment here.
                paymentClicked((Payment) object);
            }
        };

        paymentsRecyclerView.setAdapter(new PaymentsAdapter(getContext(), paymentCategory.getSubPayments(), listener));

        return view;
    }

    @Override
    public void handleBackClick() {
        mListener.showFragmentFiles(1);
    }

    private void paymentClicked(Payment payment) {
        if (payment.hasSubPayments()) {

            // isOpen decides the toggle. An open entry has its children removed from the adapter
            // and is marked closed. A closed one has them inserted and is marked open.
            if (payment.isOpen()) {
                ((PaymentsAdapter)paymentsRecyclerView.getAdapter()).removeSubList(payment.getSubPayments());
                payment.setOpen(false);
            } else {
                // The position comes from the category's own list, and +1 places the children
                // directly after their parent. For example, a parent at index 2 gets its first
                // child at index 3.
                int paymentPosition = paymentCategory.getSubPayments().indexOf(payment);
                ((PaymentsAdapter)paymentsRecyclerView.getAdapter()).addSubList(paymentPosition + 1, payment.getSubPayments());
                payment.setOpen(true);
            }

        } else {
            // Both the category and the chosen payment are passed, and FragmentPaymentMethods
            // later reads them back to return to this details screen.
            mListener.showFragment(FragmentPaymentDetails.newInstance(paymentCategory, payment));
        }
    }

}
