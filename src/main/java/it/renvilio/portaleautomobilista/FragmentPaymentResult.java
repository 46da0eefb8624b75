/*
 * Shows the outcome of a payment from an int code passed to newInstance and stored in the
 * fragment's arguments. onCreate reads the code, and createLayout applies it once onCreateView has
 * bound the image, texts and button. Code 0 gives the failure layout. Code 1 gives success with
 * the redirect text, and any other value gives success with the codes text. The back button icon
 * is set to the abort drawable for this screen.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentPaymentResult extends FragmentParent {

    private static final String KEY_PAYMENT_RESULT_CODE = "payment_result_code";

    private ImageView imageView;
    private TextView mainTextView;
    private TextView infoTextView;
    private Button button;

    private int resultCode;

    public static FragmentPaymentResult newInstance(int code) {
        FragmentPaymentResult fragment = new FragmentPaymentResult();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAYMENT_RESULT_CODE, code);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, so it is already in place when onCreateView calls refreshMainView.
        backButtonResource = R.drawable.abort;

        // With no arguments, resultCode keeps its default of 0 and the failure layout is shown.
        if (getArguments() != null)
            resultCode = getArguments().getInt(KEY_PAYMENT_RESULT_CODE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_result, container, false);

        title = getString(R.string.title_payment);
        refreshMainView();

        imageView = (ImageView) view.findViewById(R.id.paymentResultImageView);
        mainTextView = (TextView) view.findViewById(R.id.paymentResultMainTextView);
        infoTextView = (TextView) view.findViewById(R.id.paymentResultInfoTextView);
        button = (Button) view.findViewById(R.id.paymentResultButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick();
            }
        });

        // Must follow the findViewById calls, because createLayout writes to all four bound views.
        createLayout();

        return view;
    }

    private void createLayout() {

        // Only 0 counts as failure. Every other value, negative ones included, falls into the
        // success branch.
        if (resultCode == 0) {

            imageView.setImageResource(R.drawable.payment_ko);
            mainTextView.setText(R.string.payment_ko_main);
            mainTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.cherry_red));
            infoTextView.setText(R.string.payment_ko_info);
            button.setText(R.string.payment_ko_retry);

        } else {

            imageView.setImageResource(R.drawable.payment_ok);
            mainTextView.setText(R.string.payment_ok_main);
            mainTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_blue));
            button.setText(R.string.payment_ok_continue);

            // Example: code 1 shows payment_ok_redirect, while code 2 or -5 shows
            // payment_ok_codes. The image, main text, color and button text are the same for all
            // success codes.
            if (resultCode == 1)
                infoTextView.setText(R.string.payment_ok_redirect);
            else
                infoTextView.setText(R.string.payment_ok_codes);

        }

    }

    private void buttonClick() {
    }

}
