/*
 * Checks login through the login form and how accounts persist across restarts. Accounts are read
 * back both from the app's AccountManager and, as JSON, from the "accounts" key of the
 * "account_preferences" shared preferences, so the stored format is part of what is checked.
 * Refusals are detected through the latest toast, which is reset before each new wait so that an
 * earlier toast cannot satisfy it. Re-running the application's onCreate acts as an app restart
 * that reloads accounts from preferences.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.account.AccountManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    private static SharedPreferences accountPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
    }

    private static void submit(MainActivity activity, String username, String password) {
        ((EditText) view(activity, R.id.usernameEditText)).setText(username);
        ((EditText) view(activity, R.id.passwordEditText)).setText(password);
        // The fields are filled before the click, because the click reads them at once.
        view(activity, R.id.buttonLogin).performClick();
    }

    @Test
    public void logInStoresTheAccountAsActiveAndShowsTheLoggedHome() throws Exception {
        MainActivity activity = startMain(true);
        assertTrue(shown(activity) instanceof FragmentLogin);

        submit(activity, "mario.rossi", "Rossi2024!");
        waitUntil(() -> shown(activity) instanceof FragmentHome);

        assertEquals(View.VISIBLE, view(activity, R.id.homeLoggedContainer).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.homeNoLoggedContainer).getVisibility());
        Account active = IPatenteApp.getInstance().getAccountManager().getActive();
        assertEquals("mario.rossi", active.getUsername());
        assertTrue(active.isVerified());
        // The stored value is a JSON array, and the logged-in account is expected as its first
        // element, holding both credentials and the "ricorda" and "attivo" flags.
        JSONObject stored = new JSONArray(accountPrefs().getString("accounts", "")).getJSONObject(0);
        assertEquals("mario.rossi", stored.getString("username"));
        assertEquals("Rossi2024!", stored.getString("password"));
        assertTrue(stored.getBoolean("ricorda"));
        assertTrue(stored.getBoolean("attivo"));
    }

    @Test
    public void emptyFieldsWrongCredentialsAndServiceDownAreRefused() throws Exception {
        MainActivity activity = startMain(true);
        Context ctx = activity;
        submit(activity, "", "");
        // The mandatory-field error is formatted with the field's label, one error per field.
        assertEquals(ctx.getString(R.string.error_field_mandatory, "nome utente"),
                ((TextInputLayout) view(activity, R.id.username_layout)).getError().toString());
        assertEquals(ctx.getString(R.string.error_field_mandatory, "password"),
                ((TextInputLayout) view(activity, R.id.password_layout)).getError().toString());

        submit(activity, "mario.rossi", "Sbagliata1");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ctx.getString(R.string.authentication_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof FragmentLogin);
        assertNull(IPatenteApp.getInstance().getAccountManager().getActive());
        // An empty default means no "accounts" entry was written for the refused login.
        assertEquals("", accountPrefs().getString("accounts", ""));

        ShadowToast.reset();
        // With the server stopped, correct credentials give the service error instead of the
        // authentication error.
        PortalServer.stop();
        submit(activity, "mario.rossi", "Rossi2024!");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ctx.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof FragmentLogin);
    }

    /** J3: after a restart the remembered active account is logged in again; one the portal refuses is deleted. */
    @Test
    public void afterRestartTheActiveAccountIsVerifiedAgainOrDeletedWhenRefused() throws Exception {
        AppDriver.logIn("mario.rossi", "Rossi2024!");
        // Re-running onCreate reloads the account from preferences unverified. Verification
        // happens only when MainActivity starts, while the logged home already shows.
        IPatenteApp.getInstance().onCreate();
        Account reloaded = IPatenteApp.getInstance().getAccountManager().getActive();
        assertFalse(reloaded.isVerified());
        MainActivity activity = startMain(false);
        assertEquals(View.VISIBLE, view(activity, R.id.homeLoggedContainer).getVisibility());
        waitUntil(reloaded::isVerified);

        // Rewrites the stored password in the JSON text, so the next verification is refused by
        // the portal.
        String stale = accountPrefs().getString("accounts", "").replace("Rossi2024!", "Vecchia1");
        accountPrefs().edit().putString("accounts", stale).commit();
        IPatenteApp.getInstance().onCreate();
        ShadowToast.reset();
        MainActivity restarted = startMain(false);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.invalid_account), ShadowToast.getTextOfLatestToast());
        AccountManager accounts = IPatenteApp.getInstance().getAccountManager();
        // A refused account is removed from the manager and from preferences, which keep an empty
        // JSON array "[]" instead of dropping the key.
        assertTrue(accounts.getAccountMap().isEmpty());
        assertEquals("[]", accountPrefs().getString("accounts", ""));
        assertTrue(shown(restarted) instanceof FragmentLogin);
    }
}
