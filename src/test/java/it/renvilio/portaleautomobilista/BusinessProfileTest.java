/*
 * Drives the business-profile search screen end to end. Each search picks a tab and chooses a key
 * in the spinner by its text from business_profile_search_keys, then types the value and presses
 * search. assertDetails waits for the details screen, checks the name and first detail, then goes
 * back so that the next search starts from the form. The tests cover opening the first match and a
 * search repeated after a first miss. They also cover how an empty field, no match and a stopped
 * server are reported.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.idle;
import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.AppDriver.text;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static it.renvilio.portaleautomobilista.SearchTest.list;
import static it.renvilio.portaleautomobilista.SearchTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessProfileTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    private MainActivity main;

    @Before
    public void startPortal() throws Exception {
        // No login is needed, because these searches run without an account.
        main = startMain(false);
        main.showFragmentBusinessProfile();
        idle();
    }

    /** Fills the form of the given tab with the key shown at keyIndex and the text, then searches. */
    private void search(int tab, int keyIndex, String value) throws Exception {
        ((ViewGroup) ((ViewGroup) view(main, R.id.tabBarContainer)).getChildAt(0)).getChildAt(tab).performClick();
        // The key is chosen by its visible text, so keyIndex indexes the resource array, not the
        // spinner's own positions.
        select((Spinner) view(main, R.id.customSpinner), main.getResources().getStringArray(R.array.business_profile_search_keys)[keyIndex]);
        ((EditText) view(main, R.id.editText)).setText(value);
        view(main, R.id.searchButton).performClick();
    }

    /** Waits for the details screen, checks the name shown and the first detail, and goes back. */
    private void assertDetails(String name, String firstValue) throws Exception {
        waitUntil(() -> shown(main) instanceof FragmentResultDetails);
        // The name is compared as shown on screen, in title case, while the portal sends it in
        // upper case.
        assertEquals(name, text(shown(main).getView(), R.id.itemNameTextView));
        RecyclerView details = list(main, R.id.itemDetailsRecyclerView);
        assertEquals(firstValue, text(details.getChildAt(0), R.id.valueTextView));
        // Going back must land on the search form again, so that the next search call finds its
        // views.
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentBusinessProfile);
    }

    @Test
    public void legalPersonByVatNumberAndPhysicalPersonByTaxCodeOpenTheFirstMatch() throws Exception {
        search(0, 0, "01234567890");
        assertDetails("Autolinee Subalpine Spa", "01234567890");
        // On tab 1, key index 2 is the tax code.
        search(1, 2, "SPSGNR70C15F839Q");
        assertDetails("Esposito Gennaro", "SPSGNR70C15F839Q");
    }

    @Test
    public void notFoundAmongPersoneIsSearchedAgainAmongMerci() throws Exception {
        // This REN number is found only after the search is repeated among Merci. Its details
        // start with the VAT number.
        search(0, 1, "REN/MI/000333");
        assertDetails("Trasporti Bianchi Srl", "03456789012");
        // Tab 1, key 0 takes a VAT number here, and the first detail shown is the person's tax
        // code.
        search(1, 0, "07890123456");
        assertDetails("Galli Luca", "GLLLCU82T10L219P");
    }

    @Test
    public void emptyFieldNoMatchAndServiceFailureAreReported() throws Exception {
        // An empty value is refused in the form before any call, with the mandatory-field message
        // formatted with the key's lower-case label.
        search(1, 1, "");
        idle();
        assertEquals(String.format(main.getString(R.string.error_field_mandatory), "n. autorizzazione ren"),
                ((TextInputLayout) view(main, R.id.business_profile_layout)).getError().toString());

        // A tax code that matches nothing ends in the no_results_found toast.
        search(1, 2, "XXXXXX00X00X000X");
        waitUntil(() -> main.getString(R.string.no_results_found).equals(ShadowToast.getTextOfLatestToast()));

        // Once the server is stopped, the search ends in the service_error toast and the form
        // stays on screen.
        PortalServer.stop();
        search(0, 0, "01234567890");
        waitUntil(() -> main.getString(R.string.service_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(main) instanceof FragmentBusinessProfile);
    }
}
