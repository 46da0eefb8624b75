/*
 * Pages through the active account's vehicles in a view pager, starting at the page given to
 * newInstance. A row of indicator dots, one per vehicle, is shown only when there are at least two
 * vehicles. Selecting a page updates currentItem and redraws the dots. Back goes to home or to the
 * license screen depending on the backHome flag, and swiping is turned off while the right menu is
 * open.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.adapters.VehiclePagerAdapter;
import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;
import it.renvilio.portaleautomobilista.views.CustomViewPager;

import java.util.List;

/**
 * Fragment per la galleria dei veicoli
 */
public class FragmentVehicles extends FragmentParent {

    // Costanti
    private static final String KEY_CURRENT_ITEM = "current_item";
    private static final String KEY_BACK_HOME = "back_home";

    // Model
    private int currentItem;
    private boolean backHome;

    // Views
    private CustomViewPager vehiclesViewPager;
    private LinearLayout pageIndicatorsContainer;

    public FragmentVehicles() {
        // Required empty public constructor
    }

    /**
     * currentItem is the starting page index; backHome chooses where back navigation leads.
     */
    public static FragmentVehicles newInstance(int currentItem, boolean backHome) {
        FragmentVehicles fragment = new FragmentVehicles();

        Bundle args = new Bundle();
        args.putInt(KEY_CURRENT_ITEM, currentItem);
        args.putBoolean(KEY_BACK_HOME, backHome);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults, page 0 and false.
        if (getArguments() != null) {
            currentItem = getArguments().getInt(KEY_CURRENT_ITEM, 0);
            backHome = getArguments().getBoolean(KEY_BACK_HOME, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicles, container, false);

        title = getString(R.string.title_vehicles);
        refreshMainView();

        vehiclesViewPager = (CustomViewPager) view.findViewById(R.id.vehiclesViewPager);
        pageIndicatorsContainer = (LinearLayout) view.findViewById(R.id.vehiclesPageIndicatorsContainer);
        vehiclesViewPager.setGestureDetector(mListener.getSwipeListener().getGestureDetector());
        // The active account is read without a null check, so this screen requires one to exist.
        Account account = IPatenteApp.getInstance().getAccountManager().getActive();
        vehiclesViewPager.setAdapter(new VehiclePagerAdapter(getContext(), account.getVehiclesList()));
        // The starting page is set before populateIndicatorsView, because the dots read the
        // pager's current item.
        vehiclesViewPager.setCurrentItem(currentItem);
        populateIndicatorsView();
        vehiclesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page is kept in currentItem, and the dots are rebuilt to highlight
                // it.
                currentItem = position;
                populateIndicatorsView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    @Override
    public void handleBackClick() {
        if (backHome) {
            mListener.showFragmentHome();
        } else {
            mListener.showFragmentLicense();
        }
    }

    @Override
    public void onShowRightMenu() {
        vehiclesViewPager.setScrollingEnabled(false);
    }

    @Override
    public void onHideRightMenu() {
        vehiclesViewPager.setScrollingEnabled(true);
    }

    private void populateIndicatorsView() {
        // The list is read again from the account manager, so the dot count follows the active
        // account's current vehicles.
        List<CommonVeicoloBean> vehicles = IPatenteApp.getInstance().getAccountManager().getActive().getVehiclesList();
        if (vehicles != null && vehicles.size() > 1) {
            pageIndicatorsContainer.setVisibility(View.VISIBLE);
            // The old dots are removed first so redraws do not pile up. With three vehicles on
            // page 1, for example, three dots are added and only the second is marked current.
            pageIndicatorsContainer.removeAllViews();
            for (int i = 0; i < vehicles.size(); i++) {
                pageIndicatorsContainer.addView(mListener.createIndicator(i == vehiclesViewPager.getCurrentItem(), ContextCompat.getColor(getContext(), R.color.cerulean)));
            }
        } else {
            pageIndicatorsContainer.setVisibility(View.GONE);
        }
    }
}
