/*
 * Drives the vehicle-check screen of MainActivity under Robolectric. Each test opens it with
 * showFragmentVehicleChecking, may pick a vehicle type, types a plate, taps the check button and
 * then reads the three result rows: RCA coverage, novice drivers and environmental class. check()
 * blocks until no row's progress bar is visible, so the assertions after it read final values.
 * selectType idles the main looper so that the spinner reports its selection before the next step.
 * The tests cover positive and negative results with their text colours, the form reset when the
 * plate is edited, the type codes behind the spinners, and empty, unknown and partly known plates.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleCheckingTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    /**
     * The rows check() waits on; each row view holds its own progressBar and valueTextView, found
     * by id inside it.
     */
    private static final int[] ROWS = {R.id.rcaCheckingItemView, R.id.novicesCheckingItemView, R.id.gradeCheckingItemView};

    /**
     * Assigned afresh in setUp before every test, so no activity is shared between tests.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = startMain(false);
        main.showFragmentVehicleChecking();
        // Fails the test here if another fragment is showing, rather than later on a missing view.
        assertTrue(shown(main) instanceof FragmentVehicleChecking);
    }

    /**
     * The spinnerId view is a wrapper; the Spinner is its child with id customSpinner. Positions
     * are taken to follow R.array.checking_vehicle_filters, as everyTypeOrItsSubTypesHaveACode
     * relies on.
     */
    private void selectType(int spinnerId, int position) {
        ((Spinner) view(main, spinnerId).findViewById(R.id.customSpinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the layout pass that reports the selection
    }

    /** Types the plate, taps "check" and waits until no row is loading any more. */
    private void check(String plate) throws Exception {
        ((EditText) view(main, R.id.checkingEditText).findViewById(R.id.editText)).setText(plate);
        // Values can't be read straight after this click; they are only read once the wait below
        // ends.
        view(main, R.id.checkButton).performClick();
        // The condition is true only when none of the rows in ROWS shows its progress bar. A row
        // that keeps loading keeps it false; how long to keep trying is up to waitUntil.
        waitUntil(() -> {
            for (int row : ROWS)
                if (view(main, row).findViewById(R.id.progressBar).getVisibility() == View.VISIBLE)
                    return false;
            return true;
        });
    }

    /**
     * The result text of one row; row is one of the ids in ROWS.
     */
    private TextView value(int row) {
        return (TextView) view(main, row).findViewById(R.id.valueTextView);
    }

    private int color(int id) {
        // Resolves the colour resource to the ARGB int that getCurrentTextColor returns, so the
        // two compare with assertEquals.
        return ContextCompat.getColor(main, id);
    }

    @Test
    public void insuredCarAllowedToNovicesThenEditingThePlateResetsTheForm() throws Exception {
        // Read before any check, so this key label does not depend on a result.
        assertEquals("Copertura RCA", ((TextView) view(main, R.id.rcaCheckingItemView).findViewById(R.id.keyTextView)).getText().toString());
        check("GA123BC");

        // A successful check shows the results container and hides the check button; editing the
        // plate below reverses both.
        assertEquals(View.VISIBLE, view(main, R.id.checkingResultsContainer).getVisibility());
        assertEquals(View.GONE, view(main, R.id.checkButton).getVisibility());
        assertEquals("Euro 6", value(R.id.gradeCheckingItemView).getText().toString());
        // Presence, insurer and expiry date (dd/MM/yyyy) come as one text with a line break after
        // the presence phrase.
        assertEquals("Copertura RCA presente\ncon Assicurazioni Generali fino al 30/06/2099",
                value(R.id.rcaCheckingItemView).getText().toString());
        // Green-blue marks a positive outcome; the uninsured test expects cherry red for the
        // negative one.
        assertEquals(color(R.color.green_blue), value(R.id.rcaCheckingItemView).getCurrentTextColor());
        assertEquals("Guidabile da neopatentati", value(R.id.novicesCheckingItemView).getText().toString());
        assertEquals(color(R.color.green_blue), value(R.id.novicesCheckingItemView).getCurrentTextColor());

        ((EditText) view(main, R.id.checkingEditText).findViewById(R.id.editText)).setText("GA123B");
        // The setText above drops one character of the plate and, with no click or wait, must hide
        // the results and show the button and type spinner again.
        assertEquals(View.GONE, view(main, R.id.checkingResultsContainer).getVisibility());
        assertEquals(View.VISIBLE, view(main, R.id.checkButton).getVisibility());
        assertEquals(View.VISIBLE, view(main, R.id.checkingVehicleTypeSpinner).getVisibility());
    }

    @Test
    public void uninsuredMotorcycleNotAllowedToNovices() throws Exception {
        // Picks the type at position 1 before checking, instead of the one at position 0 used by
        // the other tests.
        selectType(R.id.checkingVehicleTypeSpinner, 1);
        check("EZ987TT");

        assertEquals("Euro 3", value(R.id.gradeCheckingItemView).getText().toString());
        assertEquals("Copertura RCA assente", value(R.id.rcaCheckingItemView).getText().toString());
        assertEquals(color(R.color.cherry_red), value(R.id.rcaCheckingItemView).getCurrentTextColor());
        assertEquals("Non guidabile da neopatentati", value(R.id.novicesCheckingItemView).getText().toString());
        assertEquals(color(R.color.cherry_red), value(R.id.novicesCheckingItemView).getCurrentTextColor());
    }

    @Test
    public void everyTypeOrItsSubTypesHaveACode() {
        // The type labels, in the order that selectType's positions refer to.
        CharSequence[] types = main.getResources().getTextArray(R.array.checking_vehicle_filters);
        int withSubTypes = 0;
        for (int i = 0; i < types.length; i++) {
            selectType(R.id.checkingVehicleTypeSpinner, i);
            // A type without sub-types hides the sub-type spinner, and then its own label must be
            // a key of vehicleTypeCodesMap; otherwise every sub-type label must be a key.
            if (view(main, R.id.checkingVehicleSubTypeSpinner).getVisibility() != View.VISIBLE) {
                // The label serves as the assertion message, so a failure names the missing entry.
                assertTrue(types[i] + "", IPatenteApp.vehicleTypeCodesMap.containsKey(types[i].toString()));
                continue;
            }
            withSubTypes++;
            Spinner sub = (Spinner) view(main, R.id.checkingVehicleSubTypeSpinner).findViewById(R.id.customSpinner);
            // getItem(j) goes to containsKey as it is, without the toString() used for the type
            // labels, so it hits only if it equals a key directly.
            for (int j = 0; j < sub.getAdapter().getCount(); j++)
                assertTrue(sub.getAdapter().getItem(j) + "", IPatenteApp.vehicleTypeCodesMap.containsKey(sub.getAdapter().getItem(j)));
        }
        // Exactly four types show sub-types; adding sub-types to a type or removing them changes
        // this count.
        assertEquals(4, withSubTypes);
    }

    @Test
    public void emptyUnknownAndClassErrorPlates() throws Exception {
        // The plate field is empty here, and nothing is waited for, so the error must be set
        // during the click itself.
        view(main, R.id.checkButton).performClick();
        // The error is on the TextInputLayout checking_layout, not on the EditText inside
        // checkingEditText.
        assertEquals("Il campo targa è obbligatorio", ((TextInputLayout) view(main, R.id.checking_layout)).getError().toString());
        assertEquals(View.GONE, view(main, R.id.checkingResultsContainer).getVisibility());

        // A plate with no data for any check: a toast carries the error text and every row shows
        // "Non disponibile" instead of staying blank.
        check("ZZ999ZZ");
        assertEquals("Errore: Dati del veicolo con targa ZZ999ZZ non trovati", ShadowToast.getTextOfLatestToast());
        for (int row : ROWS)
            assertEquals("Non disponibile", value(row).getText().toString());
        // The later check with a non-empty plate must have cleared the empty-plate error.
        assertNull(((TextInputLayout) view(main, R.id.checking_layout)).getError());

        // Only the environmental class is missing for this plate while RCA and novices still
        // answer, so a failure in one row must not blank the others.
        check("DK321LM");
        assertEquals("Non disponibile", value(R.id.gradeCheckingItemView).getText().toString());
        assertEquals("Copertura RCA assente", value(R.id.rcaCheckingItemView).getText().toString());
        assertEquals("Guidabile da neopatentati", value(R.id.novicesCheckingItemView).getText().toString());
    }
}
