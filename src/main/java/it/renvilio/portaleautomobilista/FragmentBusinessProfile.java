/*
 * Searches a remote person registry and opens the first match in FragmentResultDetails. Tab 0 runs
 * a legal-person search offered with only the first two search keys. Any other tab runs a
 * physical-person search with all keys. search() validates the field, shows a progress dialog and
 * sends the request with transport type "Persone". Replies come back through setResponseBean,
 * which calls handleResponse or handleResponseError by reflection on the bean's runtime class. A
 * reply with error code "01" and transport type "Persone" is re-sent once as "Merci". Any other
 * error code or an empty list shows a no-results toast.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.views.CustomEditText;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.CustomSpinnerView;
import it.renvilio.portaleautomobilista.views.CustomTabBar;
import it.alritor.poste.ipatente.action.ricercapersonafisica.PersonaFisica;
import it.alritor.poste.ipatente.action.ricercapersonafisica.RicercaPersonaFisicaResponseBean;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.PersonaGiuridica;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.RicercaPersonaGiuridicaResponseBean;
import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.WSClientException;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import java.util.List;

public class FragmentBusinessProfile extends FragmentParent {

    /**
     * A reply carrying this code is not shown as a failure. If its transport type is "Persone",
     * the same search is sent again with "Merci". Otherwise the user gets the no-results toast.
     */
    private static final String SEARCH_ERROR_CODE = "01";

    private CustomTabBar tabBar;
    private TextView searchPersonTextView;
    private CustomEditText editText;
    private CustomSpinnerView keySpinner;
    private TextInputLayout businessProfileLayout;

    private String[] tabs;
    private String[] keys;
    private String[] hints;
    /**
     * Holds the first two entries of keys and feeds the spinner on the legal-person tab. Spinner
     * indexes therefore match keys and hints on both tabs.
     */
    private String[] legalKeys;

    public static FragmentBusinessProfile newInstance() {
        return new FragmentBusinessProfile();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = getResources().getStringArray(R.array.business_profile_tabs);
        keys = getResources().getStringArray(R.array.business_profile_search_keys);
        hints = getResources().getStringArray(R.array.business_profile_search_hints);
        // Copies keys[0] and keys[1], so business_profile_search_keys needs at least two entries
        // or onCreate throws.
        legalKeys = new String[]{
                keys[0],
                keys[1]
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_profile, container, false);

        title = getString(R.string.title_business_profile);
        refreshMainView();

        CustomScrollView businessProfileScrollView = (CustomScrollView) view.findViewById(R.id.businessProfileScrollView);
        FrameLayout tabBarContainer = (FrameLayout) view.findViewById(R.id.tabBarContainer);
        searchPersonTextView = (TextView) view.findViewById(R.id.searchPersonTextView);
        keySpinner = (CustomSpinnerView) view.findViewById(R.id.businessProfileCustomSpinner);
        businessProfileLayout = (TextInputLayout) view.findViewById(R.id.business_profile_layout);
        editText = (CustomEditText) view.findViewById(R.id.businessProfileCustomEditText);
        Button searchButton = (Button) view.findViewById(R.id.searchButton);

        // Hands the host's swipe gesture detector to the scroll view, so swipes still reach the
        // host over the scrolling content. mListener must already be set here.
        businessProfileScrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        // Every tab change rebuilds the intro text and the spinner's key list for the newly
        // selected person type.
        CustomEventListener eventListener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                refreshSearchContainer();
            }
        };
        tabBar = new CustomTabBar(getContext(), tabs, eventListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabBar.setLayoutParams(params);
        tabBarContainer.addView(tabBar);

        // Picking a key swaps the field hint. The hint is also what the empty-field error message
        // quotes.
        keySpinner.setOnItemClickListener(new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                refreshHint();
            }
        });

        // Any edit clears both the layout's error text and the custom field's error state, so a
        // stale "mandatory" message disappears as soon as the user types.
        editText.setTextChangedListener(new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                businessProfileLayout.setError(null);
                editText.setError(false);
            }
        });

        // Done once at creation so the spinner and intro text match the default tab before any tab
        // event fires.
        refreshSearchContainer();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search field is cleared every time the fragment resumes, including on return from
        // the details screen.
        editText.setText("");
    }

    /**
     * Tab 0 is the legal-person search and any other tab is the physical-person search. This must
     * agree with the dispatch in search() and the retry targets in the handlers.
     */
    private void refreshSearchContainer() {
        if (tabBar.getSelectedTab() == 0) {
            searchPersonTextView.setText(R.string.legal_person_intro);
            keySpinner.createAdapter(legalKeys);
        } else {
            searchPersonTextView.setText(R.string.physical_person_intro);
            keySpinner.createAdapter(keys);
        }
    }

    private void refreshHint() {
        // Indexes hints by the spinner position. hints must have at least as many entries as keys,
        // because the physical tab can select any key index.
        editText.setHint(hints[keySpinner.getSelectedItemIndex()]);
    }

    /**
     * An empty field blocks the request. The error reads the mandatory-field message with the
     * current hint lowercased. Otherwise the progress dialog stays up until a handler dismisses it
     * or searchError runs.
     */
    private void search() {
        boolean cancel = false;
        View focusView = null;
        if (editText.getText().isEmpty()) {
            businessProfileLayout.setError(String.format(getString(R.string.error_field_mandatory), editText.getHint().toString().toLowerCase()));
            editText.setError(true);
            focusView = editText.getEditText();
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgressDialog("", getString(R.string.searching));
            // Every search starts with transport type "Persone". "Merci" is only used by the retry
            // in handleResponse.
            if (tabBar.getSelectedTab() == 0)
                searchLegalPerson("Persone");
            else
                searchPhysicalPerson("Persone");
        }
    }

    private void searchLegalPerson(String transportType) {
        Account currentAccount = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();
        String searchedPIva = "";
        String searchedNumAuthRen = "";
        // Index 0 searches by searchedPIva and any other index by searchedNumAuthRen.
        if (keySpinner.getSelectedItemIndex() == 0)
            searchedPIva = editText.getText();
        else
            searchedNumAuthRen = editText.getText();
        try {
            // Only one of the two identifiers is non-empty, depending on the selected key. Fields
            // this screen does not search on are sent as empty strings. Replies are handled in
            // setResponseBean.
            mFacade.executeRequest(mFactory.createRicercaPersonaGiuridica(transportType, currentAccount.getUsername(), currentAccount.getPassword(), "", "", searchedPIva, searchedNumAuthRen, 1, 1), getContext());
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) {
                e.printStackTrace();
            }
            // A client exception thrown while sending skips the reply path entirely, so the
            // failure is reported here instead.
            searchError();
        }
    }

    private void searchPhysicalPerson(String transportType) {
        Account currentAccount = IPatenteApp.getInstance().getAccountManager().getActiveOrFakeAccount();
        String searchedPIva = "";
        String searchedNumAuthRen = "";
        String searchedCodFisc = "";
        // Index 0 is the partita IVA, index 1 the REN authorisation number, and any higher index
        // the codice fiscale.
        if (keySpinner.getSelectedItemIndex() == 0)
            searchedPIva = editText.getText();
        else if (keySpinner.getSelectedItemIndex() == 1)
            searchedNumAuthRen = editText.getText();
        else
            searchedCodFisc = editText.getText();
        try {
            // Same scheme as the legal search. The codice fiscale goes in the fifth argument and
            // the unsearched fields stay empty.
            mFacade.executeRequest(mFactory.createRicercaPersonaFisica(transportType, currentAccount.getUsername(), currentAccount.getPassword(), "", searchedCodFisc, "", "", searchedPIva, searchedNumAuthRen, 1, 1), getContext());
        } catch (WSClientException e) {
            if (WSClientApp.DEBUG) {
                e.printStackTrace();
            }
            searchError();
        }
    }

    /**
     * Dismisses the dialog first, then adds the details screen to the back stack so Back returns
     * to this search.
     */
    private void showPersonDetails(Parcelable person) {
        dismissProgressDialog();
        mListener.showFragmentAddingBackStack(FragmentResultDetails.newInstance(person));
    }

    private void noResultsFound() {
        dismissProgressDialog();
        showToastMessage(R.string.no_results_found, Toast.LENGTH_LONG);
    }

    @Override
    public void setResponseBean(IWSResponseBean responseBean) {
        // A null or empty getErrorMex counts as success and selects handleResponse. Any other text
        // selects handleResponseError.
        String methodName = null;
        if (responseBean.getErrorMex() == null || responseBean.getErrorMex().equals(""))
            methodName = "handleResponse";
        else
            methodName = "handleResponseError";
        try {
            // getMethod finds only public methods whose parameter type matches the bean's exact
            // runtime class, which is why the handlers are public. Any failure is silently
            // swallowed, including a bean type with no handler or an exception thrown inside a
            // handler (wrapped by invoke). In that case the progress dialog is left as is.
            getClass().getMethod(methodName, responseBean.getClass()).invoke(this, responseBean);
        } catch (Exception e) {
            //REQUEST NOT HANDLED BY THIS FRAGMENT.
        }
    }

    @SuppressWarnings("unused")
    public void handleResponse(RicercaPersonaGiuridicaResponseBean responseBean) {
        // With no listener attached, the fragment only dismisses the dialog and does no
        // navigation.
        if (mListener == null)
            dismissProgressDialog();
        else {
            if (responseBean.getErrorCode() != null && responseBean.getErrorCode().equals(SEARCH_ERROR_CODE)) {
                // Trace: a "Persone" search answered with code "01" calls
                // searchLegalPerson("Merci"). If that reply also has code "01", its transport type
                // is no longer "Persone", so the no-results toast is shown. The retry re-reads the
                // spinner and text field at that moment, not the original query values.
                if (responseBean.getTransportType().equals("Persone"))
                    searchLegalPerson("Merci");
                else
                    noResultsFound();
            } else {
                List<PersonaGiuridica> persone = responseBean.getListPersone();
                if (persone == null || persone.size() == 0)
                    noResultsFound();
                else
                    showPersonDetails(persone.get(0));
            }
        }
    }

    @SuppressWarnings("unused")
    public void handleResponseError(RicercaPersonaGiuridicaResponseBean responseBean) {
        // Reached when the reply carries a non-empty error message.
        searchError();
    }

    @SuppressWarnings("unused")
    public void handleResponse(RicercaPersonaFisicaResponseBean responseBean) {
        if (mListener == null)
            dismissProgressDialog();
        else {
            // Mirrors the legal-person handler, but retries through searchPhysicalPerson with the
            // same one-time "Persone" to "Merci" step.
            if (responseBean.getErrorCode() != null && responseBean.getErrorCode().equals(SEARCH_ERROR_CODE)) {
                if (responseBean.getTransportType().equals("Persone"))
                    searchPhysicalPerson("Merci");
                else
                    noResultsFound();
            } else {
                List<PersonaFisica> persone = responseBean.getListPersone();
                if (persone == null || persone.size() == 0)
                    noResultsFound();
                else
                    showPersonDetails(persone.get(0));
            }
        }
    }

    @SuppressWarnings("unused")
    public void handleResponseError(RicercaPersonaFisicaResponseBean responseBean) {
        // Reached when a physical-person reply carries a non-empty error message.
        searchError();
    }
}
