/*
 * Shows the available payment methods as radio buttons with an invoice checkbox, and on
 * confirmation records the choice and moves on to the personal-data screen. The Bundle given to
 * newInstance is kept as paymentData and carries state through the whole payment flow.
 * handleBackClick reads the "payment_category" and "payment_data" parcelables from it to rebuild
 * the details screen. selectPaymentMethod adds "fatturaRichiesta" and "transportalId" to the same
 * Bundle and forwards it. onCreateView must have run first, because it binds the radio group and
 * checkbox that selectPaymentMethod reads.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import it.renvilio.portaleautomobilista.model.input.Payment;
import it.renvilio.portaleautomobilista.util.FontManager;
import it.renvilio.portaleautomobilista.util.PaymentsUtil;
import it.renvilio.portaleautomobilista.views.CustomScrollView;

public class FragmentPaymentMethods extends FragmentParent {

    private RadioGroup paymentMethodsRadioGroup;
    private CheckBox paymentMethodsInvoiceCheckBox;
    /**
     * The fragment's own arguments Bundle, so the put calls in selectPaymentMethod change the
     * arguments themselves rather than a separate map.
     */
    private Bundle paymentData;

    public static FragmentPaymentMethods newInstance(Bundle data) {
        FragmentPaymentMethods fragment = new FragmentPaymentMethods();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paymentData = getArguments();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);

        title = getString(R.string.title_payment_method);
        refreshMainView();

        CustomScrollView paymentMethodsScrollView = (CustomScrollView) view.findViewById(R.id.paymentMethodsScrollView);
        paymentMethodsRadioGroup = (RadioGroup) view.findViewById(R.id.paymentMethodsRadioGroup);
        paymentMethodsInvoiceCheckBox = (CheckBox) view.findViewById(R.id.paymentMethodsInvoiceCheckBox);
        Button selectPaymentMethodButton = (Button) view.findViewById(R.id.selectPaymentMethodButton);

        paymentMethodsScrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        // Every direct child of the group is cast to RadioButton, so the layout may hold only
        // RadioButtons there. Only index 0 is checked, so the first method starts selected.
        for (int i = 0; i < paymentMethodsRadioGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) paymentMethodsRadioGroup.getChildAt(i);
            button.setTypeface(FontManager.getTypeface(getString(R.string.font_name_rubik_regular), getContext()));
            button.setChecked(i == 0);
        }

        selectPaymentMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaymentMethod();
            }
        });

        return view;
    }

    @Override
    public void handleBackClick() {
        Payment category = paymentData.getParcelable("payment_category");
        Payment payment = paymentData.getParcelable("payment_data");

        mListener.showFragment(FragmentPaymentDetails.newInstance(category, payment));
    }

    private void selectPaymentMethod() {
        // -1 is what RadioGroup reports when nothing is checked. Because the first button is
        // preselected, that can only happen if the group has no children.
        int checkedId = paymentMethodsRadioGroup.getCheckedRadioButtonId();

        if (checkedId == -1)
            return;

        RadioButton checkedRadioButton = (RadioButton) paymentMethodsRadioGroup.findViewById(checkedId);
        // The visible label is what gets mapped to the transportal id. Changing a button's text in
        // the layout or strings therefore changes which id PaymentsUtil returns.
        String checkedText = checkedRadioButton.getText().toString();
        boolean fatturaRichiesta = paymentMethodsInvoiceCheckBox.isChecked();

        paymentData.putBoolean("fatturaRichiesta", fatturaRichiesta);
        paymentData.putString("transportalId", PaymentsUtil.getTransportalIdByPaymentMethod(checkedText));

        // The enriched Bundle is passed on, so the next screen and its back navigation see the
        // category, payment and chosen method together.
        mListener.showFragment(FragmentPaymentPersonalData.newInstance(paymentData));
    }

}
