/*
 * Logs in against the PortalServer rule and checks the logged-in home: its three counters, the
 * deadlines pager, pull-to-refresh, retry after failures, the files list and the screens these
 * panels open. The helpers texts, page and rows flatten what is on screen into strings or lists,
 * so each check is one equality with the expected portal data. Tests wait on visibility through
 * waitUntil, because answers arrive asynchronously. One test reroutes the AsyncTask executor to
 * control when requests run relative to stopping the server. LicenseTest imports texts, page and
 * rows, so changing their output format changes those tests too.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.idle;
import static it.renvilio.portaleautomobilista.AppDriver.logIn;
import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.tap;
import static it.renvilio.portaleautomobilista.AppDriver.text;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.portal.PortalServer;

/** J4 home dashboard, J8 vehicle details, J9 files, for a user logged in against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    /** The texts of the given views joined by '|'. */
    static String texts(View root, int... ids) {
        // Joins with '|' only between values, so ids A and B with texts "x" and "" give "x|". An
        // empty text still keeps its slot.
        StringBuilder texts = new StringBuilder();
        for (int id : ids)
            texts.append(texts.length() == 0 ? "" : "|").append(text(root, id));
        return texts.toString();
    }

    /** The page a ViewPager shows. */
    static View page(View pager) {
        ViewPager vp = (ViewPager) pager;
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            // ViewPager keeps its pages as children in no guaranteed order. The page is therefore
            // chosen by the position in its layout params, read by reflection because that field
            // is not public, and matched against the current item.
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == vp.getCurrentItem())
                return child;
        }
        // Fails when the current page has no attached child yet, for example if it is checked
        // before the pager laid out.
        throw new AssertionError("no page " + vp.getCurrentItem());
    }

    /** The rows a list shows, each as the texts of the given views. */
    static List<String> rows(View list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so a RecyclerView yields just the rows bound on screen.
        // Tests scroll and idle before reading later rows.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
            rows.add(texts(((ViewGroup) list).getChildAt(i), ids));
        return rows;
    }

    private static boolean loaded(MainActivity main) {
        // Each counter turns visible only once its section's answer is shown. Requiring all three
        // means every home request has finished.
        return view(main, R.id.filesInProgressCountTextView).getVisibility() == View.VISIBLE
                && view(main, R.id.vehiclesCountTextView).getVisibility() == View.VISIBLE
                && view(main, R.id.licensePointsTextView).getVisibility() == View.VISIBLE;
    }

    /** A downward fling along the left edge, beside the panels (which take their own touches). */
    private static void swipeDown(MainActivity main) {
        View window = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // x = 2 keeps the gesture on the left edge. With a decor height h, the fling goes from
        // 0.2h to 0.6h in two 20 ms steps, which is a downward motion.
        float x = 2, h = window.getHeight();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, h * 0.4f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, h * 0.6f, 0));
    }

    @Test
    @Config(qualifiers = "h800dp") // room for all six rows of a vehicle's tab
    public void homeShowsBalanceVehiclesPendingFilesAndDeadlinesThatOpenTheVehicle() throws Exception {
        final MainActivity main = logIn("mario.rossi", "Rossi2024!");
        waitUntil(() -> loaded(main));
        // points of the first licence, vehicles, files pending: one licence and one vehicle file have no completion date
        assertEquals("16 pt|02|02", texts(shown(main).getView(),
                R.id.licensePointsTextView, R.id.vehiclesCountTextView, R.id.filesInProgressCountTextView));
        View deadline = page(view(main, R.id.deadlinesViewPager));
        assertEquals("GA123BC|Revisione|31 MAR 2026",
                texts(deadline, R.id.deadlinePlateTextView, R.id.deadlineKeyTextView, R.id.deadlineValueTextView));
        // Two deadline pages are expected, and only the current one is compared above.
        assertEquals(2, ((ViewPager) view(main, R.id.deadlinesViewPager)).getAdapter().getCount());

        // a swipe down reloads every section: their spinners show (checked before the answers can come in)
        View home = shown(main).getView();
        swipeDown(main);
        // The spinners are checked right after the fling, before the reload answers can arrive and
        // hide them again.
        for (int spinner : new int[]{R.id.licensePointsProgressBar, R.id.vehiclesCountProgressBar, R.id.filesInProgressCountProgressBar})
            assertEquals(View.VISIBLE, home.findViewById(spinner).getVisibility());
        waitUntil(() -> loaded(main));

        tap(page(view(main, R.id.deadlinesViewPager)));
        assertTrue(shown(main) instanceof FragmentVehicles);
        View vehicle = page(view(main, R.id.vehiclesViewPager));
        assertEquals("GA123BC", text(vehicle, R.id.plateTextView));
        assertEquals(R.drawable.car, shadowOf(((ImageView) vehicle.findViewById(R.id.vehiclePageImageView)).getDrawable()).getCreatedFromResId());
        // The first child of the details container holds the tabs. Each tab is clicked and idled
        // in turn so that the pager shows that tab's rows before they are read.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) vehicle.findViewById(R.id.vehicleDetailsContainer)).getChildAt(0);
        List<String> details = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            idle();
            details.addAll(rows(page(vehicle.findViewById(R.id.vehicleDetailsViewPager)), R.id.keyTextView, R.id.valueTextView));
        }
        // The last row has an empty value and keeps its slot through texts, so it reads "Impianto
        // installato|".
        assertEquals(Arrays.asList("Tipo veicolo|Autoveicolo", "Uso|Proprio", "Destinazione|Trasporto persone", "Posti|5",
                "Neopatentati|Sì", "Classe ambientale|Euro 6",
                "Scadenza revisione|31/03/2026", "Prima immatricolazione|15/03/2021",
                "Cilindrata|999cc", "Massa|1150 Kg", "Potenza|55 Kw", "Alimentazione|Benzina", "Dispositivo antiparticolato|NO",
                "Impianto installato|"), details);
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentHome);
    }

    @Test
    public void aSwipeDownWithNoAccountKeepsTheLoggedOutHome() {
        MainActivity main = AppDriver.startMain(false);
        // Calls the listener directly, since this test only concerns what a swipe does without an
        // account.
        main.getSwipeListener().onSwipeDown(); // what a downward fling calls
        idle();
        assertEquals(View.VISIBLE, view(main, R.id.homeNoLoggedContainer).getVisibility());
    }

    @Test
    public void failedSectionsShowTheirErrorATapRetriesAndTheMenuLoadsTheBalanceFirst() throws Exception {
        // the login goes through; the home's first requests wait until the portal is down
        final List<Runnable> held = new ArrayList<>();
        final AtomicInteger calls = new AtomicInteger();
        // The first task through the executor, which is the login, runs on a real thread. Every
        // later one, the home's section requests, is held in the list so that it can be run only
        // after the server is stopped.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (calls.getAndIncrement() == 0) new Thread(task).start(); else held.add(task);
        });
        final MainActivity main = logIn("giulia.bianchi", "Bianchi.77");
        PortalServer.stop();
        // The held requests now run against a stopped server and fail, so each section shows its
        // error view.
        held.forEach(Runnable::run);
        idle();
        for (int error : new int[]{R.id.licenseErrorView, R.id.vehiclesErrorView, R.id.filesErrorView})
            assertEquals(View.VISIBLE, view(main, error).getVisibility());
        assertEquals(View.GONE, view(main, R.id.deadlinesView).getVisibility());

        PortalServer.start();
        // With the server back, tasks run inline on the calling thread, so the retry and the
        // menu's requests run without holding.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tap(view(main, R.id.filesErrorView));
        waitUntil(() -> view(main, R.id.filesInProgressCountTextView).getVisibility() == View.VISIBLE);
        // Only the files section retried. The licence and vehicles sections stay in error until
        // their own views are tapped.
        assertEquals("02", text(shown(main).getView(), R.id.filesInProgressCountTextView));
        assertEquals(View.VISIBLE, view(main, R.id.licenseErrorView).getVisibility());
        assertEquals(View.VISIBLE, view(main, R.id.vehiclesErrorView).getVisibility());

        // menu item 1 with no balance cached: the balance loads first, then the licence screen opens
        main.findViewById(R.id.action_bar_options_image_view_container).performClick();
        idle();
        ((RecyclerView) main.findViewById(R.id.menuMainValuesRecyclerView)).getChildAt(1).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.licenses_data_loading), shadowOf(progress).getMessage().toString());
        waitUntil(() -> shown(main) instanceof FragmentLicense);
        assertFalse(progress.isShowing());
        ViewPager licences = (ViewPager) view(main, R.id.licensesViewPager);
        assertEquals("Patente di guida|30", texts(page(licences), R.id.licenseTypeTextView, R.id.pointsValueTextView));
        licences.setCurrentItem(1);
        idle();
        assertEquals("Certificato di idoneità alla guida|15", texts(page(licences), R.id.licenseTypeTextView, R.id.pointsValueTextView));
        // the vehicles that failed to load leave the list empty
        assertEquals(View.VISIBLE, view(main, R.id.noVehiclesTextView).getVisibility());
    }

    @Test
    public void filesListShowsTwoThenAllWithTheirStatusAndAPendingFileOpensItsDetails() throws Exception {
        final MainActivity main = logIn("mario.rossi", "Rossi2024!");
        waitUntil(() -> loaded(main));
        tap(view(main, R.id.filesContainer));
        assertTrue(shown(main) instanceof FragmentFiles);
        View files = page(view(main, R.id.filesViewPager));
        // Before see more, the list shows two rows.
        assertEquals(Arrays.asList("CONFERMA DI VALIDITA' DELLA PATENTE|Conclusa", "DUPLICATO DELLA PATENTE PER DETERIORAMENTO|In lavorazione"),
                rows(files.findViewById(R.id.filesRecyclerView), R.id.fileDescriptionTextView, R.id.fileStatusTextView));
        files.findViewById(R.id.seeMoreFilesButton).performClick();
        idle();
        assertEquals(View.GONE, files.findViewById(R.id.seeMoreFilesButton).getVisibility());
        RecyclerView list = files.findViewById(R.id.filesRecyclerView);
        // After see more, the adapter holds all four files and the button is gone.
        assertEquals(4, list.getAdapter().getItemCount());
        // Scrolling to the last position and idling binds the holders for positions 2 and 3, which
        // are read through findViewHolderForAdapterPosition.
        list.scrollToPosition(3);
        idle();
        assertEquals("PASSAGGIO DI PROPRIETA'|Conclusa",
                texts(list.findViewHolderForAdapterPosition(2).itemView, R.id.fileDescriptionTextView, R.id.fileStatusTextView));
        View pending = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("REIMMATRICOLAZIONE|In lavorazione", texts(pending, R.id.fileDescriptionTextView, R.id.fileStatusTextView));

        pending.performClick();
        assertTrue(shown(main) instanceof FragmentFileDetails);
        assertEquals("REIMMATRICOLAZIONE|In lavorazione",
                texts(shown(main).getView(), R.id.fileDescriptionTextView, R.id.fileStatusTextView));
        // A pending file has no completion date, so that row's value is empty and reads "Data
        // evasione|".
        assertEquals(Arrays.asList("Data protocollo|02/12/2024", "Data evasione|", "Ufficio|Non disponibile", "Stato|In lavorazione"),
                rows(view(main, R.id.fileDetailsRecyclerView), R.id.keyTextView, R.id.valueTextView));
    }
}
