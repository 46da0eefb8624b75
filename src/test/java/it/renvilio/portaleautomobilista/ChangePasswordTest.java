/*
 * Drives the password-change screen, reached from the account screen after logging in. submit
 * fills the three fields and presses the button, and error reads one field's TextInputLayout
 * error. The tests check that a changed password is stored, survives an app restart and is used by
 * the next verification. They also check that form-level refusals and a portal refusal leave the
 * stored password as it was.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import it.renvilio.portaleautomobilista.account.Account;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test starts on the change-password form with an account logged in.
        activity = AppDriver.logIn("mario.rossi", "Rossi2024!");
        AccountsTest.openAccountScreen(activity);
        view(activity, R.id.modifyPasswordContainer).performClick();
        assertTrue(shown(activity) instanceof FragmentChangePassword);
    }

    private void submit(String current, String newPassword, String confirm) {
        ((EditText) view(activity, R.id.currentPasswordEditText)).setText(current);
        ((EditText) view(activity, R.id.newPasswordEditText)).setText(newPassword);
        ((EditText) view(activity, R.id.confirmNewPasswordEditText)).setText(confirm);
        view(activity, R.id.changePasswordButton).performClick();
    }

    private CharSequence error(int layout) {
        return ((TextInputLayout) view(activity, layout)).getError();
    }

    /**
     * Looked up again on each call, so that the checks after onCreate read the reloaded account.
     */
    private static Account mario() {
        return IPatenteApp.getInstance().getAccountManager().getAccount("mario.rossi");
    }

    @Test
    public void changedPasswordIsStoredAndTheNextVerificationUsesIt() throws Exception {
        // On success the app goes back to the account screen, shows a toast and stores the new
        // password.
        submit("Rossi2024!", "Nuova2025!", "Nuova2025!");
        waitUntil(() -> shown(activity) instanceof FragmentAccount);
        assertEquals(activity.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        assertEquals("Nuova2025!", mario().getPassword());

        // onCreate reloads the accounts as on a restart. Starting MainActivity then leads to the
        // account becoming verified with the stored new password.
        IPatenteApp.getInstance().onCreate();
        assertEquals("Nuova2025!", mario().getPassword());
        AppDriver.startMain(false);
        waitUntil(() -> mario().isVerified());
    }

    @Test
    public void emptyMismatchingOrWrongCurrentPasswordsAreRefusedInTheFormAndAPortalRefusalIsShown() throws Exception {
        // Each empty field gets its own mandatory error, formatted with that field's label.
        submit("", "", "");
        assertEquals(activity.getString(R.string.error_field_mandatory, "Password attuale"), error(R.id.current_password_layout).toString());
        assertEquals(activity.getString(R.string.error_field_mandatory, "Nuova password"), error(R.id.new_password_layout).toString());
        assertEquals(activity.getString(R.string.error_field_mandatory, "Conferma nuova password"), error(R.id.confirm_new_password_layout).toString());

        // A wrong current password and a confirmation that does not match are both caught in the
        // form. The new-password field has no error and no toast appears.
        submit("Sbagliata1", "Nuova2025!", "Nuova2026!");
        assertEquals(activity.getString(R.string.wrong_password), error(R.id.current_password_layout).toString());
        assertNull(error(R.id.new_password_layout));
        assertEquals(activity.getString(R.string.password_not_matching), error(R.id.confirm_new_password_layout).toString());
        assertNull(ShadowToast.getLatestToast());

        // Here the current password is right and the confirmation matches, so the form passes. The
        // portal refuses the new password, so the error toast shows, the form stays on screen and
        // the stored password is unchanged.
        submit("Rossi2024!", "Nuova#2025", "Nuova#2025");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.password_change_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof FragmentChangePassword);
        assertEquals("Rossi2024!", mario().getPassword());
    }
}
