/*
 * Drives the account screen through MainActivity with AppDriver helpers, logging in against
 * PortalServer and checking the AccountManager held by IPatenteApp. The helpers open the screen
 * from the menu header, add an account through the login form, and lay out the other-accounts list
 * so its rows exist. They also confirm the latest alert dialog. The tests cover switching between
 * accounts and deleting once the activity is recreated under an open confirmation. They also cover
 * how the remember switch, delete and logout behave after an app restart.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.idle;
import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.account.AccountManager;
import it.renvilio.portaleautomobilista.views.CustomSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    /**
     * Looked up on every use, so assertions made after IPatenteApp.onCreate runs again read the
     * manager the app holds at that point.
     */
    private static AccountManager accounts() {
        return IPatenteApp.getInstance().getAccountManager();
    }

    /** Opens the right menu and taps its account header, as the user reaches the account screen. */
    static void openAccountScreen(MainActivity activity) {
        activity.findViewById(R.id.action_bar_options_image_view_container).performClick();
        activity.findViewById(R.id.accountInfoContainer).performClick();
        idle();
    }

    /**
     * Starts from the account screen's add button. It waits until home is shown with this username
     * active, because the login answer arrives on a background thread.
     */
    private static void addAccount(MainActivity activity, String username, String password) throws Exception {
        view(activity, R.id.addAccountButton).performClick();
        assertTrue(shown(activity) instanceof FragmentLogin);
        ((EditText) view(activity, R.id.usernameEditText)).setText(username);
        ((EditText) view(activity, R.id.passwordEditText)).setText(password);
        view(activity, R.id.buttonLogin).performClick();
        waitUntil(() -> shown(activity) instanceof FragmentHome && accounts().getActive().getUsername().equals(username));
    }

    private static TextView otherAccount(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) view(activity, R.id.otherAccountsRecyclerView);
        // The list is measured and laid out by hand, 600 px wide with unspecified height so that
        // every row fits. Only then does getChildAt find the bound row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 600, list.getMeasuredHeight());
        return list.getChildAt(position).findViewById(R.id.accountNameTextView);
    }

    /**
     * Idling first lets the dialog appear before its positive button is clicked. Idling again runs
     * whatever the click posts.
     */
    private static void confirm() {
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void accountScreenShowsTheActiveAccountAddsAnotherAndSwitchesBackThroughThePortal() throws Exception {
        MainActivity activity = AppDriver.logIn("mario.rossi", "Rossi2024!");
        openAccountScreen(activity);
        assertTrue(shown(activity) instanceof FragmentAccount);
        // The active account's full name heads the screen, with its initials in the avatar and the
        // remember switch on.
        assertEquals("Mario Rossi", ((TextView) view(activity, R.id.nameTextView)).getText().toString());
        View avatar = ((ViewGroup) view(activity, R.id.userImageViewContainer)).getChildAt(0);
        // The avatar keeps its initials in a field named text, read by reflection.
        assertEquals("MR", ReflectionHelpers.getField(avatar, "text"));
        assertTrue(((CustomSwitch) view(activity, R.id.rememberSwitch)).isOn());

        // Adding a second account makes it the active one. The first then moves to position 0 of
        // the other-accounts list.
        addAccount(activity, "giulia.bianchi", "Bianchi.77");
        openAccountScreen(activity);
        assertEquals("Giulia Bianchi", ((TextView) view(activity, R.id.nameTextView)).getText().toString());
        TextView mario = otherAccount(activity, 0);
        assertEquals("Mario Rossi", mario.getText().toString());
        ((RecyclerView) view(activity, R.id.otherAccountsRecyclerView)).getAdapter().notifyDataSetChanged();
        mario = otherAccount(activity, 0);
        assertEquals(1, ((ViewGroup) ((View) mario.getParent()).findViewById(R.id.accountPictureImageViewContainer)).getChildCount());

        ((View) mario.getParent()).performClick();
        // Tapping another account only shows its details; the logout button then reads login
        // rather than logging it out.
        assertEquals("Mario Rossi", ((TextView) view(activity, R.id.nameTextView)).getText().toString());
        TextView login = (TextView) view(activity, R.id.logoutButton);
        assertEquals(activity.getString(R.string.login), login.getText().toString());
        // Logging in through the portal makes that account active and deactivates the other.
        login.performClick();
        waitUntil(() -> shown(activity) instanceof FragmentHome);
        assertEquals("mario.rossi", accounts().getActive().getUsername());
        assertFalse(accounts().getAccount("giulia.bianchi").isActive());
        assertEquals(View.VISIBLE, view(activity, R.id.homeLoggedContainer).getVisibility());

        // logging in again as the active account keeps it active
        openAccountScreen(activity);
        // Adding the already active account again must leave it active.
        addAccount(activity, "mario.rossi", "Rossi2024!");
        assertTrue(accounts().getActive().isActive());
    }

    @Test
    public void deleteConfirmedAfterTheScreenIsRecreatedRemovesTheAccount() throws Exception {
        AppDriver.logIn("mario.rossi", "Rossi2024!");
        // A separate controller is built so that this activity can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        openAccountScreen(controller.get());
        view(controller.get(), R.id.deleteAccountButton).performClick();
        idle();
        // The activity is recreated while the delete confirmation is open. confirm then clicks the
        // latest dialog after the recreation.
        controller.recreate();
        confirm();
        // Deleting the only account empties the map, and home shows the logged-out container.
        assertTrue(accounts().getAccountMap().isEmpty());
        assertEquals(View.VISIBLE, view(controller.get(), R.id.homeNoLoggedContainer).getVisibility());
    }

    @Test
    public void rememberSwitchIsKeptAcrossRestartDeleteAndLogoutAskFirst() throws Exception {
        MainActivity activity = AppDriver.logIn("mario.rossi", "Rossi2024!");
        openAccountScreen(activity);
        addAccount(activity, "giulia.bianchi", "Bianchi.77");
        openAccountScreen(activity);
        view(activity, R.id.rememberSwitch).performClick();
        // The switch acts on the active account, so the second account is no longer remembered.
        assertFalse(accounts().getAccount("giulia.bianchi").isRemember());

        // Running onCreate again and starting MainActivity without the login screen stands for a
        // restart. The active account was not remembered, so none is active afterwards, yet its
        // remember flag is kept.
        IPatenteApp.getInstance().onCreate();
        MainActivity restarted = AppDriver.startMain(false);
        assertNull(accounts().getActive());
        assertFalse(accounts().getAccount("giulia.bianchi").isRemember());
        assertEquals(View.VISIBLE, view(restarted, R.id.homeNoLoggedContainer).getVisibility());
        openAccountScreen(restarted);
        TextView giulia = otherAccount(restarted, 0);
        assertEquals("Giulia Bianchi", giulia.getText().toString());
        ((View) giulia.getParent()).performClick();
        assertTrue(shown(restarted) instanceof FragmentLogin);
        assertEquals("giulia.bianchi", ((EditText) view(restarted, R.id.usernameEditText)).getText().toString());
        ((EditText) view(restarted, R.id.passwordEditText)).setText("Bianchi.77");
        view(restarted, R.id.buttonLogin).performClick();
        waitUntil(() -> shown(restarted) instanceof FragmentHome);

        openAccountScreen(restarted);
        view(restarted, R.id.deleteAccountButton).performClick();
        // Delete asks first: the account is still in the map until the dialog is confirmed.
        assertTrue(accounts().getAccountMap().containsKey("giulia.bianchi"));
        confirm();
        assertEquals(restarted.getString(R.string.account_deleted_successfully), ShadowToast.getTextOfLatestToast());
        // Only the first account is left, and none is active, because the deleted one was the
        // active account.
        assertEquals("[mario.rossi]", accounts().getAccountMap().keySet().toString());
        assertNull(accounts().getActive());

        ((View) otherAccount(restarted, 0).getParent()).performClick();
        view(restarted, R.id.logoutButton).performClick();
        waitUntil(() -> shown(restarted) instanceof FragmentHome);
        openAccountScreen(restarted);
        view(restarted, R.id.logoutButton).performClick();
        // Logout asks first as well: the account stays active until the dialog is confirmed.
        assertEquals("mario.rossi", accounts().getActive().getUsername());
        confirm();
        assertNull(accounts().getActive());
        assertEquals(View.VISIBLE, view(restarted, R.id.homeNoLoggedContainer).getVisibility());
    }
}
