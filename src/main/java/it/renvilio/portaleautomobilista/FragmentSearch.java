/*
 * Builds a search screen for doctors, garages or vehicle registration offices, picked by the
 * "search_type" argument that onCreate stores in title, and turns the form into one web service
 * request sent through mFacade. title is compared case-insensitively against three string
 * resources in every branch: layout setup, validation, the request sent and whether cities are
 * loaded. Answers come back through the handleResponse and handleResponseError overloads, which
 * fill the province and city spinners or adapt the result beans and open a results fragment. Two
 * pieces of state link a request to its answer: searchLocationText, written when a search is sent
 * and passed on with the results, and citiesRequestProvinces, which pairs each city list answer
 * with its province.
 */
package it.renvilio.portaleautomobilista;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.model.common.CommonComuneBean;
import it.renvilio.portaleautomobilista.model.common.CommonOfficinaBean;
import it.renvilio.portaleautomobilista.model.output.ListaMediciBOList;
import it.renvilio.portaleautomobilista.model.output.ListaOfficineBOList;
import it.renvilio.portaleautomobilista.model.output.ListaUfficiMotorizzazioneCivileBOList;
import it.renvilio.portaleautomobilista.model.output.MedicoBO;
import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;
import it.renvilio.portaleautomobilista.util.BeanAdapter;
import it.renvilio.portaleautomobilista.util.Parser;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.CustomSpinnerView;
import it.renvilio.portaleautomobilista.views.CustomTextInputLayout;
import it.alritor.poste.ipatente.action.getlistcomuni.GetListComuniResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercap.GetListOfficinePerCapResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercomune.GetListOfficinePerComuneResponseBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricap.ListaMediciCertificatoriCapResponseBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricomune.ListaMediciCertificatoriComuneResponseBean;
import it.alritor.poste.ipatente.action.listaprovince.ListaProvinceResponseBean;
import it.alritor.poste.ipatente.action.ricercadettaglioufficio.RicercaDettagliUfficioResponseBean;
import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.WSClientException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This fragment shows the layout that allows the user to perform searches for doctors, garages and vehicle
 * registration offices. This fragment just sends the requests to the web services and shows the fragments
 * representing the search results.
 */
public class FragmentSearch extends FragmentParent {

    /**
     * Tag for the log entry written when parsing the offices answer fails.
     */
    public static final String TAG = "FragmentSearch";

    /**
     * Label of the searched place. It is built when a search request is sent and read when the
     * answer opens the results fragment, so a later search overwrites it. For example, city X with
     * post code 12345 gives "X 12345", the post code alone gives "12345", and province X with sign
     * AB gives "X (AB)".
     */
    private String searchLocationText;

    private ImageView searchImageView;
    private TextView searchTextView;
    private TextView questionTextView;

    private EditText postCodeEditText;
    /**
     * Created by addProvinceSpinner for every search type. For doctors and garages its entries are
     * keys of the province codes map, and for offices keys of the province signs map.
     */
    private CustomSpinnerView provinceCustomSpinnerView;
    /**
     * Created by addCitySpinner, which only the doctor and garage layouts call, so it stays null
     * for offices.
     */
    private CustomSpinnerView cityCustomSpinnerView;
    /**
     * Created by addVehicleSpinner, which only the garage layout calls.
     */
    private CustomSpinnerView vehicleSpinner;

    /**
     * Hidden for offices; it shows the mandatory post code error set by performSearch.
     */
    private CustomTextInputLayout postCodeLayout;

    private FrameLayout citySpinnerContainer;
    private FrameLayout vehicleSpinnerContainer;

    /**
     * Root of the inflated layout; every view lookup and spinner insertion goes through it.
     */
    private CustomScrollView baseView;

    // The province of each city list request still under way, in the order the answers arrive.
    private final LinkedList<String> citiesRequestProvinces = new LinkedList<>();

    /**
     * Creates a new instance of {@link FragmentSearch}.
     * @param searchType A String to indicate the type of search
     * @return A new instance of {@link FragmentSearch}
     */
    public static FragmentSearch newInstance(String searchType) {
        // The type string must equal one of R.string.doctors, garages or offices, ignoring case.
        // Any other value leaves createLayout with no branch to run.
        FragmentSearch fragment = new FragmentSearch();
        Bundle args = new Bundle();
        args.putString("search_type", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so title is set before onCreateView runs createLayout, which branches on it.
        if (getArguments() != null) {
            title = getArguments().getString("search_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        baseView = (CustomScrollView) inflater.inflate(R.layout.fragment_search, container, false);

        refreshMainView();

        baseView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        questionTextView = (TextView) baseView.findViewById(R.id.searchQuestionTextView);
        searchImageView = (ImageView) baseView.findViewById(R.id.searchImageView);
        searchTextView = (TextView) baseView.findViewById(R.id.searchTextView);

        Button searchButton = (Button) baseView.findViewById(R.id.searchButton);

        citySpinnerContainer = (FrameLayout) baseView.findViewById(R.id.citySpinnerContainer);
        vehicleSpinnerContainer = (FrameLayout) baseView.findViewById(R.id.vehicleSpinnerContainer);

        postCodeLayout = (CustomTextInputLayout) baseView.findViewById(R.id.postalCodeLayout);
        postCodeEditText = (EditText) baseView.findViewById(R.id.postalCodeEditText);
        // A post code alone passes validation in performSearch, so typing any text clears the
        // errors it may have set on all three fields and highlights the border. Emptying the field
        // only restores the white background and does not set the errors again.
        postCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (postCodeEditText.getText().length() > 0) {
                    postCodeLayout.setError(null);
                    provinceCustomSpinnerView.setError(null);
                    cityCustomSpinnerView.setError(null);
                    postCodeEditText.setBackgroundResource(R.drawable.rounded_cerulean_border_background);
                } else {
                    postCodeEditText.setBackgroundResource(R.drawable.rounded_white_background);
                }
            }
        });

        // Must run before createLayout, because each layout variant calls setLoading or
        // showProvinces on provinceCustomSpinnerView.
        addProvinceSpinner();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        createLayout();

        return baseView;
    }

    @Override
    public void handleBackClick() {
        hideSoftKeyboard();
        super.handleBackClick();
    }

    /**
     * When title matches none of the three strings, no branch runs and nothing beyond the province
     * spinner is set up.
     */
    private void createLayout() {
        // Sets the appropriate layout attributes depending
        // on the type of request (doctors, garages or offices)
        if (title.equalsIgnoreCase(getResources().getString(R.string.doctors))) {
            createSearchDoctorLayout();
        } else if (title.equalsIgnoreCase(getResources().getString(R.string.garages))) {
            createSearchGarageLayout();
        } else if (title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
            createSearchOfficeLayout();
        }
    }

    /**
     * If the province codes map is already cached in IPatenteApp, the spinner is filled at once.
     * Otherwise it shows loading while the list is requested.
     */
    private void createSearchDoctorLayout() {
        // Request the list of the provinces, if not yet available
        if (IPatenteApp.getInstance().getProvinceCodesMap() == null) {
            // Loading...
            provinceCustomSpinnerView.setLoading(true);

            getProvinceCodes();
        } else {
            // Show province data
            showProvinces();
        }

        // Adds the city spinner disabled, holding only a hint, until a province's cities are
        // loaded by setCitiesSpinnerAdapter.
        addCitySpinner();

        postCodeLayout.setVisibility(View.VISIBLE);

        // Hide vehicle spinner
        vehicleSpinnerContainer.setVisibility(View.GONE);

        // Set appropriate drawable
        searchImageView.setImageResource(R.drawable.doctor_small);
        // Set appropriate text to question
        questionTextView.setText(getResources().getStringArray(R.array.search_questions)[1]);
        // Set appropriate text to description
        searchTextView.setText(getResources().getStringArray(R.array.search_texts)[1]);
    }

    private void createSearchGarageLayout() {
        // Request the list of the provinces, if not yet available
        if (IPatenteApp.getInstance().getProvinceCodesMap() == null) {
            // Loading...
            provinceCustomSpinnerView.setLoading(true);

            getProvinceCodes();
        } else {
            // Show province data
            showProvinces();
        }

        addCitySpinner();

        // Garages are the only type with a vehicle filter.
        addVehicleSpinner();

        postCodeLayout.setVisibility(View.VISIBLE);

        // Set appropriate drawable
        searchImageView.setImageResource(R.drawable.garage_small);
        // Set appropriate text to question
        questionTextView.setText(getResources().getStringArray(R.array.search_questions)[0]);
        // Set appropriate text to description
        searchTextView.setText(getResources().getStringArray(R.array.search_texts)[0]);

        // Entry 0 of vehicle_filters gets special treatment in getGaragesByCity, where it sends an
        // empty vehicle type.
        vehicleSpinner.createAdapter(getResources().getStringArray(R.array.vehicle_filters));
    }

    /**
     * Offices key provinces by the signs map, which getProvinceSigns requests; the answer arrives
     * in handleResponse(ListaProvinceResponseBean).
     */
    private void createSearchOfficeLayout() {
        // Request the list of the provinces, if not yet available
        if (IPatenteApp.getInstance().getProvinceSignsMap() == null) {
            // Loading...
            provinceCustomSpinnerView.setLoading(true);

            getProvinceSigns();
        } else {
            // Show province data
            showProvinces();
        }

        // Offices search by province alone, so post code, city and vehicle inputs are hidden and
        // no city spinner is created.
        vehicleSpinnerContainer.setVisibility(View.GONE);
        postCodeLayout.setVisibility(View.GONE);
        citySpinnerContainer.setVisibility(View.GONE);

        // Set appropriate drawable
        searchImageView.setImageResource(R.drawable.vehicle_registration_office_small);
        // Set appropriate text to question
        questionTextView.setText(getResources().getStringArray(R.array.search_questions)[2]);
        // Set appropriate text to description
        searchTextView.setText(getResources().getStringArray(R.array.search_texts)[2]);
    }

    private void addProvinceSpinner() {
        FrameLayout frameLayout = (FrameLayout) baseView.findViewById(R.id.provinceSpinnerContainer);

        // The spinner is built in code and added to the container from the layout, as are the city
        // and vehicle spinners.
        provinceCustomSpinnerView = new CustomSpinnerView(getContext());
        frameLayout.addView(provinceCustomSpinnerView);
    }

    private void addCitySpinner() {
        // Makes the container visible in case the layout started it hidden.
        citySpinnerContainer.setVisibility(View.VISIBLE);

        cityCustomSpinnerView = new CustomSpinnerView(getContext());
        citySpinnerContainer.addView(cityCustomSpinnerView);

        // Set default hint and disable the spinner
        cityCustomSpinnerView.createHintAdapter(new String[]{""}, getString(R.string.hint_city));
        cityCustomSpinnerView.setEnabled(false);
    }

    private void addVehicleSpinner() {
        vehicleSpinnerContainer.setVisibility(View.VISIBLE);

        vehicleSpinner = new CustomSpinnerView(getContext());
        vehicleSpinnerContainer.addView(vehicleSpinner);
    }

    @Override
    public void showProvinces() {
        Set<String> setOfProvinceNames;
        String[] provinces;

        if (title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
            setOfProvinceNames = IPatenteApp.getInstance().getProvinceSignsMap().keySet();
            provinces = setOfProvinceNames.toArray(new String[0]);
        } else {
            setOfProvinceNames = IPatenteApp.getInstance().getProvinceCodesMap().keySet();
            provinces = setOfProvinceNames.toArray(new String[0]);
        }

        provinceCustomSpinnerView.setLoading(false);
        provinceCustomSpinnerView.createHintAdapter(provinces, getString(R.string.province));

        // Each call replaces the listener. Picking a province starts a city list request, which
        // getCitiesList skips for offices.
        provinceCustomSpinnerView.setOnItemClickListener(new CustomEventListener() {
            @Override
            public void onEvent(Object data) {
                getCitiesList();

                // Choosing a province makes the post code unnecessary through the city path, so
                // the post code error performSearch set alongside the province error is cleared.
                if (!title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
                    postCodeLayout.setError(null);
                }
            }
        });
    }

    @Override
    public void loadProvincesError() {
        // UI work happens only while mListener is set; a detached fragment skips it.
        if (null != mListener) {
            provinceCustomSpinnerView.setLoading(false);
            // Resetting to one empty entry ends the loading state and leaves the user nothing to
            // pick but the hint.
            provinceCustomSpinnerView.createHintAdapter(new String[]{""}, getString(R.string.province));

            showToastMessage(R.string.load_provinces_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reads the cache for the province selected now, not the one the answer was for. The cities
     * shown therefore always belong to the current selection.
     */
    private void setCitiesSpinnerAdapter() {
        String selectedProvince = provinceCustomSpinnerView.getSelectedItem();
        String[] citiesForSelectedProvince = IPatenteApp.getInstance().getCitiesForProvince(selectedProvince);
        // If necessary sets to request the list of cities
        if (citiesForSelectedProvince == null) {
            // With nothing cached for the current selection, a new request is sent, and its answer
            // comes back here through handleResponse(GetListComuniResponseBean).
            getCitiesList();
            return;
        }
        cityCustomSpinnerView.setLoading(false);
        cityCustomSpinnerView.createHintAdapter(citiesForSelectedProvince, getString(R.string.hint_city));

        cityCustomSpinnerView.setEnabled(true);
    }

    /**
     * Offices need a province. Other types need a post code or a city: with neither, the city gets
     * an error, and if no province is chosen, province and post code get errors too. For example,
     * an empty post code with a province but no city marks only the city. A post code such as
     * "123" passes here and is rejected later by the five-digit check.
     */
    private void performSearch() {
        boolean error = false;

        if (title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
            if (provinceCustomSpinnerView.hasNothingSelected()) {
                provinceCustomSpinnerView.setError(String.format(getString(R.string.error_field_mandatory),
                        getString(R.string.hint_province).toLowerCase()));

                error = true;
            }
        } else if (postCodeEditText.getText().length() == 0 && cityCustomSpinnerView.hasNothingSelected()) {
            cityCustomSpinnerView.setError(String.format(getString(R.string.error_field_mandatory),
                    getString(R.string.hint_city).toLowerCase()));

            error = true;

            if (provinceCustomSpinnerView.hasNothingSelected()) {
                provinceCustomSpinnerView.setError(String.format(getString(R.string.error_field_mandatory),
                        getString(R.string.hint_province).toLowerCase()));

                postCodeLayout.setError(String.format(getString(R.string.error_field_mandatory),
                        getString(R.string.hint_post_code).toLowerCase()));
            }
        }

        if (!error) {
            // The keyboard is hidden only when validation passes and a request is about to be
            // sent.
            hideSoftKeyboard();
            if (title.equalsIgnoreCase(getResources().getString(R.string.doctors))) {
                performDoctorSearch();
            } else if (title.equalsIgnoreCase(getResources().getString(R.string.garages))) {
                performGarageSearch();
            } else if (title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
                performOfficeSearch();
            }
        }
    }

    private void performDoctorSearch() {
        // A typed post code takes precedence over a selected city; the city then only appears in
        // the label.
        if (postCodeEditText.getText().length() > 0) {
            // Search by Post Code
            getDoctorsByPostCode();
        } else {
            // Search by City and Province
            getDoctorsByCity();
        }
    }

    private void getDoctorsByPostCode() {
        // We have a valid Post Code, let's search
        if (postCodeEditText.getText().length() == 5) {
            showProgressDialog("", getString(R.string.searching));

            Account account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();

            // If a city is also selected, its name prefixes the post code in the label.
            searchLocationText = cityCustomSpinnerView.hasNothingSelected()
                    ? "" : cityCustomSpinnerView.getSelectedItem() + " ";

            searchLocationText += postCodeEditText.getText().toString();

            try {
                // Its answer type is handled by
                // handleResponse(ListaMediciCertificatoriCapResponseBean), which opens the
                // results.
                mFacade.executeRequest(
                        mFactory.createListaMediciCertificatoriCap(
                                account.getUsername(), account.getPassword(),
                                postCodeEditText.getText().toString(), "", 0, 0), getContext());
            } catch (WSClientException e) {
                // If the request cannot be sent, the exception is printed only when
                // WSClientApp.DEBUG is set, and the dialog gives way to the service error.
                if (WSClientApp.DEBUG) e.printStackTrace();
                searchError();
            }
        } else {
            showToastMessage(R.string.error_postal_code_five_digits, Toast.LENGTH_LONG);
        }
    }

    private void getDoctorsByCity() {
        showProgressDialog("", getString(R.string.searching));

        Account account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();
        // Codes are looked up by the displayed names: the province in the codes map and the city
        // in the cities map cached in IPatenteApp.
        String provinceCode = IPatenteApp.getInstance().getProvinceCodesMap().get(provinceCustomSpinnerView.getSelectedItem());
        String cityCode = IPatenteApp.getInstance().getCitiesMap().get(cityCustomSpinnerView.getSelectedItem());

        // A city search labels the results with the city name only.
        searchLocationText = cityCustomSpinnerView.getSelectedItem();

        try {
            // Its answer type is handled by
            // handleResponse(ListaMediciCertificatoriComuneResponseBean).
            mFacade.executeRequest(
                    mFactory.createListaMediciCertificatoriComune(account.getUsername(), account.getPassword(),
                            "", "", provinceCode, cityCode, 0, 0), getContext());
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) e.printStackTrace();
            searchError();
        }
    }

    private void performOfficeSearch() {
        // A province must be selected
        if (provinceCustomSpinnerView.hasNothingSelected()) {
            showToastMessage(R.string.please_choose_province, Toast.LENGTH_LONG);
        } else {
            showProgressDialog("", getString(R.string.searching));

            getOffices();
        }
    }

    private void getOffices() {
        String selectedProvinceText = provinceCustomSpinnerView.getSelectedItem();
        // The sign is both sent to the service and shown in parentheses in the label.
        String provinceSign = IPatenteApp.getInstance().getProvinceSignsMap().get(selectedProvinceText);

        searchLocationText = provinceCustomSpinnerView.getSelectedItem() + " (" + provinceSign + ")";

        try {
            // The answer is handled by handleResponse(RicercaDettagliUfficioResponseBean), which
            // parses it off the main thread.
            mFacade.executeRequest(mFactory.createRicercaDettaglioUfficio(provinceSign), getContext());
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) e.printStackTrace();
            searchError();
        }
    }

    private void performGarageSearch() {
        // As for doctors, a non-empty post code wins over the city path.
        if (postCodeEditText.getText().length() > 0) {
            // Search by Post Code
            getGaragesByPostCode();
        } else {
            // Search by City and Province
            getGaragesByCity();
        }
    }

    private void getGaragesByPostCode() {
        // We have a valid Post Code, let's search
        if (postCodeEditText.getText().length() == 5) {
            showProgressDialog("", getString(R.string.searching));

            Account account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();

            searchLocationText = cityCustomSpinnerView.hasNothingSelected()
                    ? "" : cityCustomSpinnerView.getSelectedItem() + " ";

            searchLocationText += postCodeEditText.getText().toString();

            try {
                // Its answer type is handled by handleResponse(GetListOfficinePerCapResponseBean).
                mFacade.executeRequest(
                        mFactory.createGetListOfficinePerCap(
                                account.getUsername(), account.getPassword(),
                                postCodeEditText.getText().toString(), "", 0, 0), getContext());
            } catch (WSClientException e) {
                if (WSClientApp.DEBUG) e.printStackTrace();
                searchError();
            }
        } else {
            showToastMessage(R.string.error_postal_code_five_digits, Toast.LENGTH_LONG);
        }
    }

    private void getGaragesByCity() {
        showProgressDialog("", getString(R.string.searching));

        Account account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();
        String provinceCode = IPatenteApp.getInstance().getProvinceCodesMap().get(provinceCustomSpinnerView.getSelectedItem());
        String cityCode = IPatenteApp.getInstance().getCitiesMap().get(cityCustomSpinnerView.getSelectedItem());
        // Index 0 of the vehicle spinner sends an empty string. Any other entry is translated
        // through IPatenteApp.vehicleTypeCodesMap, keyed by the displayed label.
        String vehicleType = vehicleSpinner.getSelectedItemIndex() == 0
                ? "" : IPatenteApp.vehicleTypeCodesMap.get(vehicleSpinner.getSelectedItem());

        searchLocationText = cityCustomSpinnerView.getSelectedItem();

        try {
            // Its answer type is handled by handleResponse(GetListOfficinePerComuneResponseBean).
            mFacade.executeRequest(
                    mFactory.createGetListOfficinePerComune(account.getUsername(), account.getPassword(),
                            provinceCode, cityCode, vehicleType, 0, 0), getContext());
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) e.printStackTrace();
            searchError();
        }
    }

    private void getProvinceSigns() {
        try {
            // The answer is parsed into the province signs map by
            // handleResponse(ListaProvinceResponseBean).
            mFacade.executeRequest(mFactory.createListaProvince(), getContext());
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) e.printStackTrace();
            // A request that cannot be sent ends in the same state as an error answer: the spinner
            // leaves loading with only its hint.
            loadProvincesError();
        }
    }

    private void getCitiesList() {
        // Offices have no city spinner, so nothing is requested for them.
        if (title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
            return;
        }

        cityCustomSpinnerView.setLoading(true);

        Account account = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();
        String provinceName = provinceCustomSpinnerView.getSelectedItem();
        String provinceCode = IPatenteApp.getInstance().getProvinceCodesMap().get(provinceName);

        try {
            mFacade.executeRequest(mFactory.createGetListComuni(account.getUsername(), account.getPassword(), "A",
                    provinceCode), getContext());
            // The province is queued only after the request was sent without an exception, so a
            // failed send leaves no entry. Each answer or error answer polls one entry, so the
            // queue stays paired with requests only as long as answers arrive in send order.
            citiesRequestProvinces.add(provinceName);
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) e.printStackTrace();
            // As an error answer does: the spinner leaves loading with only its hint.
            loadCitiesError();
        }
    }

    private void showDoctorsResults(ListaMediciBOList response) {
        // The cast requires getMedici to return an ArrayList, which the results fragment receives.
        ArrayList<MedicoBO> doctors = (ArrayList<MedicoBO>) response.getMedici();

        // An empty result shows a toast and stays on this screen.
        if (doctors.size() == 0) {
            showToastMessage(R.string.no_results_found, Toast.LENGTH_LONG);
            return;
        }

        for (MedicoBO medico : doctors) {
            // Names and addresses are rewritten in place with reformatText before the list is
            // handed on.
            medico.setNominativo(IPatenteApp.getInstance().reformatText(medico.getNominativo()));
            medico.setIndirizzo(IPatenteApp.getInstance().reformatText(medico.getIndirizzo()));
        }

        FragmentSearchResults fragment = FragmentSearchResults.newInstance(title, doctors, searchLocationText);
        mListener.showFragment(fragment);
    }

    private void showGaragesResults(ListaOfficineBOList response) {
        // Same flow as for doctors: cast, empty check, then in-place reformatting of name and
        // address.
        ArrayList<CommonOfficinaBean> garages = (ArrayList<CommonOfficinaBean>) response.getOfficine();

        if (garages.size() == 0) {
            showToastMessage(R.string.no_results_found, Toast.LENGTH_LONG);
            return;
        }

        for (CommonOfficinaBean officina : garages) {
            officina.setDenominazioneOfficina(
                    IPatenteApp.getInstance().reformatText(officina.getDenominazioneOfficina()));
            officina.setIndirizzo(IPatenteApp.getInstance().reformatText(officina.getIndirizzo()));
        }

        FragmentSearchResults fragment = FragmentSearchResults.newInstance(title, garages, searchLocationText);
        mListener.showFragment(fragment);
    }

    private void showOfficesResults(ListaUfficiMotorizzazioneCivileBOList response) {
        ArrayList<UfficioMotorizzazioneCivileBO> offices = (ArrayList<UfficioMotorizzazioneCivileBO>) response.getUffici();

        if (offices.size() == 0) {
            showToastMessage(R.string.no_results_found, Toast.LENGTH_LONG);
            return;
        }

        // Offices go to the map results fragment, and their text is passed on without
        // reformatting.
        FragmentMapSearchResults fragment = FragmentMapSearchResults.newInstance(title, offices, searchLocationText);
        mListener.showFragment(fragment);
    }

    public void handleResponse(ListaProvinceResponseBean response) {
        try {
            // The parsed map is cached in IPatenteApp even when the fragment is detached, so later
            // office layouts fill the spinner without a request.
            IPatenteApp.getInstance().setProvinceSignsMap(
                    Parser.parseProvince(response.getListaProvinceReturn()));

            if (null != mListener) {
                showProvinces();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse failure is printed regardless of WSClientApp.DEBUG and leaves the spinner in
            // the same state as a failed request.
            e.printStackTrace();
            loadProvincesError();
        }
    }

    public void handleResponseError(ListaProvinceResponseBean response) {
        // An error answer is treated like a request that could not be sent.
        loadProvincesError();
    }

    public void handleResponse(GetListComuniResponseBean response) {
        // Polled before the listener check, so the queue entry is consumed even when the fragment
        // is detached.
        String province = citiesRequestProvinces.poll();
        if (null != mListener) {
            List<CommonComuneBean> comuni = BeanAdapter.adaptGetListComuni(response).getComuni();

            // The cities are cached under the province they were requested for.
            // setCitiesSpinnerAdapter reads the cache back under the selected one, which differs
            // when another province was picked meanwhile.
            IPatenteApp.getInstance().setCitiesForProvince(province, comuni);
            setCitiesSpinnerAdapter();
        }
    }

    public void handleResponseError(GetListComuniResponseBean response) {
        // The failed request's queue entry is still consumed, keeping later answers paired with
        // their provinces.
        citiesRequestProvinces.poll();
        loadCitiesError();
    }

    private void loadCitiesError() {
        if (null != mListener) {
            cityCustomSpinnerView.setLoading(false);
            // The city spinner returns to a single empty entry behind the hint, as when it was
            // first added.
            cityCustomSpinnerView.createHintAdapter(new String[]{""}, getString(R.string.hint_city));

            showToastMessage(R.string.load_cities_error, Toast.LENGTH_SHORT);
        }
    }

    public void handleResponse(ListaMediciCertificatoriCapResponseBean response) {
        if (null != mListener) {
            // The cap and comune answers go through separate adapters but end in the same
            // showDoctorsResults.
            ListaMediciBOList medici = BeanAdapter.adaptListMediciCap(response);
            showDoctorsResults(medici);
        }
    }

    public void handleResponse(ListaMediciCertificatoriComuneResponseBean response) {
        if (null != mListener) {
            ListaMediciBOList medici = BeanAdapter.adaptListMediciComune(response);
            showDoctorsResults(medici);
        }
    }

    public void handleResponse(GetListOfficinePerCapResponseBean response) {
        if (null != mListener) {
            // Both garage answers use an adaptGetListOfficine overload chosen by the bean type.
            ListaOfficineBOList officine = BeanAdapter.adaptGetListOfficine(response);
            showGaragesResults(officine);
        }
    }

    public void handleResponse(GetListOfficinePerComuneResponseBean response) {
        if (null != mListener) {
            ListaOfficineBOList officine = BeanAdapter.adaptGetListOfficine(response);
            showGaragesResults(officine);
        }
    }

    public void handleResponse(RicercaDettagliUfficioResponseBean response) {
        if (null != mListener) {
            // Offices are parsed in an AsyncTask, while every other answer is adapted on the
            // calling thread.
            new AdaptUfficiTask().execute(response);
        }
    }

    /**
     * Parses the offices XML into one TreeMap per office in the background, then adapts them with
     * the activity into the result list, which onPostExecute shows.
     */
    private class AdaptUfficiTask extends AsyncTask<RicercaDettagliUfficioResponseBean, Void, ListaUfficiMotorizzazioneCivileBOList> {

        @Override
        protected ListaUfficiMotorizzazioneCivileBOList doInBackground(RicercaDettagliUfficioResponseBean... params) {
            try {
                ArrayList<TreeMap<String, String>> offices = Parser.parseUfficiMotorizzazione(params[0].getRicercaDettaglioUffReturn());

                return BeanAdapter.adaptUffici(getActivity(), offices);
            } catch (XmlPullParserException | IOException e) {
                // Returning null after logging is the signal for onPostExecute to show the parsing
                // error toast.
                Log.e(TAG, "Error parsing offices", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(ListaUfficiMotorizzazioneCivileBOList offices) {
            // If there's an error return
            if (offices == null) {
                // A null result comes only from a parse failure in doInBackground.
                showToastMessage(R.string.parsing_error, Toast.LENGTH_LONG);
                return;
            }

            // The fragment may be detached while the task runs, so results open only while
            // mListener is set.
            if (null != mListener) {
                showOfficesResults(offices);
            }
        }
    }
}
