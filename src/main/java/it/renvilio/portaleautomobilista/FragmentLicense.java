/*
 * Builds a screen that either invites the user to log in or, when an authenticated account is
 * active, shows that account's licences in a swipeable pager with page dots and its vehicles in a
 * list. onCreateView picks the branch from the account manager. In the logged-in branch it stores
 * the active account and the pager views in fields that populateLicensesIndicatorsView reads again
 * on each page change. The inner pager adapter builds one page per licence. Taps on a page's
 * points area or on a vehicle row hand navigation over to mListener, and every scrollable view
 * gets the same swipe gesture detector from mListener.
 */
package it.renvilio.portaleautomobilista;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.adapters.DetailsAdapter;
import it.renvilio.portaleautomobilista.adapters.VehiclesAdapter;
import it.renvilio.portaleautomobilista.model.common.CommonPatenteBean;
import it.renvilio.portaleautomobilista.views.CustomRecyclerView;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.CustomViewPager;

import java.util.List;

public class FragmentLicense extends FragmentParent {

    /**
     * Set only in the logged-in branch of onCreateView; the indicator and page-building code read
     * it, so they must run only after that branch has set it.
     */
    private Account activeAccount;
    /**
     * Looked up only when no authentication is needed; its current item decides which indicator
     * dot is drawn as selected.
     */
    private CustomViewPager licensesViewPager;
    private LinearLayout licensesPageIndicatorsContainer;

    public FragmentLicense() {
        // Required empty public constructor
    }

    public static FragmentLicense newInstance() {
        return new FragmentLicense();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        title = getString(R.string.title_license_vehicles);
        refreshMainView();
        final LinearLayout licenseLoggedContainer = view.findViewById(R.id.licenseLoggedContainer);
        final LinearLayout licenseNoLoggedContainer = view.findViewById(R.id.licenseNoLoggedContainer);
        //Controllo se è necessaria l'autenticazione.
        if (IPatenteApp.getInstance().getAccountManager().toBeAuthenticated()) {
            // Authentication needed: only the login prompt is shown, and none of the licence
            // fields are assigned in this case.
            licenseLoggedContainer.setVisibility(View.GONE);
            licenseNoLoggedContainer.setVisibility(View.VISIBLE);
            CustomScrollView licenseNoLoggedScrollView = view.findViewById(R.id.licenseNoLoggedScrollView);
            Button loginButton = view.findViewById(R.id.loginButton);
            // The prompt's scroll view gets the shared swipe detector too, so swiping between
            // sections still works on this screen.
            licenseNoLoggedScrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    login();
                }
            });
        } else {
            licenseLoggedContainer.setVisibility(View.VISIBLE);
            licenseNoLoggedContainer.setVisibility(View.GONE);
            //Licenze.
            licensesViewPager = view.findViewById(R.id.licensesViewPager);
            licensesPageIndicatorsContainer = view.findViewById(R.id.licensesPageIndicatorsContainer);
            //Veicoli.
            CustomRecyclerView vehiclesRecyclerView = view.findViewById(R.id.vehiclesRecyclerView);
            TextView noVehiclesTextView = view.findViewById(R.id.noVehiclesTextView);
            // Below, the pager height is fixed to four detail rows plus the points block, so each
            // page has room for both; for example, 48 px rows and a 120 px container give 4 * 48 +
            // 120 = 312 px.
            licensesViewPager.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
            vehiclesRecyclerView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
            //L'altezza della view pager deve essere pari alle altezze delle due parti della licenza:
            //  fissa,
            //  dinamica.
            //Altezza parte fissa:
            //  altezza di una riga di dettaglio patente * numero di righe di dettaglio
            float fixedHeight = getResources().getDimension(R.dimen.detail_item_height) * 4 /*numero di righe di dettaglio della patente*/;
            //Altezza parte dinamica:
            //  altezza del container parte dinamica.
            float dynamicHeight = getResources().getDimension(R.dimen.points_data_container_height);
            ((LinearLayout.LayoutParams) licensesViewPager.getLayoutParams()).height = (int) (fixedHeight + dynamicHeight);
            //Account ed eventuali licenze.
            activeAccount = IPatenteApp.getInstance().getAccountManager().getActive();
            // Licences are wired only for a non-empty list; with a null or empty list the pager
            // gets no adapter and the indicator container keeps its layout visibility.
            if (activeAccount.getLicensesList() != null && activeAccount.getLicensesList().size() > 0) {
                // Each page selection redraws the dots from the pager's new current item; the
                // scroll callbacks are not needed and stay empty.
                licensesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        populateLicensesIndicatorsView();
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                licensesViewPager.setAdapter(new LicensesPagerAdapter(getContext(), activeAccount.getLicensesList()));
                // Draws the dots for the page shown right after the adapter is set; later page
                // changes go through the listener above.
                populateLicensesIndicatorsView();
            }
            //Eventuali veicoli.
            if (activeAccount.getVehiclesList() != null && activeAccount.getVehiclesList().size() > 0) {
                vehiclesRecyclerView.setVisibility(View.VISIBLE);
                noVehiclesTextView.setVisibility(View.GONE);
                // Vehicle rows report a tap through this listener; data is cast to int and used as
                // the row position, so the adapter must send an Integer.
                CustomEventListener customEventListener = new CustomEventListener() {
                    @Override
                    public void onEvent(Object data) {
                        goToVehicleDetails((int) data);
                    }
                };
                vehiclesRecyclerView.setHasFixedSize(true);
                vehiclesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                vehiclesRecyclerView.setAdapter(new VehiclesAdapter(getContext(), activeAccount.getVehiclesList(), customEventListener));
            } else {
                // Null or empty vehicle list: the list is hidden and the "no vehicles" text is
                // shown instead.
                vehiclesRecyclerView.setVisibility(View.GONE);
                noVehiclesTextView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Rebuilds the dot row from scratch on each call: old dots are removed and one is added per
     * licence, marking the one at the pager's current item as selected. With 3 licences and page 1
     * shown, the dots are off, on, off. With 0 or 1 licence the row is hidden, as there is nothing
     * to page through.
     */
    private void populateLicensesIndicatorsView() {
        if (activeAccount.getLicensesList() != null && activeAccount.getLicensesList().size() > 1) {
            licensesPageIndicatorsContainer.setVisibility(View.VISIBLE);
            licensesPageIndicatorsContainer.removeAllViews();
            for (int i = 0; i < activeAccount.getLicensesList().size(); i++) {
                //Aggiunta di una nuova vista.
                licensesPageIndicatorsContainer.addView(mListener.createIndicator(i == licensesViewPager.getCurrentItem(), Color.WHITE));
            }
        } else {
            licensesPageIndicatorsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the points detail for one licence, passing its document type and its points balance
     * converted with Integer.valueOf.
     */
    private void goToPointsDetails(CommonPatenteBean commonPatenteBean) {
        FragmentPointsDetails fragmentPointsDetails = FragmentPointsDetails.newInstance(commonPatenteBean.getTipoDocumento(), Integer.valueOf(commonPatenteBean.getSaldoPunti()));
        mListener.showFragment(fragmentPointsDetails);
    }

    /**
     * position is the row index sent by the vehicles list listener above.
     */
    private void goToVehicleDetails(int position) {
        mListener.showFragmentVehicles(position, false);
    }

    /**
     * With no stored accounts at all, the user goes straight to an internal-style login with an
     * empty username; otherwise the account screen is shown instead.
     */
    private void login() {
        if (IPatenteApp.getInstance().getAccountManager().getAccountMap().values().size() == 0) {//Non è stato mai fatto l'accesso.
            mListener.showFragment(FragmentLogin.newInstance(true, ""));
        } else {
            mListener.showFragmentAccount(null);
        }
    }

    /**
     * One page per entry of the licence list. Pages are plain inflated views that act as their own
     * keys, which is why isViewFromObject compares by identity and destroyItem removes that same
     * object from the container.
     */
    private class LicensesPagerAdapter extends PagerAdapter {

        private Context context;
        private List<CommonPatenteBean> licenses;

        /**
         * Keeps the given list itself; getCount reads its size on each call.
         */
        LicensesPagerAdapter(Context context, List<CommonPatenteBean> licenses) {
            this.context = context;
            this.licenses = licenses;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //Collegamento al layout.
            View view = LayoutInflater.from(context).inflate(R.layout.licenses_pager_item, container, false);
            //Collegamento ai componenti.
            TextView licenseTypeTextView = view.findViewById(R.id.licenseTypeTextView);
            CustomRecyclerView licenseDetailsRecyclerView = view.findViewById(R.id.licenseDetailsRecyclerView);
            View pointsDataContainer = view.findViewById(R.id.pointsDataContainer);
            TextView pointsValueTextView = view.findViewById(R.id.pointsValueTextView);
            //Collegamento ai dati da visualizzare.
            final CommonPatenteBean license = licenses.get(position);
            String pointsBalance;
            String[] licenseDetails;
            // Each page's detail list also gets the shared swipe detector, so swipes over it still
            // reach the app's gesture handling.
            licenseDetailsRecyclerView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
            // A null entry still gets a page: the type label is hidden, and the points and all
            // three details show the "not available" text.
            if (license != null) {
                licenseTypeTextView.setVisibility(View.VISIBLE);
                licenseTypeTextView.setText(getLicenseTypeText(license.getTipoDocumento()));
                pointsBalance = String.valueOf(license.getSaldoPunti());
                // The three values must keep the order of the license_details_keys array that
                // DetailsAdapter pairs them with: holder name derived from the account username,
                // document number, then expiry date reformatted as day, full month name and year.
                licenseDetails = new String[]{
                        IPatenteApp.getInstance().getNameFromUsername(activeAccount.getUsername()),
                        license.getNumeroDocumento(),
                        IPatenteApp.getInstance().reformatDate(license.getDataScadenza(), "dd MMMM yyyy")};
            } else {
                licenseTypeTextView.setVisibility(View.GONE);
                pointsBalance = getString(R.string.not_available);
                licenseDetails = new String[]{
                        getString(R.string.not_available),
                        getString(R.string.not_available),
                        getString(R.string.not_available)
                };
            }
            pointsValueTextView.setText(pointsBalance);
            // The detail list's content is set once per page, so a fixed size is kept.
            licenseDetailsRecyclerView.setHasFixedSize(true);
            licenseDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            licenseDetailsRecyclerView.setAdapter(new DetailsAdapter(getContext(), getResources().getStringArray(R.array.license_details_keys), licenseDetails));
            pointsDataContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A licence shown as not available has no points to detail.
                    if (license != null)
                        goToPointsDetails(license);
                }
            });
            //Collegamento al tutto.
            container.addView(view);
            // The view was inflated without attaching it and was added to the container by hand
            // above; returning it makes the view itself the page key.
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
        @Override
        public int getCount() {
            // Counts null entries too, since each of them still gets a placeholder page.
            return licenses.size();
        }
        /**
         * Maps a document type code to its label by comparing it with the CIG and CQC code
         * strings; any other code gets the driving licence label. licenseType must be non-null,
         * because equals is called on it.
         */
        private String getLicenseTypeText(String licenseType) {
            String licenseTypeText;
            if (licenseType.equals(getString(R.string.license_type_cig_code))) {
                licenseTypeText = getString(R.string.license_type_cig_text);
            } else if (licenseType.equals(getString(R.string.license_type_cqc_code))) {
                licenseTypeText = getString(R.string.license_type_cqc_text);
            } else {
                licenseTypeText = getString(R.string.license_type_driving_text);
            }
            return licenseTypeText;
        }
    }
}
