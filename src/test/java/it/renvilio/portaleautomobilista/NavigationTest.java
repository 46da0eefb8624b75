/*
 * Checks navigation between screens with no account: home panels, the action bar's title and back
 * button, and the info and contacts pages reached from the right menu. The touch helper sends a
 * raw down and up pair, because the panels decide between tap and drag from the distance moved.
 * AppDriver.tap is used where only a plain tap matters. Each screen check is followed by
 * onBackPressed, so the next panel is found again on FragmentHome.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.AppDriver.tap;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.renvilio.portaleautomobilista.views.CustomScrollView;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    /** A touch as the home panels' listeners read it: down, then up dy pixels lower (0: a tap). */
    static void touch(View panel, float dy) {
        long now = SystemClock.uptimeMillis();
        // Both events are at x = 5. The up comes 50 ms later and dy pixels lower, so dy alone
        // decides tap or drag.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5 + dy, 0));
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString();
    }

    @Test
    public void homeNotLoggedPanelsOpenTheirScreens() {
        MainActivity main = startMain(false);
        float clickThreshold = main.getResources().getDimension(R.dimen.click_threshold);

        // A movement equal to click_threshold counts as a drag and leaves home. One pixel less
        // counts as a tap and opens the licence screen.
        touch(view(main, R.id.licenseVehiclesNoLoggedContainer), clickThreshold);   // a drag, not a tap
        assertTrue(shown(main) instanceof FragmentHome);
        touch(view(main, R.id.licenseVehiclesNoLoggedContainer), clickThreshold - 1);
        assertTrue(shown(main) instanceof FragmentLicense);
        assertTrue(view(main, R.id.loginButton).isShown());
        assertEquals(View.GONE, view(main, R.id.licenseLoggedContainer).getVisibility());
        main.onBackPressed();

        tap(view(main, R.id.filesNoLoggedContainer));
        assertTrue(shown(main) instanceof FragmentFiles);
        ViewPager files = (ViewPager) view(main, R.id.filesViewPager);
        // With no account, the files pager holds just one page.
        assertEquals(1, files.getAdapter().getCount());   // the tariffs page only
        assertTrue(view(main, R.id.paymentsLayout).isShown());
        main.onBackPressed();

        String[] searches = {main.getString(R.string.garages), main.getString(R.string.doctors), main.getString(R.string.offices)};
        // The pager's children are taken in child order i and paired with garages, doctors and
        // offices. This relies on the children being attached in page order.
        for (int i = 0; i < 3; i++) {
            ViewPager pager = (ViewPager) view(main, R.id.homeSearchPanelsViewPager);
            tap(pager.getChildAt(i));
            assertTrue(shown(main) instanceof FragmentSearch);
            assertEquals(searches[i], title(main));
            main.onBackPressed();
        }

        tap(view(main, R.id.vehicleCheckingContainer));
        assertTrue(shown(main) instanceof FragmentVehicleChecking);
        main.onBackPressed();
        tap(view(main, R.id.businessProfileContainer));
        assertTrue(shown(main) instanceof FragmentBusinessProfile);
    }

    @Test
    public void actionBarShowsTitleAndBackImageAndBackCallsTheScreensBackHandling() {
        MainActivity main = startMain(false);
        View back = main.findViewById(R.id.action_bar_back_image_view_container);
        ImageView backImage = main.findViewById(R.id.action_bar_back_image_view);
        assertEquals(main.getString(R.string.app_name), title(main));
        assertEquals(View.GONE, back.getVisibility());

        tap(view(main, R.id.licenseVehiclesNoLoggedContainer));
        assertTrue(shown(main) instanceof FragmentLicense);
        assertEquals(main.getString(R.string.title_license_vehicles), title(main));
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(R.drawable.back, shadowOf(backImage.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(shown(main) instanceof FragmentHome);

        // Starts a fresh activity on the login screen, where the action bar's back action shows
        // the abort image instead of the back one.
        main = startMain(true);
        back = main.findViewById(R.id.action_bar_back_image_view_container);
        backImage = main.findViewById(R.id.action_bar_back_image_view);
        Spanned recover = (Spanned) ((TextView) view(main, R.id.recoverCredentialsTextView)).getText();
        // The span's onClick only needs some view as its argument, so the back container is
        // passed.
        recover.getSpans(0, recover.length(), ClickableSpan.class)[0].onClick(back);
        assertTrue(shown(main) instanceof FragmentRecoverCredentials);
        assertEquals(main.getString(R.string.title_recover_credentials), title(main));
        assertEquals(R.drawable.abort, shadowOf(backImage.getDrawable()).getCreatedFromResId());
        // On the recover-credentials screen, back returns to the login fragment instead of home.
        back.performClick();
        assertTrue(shown(main) instanceof FragmentLogin);
    }

    @Test
    public void infoShowsVersionAndOpensPrivacyPolicyContactsShowsItsPage() {
        MainActivity main = startMain(false);
        // Menu info row 1 opens the info screen, and row 0, used below, opens contacts.
        RightMenuTest.tapItem(main, R.id.menuInfoValuesRecyclerView, 1);
        assertTrue(shown(main) instanceof FragmentInfo);
        assertEquals(main.getString(R.string.title_info), title(main));
        assertEquals("v. 4.2.1", ((TextView) view(main, R.id.appVersionTextView)).getText().toString());
        view(main, R.id.privacy_policy).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.privacy_policy_link), browser.getDataString());

        RightMenuTest.tapItem(main, R.id.menuInfoValuesRecyclerView, 0);
        assertTrue(shown(main) instanceof FragmentContacts);
        assertEquals(main.getString(R.string.title_contacts), title(main));
        assertTrue(shown(main).getView() instanceof CustomScrollView);
    }
}
