/*
 * Application object that the rest of the app reaches through the static instance set in onCreate,
 * and which holds process-wide state. onCreate starts Crashlytics, opens the private preferences
 * file, creates the AccountManager and builds the vehicle-type label-to-code map from string
 * resources. Province, city and payment tables are empty until callers push lists in through the
 * setters and initializers, so readers of those getters get null before that. The other methods
 * are stateless helpers for text capitalization, date conversion and number parsing that return a
 * fallback value instead of throwing when input is empty or unparsable.
 */
package it.renvilio.portaleautomobilista;

import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import io.fabric.sdk.android.Fabric;

import it.renvilio.portaleautomobilista.account.AccountManager;
import it.renvilio.portaleautomobilista.model.common.CommonComuneBean;
import it.renvilio.portaleautomobilista.model.common.CommonProvinciaBean;
import it.renvilio.portaleautomobilista.model.input.Payment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class IPatenteApp extends MultiDexApplication {

    //region [ Public constants ]

    public static final int MY_PERMISSIONS_LOCATION = 200;

    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SHOW_LOGIN_FRAGMENT = "show_login_fragment";

    public static final String BUSINESS_PROFILE_TRANSPORT_TYPE_PEOPLE = "Persone";
    public static final String BUSINESS_PROFILE_TRANSPORT_TYPE_GOODS = "Merci";

    //endregion

    //region [ Preferences constants ]

    private static final String APP_PREF_NAME = "ipatente_preferences";
    private static final String PREF_FIRST_TIME = "first_opening";

    //endregion

    //region [ Public static variables ]

    public static Map<String, String> vehicleTypeCodesMap;

    //endregion

    //region [ Private static variables ]

    private static final Map<String, String> formattedWeekdays = ImmutableMap.of(
            "lunedi", "Lunedì",
            "martedi", "Martedì",
            "mercoledi", "Mercoledì",
            "giovedi", "Giovedì",
            "venerdi", "Venerdì");

    /**
     * Null until onCreate assigns it, so getInstance returns null for any code that runs before
     * the application object is created.
     */
    private static IPatenteApp instance;

    //endregion

    //region [ Instance variables ]

    private AccountManager accountManager;
    private SharedPreferences prefs;

    /**
     * Every map below is a TreeMap, so its keys stay in sorted order when they are iterated.
     */
    public TreeMap<String, String> provinceSignsMap;
    public TreeMap<String, String> provinceCodesMap;
    public TreeMap<String, String> citiesMap;
    public TreeMap<String, String[]> citiesProvinceMap;
    public ArrayList<Payment> paymentsNationalData;
    public ArrayList<Payment> paymentsTrentoData;

    //endregion


    //region [ Lifecycle ]

    @Override
    public void onCreate() {
        super.onCreate();

        // Crashlytics is started first so that failures in the rest of onCreate are reported.
        Fabric.with(this, new Crashlytics());

        instance = this;

        // prefs must be set here before isFirstOpening is called, since that method reads it
        // without a null check.
        prefs = getApplicationContext().getSharedPreferences(APP_PREF_NAME, MODE_PRIVATE);

        accountManager = new AccountManager(getApplicationContext());

        initializeVehicleTypeCodesMap();
    }

    private void initializeVehicleTypeCodesMap() {
        // Keys are the localized vehicle labels and values are their codes; Guava's builder throws
        // on a duplicate key at build(), so every label resource must hold distinct text.
        vehicleTypeCodesMap = new ImmutableMap.Builder<String, String>()
                .put(getString(R.string.vehicle_type_car), getString(R.string.vehicle_car_code))
                .put(getString(R.string.vehicle_type_motorcycle), getString(R.string.vehicle_moto_code))
                .put(getString(R.string.vehicle_type_trailer), getString(R.string.vehicle_type_trailer_code))
                .put(getString(R.string.vehicle_type_towed_operating_machine), getString(R.string.vehicle_type_towed_operating_machine_code))
                .put(getString(R.string.vehicle_type_automotive_operating_machine), getString(R.string.vehicle_type_automotive_operating_machine_code))
                .put(getString(R.string.vehicle_type_not_running_operating_machine), getString(R.string.vehicle_type_not_running_operating_machine_code))
                .put(getString(R.string.vehicle_type_one_axis_automotive_agricultural_machine), getString(R.string.vehicle_type_one_axis_automotive_agricultural_machine_code))
                .put(getString(R.string.vehicle_type_towed_agricultural_operating_machine), getString(R.string.vehicle_type_towed_agricultural_operating_machine_code))
                .put(getString(R.string.vehicle_type_tons_agricultural_trailer), getString(R.string.vehicle_type_tons_agricultural_trailer_code))
                .put(getString(R.string.vehicle_type_two_axis_automotive_agricultural_machine), getString(R.string.vehicle_type_two_axis_automotive_agricultural_machine_code))
                .put(getString(R.string.vehicle_type_agricultural_trailer), getString(R.string.vehicle_type_agricultural_trailer_code))
                .put(getString(R.string.vehicle_type_agricultural_operating_machine), getString(R.string.vehicle_type_agricultural_operating_machine_code))
                .put(getString(R.string.vehicle_type_car_and_trailer), getString(R.string.vehicle_type_car_and_trailer_code))
                .put(getString(R.string.vehicle_type_motorcycle_and_motorbike), getString(R.string.vehicle_type_motorcycle_and_motorbike_code))
                .put(getString(R.string.vehicle_type_agricultural_machine), getString(R.string.vehicle_type_agricultural_machine_code))
                .put(getString(R.string.vehicle_type_operating_machine), getString(R.string.vehicle_type_operating_machine_code))
                .put(getString(R.string.vehicle_type_diplomatic_corps), getString(R.string.vehicle_type_diplomatic_corps_code))
                .put(getString(R.string.vehicle_type_consular_corps), getString(R.string.vehicle_type_consular_corps_code))
                .put(getString(R.string.vehicle_type_foreign_hikers), getString(R.string.vehicle_type_foreign_hikers_code))
                .build();
    }

    //endregion


    //region [ Public static methods ]

    public static IPatenteApp getInstance() {
        return instance;
    }

    //endregion


    //region [ Public methods ]

    public String getParam0(String username, String password) {
        // The cast applies to the pow result before the modulo, e.g. lengths 5 and 4 give 9
        // squared = 81, 81 % 93 = 81; lengths 10 and 10 give 400 % 93 = 28.
        int checksum = (int) Math.pow(username.length() + password.length(), 2) % 93;

        // Produces username#password#checksum#25, e.g. "anna#pw#25#25" when the two lengths sum to
        // 5.
        return String.format(Locale.getDefault(), "%s#%s#%d#25", username, password, checksum);
    }

    public String getNameFromUsername(String username) {
        // Text from the last hyphen onward is dropped, then dots become word breaks, so
        // "mario.rossi-01" yields "Mario Rossi".
        int index = username.lastIndexOf("-");
        String subStr = index != -1 ? username.substring(0, index) : username;
        String[] tokens = subStr.replace(".", " ").split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (String word : tokens) {
            stringBuilder.append(capitalize(word)).append(" ");
        }
        return stringBuilder.toString().trim();
    }

    public String getNameInitials(String name) {
        String[] tokens = name.split(" ");
        // Precondition: a single-word name must have at least two characters, since two are taken,
        // e.g. "Mario" gives "Ma".
        if (tokens.length == 1)
            return tokens[0].substring(0, 2);

        String initials = "";
        // Only the first two words count, e.g. "Anna Maria Bianchi" gives "AM".
        for (int i = 0; i <= 1; i++) {
            initials += tokens[i].substring(0, 1);
        }

        return initials;
    }

    public String capitalize(String s) {
        if (s == null || s.equals("")) {
            return "";
        }
        // Only the first character changes; the rest keeps its case, unlike reformatText, which
        // lowercases first.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public String formatITWeekday(String day) {
        // Null or blank input becomes "", which misses the map and capitalizes to "".
        day = StringUtils.defaultIfBlank(day, "");
        // Only the unaccented lowercase Monday-to-Friday names are in the map, e.g. "lunedi" gives
        // "Lunedì"; anything else, such as "sabato", just gets an uppercase first letter.
        return MoreObjects.firstNonNull(formattedWeekdays.get(day), StringUtils.capitalize(day));
    }

    public String reformatText(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        // Splitting on single spaces means doubled spaces yield empty tokens, which capitalize to
        // "" and so keep the spacing.
        String[] tokens = text.split(" ");
        String retValue = "";
        for (int i = 0; i < tokens.length; i++) {
            // Each word is lowercased then capitalized, e.g. "ROMA CAPITALE" becomes "Roma
            // Capitale".
            retValue += capitalize(tokens[i].toLowerCase());
            if (i < tokens.length - 1)
                retValue += " ";
        }

        return retValue;
    }

    public String reformatDate(String date, String format) {
        Date parsedDate;
        try {
            // Input must be in the Italian SHORT date style; anything else is returned unchanged.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ITALIAN);
            parsedDate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return stringFromDate(parsedDate, format);
    }

    public String stringFromDate(Date date, String format) {
        // Output uses the device locale, so month and weekday names in the pattern follow the
        // device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public String reformatDate(String fromFormat, String date, String toFormat) {
        try {
            Date _fromDate = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date);

            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(_fromDate);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    public Date dateFromString(String str, SimpleDateFormat simpleDateFormat) {
        // Null, empty and unparsable input all give null, so callers must check the result.
        if (str == null || str.length() == 0)
            return null;

        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public int intFromString(String str) {
        int value = 0;
        // Returns 0 for null, empty, non-numeric or out-of-range input, e.g. "12" gives 12, while
        // "abc" and "99999999999" both give 0.
        if (str == null || str.length() == 0)
            return value;

        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return value;
        }

        return value;
    }

    public AccountManager getAccountManager() {
        return this.accountManager;
    }

    public boolean isFirstOpening() {
        // The flag defaults to true and is cleared on the first call, so only the very first call
        // across launches returns true, since the value is persisted.
        boolean isFirstTime = prefs.getBoolean(PREF_FIRST_TIME, true);
        if (isFirstTime) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREF_FIRST_TIME, false);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a second call in the same process already sees false.
            editor.apply();
        }

        return isFirstTime;
    }

    public TreeMap<String, String> getProvinceSignsMap() {
        return provinceSignsMap;
    }

    public TreeMap<String, String> getProvinceCodesMap() {
        return provinceCodesMap;
    }

    public TreeMap<String, String> getCitiesMap() {
        return citiesMap;
    }

    public String[] getCitiesForProvince(String provinceSign) {
        // Null before any province has been loaded, and also for a province sign that was never
        // passed to setCitiesForProvince.
        if (citiesProvinceMap == null)
            return null;

        return citiesProvinceMap.get(provinceSign);
    }

    public ArrayList<Payment> getPaymentsNationalData() {
        return paymentsNationalData;
    }

    public ArrayList<Payment> getPaymentsTrentoData() {
        return paymentsTrentoData;
    }

    public void setProvinceSignsMap(TreeMap<String, String> provinceSignsMap) {
        this.provinceSignsMap = provinceSignsMap;
    }

    public void initializeProvinceCodesMap(List<CommonProvinciaBean> provinces) {
        // Replaces any earlier map on each call; the key is the reformatted province name, so two
        // names that reformat alike keep the last code.
        provinceCodesMap = new TreeMap<>();

        for (CommonProvinciaBean provinceBean : provinces) {
            provinceCodesMap.put(reformatText(provinceBean.getDenominazione()), provinceBean.getCodice());
        }
    }

    public void setCitiesForProvince(String provinceSign, List<CommonComuneBean> cityBeanList) {
        // Both maps are created lazily and then grow across calls, one province at a time.
        if (citiesProvinceMap == null)
            citiesProvinceMap = new TreeMap<>();

        if (citiesMap == null)
            citiesMap = new TreeMap<>();

        String[] cities = new String[cityBeanList.size()];
        for (int i = 0; i < cityBeanList.size(); i++) {
            final CommonComuneBean municipalityBean = cityBeanList.get(i);

            String municipalityKey = reformatText(municipalityBean.getDescrizioneUfficiale());
            // The array keeps the list's order, not the sorted order of the map.
            cities[i] = municipalityKey;

            // citiesMap is shared by all provinces, so a city name found in two provinces keeps
            // the code from the most recent call.
            citiesMap.put(municipalityKey, municipalityBean.getCodice());
        }

        // Calling again for the same sign replaces its array, but city entries added earlier stay
        // in citiesMap.
        citiesProvinceMap.put(provinceSign, cities);
    }

    public void setPaymentsNationalData(ArrayList<Payment> paymentsNationalData) {
        this.paymentsNationalData = paymentsNationalData;
    }

    public void setPaymentsTrentoData(ArrayList<Payment> paymentsTrentoData) {
        this.paymentsTrentoData = paymentsTrentoData;
    }

    //endregion


}
