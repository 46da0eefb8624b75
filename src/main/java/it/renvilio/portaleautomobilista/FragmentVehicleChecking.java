/*
 * Lets the user enter a plate and pick a vehicle category, plus a sub-category for some
 * categories, then runs three web-service checks: environmental class, insurance cover and
 * novice-driver eligibility. startChecking validates the plate, resolves vehicleTypeCode from the
 * chosen category or sub-category, and sends only the environmental-class request. That request's
 * success or error handler then sends the insurance and novice requests, whose rows were already
 * set to loading. Answers come back through setResponseBean, which uses reflection to pick a
 * handleResponse or handleResponseError overload by the bean's runtime type and error message.
 * Editing or clearing the plate hides the results and restores the input controls.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.views.CustomEditText;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.CustomSpinnerView;
import it.renvilio.portaleautomobilista.views.VehicleCheckingItemView;
import it.alritor.poste.ipatente.action.coperturarcveicolo.CoperturaRCVeicoloResponseBean;
import it.alritor.poste.ipatente.action.guidaneopatentati.GuidaNeopatentatiResponseBean;
import it.alritor.poste.ipatente.action.verificaclasseambientaleveicolo.VerificaClasseAmbientaleVeicoloResponseBean;
import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.WSClientException;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

public class FragmentVehicleChecking extends FragmentParent {

    // Costanti
    private static final String ERROR_CODE_VEHICLE_DATA_NOT_FOUND = "003";

    // Views
    private LinearLayout infoTextsContainer;
    private TextInputLayout checkingLayout;
    private CustomEditText plateEditText;
    private CustomSpinnerView vehicleTypeSpinner, vehicleSubTypeSpinner;
    private Button checkButton;

    private LinearLayout checkingResultsContainer;
    private VehicleCheckingItemView rcaCheckingView,
            novicesCheckingView, gradeCheckingView;
    /**
     * Row labels from the checking_keys array. onCreateView reads indices 0 to 2, so the array
     * needs at least three entries.
     */
    private String[] checkingResultsKeys;

    /**
     * Supplies the username and password for every request. It is set only in startChecking, so
     * checkGrade, checkRca and checkNovices must run after it.
     */
    private Account account;
    /**
     * Starts as the car code read in onCreate. startChecking replaces it with the code looked up
     * for the selected label. The insurance and environmental requests send it; the novice request
     * does not.
     */
    private String vehicleTypeCode;

    public FragmentVehicleChecking() {
        // Required empty public constructor
    }

    public static FragmentVehicleChecking newInstance() {
        return new FragmentVehicleChecking();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values come from resources, which are available here before any view exists.
        checkingResultsKeys = getResources().getStringArray(R.array.checking_keys);
        vehicleTypeCode = getString(R.string.vehicle_car_code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_checking, container, false);

        title = getString(R.string.title_vehicle_checking);
        refreshMainView();

        CustomScrollView scrollView = (CustomScrollView) view.findViewById(R.id.vehicleCheckingScrollView);
        infoTextsContainer = (LinearLayout) view.findViewById(R.id.infoTextsContainer);
        checkingLayout = (TextInputLayout) view.findViewById(R.id.checking_layout);
        plateEditText = (CustomEditText) view.findViewById(R.id.checkingEditText);
        vehicleTypeSpinner = (CustomSpinnerView) view.findViewById(R.id.checkingVehicleTypeSpinner);
        vehicleSubTypeSpinner = (CustomSpinnerView) view.findViewById(R.id.checkingVehicleSubTypeSpinner);
        checkButton = (Button) view.findViewById(R.id.checkButton);
        checkingResultsContainer = (LinearLayout) view.findViewById(R.id.checkingResultsContainer);
        rcaCheckingView = (VehicleCheckingItemView) view.findViewById(R.id.rcaCheckingItemView);
        novicesCheckingView = (VehicleCheckingItemView) view.findViewById(R.id.novicesCheckingItemView);
        gradeCheckingView = (VehicleCheckingItemView) view.findViewById(R.id.gradeCheckingItemView);

        scrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        // Each result row gets its label from the matching position in checkingResultsKeys.
        rcaCheckingView.setKeyText(checkingResultsKeys[0]);
        novicesCheckingView.setKeyText(checkingResultsKeys[1]);
        gradeCheckingView.setKeyText(checkingResultsKeys[2]);

        // Clearing the plate puts the screen back in input mode with the info texts shown.
        plateEditText.setOnClearListener(new CustomEventListener() {
            @Override
            public void onEvent(Object value) {
                clear();
            }
        });

        // Any change to the plate text drops the shown results and the mandatory-field error, so
        // stale answers never sit next to a different plate.
        plateEditText.setTextChangedListener(new CustomEventListener() {
            @Override
            public void onEvent(Object value) {
                refreshLayout();
                checkingLayout.setError(null);
                plateEditText.setError(false);
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startChecking();
            }
        });

        CustomEventListener vehicleTypeListener = new CustomEventListener() {
            @Override
            public void onEvent(Object value) {
                vehicleTypeSelected();
            }
        };
        // The spinner is filled before clear() runs below, because clear calls
        // vehicleTypeSelected, which reads this spinner's selection.
        vehicleTypeSpinner.createAdapter(getResources().getStringArray(R.array.checking_vehicle_filters));
        vehicleTypeSpinner.setOnItemClickListener(vehicleTypeListener);

        vehicleSubTypeSpinner.setDropDownViewMaxLines(3);

        // Sets the starting visibility of every section through the same path the clear button
        // uses.
        clear();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The plate field starts empty each time the fragment resumes.
        plateEditText.setText("");
    }

    @Override
    public void handleBackClick() {
        // The keyboard is hidden before the parent's back handling navigates away.
        hideSoftKeyboard();
        super.handleBackClick();
    }

    /**
     * Unlike refreshLayout, this always applies and also shows the info texts.
     */
    private void clear() {
        infoTextsContainer.setVisibility(View.VISIBLE);
        checkButton.setVisibility(View.VISIBLE);
        vehicleTypeSpinner.setVisibility(View.VISIBLE);
        vehicleTypeSelected();
        checkingResultsContainer.setVisibility(View.GONE);
    }

    /**
     * Gives sub-type labels for the four categories that have them and an empty array for any
     * other. It must list the same categories as hasSubTypes.
     */
    private String[] getSubTypes(String item) {
        if (item.equals(getString(R.string.vehicle_category_agricultural_machines))) {
            return getResources().getStringArray(R.array.agricultural_machines_vehicle_types);
        } else if (item.equals(getString(R.string.vehicle_category_diplomatic_plates))) {
            return getResources().getStringArray(R.array.diplomatic_plates_vehicle_types);
        } else if (item.equals(getString(R.string.vehicle_category_operating_machines))) {
            return getResources().getStringArray(R.array.operating_machines_vehicle_types);
        } else if (item.equals(getString(R.string.vehicle_category_test_plates))) {
            return getResources().getStringArray(R.array.test_plates_vehicle_types);
        } else {
            return new String[]{};
        }
    }

    /**
     * Checks the same four categories as getSubTypes; adding a category means updating both
     * methods.
     */
    private boolean hasSubTypes(String item) {
        return item.equals(getString(R.string.vehicle_category_agricultural_machines)) ||
                item.equals(getString(R.string.vehicle_category_diplomatic_plates)) ||
                item.equals(getString(R.string.vehicle_category_operating_machines)) ||
                item.equals(getString(R.string.vehicle_category_test_plates));
    }

    private void vehicleTypeSelected() {
        String selectedItem = vehicleTypeSpinner.getSelectedItem();
        if (hasSubTypes(selectedItem)) {
            vehicleSubTypeSpinner.setVisibility(View.VISIBLE);
            // The adapter is rebuilt on each selection so the sub-type choices match the current
            // category.
            vehicleSubTypeSpinner.createAdapter(getSubTypes(selectedItem));
        } else {
            vehicleSubTypeSpinner.setVisibility(View.GONE);
        }
    }

    private void startChecking() {
        boolean hasErrors = false;
        View errorEditText = null;

        // validate the edit text
        if (plateEditText.getText().isEmpty()) {
            hasErrors = true;
            // The field's hint is lowercased and put into the mandatory-field message format.
            String fieldName = plateEditText.getHint().toString().toLowerCase();

            checkingLayout.setError(String.format(getString(R.string.error_field_mandatory), fieldName));
            plateEditText.setError(true);
            errorEditText = plateEditText.getEditText();
        }

        // errorEditText is set exactly when hasErrors is true, so requestFocus has a target.
        if (hasErrors) {
            errorEditText.requestFocus();
        } else {
            // Sends the Done editor action to the plate field before the input controls are
            // hidden.
            plateEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
            checkButton.setVisibility(View.GONE);
            vehicleTypeSpinner.setVisibility(View.GONE);
            vehicleSubTypeSpinner.setVisibility(View.GONE);
            checkingResultsContainer.setVisibility(View.VISIBLE);
            account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();

            String selectedItem = vehicleTypeSpinner.getSelectedItem();
            // For categories with sub-types, the code comes from the sub-type label; otherwise it
            // comes from the category label itself.
            if (hasSubTypes(selectedItem)) {
                vehicleTypeCode = IPatenteApp.vehicleTypeCodesMap.get(vehicleSubTypeSpinner.getSelectedItem());
            } else {
                vehicleTypeCode = IPatenteApp.vehicleTypeCodesMap.get(selectedItem);
            }

            // These two rows show loading now, although their requests are sent only once the
            // environmental answer arrives. The grade row is set loading in checkGrade.
            rcaCheckingView.setLoading(true);
            novicesCheckingView.setLoading(true);

            // Only the environmental-class request starts here; its handlers trigger the other
            // two.
            checkGrade();
        }
    }

    /**
     * Acts only while results are showing, so ordinary typing does not rebuild the sub-type
     * adapter on every change.
     */
    private void refreshLayout() {
        if (checkingResultsContainer.getVisibility() == View.VISIBLE) {
            checkButton.setVisibility(View.VISIBLE);
            vehicleTypeSpinner.setVisibility(View.VISIBLE);
            vehicleTypeSelected();
            checkingResultsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The info texts give way to the keyboard and come back when it hides.
     */
    @Override
    public void onShowKeyboard(int keyboardHeight) {
        infoTextsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHideKeyboard() {
        infoTextsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called only from the environmental-class handlers, after that answer or error.
     */
    private void checkRca() {
        rcaCheckingView.setLoading(true);
        try{
            // A WSClientException is only printed when WSClientApp.DEBUG is set; the row then
            // takes its error path.
            mFacade.executeRequest(mFactory.createCoperturaRCVeicolo(account.getUsername(), account.getPassword(), vehicleTypeCode, plateEditText.getText()), getContext());
        } catch (WSClientException e) {
            if(WSClientApp.DEBUG)
                e.printStackTrace();
            rcaCheckError();
        }
    }

    /**
     * The novice check sends credentials and plate only, with no vehicle type code.
     */
    private void checkNovices() {
        novicesCheckingView.setLoading(true);
        try{
            mFacade.executeRequest(mFactory.createGuidaNeopatentati(account.getUsername(), account.getPassword(), plateEditText.getText()), getContext());
        } catch (WSClientException e) {
            if(WSClientApp.DEBUG)
                e.printStackTrace();
            novicesCheckError();
        }
    }

    private void checkGrade() {
        gradeCheckingView.setLoading(true);
        try{
            mFacade.executeRequest(mFactory.createVerificaClasseAmbientaleVeicolo(account.getUsername(), account.getPassword(), vehicleTypeCode, plateEditText.getText()), getContext());
        } catch (WSClientException e) {
            if(WSClientApp.DEBUG)
                e.printStackTrace();
            // The other two checks wait on this answer, so all three rows leave loading.
            gradeCheckError();
            rcaCheckError();
            novicesCheckError();
        }
    }

    /**
     * The row changes only while mListener is set; otherwise it is left untouched.
     */
    private void novicesCheckError() {
        if (mListener != null) {
            novicesCheckingView.setLoading(false);
            novicesCheckingView.setValueText(getString(R.string.not_available));
            novicesCheckingView.setValueColor(ContextCompat.getColor(getContext(), R.color.greyish_brown));
        }
    }

    private void rcaCheckError() {
        if (mListener != null) {
            rcaCheckingView.setLoading(false);
            rcaCheckingView.setValueText(getString(R.string.not_available));
            rcaCheckingView.setValueColor(ContextCompat.getColor(getContext(), R.color.greyish_brown));
        }
    }

    /**
     * Unlike the other two error paths, this one leaves the value colour unchanged.
     */
    private void gradeCheckError() {
        if (mListener != null) {
            gradeCheckingView.setLoading(false);
            gradeCheckingView.setValueText(getString(R.string.not_available));
        }
    }

    public void handleResponse(CoperturaRCVeicoloResponseBean bean) {
        if (mListener == null)
            return;

        rcaCheckingView.setLoading(false);

        // An uninsured vehicle shows the not-present text in red.
        if (bean.isAssicPresente()) {
            rcaCheckingView.setValueColor(ContextCompat.getColor(getContext(), R.color.green_blue));
            String text = getString(R.string.rca_present);

            // With neither company nor expiry date there is just the present text. Otherwise a
            // newline is added, then an optional "with <company> " and an optional "until <date>".
            if (bean.getDataScadenzaRc() == null && bean.getCompagniaAssic() == null) {
                rcaCheckingView.setValueText(text);
            } else {
                text += "\n";
                String insurance = "", expiryDate = "";

                if (bean.getCompagniaAssic() != null) {
                    insurance = IPatenteApp.getInstance().reformatText(bean.getCompagniaAssic().toLowerCase());
                    insurance = getString(R.string.with) + " " + insurance + " ";
                }

                if (bean.getDataScadenzaRc() != null) {
                    // The expiry date is parsed with the pattern yyyy-MM-ddZ and shown as
                    // dd/MM/yyyy.
                    expiryDate = IPatenteApp.getInstance().reformatDate("yyyy-MM-ddZ", bean.getDataScadenzaRc(), "dd/MM/yyyy");
                    expiryDate = getString(R.string.until) + " " + expiryDate;
                }

                String fullText = text + insurance + expiryDate;
                Spannable sequence = new SpannableString(fullText);

                // Both spans start at text.length(), just after the newline, so only the company
                // and date line is grey and at 0.87 size. The first line keeps the green value
                // colour.
                sequence.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.greyish_brown)), text.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sequence.setSpan(new RelativeSizeSpan(0.87f), text.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rcaCheckingView.setValueText(sequence, TextView.BufferType.SPANNABLE);
            }
        } else {
            rcaCheckingView.setValueText(getString(R.string.rca_not_present));
            rcaCheckingView.setValueColor(ContextCompat.getColor(getContext(), R.color.cherry_red));
        }
    }

    public void handleResponseError(CoperturaRCVeicoloResponseBean bean) {
        rcaCheckError();
    }

    public void handleResponse(GuidaNeopatentatiResponseBean bean) {
        if (mListener == null)
            return;

        novicesCheckingView.setLoading(false);

        // Green only when the description equals the allowed-response string exactly; any other
        // description is shown in red.
        if (bean.getDescGuidaNeopatentati().equals(getString(R.string.novices_allowed_response)))
            novicesCheckingView.setValueColor(ContextCompat.getColor(getContext(), R.color.green_blue));
        else
            novicesCheckingView.setValueColor(ContextCompat.getColor(getContext(), R.color.cherry_red));

        novicesCheckingView.setValueText(bean.getDescGuidaNeopatentati());
    }

    public void handleResponseError(GuidaNeopatentatiResponseBean bean) {
        novicesCheckError();
    }

    public void handleResponse(VerificaClasseAmbientaleVeicoloResponseBean bean) {
        if (mListener == null)
            return;

        gradeCheckingView.setLoading(false);
        String text = bean.getCatAmbientale();

        // For a class starting with the euro prefix, the first four characters are lowercased and
        // capitalized, then a space and the rest are appended. For example, "EURO6" becomes
        // capitalize("euro") + " 6".
        if(text.startsWith(getString(R.string.environment_class_euro_prefix))) {
            String euro = text.substring(0, 4);
            text = IPatenteApp.getInstance().capitalize(euro.toLowerCase()) + " " + text.substring(4);
        }

        gradeCheckingView.setValueText(text);

        // The insurance and novice requests go out only after the environmental answer, whether it
        // succeeded here or failed in the error handler.
        checkRca();
        checkNovices();
    }

    public void handleResponseError(VerificaClasseAmbientaleVeicoloResponseBean bean) {
        // A non-null error code other than "vehicle data not found" marks only the grade row
        // unavailable and still runs the other two checks. A null code or the not-found code shows
        // a toast with the message and marks all three rows unavailable without sending more
        // requests.
        if (bean.getErrorCode() != null && !bean.getErrorCode().equals(ERROR_CODE_VEHICLE_DATA_NOT_FOUND)) {
            gradeCheckError();
            checkRca();
            checkNovices();
        } else {
            if (mListener != null)
                Toast.makeText(getContext(), getString(R.string.error) + ": " + bean.getErrorMex(), Toast.LENGTH_LONG).show();

            gradeCheckError();
            rcaCheckError();
            novicesCheckError();
        }
    }

    @Override
    public void setResponseBean(IWSResponseBean bean) {
        // The error overload is chosen when the bean's error message is non-null and non-empty;
        // otherwise handleResponse is chosen.
        String errorMethodName = "handleResponseError";
        String methodName = bean.getErrorMex() == null || bean.getErrorMex().equals("") ? "handleResponse" : errorMethodName;

        // Dispatch to the handler overload matching the bean type
        try {
            // getMethod only finds public methods whose parameter is exactly the bean's runtime
            // class. A success handler that throws (e.g. on a field missing from the answer) or is
            // missing hands the bean to the error overload, when there is one, so its rows leave
            // the loading state; what the error overload throws is swallowed.
            getClass().getMethod(methodName, bean.getClass()).invoke(this, bean);
        } catch (Exception e) {
            if (!methodName.equals(errorMethodName)) {
                try {
                    getClass().getMethod(errorMethodName, bean.getClass()).invoke(this, bean);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
