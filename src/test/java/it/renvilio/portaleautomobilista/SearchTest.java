/*
 * Exercises FragmentSearch for garages, doctors and motor-vehicle offices against the portal
 * server, with the form filled as a user would fill it. The tests cover the validation messages,
 * results lists, the details screen with its dial and mail intents, the office map with its
 * permission dialogs, and how an office's hours are split into days. The package-visible helpers
 * are shared. select waits until a spinner is shown, enabled and holds the wanted entry, because
 * each choice makes the next spinner fill asynchronously. list forces a layout pass so a
 * RecyclerView creates row views that can be read.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.idle;
import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.AppDriver.text;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;
import it.renvilio.portaleautomobilista.views.CustomTextInputLayout;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    /** The Spinner inside the CustomSpinnerView that FragmentSearch put in the given container. */
    static Spinner spinner(MainActivity main, int containerId) {
        // Each container's first child is the spinner view that FragmentSearch inserted, and the
        // actual Spinner is found inside it by id.
        return (Spinner) ((ViewGroup) view(main, containerId)).getChildAt(0).findViewById(R.id.customSpinner);
    }

    /** Picks the entry shown as text, as a user would, once the spinner holds it. */
    static void select(Spinner spinner, String text) throws Exception {
        // Choosing a province reloads the city spinner later, so selecting straight after would
        // find no entry; the wait covers all three conditions.
        waitUntil(() -> spinner.isShown() && spinner.isEnabled() && index(spinner, text) >= 0);
        // idle lets the selection listener's posted work run, which can start loading the next
        // spinner.
        spinner.setSelection(index(spinner, text));
        idle();
    }

    static int index(Spinner spinner, String text) {
        // The adapter is checked for null on each pass, so a spinner with no adapter yet gives -1
        // instead of throwing; the comparison uses equals with the text on the left.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (text.equals(spinner.getAdapter().getItem(i)))
                return i;
        return -1;
    }

    /** The results list's rows, laid out. */
    static RecyclerView list(MainActivity main, int id) {
        RecyclerView list = (RecyclerView) view(main, id);
        // measure(0, 0) passes two UNSPECIFIED specs. The layout then places the list in 1000 by
        // 5000 pixels, so only rows that fit in that height get views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void garagesByCityAndVehicleTypeThenByCapOpenDetailsWithDialer() throws Exception {
        MainActivity main = startMain(false);
        // The label passed in picks which kind of search the form runs.
        main.showFragmentSearch(main.getString(R.string.garages));
        select(spinner(main, R.id.provinceSpinnerContainer), "Torino");
        select(spinner(main, R.id.citySpinnerContainer), "Torino");
        select(spinner(main, R.id.vehicleSpinnerContainer), main.getString(R.string.vehicle_type_motorcycle));
        view(main, R.id.searchButton).performClick();
        waitUntil(() -> shown(main) instanceof FragmentSearchResults);

        // The count line is the number, a space, then the results string, and the header shows the
        // chosen city.
        assertEquals("2 " + main.getString(R.string.results), text(shown(main).getView(), R.id.resultsCountTextView));
        assertEquals("Torino", text(shown(main).getView(), R.id.resultsCityTextView));
        RecyclerView rows = list(main, R.id.resultsRecyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("Autofficina Rossini Snc", text(rows.getChildAt(0), R.id.resultNameTextView));
        assertEquals("Via Nizza 45", text(rows.getChildAt(0), R.id.resultAddressTextView));
        assertEquals("Moto Service San Salvario", text(rows.getChildAt(1), R.id.resultNameTextView));

        rows.getChildAt(0).performClick();
        assertTrue(shown(main) instanceof FragmentResultDetails);
        assertEquals("Autofficina Rossini Snc", text(shown(main).getView(), R.id.itemNameTextView));
        RecyclerView details = list(main, R.id.itemDetailsRecyclerView);
        // Three detail rows: row 1 holds the phone, whose click starts ACTION_DIAL with a tel:
        // URI, and row 2 lists the vehicle types joined by a comma and a space.
        assertEquals(3, details.getChildCount());
        assertEquals("AUTOVEICOLO, MOTOVEICOLO", text(details.getChildAt(2), R.id.valueTextView));
        details.getChildAt(1).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:011 6501234", dial.getData().toString());

        // The first back returns to the results and the second to the form. A postal code is then
        // typed over the same form.
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentSearchResults);
        main.onBackPressed();
        ((EditText) view(main, R.id.postalCodeEditText)).setText("10024");
        view(main, R.id.searchButton).performClick();
        waitUntil(() -> shown(main) instanceof FragmentSearchResults);
        assertEquals("2 " + main.getString(R.string.results), text(shown(main).getView(), R.id.resultsCountTextView));
        // For a postal-code search, the header shows the code instead of a city name.
        assertEquals("10024", text(shown(main).getView(), R.id.resultsCityTextView));
        assertEquals("Revisioni Moncalieri Srl", text(list(main, R.id.resultsRecyclerView).getChildAt(0), R.id.resultNameTextView));
    }

    @Test
    public void garageSearchRefusesMissingPlaceShortCapAndReportsNoResults() throws Exception {
        MainActivity main = startMain(false);
        main.showFragmentSearch(main.getString(R.string.garages));
        // The search is pressed only after the provinces have loaded, so the errors come from an
        // empty choice on a ready form.
        waitUntil(() -> index(spinner(main, R.id.provinceSpinnerContainer), "Torino") >= 0);

        view(main, R.id.searchButton).performClick();
        idle();
        String mandatory = main.getString(R.string.error_field_mandatory);
        // With neither a place nor a code, city, province and postal code each show the
        // mandatory-field message. The spinner errors are read from each container's error view,
        // and the code error from its input layout.
        assertEquals(String.format(mandatory, "comune"), text(view(main, R.id.citySpinnerContainer), R.id.error));
        assertEquals(String.format(mandatory, "provincia"), text(view(main, R.id.provinceSpinnerContainer), R.id.error));
        assertEquals(String.format(mandatory, "cap"),
                ((CustomTextInputLayout) view(main, R.id.postalCodeLayout)).getError().toString());
        assertTrue(shown(main) instanceof FragmentSearch);

        ((EditText) view(main, R.id.postalCodeEditText)).setText("1012");
        view(main, R.id.searchButton).performClick();
        idle();
        assertEquals(main.getString(R.string.error_postal_code_five_digits), ShadowToast.getTextOfLatestToast());

        ((EditText) view(main, R.id.postalCodeEditText)).setText("99999");
        view(main, R.id.searchButton).performClick();
        waitUntil(() -> main.getString(R.string.no_results_found).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(main) instanceof FragmentSearch);
    }

    @Test
    public void doctorsByCityAndByCap() throws Exception {
        MainActivity main = startMain(false);
        main.showFragmentSearch(main.getString(R.string.doctors));
        // The doctors search has no vehicle-type choice, so its spinner is gone.
        assertEquals(View.GONE, view(main, R.id.vehicleSpinnerContainer).getVisibility());
        select(spinner(main, R.id.provinceSpinnerContainer), "Torino");
        select(spinner(main, R.id.citySpinnerContainer), "Moncalieri");
        view(main, R.id.searchButton).performClick();
        waitUntil(() -> shown(main) instanceof FragmentSearchResults);
        assertEquals("Moncalieri", text(shown(main).getView(), R.id.resultsCityTextView));
        RecyclerView rows = list(main, R.id.resultsRecyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("Dott.ssa Marta Gallo", text(rows.getChildAt(0), R.id.resultNameTextView));
        assertEquals("Via Real Collegio 5", text(rows.getChildAt(0), R.id.resultAddressTextView));

        main.onBackPressed();
        ((EditText) view(main, R.id.postalCodeEditText)).setText("10126");
        view(main, R.id.searchButton).performClick();
        waitUntil(() -> shown(main) instanceof FragmentSearchResults);
        rows = list(main, R.id.resultsRecyclerView);
        assertEquals(1, rows.getChildCount());
        assertEquals("Dott. Paolo Ricci", text(rows.getChildAt(0), R.id.resultNameTextView));
        assertEquals("Via Nizza 120", text(rows.getChildAt(0), R.id.resultAddressTextView));
    }

    @Test
    public void anOfficeDayWithNoHoursShowsAlone() {
        MainActivity main = startMain(false);
        // The office is built in memory and its details are shown directly, with no request to the
        // server.
        UfficioMotorizzazioneCivileBO office = new UfficioMotorizzazioneCivileBO();
        office.setTitolo("SPORTELLO DI PROVA");
        // The hours text is one line per day. Monday has hours, Saturday has none, and a trailing
        // newline ends the text.
        office.setOrari("lunedi 8.30 12.30\nsabato\n");
        main.showFragmentAddingBackStack(FragmentResultDetails.newInstance(office));
        RecyclerView hours = list(main, R.id.hoursDataRecyclerView);
        // Only two rows appear, so the trailing empty line adds no day. Saturday gets a
        // capitalised name and an empty hours cell.
        assertEquals(2, hours.getChildCount());
        assertEquals("Sabato", text(hours.getChildAt(1), R.id.hoursDayTextView));
        assertEquals("", text(hours.getChildAt(1), R.id.hoursDayDataTextView));
    }

    @Test
    public void officesOfAProvinceOnTheMapAndAsAListWithTheirDetails() throws Exception {
        MainActivity main = startMain(false);
        // Offices need only a province, so an empty search reports only the province error.
        main.showFragmentSearch(main.getString(R.string.offices));
        waitUntil(() -> index(spinner(main, R.id.provinceSpinnerContainer), "Torino") >= 0);
        view(main, R.id.searchButton).performClick();
        idle();
        assertEquals(String.format(main.getString(R.string.error_field_mandatory), "provincia"),
                text(view(main, R.id.provinceSpinnerContainer), R.id.error));

        select(spinner(main, R.id.provinceSpinnerContainer), "Torino");
        view(main, R.id.searchButton).performClick();
        // Office results open on a map. resultsList keeps them in order, each with a marker placed
        // at its coordinates and titled with its name.
        waitUntil(() -> shown(main) instanceof FragmentMapSearchResults);
        FragmentMapSearchResults map = (FragmentMapSearchResults) shown(main);
        assertEquals("Torino (TO)", text(map.getView(), R.id.resultsCityTextView));
        UfficioMotorizzazioneCivileBO torino = (UfficioMotorizzazioneCivileBO) map.resultsList.get(0);
        UfficioMotorizzazioneCivileBO pinerolo = (UfficioMotorizzazioneCivileBO) map.resultsList.get(1);
        assertEquals(45.0905, torino.getMarker().getPosition().latitude, 1e-9);
        assertEquals(7.6981, torino.getMarker().getPosition().longitude, 1e-9);
        assertEquals("SEZIONE MOTORIZZAZIONE DI PINEROLO", pinerolo.getMarker().getTitle());
        ViewPager pager = (ViewPager) view(main, R.id.officeDetailsViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping a marker moves the details pager to that office's page, index 1 here.
        map.onMarkerClick(pinerolo.getMarker());
        assertEquals(1, pager.getCurrentItem());

        // Showing the map made the activity request permissions with request code 200.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // When the rationale should be shown, denying both results brings a dialog whose message
        // ends with the request_permission string and a question mark.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        main.onRequestPermissionsResult(200, asked.requestedPermissions, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).endsWith(main.getString(R.string.request_permission) + "?"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Its positive button asks again, so the last recorded request is a new object.
        assertTrue(asked != shadowOf(main).getLastRequestedPermission());
        // With no rationale, the denial dialog instead tells the user they chose to deny the
        // permission.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], false);
        main.onRequestPermissionsResult(200, asked.requestedPermissions, denied);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).contains(main.getString(R.string.you_chose_deny_permission)));
        dialog.dismiss();

        // The same view toggles between map and list. The class is compared exactly, so the plain
        // results fragment is required.
        view(main, R.id.seeOfficesListView).performClick();
        assertEquals(FragmentSearchResults.class, shown(main).getClass());
        RecyclerView rows = list(main, R.id.resultsRecyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("SEZIONE MOTORIZZAZIONE DI PINEROLO", text(rows.getChildAt(1), R.id.resultNameTextView));
        view(main, R.id.seeOfficesListView).performClick();
        assertTrue(shown(main) instanceof FragmentMapSearchResults);
        ((ViewPager) view(main, R.id.officeDetailsViewPager)).getChildAt(0).performClick();
        assertTrue(shown(main) instanceof FragmentResultDetails);
        assertEquals("UFFICIO MOTORIZZAZIONE CIVILE DI TORINO", text(shown(main).getView(), R.id.itemNameTextView));
        RecyclerView details = list(main, R.id.itemDetailsRecyclerView);
        // Detail rows in order: the address, the mail address (its click starts ACTION_SENDTO with
        // a mailto: URI), a phone (its click dials), then a second number shown as text.
        assertEquals("VIA BOLOGNA 148, 10154 TORINO - TO", text(details.getChildAt(0), R.id.valueTextView));
        assertEquals("011 2451199", text(details.getChildAt(3), R.id.valueTextView));
        details.getChildAt(1).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:umc.torino@example.it", mail.getData().toString());
        details.getChildAt(2).performClick();
        assertEquals("tel:011 2451111", shadowOf(main).getNextStartedActivity().getData().toString());
        RecyclerView hours = list(main, R.id.hoursDataRecyclerView);
        // The hours list has five days. Each day's two time ranges are joined with a
        // space-slash-space, and day names keep their accents.
        assertEquals(5, hours.getChildCount());
        assertEquals("Martedì", text(hours.getChildAt(1), R.id.hoursDayTextView));
        assertEquals("8:30-12:30 / 14:00-16:00", text(hours.getChildAt(1), R.id.hoursDayDataTextView));
    }
}
