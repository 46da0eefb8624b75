/*
 * Shows one payment's breakdown: each account and its amount in a list, a total, and an optional
 * urgency fee. The payment's data map is keyed by account codes with amount strings; the urgency
 * key is pulled out into its own row, and the other entries feed the list adapter and a running
 * total. Payment and category arrive as arguments from newInstance; onCreate reads them and
 * prepares the formatter before onCreateView uses both. Back navigation returns to the category's
 * payments when a category is known, else to the files screen.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.adapters.PaymentDetailsAdapter;
import it.renvilio.portaleautomobilista.model.input.Payment;
import it.renvilio.portaleautomobilista.views.CustomRecyclerView;
import it.renvilio.portaleautomobilista.views.CustomScrollView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Class for viewing the details of a payment.
 */
public class FragmentPaymentDetails extends FragmentParent {

	private static final String KEY_PAYMENT_CATEGORY = "paymentCategory";
	private static final String KEY_PAYMENT = "payment";
	/**
	 * Data-map key marking the urgency fee rather than a regular account; it is still shown
	 * through formatCcText.
	 */
	private static final String URGENCY_CC_VALUE = "cc000000551002";
	
	private Payment paymentCategory;
	private Payment payment;
	/**
	 * Sum of the regular account amounts only; the urgency fee is never added.
	 */
	private BigDecimal totalAmount;
	/**
	 * Stays zero unless the urgency key is present; a non-zero value decides whether the urgency
	 * account row is shown.
	 */
	private BigDecimal urgencyAmount;
	
	private DecimalFormat decimalFormat;
	
	private CheckBox paymentUrgencyCheckBox;
	private TextView paymentTotalAmountTextView;


	public static FragmentPaymentDetails newInstance(Payment paymentCategory, Payment payment) {
		
		Bundle paymentData = new Bundle();
		paymentData.putParcelable(KEY_PAYMENT_CATEGORY, paymentCategory);
		paymentData.putParcelable(KEY_PAYMENT, payment);
		
		FragmentPaymentDetails fragment = new FragmentPaymentDetails();
		fragment.setArguments(paymentData);
		
		return fragment;
	}

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			paymentCategory = getArguments().getParcelable(KEY_PAYMENT_CATEGORY);
			payment = getArguments().getParcelable(KEY_PAYMENT);
		}

		totalAmount = BigDecimal.ZERO;
		urgencyAmount = BigDecimal.ZERO;
		
		// Default-locale format with exactly two decimals, so 12.5 becomes "12.50", or "12,50" in
		// an Italian locale.
		decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(2);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_payment_details, container, false);
        title = getString(R.string.title_payment_details);
        refreshMainView();
        
        CustomScrollView scrollView = (CustomScrollView) rootView.findViewById(R.id.paymentDetailsScrollView);
        TextView paymentNameTextView = (TextView) rootView.findViewById(R.id.paymentNameTextView);
        CustomRecyclerView recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.paymentAccountsRecyclerView);
        View paymentUrgencyDataContainer = rootView.findViewById(R.id.paymentUrgencyDataContainer);
        TextView paymentUrgencyAmountTextView = (TextView) rootView.findViewById(R.id.paymentUrgencyAmountTextView);
        TextView paymentUrgencyAccountTextView = (TextView) rootView.findViewById(R.id.paymentUrgencyAccountTextView);
        paymentUrgencyCheckBox = (CheckBox) rootView.findViewById(R.id.paymentUrgencyCheckBox);
        paymentTotalAmountTextView = (TextView) rootView.findViewById(R.id.paymentTotalAmountTextView);
        View paymentDetailsNoLoggedViewsContainer = rootView.findViewById(R.id.paymentDetailsNoLoggedViewsContainer);
        TextView paymentDetailsLoginTextView = (TextView) rootView.findViewById(R.id.paymentDetailsLoginTextView);
        Button paymentDetailsLoginButton = (Button) rootView.findViewById(R.id.paymentDetailsLoginButton);
        Button performPaymentButton = (Button) rootView.findViewById(R.id.performPaymentButton);

        // Both scrolling views pass touches to the host's swipe gesture detector.
        scrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
        recyclerView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
        
        // payment must have been supplied through newInstance; onCreateView dereferences it
        // without a check.
        paymentNameTextView.setText(payment.getDescription());
        
        // Span specific fields populating.
        // e.g. CC accounts, urgency field, etc
        
        String urgencyAccountText = "";
        
        // check if there are cc accounts at all
        if (payment.getPaymentDataMap() != null) {

        	// the urgency field, if present, is counted here and removed below
	    	int ccAccountsCount = payment.getPaymentDataMap().keySet().size();
	    	
	    	// check if we have an urgency field value
	    	if (payment.getPaymentDataMap().keySet().contains(URGENCY_CC_VALUE)) {
	    		
	    		// yes! manage urgency field
	    		// set the view
	    		paymentUrgencyDataContainer.setVisibility(View.VISIBLE);
	    		
	    		// set the cc account information
	    		urgencyAccountText = formatCcText(URGENCY_CC_VALUE);
	    		
	    		// get urgency amount and set the view
	    		String amount = payment.getPaymentDataMap().get(URGENCY_CC_VALUE);
	    		// new BigDecimal throws NumberFormatException unless the amount is a plain decimal
	    		// string such as "16.00".
	    		urgencyAmount = new BigDecimal(amount);
	    		paymentUrgencyAmountTextView.setText(formatAmountText(urgencyAmount));
	    		
	    		--ccAccountsCount;
	    	}
	    	
	    	// prepare cc accounts data structures
			String [] ccAccountsArray = new String[ccAccountsCount];
			String [] amountsArray = new String[ccAccountsCount];
	    	
	    	// populate cc accounts data structures
			int i = 0;
	    	// List order follows the map's key order; i advances only for regular keys, so the
	    	// arrays fill without gaps.
	    	for (String key : payment.getPaymentDataMap().keySet()) {
	    		
	    		// skip if is the special urgency cc field
	    		if (key.equals(URGENCY_CC_VALUE)) continue;
	    		
	    		// get current cc text
	    		ccAccountsArray[i] = formatCcText(key);
	    		
	    		// get current amount
	    		String amount = payment.getPaymentDataMap().get(key);
	    		BigDecimal amountDecimal = new BigDecimal(amount);
	    		
	    		// init array with parsed amount
	    		amountsArray[i] = formatAmountText(amountDecimal);

	    		// sum up to total amount
	    		totalAmount = totalAmount.add(amountDecimal);

	    		// increment index
	    		++i;
	    	}
	    	
	    	// do initialization
	    	recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	    	// The two arrays are parallel: index i pairs an account with its amount.
	    	recyclerView.setAdapter(new PaymentDetailsAdapter(getContext(), ccAccountsArray, amountsArray));
        }

        // refresh total amount text view
		refreshTotalAmountView();

        // urgency amount is not zero, display urgency data
		if (urgencyAmount.compareTo(BigDecimal.ZERO) != 0) {
	        paymentUrgencyAccountTextView.setVisibility(View.VISIBLE);
	        // With a fixed urgency fee, the account text replaces the checkbox.
	        paymentUrgencyCheckBox.setVisibility(View.GONE);
			paymentUrgencyAccountTextView.setText(urgencyAccountText);
		}
		
		// The login and pay controls are hidden for every payment.
		paymentDetailsNoLoggedViewsContainer.setVisibility(View.VISIBLE);
        paymentDetailsLoginTextView.setVisibility(View.GONE);
	    paymentDetailsLoginButton.setVisibility(View.GONE);
	    performPaymentButton.setVisibility(View.GONE);
		
		// return constructed view
		return rootView;
    }

	
	@Override
	public void handleBackClick() {
		
		// if the payment category is available show the category's
		// payments, otherwise go back to the files screen
		if (paymentCategory != null) {
			// Rebuilds the payments list of the category this payment came from.
			mListener.showFragment(FragmentPaymentsList.newInstance(paymentCategory));
		} else {
			mListener.showFragmentFiles(1);
		}
	}
	

	private void performPayment() {
		Bundle fragmentArgs = new Bundle();
		fragmentArgs.putParcelable("payment_category", paymentCategory);
		fragmentArgs.putParcelable("payment_data", payment);
		// Records whether the urgency checkbox is ticked; it is hidden whenever an urgency fee is
		// present.
		fragmentArgs.putBoolean("urgenza", paymentUrgencyCheckBox.isChecked());
		mListener.showFragment(FragmentPaymentMethods.newInstance(fragmentArgs));
	}
	
	
	private void login() {
		// With no stored accounts the login screen opens; otherwise the account screen.
		if (IPatenteApp.getInstance().getAccountManager().getAccountMap().values().size() == 0) {
			mListener.showFragment(FragmentLogin.newInstance(true, ""));
		} else {
			mListener.showFragmentAccount(null);
		}
	}
	
	
	private void refreshTotalAmountView() {
		paymentTotalAmountTextView.setText(formatAmountText(totalAmount));
	}

	
	private String formatCcText(String ccAccount) {
		// Strips "cc" and parses the rest as an int, dropping leading zeros: "cc00012" gives "C/C
		// 12". Non-digit or too-large numbers throw NumberFormatException.
		return "C/C " + Integer.valueOf(ccAccount.replace("cc", ""));
	}
	
	
	private String formatAmountText(BigDecimal amount) {
		// Prefixes the euro string to the locale-formatted amount, e.g. 1234.5 becomes "1.234,50"
		// in an Italian locale, with grouping.
		return getString(R.string.euro) + " " + decimalFormat.format(amount);
	}
}
