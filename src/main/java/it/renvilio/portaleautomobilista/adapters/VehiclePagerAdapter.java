/*
 * Shows one page per vehicle in an outer ViewPager: a plate, a car or motorcycle image, a tab bar
 * and an inner ViewPager of detail lists. Clicking a tab moves the inner pager, and swiping the
 * inner pager selects the matching tab, so the two stay in step. The inner adapter builds one
 * RecyclerView per tab, pairing a key array from resources with value strings taken from the bean
 * and formatted by helper methods. The tab labels are loaded once and shared by every page's tab
 * bar and by the inner page count.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;
import it.renvilio.portaleautomobilista.views.CustomTabBar;

import java.util.List;

public class VehiclePagerAdapter extends PagerAdapter {

    private Context context;
    private List<CommonVeicoloBean> vehicles;
    /**
     * Read once from resources; its length sets the inner page count and its entries label the tab
     * bar, so each tab matches exactly one detail page.
     */
    private String[] tabs;

    public VehiclePagerAdapter(Context context, List<CommonVeicoloBean> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
        this.tabs = context.getResources().getStringArray(R.array.vehicle_details_tabs);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages and instantiateItem is never
        // asked for a position.
        return vehicles != null ? vehicles.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem for the same view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false so the view is added only once, by the explicit addView at the
        // end; attaching here as well would make that call fail because the view would already
        // have a parent.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.vehicles_pager_item, container, false);

        final CommonVeicoloBean vehicle = vehicles.get(position);

        ImageView imageView = (ImageView)view.findViewById(R.id.vehiclePageImageView);
        TextView plateTextView = (TextView)view.findViewById(R.id.plateTextView);
        LinearLayout detailsContainer = (LinearLayout)view.
                findViewById(R.id.vehicleDetailsContainer);

        final ViewPager vehicleDetailsViewPager = (ViewPager)view.
                findViewById(R.id.vehicleDetailsViewPager);

        // The tab bar reports the clicked tab as its event data, which must be an Integer index;
        // the cast unboxes it, and any other type throws ClassCastException.
        CustomEventListener tabClickedListener = new CustomEventListener() {
            @Override
            public void onEvent(Object eventData) {
                int tab = (int)eventData;
                vehicleDetailsViewPager.setCurrentItem(tab);
            }
        };

        // A new tab bar is built for every page, and each listener is bound to that page's own
        // inner pager, so tabs on one vehicle never move another vehicle's details.
        final CustomTabBar customTabBar = new CustomTabBar(context, tabs, tabClickedListener);
        customTabBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)context.getResources().getDimension(R.dimen.vehicle_details_tab_bar_height)));

        // Index 0 puts the tab bar before the children already inflated into the container.
        detailsContainer.addView(customTabBar, 0);

        plateTextView.setText(vehicle.getTarga());
        // An exact, case-sensitive match on the motorcycle code picks the motorcycle image; every
        // other type, including a null-safe mismatch in case, falls through to the car image.
        if (vehicle.getTipoVeicolo().equals(context.getString(R.string.vehicle_moto_code))) {
            imageView.setImageResource(R.drawable.moto);
        }
        else {
            imageView.setImageResource(R.drawable.car);
        }

        vehicleDetailsViewPager.setAdapter(new VehicleDetailsPagerAdapter(vehicle));

        // The reverse half of the sync: a swipe changes the selected page, and the tab bar
        // highlight follows it.
        vehicleDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                customTabBar.setSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        container.addView(view);
        return view;
    }

    /**
     * Inner adapter for a single vehicle; it reads the outer tabs and context fields, which is why
     * it is a non-static inner class.
     */
    private class VehicleDetailsPagerAdapter extends PagerAdapter {

        private CommonVeicoloBean vehicle;

        VehicleDetailsPagerAdapter(CommonVeicoloBean vehicle) {
            this.vehicle = vehicle;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The layout's root must be a RecyclerView, or this cast throws.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context)
                    .inflate(R.layout.details_pager_item, container, false);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // Keys and values are built from the same position, so entries line up by index; the
            // value arrays hold two, six and six entries for positions 1, 2 and 0.
            recyclerView.setAdapter(
                    new DetailsAdapter(context, getKeys(position), getValues(vehicle, position)));

            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private String[] getValues(CommonVeicoloBean vehicle, int position) {

            // Position 1 gives expiration values and position 2 gives engine values; position 0
            // and any position above 2 get the general info values.
            if (position == 1) {
                return new String[] {
                        vehicle.getDataScadenzaRevisione(),
                        vehicle.getDataPrimaImmatricolazione()};
            } else if (position == 2) {
                return new String[] {
                        getDisplacementText(vehicle.getCilindrata()),
                        getMassText(vehicle.getMassa()),
                        getPowerText(vehicle.getPotenzaKW()),
                        getFuelText(vehicle.getTipoConbustibile()),
                        vehicle.getDispositivoAntiparticolato(),
                        vehicle.getImpiantoInstallato()};
            }
            else {
                return new String[] {
                        getTypeText(vehicle.getTipoVeicolo()),
                        IPatenteApp.getInstance().capitalize(vehicle.getDescrizioneUso().toLowerCase()),
                        getDestinationText(vehicle.getDestinazioneUso()),
                        vehicle.getNumeroPosti(),
                        getNovicesText(vehicle.getPrescrizioneNeoPatentati()),
                        getEnvironmentClassText(vehicle.getCompatibilitaAmbientale())};
            }
        }

        /**
         * Uses the same position mapping as getValues, so the resource key array and the value
         * array always describe the same tab.
         */
        private String[] getKeys(int position) {
            if (position == 1) {
                return context.getResources().
                        getStringArray(R.array.vehicle_details_expiration_keys);
            } else if (position == 2) {
                return context.getResources().
                        getStringArray(R.array.vehicle_details_engine_keys);
            }
            else {
                return context.getResources().
                        getStringArray(R.array.vehicle_details_info_keys);
            }
        }

        /**
         * The two known codes are matched ignoring case and replaced by localized labels; anything
         * else is passed to reformatText.
         */
        private String getTypeText(String type) {
            if (type.equalsIgnoreCase(context.getString(R.string.vehicle_car_code))) {
                return context.getString(R.string.vehicle_type_car);
            }
            else if (type.equalsIgnoreCase(context.getString(R.string.vehicle_moto_code))) {
                return context.getString(R.string.vehicle_type_motorcycle);
            }
            else {
                return IPatenteApp.getInstance().reformatText(type);
            }
        }

        private String getNovicesText(String response) {
            // The two known responses become short localized abbreviations; other text goes
            // through reformatText.
            if (response.equalsIgnoreCase(context.getString(R.string.novices_allowed_response))) {
                return context.getString(R.string.novices_allowed_abbr);
            }
            else if (response.equalsIgnoreCase(context.getString(R.string.novices_not_allowed_response))) {
                return context.getString(R.string.novices_not_allowed_abbr);
            }
            else {
                return IPatenteApp.getInstance().reformatText(response);
            }
        }

        private String getDestinationText(String destination) {
            // Two different source strings, one per vehicle kind, map to the same abbreviation.
            if (destination.equalsIgnoreCase(context.getString(R.string.car_people_carriage_response)) ||
                    destination.equalsIgnoreCase(context.getString(R.string.moto_people_carriage_response))){
                return context.getString(R.string.people_carriage_abbr);
            }
            else {
                return IPatenteApp.getInstance().reformatText(destination);
            }
        }

        private String getEnvironmentClassText(String environmentClass) {
            // For a value with the prefix, the first four characters become one capitalized word
            // followed by a space and the remainder; a ten-character value yields characters 0 to
            // 3 capitalized, a space, then characters 4 to 9.
            if (environmentClass.startsWith(context.getString(R.string.environment_class_euro_prefix))) {
                return (IPatenteApp.getInstance().capitalize(environmentClass.substring(0,4).toLowerCase())
                + " " + environmentClass.substring(4));
            }
            else {
                return IPatenteApp.getInstance().reformatText(environmentClass);
            }
        }

        /**
         * Parses as a double and truncates toward zero: "1598.0" gives 1598 and "74.9" gives 74,
         * while text that is not a number gives 0.
         */
        private int getIntFromDoubleText(String doubleText) {
            try {
                double doubleValue = Double.valueOf(doubleText);
                return (int) doubleValue;
            } catch (NumberFormatException e) {
                return 0;
            }

        }

        private String getDisplacementText(String displacement) {
            // Both a real zero and an unparseable value come back as 0 and are shown as "-";
            // "1598.0" becomes "1598cc".
            int intDisplacement = getIntFromDoubleText(displacement);
            return (intDisplacement != 0) ? intDisplacement + "cc" : "-";
        }

        private String getMassText(String mass) {
            // Same rule as displacement: "1200.5" becomes "1200 Kg", and zero or unparseable text
            // becomes "-".
            int intMass = getIntFromDoubleText(mass);
            return (intMass != 0) ? intMass + " Kg" : "-";
        }

        private String getPowerText(String power) {
            // "74.9" becomes "74 Kw"; zero or unparseable text becomes "-".
            int intPower = getIntFromDoubleText(power);
            return (intPower != 0) ? intPower + " Kw" : "-";
        }

        private String getFuelText(String fuel) {
            return IPatenteApp.getInstance().capitalize(fuel.toLowerCase());
        }
    }
}
