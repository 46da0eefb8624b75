/*
 * Collects the payer's name, address, postal code, city and province, checks that each is filled,
 * and stores them in the Bundle handed down from the payment-methods screen. Province names come
 * from an app-wide map. If the map is still null, the spinner shows a loading state that is
 * cleared by showProvinces or loadProvincesError, the FragmentParent callbacks overridden here.
 * Each input clears its own error as soon as the user edits or picks a value, while
 * confirmPersonalData sets the errors. Back navigation hands the same Bundle to
 * FragmentPaymentMethods, so data gathered earlier in the flow travels with it.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.views.CustomFontEditText;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.CustomSpinnerView;

public class FragmentPaymentPersonalData extends FragmentParent {

    private TextInputLayout nameLayout;
    private TextInputLayout addressLayout;
    private TextInputLayout postalCodeLayout;
    private TextInputLayout cityLayout;

    private CustomFontEditText nameEditText;
    private CustomFontEditText addressEditText;
    private CustomFontEditText postCodeEditText;
    private CustomFontEditText cityEditText;
    private CustomSpinnerView provinceSpinner;
    private Button confirmButton;

    private Bundle paymentData;

    public static FragmentPaymentPersonalData newInstance(Bundle data) {
        FragmentPaymentPersonalData fragment = new FragmentPaymentPersonalData();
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

        View view = inflater.inflate(R.layout.fragment_payment_personal_data, container, false);

        title = getString(R.string.title_personal_data);
        refreshMainView();

        CustomScrollView personalDataScrollView = (CustomScrollView) view.findViewById(R.id.personalDataScrollView);

        nameLayout = (TextInputLayout) view.findViewById(R.id.name_layout);
        addressLayout = (TextInputLayout) view.findViewById(R.id.address_layout);
        postalCodeLayout = (TextInputLayout) view.findViewById(R.id.postalCodeLayout);
        cityLayout = (TextInputLayout) view.findViewById(R.id.city_layout);

        nameEditText = (CustomFontEditText) view.findViewById(R.id.personalDataNameEditText);
        addressEditText = (CustomFontEditText) view.findViewById(R.id.personalDataAddressEditText);
        postCodeEditText = (CustomFontEditText) view.findViewById(R.id.personalDataPostCodeEditText);
        cityEditText = (CustomFontEditText) view.findViewById(R.id.personalDataCityEditText);
        provinceSpinner = (CustomSpinnerView) view.findViewById(R.id.personalDataProvinceSpinner);
        confirmButton = (Button) view.findViewById(R.id.confirmPersonalDataButton);

        personalDataScrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        // Used only for the province spinner. Picking any item removes a previously shown
        // "mandatory" error.
        CustomEventListener clearErrorsListener = new CustomEventListener() {
            @Override
            public void onEvent(Object o) {
                provinceSpinner.setError(null);
            }
        };

        // Only afterTextChanged does work. Any edit, even one that leaves the field empty, clears
        // the error until the next confirm.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                nameLayout.setError(null);
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                addressLayout.setError(null);
            }
        });

        postCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                postalCodeLayout.setError(null);
            }
        });

        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                cityLayout.setError(null);
            }
        });

        provinceSpinner.setOnItemClickListener(clearErrorsListener);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPersonalData();
            }
        });

        // A null map means provinces are not loaded yet. Otherwise the cached names are shown at
        // once with no loading state.
        if (IPatenteApp.getInstance().getProvinceCodesMap() == null) {
            provinceSpinner.setLoading(true);
            getProvinceCodes();
        } else {
            showProvinces();
        }

        return view;
    }

    @Override
    public void handleBackClick() {
        hideSoftKeyboard();
        mListener.showFragment(FragmentPaymentMethods.newInstance(paymentData));
    }

    private void confirmPersonalData() {
        // The fields are checked bottom to top, from province up to name, so focusView ends on the
        // topmost empty field. For example, if city and name are both empty, both get errors and
        // focus goes to name. All empty fields are flagged, not only the first.
        View focusView = null;
        boolean cancel = false;

        if (provinceSpinner.hasNothingSelected()) {
            // The mandatory-field template is filled with the lowercased field label. The text
            // fields use their hint for this, and the spinner uses the province hint string.
            provinceSpinner.setError(String.format(getString(R.string.error_field_mandatory), getString(R.string.hint_province).toLowerCase()));
            focusView = provinceSpinner;
            cancel = true;
        }

        if (cityEditText.getText().toString().isEmpty()) {
            cityLayout.setError(String.format(getString(R.string.error_field_mandatory), cityEditText.getHint().toString().toLowerCase()));
            focusView = cityEditText;
            cancel = true;
        }

        if (postCodeEditText.getText().toString().isEmpty()) {
            postalCodeLayout.setError(String.format(getString(R.string.error_field_mandatory), postCodeEditText.getHint().toString().toLowerCase()));
            focusView = postCodeEditText;
            cancel = true;
        }

        if (addressEditText.getText().toString().isEmpty()) {
            addressLayout.setError(String.format(getString(R.string.error_field_mandatory), addressEditText.getHint().toString().toLowerCase()));
            focusView = addressEditText;
            cancel = true;
        }

        if (nameEditText.getText().toString().isEmpty()) {
            nameLayout.setError(String.format(getString(R.string.error_field_mandatory), nameEditText.getHint().toString().toLowerCase()));
            focusView = nameEditText;
            cancel = true;
        }

        // focusView is set whenever cancel is true, because each branch that sets cancel also
        // assigns it.
        if (cancel) {
            focusView.requestFocus();
        } else {
            hideSoftKeyboard();

            // The values go into the shared paymentData Bundle under the keys eseguitoDa,
            // indirizzo, cap, citta and provincia. The method then only shows a toast and does not
            // navigate.
            paymentData.putString("eseguitoDa", nameEditText.getText().toString());
            paymentData.putString("indirizzo", addressEditText.getText().toString());
            paymentData.putString("cap", postCodeEditText.getText().toString());
            paymentData.putString("citta", cityEditText.getText().toString());
            paymentData.putString("provincia", provinceSpinner.getSelectedItem());

            showToastMessage(R.string.coming_soon, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void showProvinces() {
        // The map's keys become the spinner entries, in the map's own iteration order.
        String[] provinceNames = IPatenteApp.getInstance().getProvinceCodesMap().keySet().toArray(new String[0]);

        provinceSpinner.setLoading(false);
        provinceSpinner.createHintAdapter(provinceNames, getString(R.string.hint_province));
    }

    @Override
    public void loadProvincesError() {
        provinceSpinner.setLoading(false);
        // On failure the loading state ends and the spinner gets a single empty entry with the
        // plain province label. This keeps the control usable while the toast reports the error.
        provinceSpinner.createHintAdapter(new String[]{""}, getString(R.string.province));

        showToastMessage(R.string.load_provinces_error, Toast.LENGTH_SHORT);
    }

}
