/*
 * Checks the licence screen for logged-in users: the licence pager, the vehicles linked to it, the
 * points movements opened from a licence, a licence whose data is missing, and a failed movements
 * request that is retried. licenceScreen logs in, waits for the home's points and vehicles
 * counters, and taps the licence panel, so every test starts on FragmentLicense. The licence
 * helper renders a page as type, points and detail rows in one string. That string reuses
 * HomeDashboardTest's helpers, so its format follows theirs.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.idle;
import static it.renvilio.portaleautomobilista.AppDriver.logIn;
import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.tap;
import static it.renvilio.portaleautomobilista.AppDriver.text;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static it.renvilio.portaleautomobilista.HomeDashboardTest.page;
import static it.renvilio.portaleautomobilista.HomeDashboardTest.rows;
import static it.renvilio.portaleautomobilista.HomeDashboardTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.portal.PortalServer;

/** J6 licences and points balance, J7 points movements, for a user logged in against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    private static MainActivity licenceScreen(String username, String password) throws Exception {
        final MainActivity main = logIn(username, password);
        // Both counters must be visible before the tap, so the licence screen opens with the data
        // those two home sections loaded.
        waitUntil(() -> view(main, R.id.licensePointsTextView).getVisibility() == View.VISIBLE
                && view(main, R.id.vehiclesCountTextView).getVisibility() == View.VISIBLE);
        tap(view(main, R.id.licenseVehiclesContainer));
        assertTrue(shown(main) instanceof FragmentLicense);
        return main;
    }

    private static String licence(View page) {
        // The list from rows is appended through its toString, so the detail rows appear in square
        // brackets and are separated by ", ".
        return texts(page, R.id.licenseTypeTextView, R.id.pointsValueTextView) + "|"
                + rows(page.findViewById(R.id.licenseDetailsRecyclerView), R.id.keyTextView, R.id.valueTextView);
    }

    @Test
    public void licencesPageByTypeWithVehiclesAndTheirPointsOpenTheMovementsOfThatType() throws Exception {
        final MainActivity main = licenceScreen("mario.rossi", "Rossi2024!");
        ViewPager licences = (ViewPager) view(main, R.id.licensesViewPager);
        assertEquals("Patente di guida|16|[Intestatario|Mario Rossi, Numero documento|TO5123456X, Scadenza|01 January 2030]",
                licence(page(licences)));
        // One page indicator per licence, so two means the pager holds two licences.
        assertEquals(2, ((ViewGroup) view(main, R.id.licensesPageIndicatorsContainer)).getChildCount());
        RecyclerView vehicles = (RecyclerView) view(main, R.id.vehiclesRecyclerView);
        assertEquals(View.GONE, view(main, R.id.noVehiclesTextView).getVisibility());
        assertEquals(2, vehicles.getAdapter().getItemCount());
        // Position 1 is scrolled into view and bound before its holder is looked up, since unbound
        // positions have no holder.
        vehicles.scrollToPosition(1);
        idle();
        View moto = vehicles.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("EZ987TT", text(moto, R.id.vehiclePlateValueTextView));

        // a vehicle opens its details on its own page, and back returns here
        moto.performClick();
        assertTrue(shown(main) instanceof FragmentVehicles);
        assertEquals("EZ987TT", text(page(view(main, R.id.vehiclesViewPager)), R.id.plateTextView));
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentLicense);

        // After back, the licence fragment's view is rebuilt, so the pager is looked up again
        // instead of reusing the old reference.
        licences = (ViewPager) view(main, R.id.licensesViewPager);
        licences.setCurrentItem(1);
        idle();
        assertEquals("Carta di qualificazione del conducente|18|[Intestatario|Mario Rossi, Numero documento|CQC0012345, Scadenza|30 June 2027]",
                licence(page(licences)));

        // the CQC points: its own movements, in three tabs
        page(licences).findViewById(R.id.pointsDataContainer).performClick();
        assertTrue(shown(main) instanceof FragmentPointsDetails);
        final ViewPager movements = (ViewPager) view(main, R.id.pointsDetailsViewPager);
        // The movements pager turns visible only when the answer has arrived.
        waitUntil(() -> movements.getVisibility() == View.VISIBLE);
        assertEquals("Hai 18 punti", text(shown(main).getView(), R.id.totalPointsTextView));
        int[] row = {R.id.keyTextView, R.id.keyDetailsTextView, R.id.valueTextView, R.id.valueDetailsTextView};
        // Each row is key, key details, value and value details joined by '|'. The start row has
        // no key details, which leaves an empty slot between the bars.
        String start = "Punteggio iniziale||+20|20/01/2015";
        String debit = "Superamento dei tempi di guida|Polizia stradale di novara il 28 October 2021|2|11/11/2021";
        assertEquals(Arrays.asList(start, debit), rows(page(movements), row));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view(main, R.id.pointsDetailsContainer)).getChildAt(0);
        // Tab 0 lists every movement. The expected rows show tab 1 keeps only the "+20" start
        // entry and tab 2 only the debit.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(Collections.singletonList(start), rows(page(movements), row));
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(Collections.singletonList(debit), rows(page(movements), row));
    }

    @Test
    public void aLicenceNotAvailableOpensNoMovementsOnTap() throws Exception {
        final MainActivity main = licenceScreen("mario.rossi", "Rossi2024!");
        // Replaces the active account's licences with one null entry, and showFragmentLicense
        // redraws the screen from that list.
        IPatenteApp.getInstance().getAccountManager().getActive().setLicensesList(Collections.singletonList(null));
        main.showFragmentLicense();
        View page = page(view(main, R.id.licensesViewPager));
        // A null licence shows the not-available text as its points.
        assertEquals(main.getString(R.string.not_available), text(page, R.id.pointsValueTextView));
        page.findViewById(R.id.pointsDataContainer).performClick();
        // A tap on a licence without data leaves the screen unchanged instead of opening the
        // movements.
        assertTrue(shown(main) instanceof FragmentLicense);
    }

    @Test
    public void aFailedMovementsCallShowsTheErrorThatRetriesOnTap() throws Exception {
        final MainActivity main = licenceScreen("luca.verdi", "Verdi99");
        ViewPager licences = (ViewPager) view(main, R.id.licensesViewPager);
        licences.setCurrentItem(1);
        idle();
        assertEquals("Certificato di idoneità alla guida", text(page(licences), R.id.licenseTypeTextView));

        // Stopping the server just before the tap makes the movements request fail.
        PortalServer.stop();
        page(licences).findViewById(R.id.pointsDataContainer).performClick();
        final View error = view(main, R.id.licensePointsDetailsErrorTextView);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // On failure, both the spinner and the pager are hidden and only the error text shows.
        assertEquals(View.GONE, view(main, R.id.licensePointsDetailsProgressBar).getVisibility());
        assertEquals(View.GONE, view(main, R.id.pointsDetailsViewPager).getVisibility());

        PortalServer.start();
        // A tap on the error repeats the request, which now reaches the restarted server.
        error.performClick();
        final ViewPager movements = (ViewPager) view(main, R.id.pointsDetailsViewPager);
        waitUntil(() -> movements.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(main, R.id.pointsDetailsProgressInfoContainer).getVisibility());
        assertEquals("Hai 16 punti", text(shown(main).getView(), R.id.totalPointsTextView));
        assertEquals(Arrays.asList("Punteggio iniziale|+20", "Circolazione contromano|4"),
                rows(page(movements), R.id.keyTextView, R.id.valueTextView));
    }
}
