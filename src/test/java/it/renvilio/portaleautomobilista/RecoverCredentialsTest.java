/*
 * Drives the credential-recovery screen under Robolectric, with the portal server managed by the
 * AppDriver.portal rule. The tests cover the mandatory-field errors, a request with matching data,
 * one with mismatched data, and a date picker that survives its activity being recreated. setUp
 * starts MainActivity and opens the recovery screen through the login screen's link, so every test
 * begins on FragmentRecoverCredentials. fill types three fields, chooses the birthday in the
 * dialog that the birthday field opens when focused, and presses send.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.idle;
import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecoverCredentialsTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppDriver.startMain(true);
        // The recover link is a clickable span inside the TextView's text, so the test fires the
        // first ClickableSpan over the whole text; a text without a span would make index 0 throw.
        TextView link = (TextView) view(activity, R.id.recoverCredentialsTextView);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertTrue(shown(activity) instanceof FragmentRecoverCredentials);
    }

    private void fill(String name, String surname, String taxCode, int year, int month, int day) {
        ((EditText) view(activity, R.id.nameEditText)).setText(name);
        ((EditText) view(activity, R.id.surnameEditText)).setText(surname);
        ((EditText) view(activity, R.id.taxCodeEditText)).setText(taxCode);
        // Focusing the birthday field opens the picker; idle runs the posted work so the dialog
        // exists before getLatestDialog reads it.
        view(activity, R.id.birthdayEditText).requestFocus();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so callers pass 0 for January, as the expected
        // 01/01/1980 shows.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        view(activity, R.id.nameEditText).requestFocus();
        view(activity, R.id.sendRequestButton).performClick();
    }

    @Test
    public void aDatePickedAfterTheActivityIsRecreatedIsDropped() throws Exception {
        // The picker is opened first, so it is already showing when the activity is recreated.
        view(activity, R.id.birthdayEditText).requestFocus();
        idle();
        activity.recreate(); // as a rotation does: the picker comes back over the login screen
        idle();
        // The latest dialog is the picker brought back with the recreated activity, not the one
        // opened before recreate.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getOwnerActivity yields the activity the restored picker belongs to; confirming a date
        // there must leave its screen on FragmentLogin and not switch to the recovery form.
        assertTrue(shown((MainActivity) picker.getOwnerActivity()) instanceof FragmentLogin);
    }

    @Test
    public void matchingDataShowTheSuccessLayout() throws Exception {
        fill("Mario", "Rossi", "RSSMRA80A01L219J", 1980, 0, 1);
        assertEquals("01/01/1980", ((EditText) view(activity, R.id.birthdayEditText)).getText().toString());
        // The portal answers asynchronously, so the test polls until the success layout becomes
        // visible rather than checking right after the click.
        waitUntil(() -> view(activity, R.id.successLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(activity, R.id.insertDataLayout).getVisibility());

        view(activity, R.id.goBackToLoginButton).performClick();
        assertTrue(shown(activity) instanceof FragmentLogin);
    }

    @Test
    public void emptyFieldsAreRefusedAndWrongDataGiveTheErrorToast() throws Exception {
        // Sending with every field empty raises an error on each of the four layouts: the
        // mandatory-field string formatted with that field's Italian hint.
        view(activity, R.id.sendRequestButton).performClick();
        int[] layouts = {R.id.name_layout, R.id.surname_layout, R.id.birthday_layout, R.id.tax_code_layout};
        String[] hints = {"nome", "cognome", "data di nascita", "codice fiscale"};
        for (int i = 0; i < layouts.length; i++) {
            assertEquals(activity.getString(R.string.error_field_mandatory, hints[i]),
                    ((TextInputLayout) view(activity, layouts[i])).getError().toString());
        }

        // The same name and code with the birth year moved to 1981 no longer match, so the reply
        // becomes a toast starting with the error string and a colon.
        fill("Mario", "Rossi", "RSSMRA80A01L219J", 1981, 0, 1);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.error) + ":"));
        // After a refused request the form stays visible and the success layout stays gone.
        assertEquals(View.VISIBLE, view(activity, R.id.insertDataLayout).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.successLayout).getVisibility());
    }
}
