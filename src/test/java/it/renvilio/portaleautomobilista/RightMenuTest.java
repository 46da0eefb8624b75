/*
 * Checks MainActivity's right-hand slide menu, using the portal server rule. The tests open and
 * close it with the action bar icon, with edge swipes and with back, check the screen each row
 * opens, and test the account header both with and without a login. menuShown first advances the
 * main looper by 500 ms, so the slide animation has settled before the container is inspected.
 * openMenu and tapItem build on it and assert the menu state after each action. tapItem is
 * package-visible so other test classes can reach a screen through the menu.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.NavigationTest.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RightMenuTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    private static boolean menuShown(MainActivity main) {
        // With the looper paused, posted animation frames only run when the clock is advanced, so
        // without this idle the menu would still be mid-slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the 200 ms slide, and a pause as between two gestures
        View menu = main.findViewById(R.id.accountInfoContainer);
        // The menu is open only when its container exists and isShown holds, meaning it and all
        // its ancestors are visible.
        return menu != null && menu.isShown();
    }

    private static void openMenu(MainActivity main) {
        main.findViewById(R.id.action_bar_options_image_view_container).performClick();
        assertTrue(menuShown(main));
    }

    /** Opens the menu with the action bar icon and taps row i of the given list. */
    static void tapItem(MainActivity main, int list, int i) {
        openMenu(main);
        ((RecyclerView) main.findViewById(list)).getChildAt(i).performClick();
        // Tapping a row must also close the menu.
        assertFalse(menuShown(main));
    }

    /** A horizontal fling across the window, as a finger would make it. */
    private static void swipe(MainActivity main, float fromX, float toX) {
        // Events go to the decor view so the window's own touch dispatch handles them, as it would
        // for a real finger.
        View window = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the window's vertical middle; a decor view that was never laid
        // out has height 0, which puts the gesture at y = 0.
        float y = window.getHeight() / 2f;
        // Down at time t, move to the midpoint 20 ms later, and up at 40 ms. On a 1080-pixel
        // screen, swipe(main, 1078, 216) passes through x = 647, a short fast fling.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void menuOpensAndClosesByIconSwipesAndBack() {
        MainActivity main = startMain(false);
        int width = main.getResources().getDisplayMetrics().widthPixels;

        View searchPager = main.findViewById(R.id.homeSearchPanelsViewPager);
        openMenu(main);
        // mScrollable is the pager's private flag, read by reflection; false means the pages do
        // not scroll while the menu is open.
        assertFalse(ReflectionHelpers.<Boolean>getField(searchPager, "mScrollable")); // the search pages hold still under the menu
        main.findViewById(R.id.action_bar_options_image_view_container).performClick();
        assertFalse(menuShown(main));
        assertTrue(ReflectionHelpers.<Boolean>getField(searchPager, "mScrollable"));

        // Only a swipe that starts at the right edge opens the menu. A swipe from the middle does
        // nothing, and a rightward swipe from the left edge closes an open menu.
        swipe(main, width * 0.5f, 0);   // not from the right edge
        assertFalse(menuShown(main));
        swipe(main, width - 2, width * 0.2f);
        assertTrue(menuShown(main));
        swipe(main, 2, width * 0.8f);
        assertFalse(menuShown(main));

        openMenu(main);
        // Back with the menu open only closes the menu; the home fragment stays shown.
        main.onBackPressed();
        assertFalse(menuShown(main));
        assertTrue(shown(main) instanceof FragmentHome);
    }

    @Test
    public void itemsOpenTheirScreens() {
        MainActivity main = startMain(false);
        String[] values = main.getResources().getStringArray(R.array.menu_main_values);
        // Rows 3, 4 and 5 are garages, doctors and offices, and each opens FragmentSearch with its
        // own label.
        assertEquals(8, values.length);
        assertArrayEquals(new String[]{main.getString(R.string.garages), main.getString(R.string.doctors),
                main.getString(R.string.offices)}, new String[]{values[3], values[4], values[5]});

        Class<?>[] screens = {FragmentHome.class, FragmentLicense.class, FragmentFiles.class, FragmentSearch.class,
                FragmentSearch.class, FragmentSearch.class, FragmentVehicleChecking.class, FragmentBusinessProfile.class};
        for (int i = 0; i < 8; i++) {
            tapItem(main, R.id.menuMainValuesRecyclerView, i);
            assertEquals(screens[i], shown(main).getClass());
            // Each row's label becomes the title, except row 0, whose home screen shows the app
            // name.
            assertEquals(i == 0 ? main.getString(R.string.app_name) : values[i], title(main));
        }
        // The second list holds the info rows: row 0 opens contacts and row 1 opens info.
        tapItem(main, R.id.menuInfoValuesRecyclerView, 0);
        assertTrue(shown(main) instanceof FragmentContacts);
        tapItem(main, R.id.menuInfoValuesRecyclerView, 1);
        assertTrue(shown(main) instanceof FragmentInfo);
    }

    @Test
    public void headerWithoutAccountOpensLogin() {
        MainActivity main = startMain(false);
        openMenu(main);
        assertEquals(main.getString(R.string.menu_login_register),
                ((TextView) main.findViewById(R.id.accountNameTextView)).getText().toString());
        // Without an account the header invites login and the exit row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.exitView).getVisibility());

        main.findViewById(R.id.accountInfoContainer).performClick();
        assertFalse(menuShown(main));
        assertTrue(shown(main) instanceof FragmentLogin);
    }

    @Test
    public void headerWhenLoggedShowsNameExitLogsOutThenHeaderOpensAccounts() throws Exception {
        MainActivity main = AppDriver.logIn("mario.rossi", "Rossi2024!");
        openMenu(main);
        assertEquals("Mario Rossi", ((TextView) main.findViewById(R.id.accountNameTextView)).getText().toString());
        // The first child of the picture container keeps its label in a private field named text,
        // read here by reflection.
        View picture = ((ViewGroup) main.findViewById(R.id.accountPictureImageViewContainer)).getChildAt(0);
        assertEquals("MR", ReflectionHelpers.getField(picture, "text"));

        main.findViewById(R.id.exitView).performClick();
        assertFalse(menuShown(main));
        // Exit does not log out at once: it closes the menu and asks for confirmation, and only
        // the positive button logs out and returns home.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(main) instanceof FragmentHome);
        // Home switches to its no-login container once the logout is confirmed.
        assertEquals(View.VISIBLE, AppDriver.view(main, R.id.homeNoLoggedContainer).getVisibility());

        openMenu(main);
        assertEquals(main.getString(R.string.menu_login_register),
                ((TextView) main.findViewById(R.id.accountNameTextView)).getText().toString());
        // Unlike a fresh start without an account, after a logout the same header opens
        // FragmentAccount instead of the login screen.
        main.findViewById(R.id.accountInfoContainer).performClick();
        assertTrue(shown(main) instanceof FragmentAccount);
    }
}
