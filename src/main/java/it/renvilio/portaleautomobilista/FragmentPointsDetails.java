/*
 * Shows the point-balance history for one driving document. newInstance stores the document type
 * and point total in the arguments bundle, and onCreate reads them back. onCreateView builds the
 * header, the tab bar and the pager, then starts the request. getPointsDetails picks an endpoint
 * by document type and sends one WebClient request with this fragment as the callback.
 * requestDidFinish parses the reply into recordsList; populateSubLists then splits it into
 * credited and debited records for the pager adapter, and refreshContent moves the pager to the
 * selected tab. A tab event moves the pager and a page swipe selects the tab, so the two stay in
 * step.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.adapters.PointsDetailsPagerAdapter;
import it.renvilio.portaleautomobilista.util.Parser;
import it.renvilio.portaleautomobilista.util.WebClient;
import it.renvilio.portaleautomobilista.views.CustomTabBar;
import it.renvilio.portaleautomobilista.views.CustomViewPager;
import it.alritor.poste.ipatente.action.dettagliopuntipatente.MovimentoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Fragment that handles the Points Details section
 */
public class FragmentPointsDetails extends FragmentParent {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key or the
     * values read back are null and 0.
     */
    private static final String KEY_DOCUMENT_TYPE = "document_type";
    private static final String KEY_DOCUMENT_POINTS = "document_points";

    /**
     * Default endpoint, used for every document type that matches neither the CQC nor the CIG code
     * in getPointsDetails.
     */
    private static final String POINTS_DETAILS_PATENTE_URL = "https://www.ilportaledellautomobilista.it" +
            "/http://voas.ilportaledellautomobilista.it:7777/PortaleFacade/SmartphonePuntiPatente";
    private static final String POINTS_DETAILS_CQC_URL = "https://www.ilportaledellautomobilista.it" +
            "/http://voas.ilportaledellautomobilista.it:7777/PortaleFacade/SmartphonePuntiCQC";
    private static final String POINTS_DETAILS_CIG_URL = "https://www.ilportaledellautomobilista.it" +
            "/http://voas.ilportaledellautomobilista.it:7777/PortaleFacade/SmartphonePuntiCIG";

    /**
     * Tab titles loaded in onCreate and handed to the tab bar; a tab's index is used directly as
     * the pager page index by refreshContent and onPageSelected.
     */
    private String[] tabs;

    private CustomTabBar customTabBar;

    private String docType;
    private int points;

    private CustomViewPager pointsDetailsViewPager;
    private RelativeLayout progressInfoContainer;
    private ProgressBar pointsDetailsProgressBar;
    private TextView errorTextView;

    /**
     * Records from the last parsed reply; null until one is parsed, and populateSubLists then
     * leaves the pager without an adapter.
     */
    private List<MovimentoBean> recordsList;

    /**
     * Create an instance of this class.
     *
     * @param docType    document type
     * @param docPoints  document points
     * @return           created fragment instance
     */
    public static FragmentPointsDetails newInstance(String docType, int docPoints) {
        // Values go through arguments rather than fields so the framework can rebuild the fragment
        // with them after recreation.
        FragmentPointsDetails fragmentPointsDetails = new FragmentPointsDetails();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_DOCUMENT_TYPE, docType);
        bundle.putInt(KEY_DOCUMENT_POINTS, docPoints);

        fragmentPointsDetails.setArguments(bundle);
        return fragmentPointsDetails;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was made by newInstance; without arguments getArguments returns
        // null and this line throws.
        docType = getArguments().getString(KEY_DOCUMENT_TYPE);
        points = getArguments().getInt(KEY_DOCUMENT_POINTS);

        tabs = getContext().getResources().getStringArray(R.array.points_details_tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points_details, container, false);
        title = getString(R.string.title_points_details);
        refreshMainView();

        TextView totalPointsTextView = (TextView) view.findViewById(R.id.totalPointsTextView);
        LinearLayout pointsDetailsContainer = (LinearLayout) view.findViewById(R.id.pointsDetailsContainer);
        pointsDetailsViewPager = (CustomViewPager) view.findViewById(R.id.pointsDetailsViewPager);
        progressInfoContainer = (RelativeLayout) view.findViewById(R.id.pointsDetailsProgressInfoContainer);
        pointsDetailsProgressBar = (ProgressBar) view.findViewById(R.id.licensePointsDetailsProgressBar);
        errorTextView = (TextView) view.findViewById(R.id.licensePointsDetailsErrorTextView);

        // For 20 points the header reads the you_have string, then " 20 ", then the lowercased
        // points string.
        String totalPoints = String.valueOf(points);

        //handle the points the user has
        totalPointsTextView.setText(getString(R.string.you_have) + " " +
                totalPoints + " " + getString(R.string.points).toLowerCase());

        //handle the tab click and update the view pager page
        CustomEventListener eventListener = new CustomEventListener() {
            @Override
            public void onEvent(Object o) {
                // The event payload is ignored; refreshContent reads the selected index from the
                // tab bar itself.
                refreshContent();
            }
        };

        customTabBar = new CustomTabBar(getContext(), tabs, eventListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getContext().getResources().getDimension(R.dimen.points_details_tab_bar_height));
        customTabBar.setLayoutParams(params);
        // Inserted at index 0 so the tab bar sits above the pager in the container.
        pointsDetailsContainer.addView(customTabBar, 0);


        // here we set up the gesture detector on the viewPager
        pointsDetailsViewPager.setGestureDetector(
                mListener.getSwipeListener().getGestureDetector());


        // update the tab selection state and view if user swipes the viewPager
        pointsDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Covers the swipe direction of the sync; refreshContent covers the tap direction.
                customTabBar.setSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // tap to retry on error view
        errorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns the whole request, including the reset to the loading state.
                getPointsDetails();
            }
        });

        // The request starts whenever the view is created, so coming back to this screen fetches
        // the data again.
        getPointsDetails();

        return view;
    }

    @Override
    public void handleBackClick() {
        mListener.showFragmentLicense();
    }

    @Override
    public void onShowRightMenu() {
        // disable left-right swipe on viewpager when menu is opened
        pointsDetailsViewPager.setScrollingEnabled(false);
    }

    @Override
    public void onHideRightMenu() {
        pointsDetailsViewPager.setScrollingEnabled(true);
    }

    /**
     * Update the view with the new data
     */
    private void refreshContent() {
        // update the view when a new tab is selected
        pointsDetailsViewPager.setCurrentItem(customTabBar.getSelectedTab());
    }

    /**
     * Populate different list from original one, basing on records type
     */
    private void populateSubLists() {
        // Null before any reply has been parsed; returning keeps the previous adapter, if any.
        if (recordsList == null) {
            return;
        }

        List<MovimentoBean> detractedList = new ArrayList<>();
        List<MovimentoBean> reestablishedList = new ArrayList<>();

        for (int i = 0; i < recordsList.size(); i++) {
            MovimentoBean record = recordsList.get(i);
            // Credit is tested first, so a record with both credit and debit non-zero goes only to
            // reestablishedList. A record with both at zero is shown only in the full list.
            if (record.getPuntiEffettiviCredito() != 0) {
                reestablishedList.add(record);
            }
            else if (record.getPuntiEffettiviDebito() != 0) {
                detractedList.add(record);
            }
        }

        // The full list is passed as well, with the reestablished list before the detracted one.
        PointsDetailsPagerAdapter pagerAdapter =
                new PointsDetailsPagerAdapter(getContext(), recordsList, reestablishedList, detractedList);
        pointsDetailsViewPager.setAdapter(pagerAdapter);

    }

    /**
     * Call the WS to get points details
     */
    private void getPointsDetails() {
        // Reset to the loading state: pager hidden, spinner shown, error text hidden. Retries from
        // the error text pass through here too.
        pointsDetailsViewPager.setVisibility(View.GONE);
        progressInfoContainer.setVisibility(View.VISIBLE);
        pointsDetailsProgressBar.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.GONE);

        // get data needed for the request
        Account account = IPatenteApp.getInstance().getAccountManager().getActive();

        // define webService url and other params
        String url = POINTS_DETAILS_PATENTE_URL;

        // Compared with resource codes; any other value, including null-safe non-matching strings,
        // keeps the default endpoint. A null docType would throw here.
        if (docType.equals(getString(R.string.license_type_cqc_code))) {
            url = POINTS_DETAILS_CQC_URL;
        }
        else if (docType.equals(getString(R.string.license_type_cig_code))) {
            url = POINTS_DETAILS_CIG_URL;
        }

        // execute the request
        WebClient webClient = new WebClient(url);

        // TreeMap keeps the parameters ordered by key: invoke, then param0.
        Map<String, String> params = new TreeMap<>();
        params.put("invoke", "estrattoConto");
        // param0 is derived from the active account's credentials; getActive is assumed to return
        // an account.
        params.put("param0", IPatenteApp.getInstance().getParam0(account.getUsername(), account.getPassword()));

        // The result comes back later through requestDidFinish or requestDidFail on this fragment.
        webClient.executeMethod(this, "", params);
    }

    @Override
    public void requestDidFinish(WebClient webClient, String result) {
        // mListener is null once the fragment is detached; the view fields may belong to a
        // destroyed view, so nothing is touched.
        if (mListener == null) {
            return; // we were detached
        }

        progressInfoContainer.setVisibility(View.GONE);
        pointsDetailsViewPager.setVisibility(View.VISIBLE);

        // parse the details
        try {
            // On a parse failure the pager is hidden again and the error text, which retries on
            // tap, is shown as for a failed request.
            recordsList = Parser.parseDettaglioPunti(result);

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            pointsDetailsViewPager.setVisibility(View.GONE);
            progressInfoContainer.setVisibility(View.VISIBLE);
            // Reuses the failure path, which swaps the spinner for the tap-to-retry error text
            // inside the container made visible just above.
            requestDidFail(webClient, e);
        }

        //handle tabs
        populateSubLists();

        // update the view
        refreshContent();
    }

    @Override
    public void requestDidFail(WebClient webClient, Exception e) {
        // Same detach guard. The progress container stays visible, now showing the error text
        // instead of the spinner.
        if (mListener != null) {
            pointsDetailsProgressBar.setVisibility(View.GONE);
            errorTextView.setVisibility(View.VISIBLE);
        }
    }
}
