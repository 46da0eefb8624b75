/*
 * Shows a payment's argument bundle as plain text, one "key = value" line per entry. newInstance
 * stores the bundle as arguments, onCreate reads it back, and onCreateView sets the title and
 * writes the text.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragment for handling payments.
 */
public class FragmentPayment extends FragmentParent {
	
	private Bundle paymentData;
	
	
	public static FragmentPayment newInstance(Bundle paymentData) {
		FragmentPayment fragment = new FragmentPayment();
		fragment.setArguments(paymentData);
		return fragment;
	}

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set after super.onCreate, which sets the default back icon, so the abort icon replaces
		// it.
		backButtonResource = R.drawable.abort;
		paymentData = getArguments();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        title = getString(R.string.title_payment);
        refreshMainView();

        // list all payment data entries as plain text
    	TextView textView = (TextView) rootView.findViewById(R.id.textView);
    	String debugText = "Payment Data: \n\n";
    	
    	// Each value is rendered through its toString.
    	for (String key : paymentData.keySet()) {
    		debugText += key + " = " + paymentData.get(key).toString() + "\n";
    	}
    	textView.setText(debugText);

        return rootView;
    }
}
