/*
 * Covers the tariff lists on the files screen, using the portal server rule. The tests browse the
 * national list and the Trento list, expand and collapse sub-nodes, read amounts on the details
 * screen and search by text. They also check the toasts for a server that is down or whose tariff
 * tree cannot be parsed, plus one direct Parser case. rows reads the text of each laid-out row and
 * tapRow clicks the row with a given text. openTariffs starts with no login and opens the files
 * screen at tab 1; openSearch types a query and waits for the search task that text started.
 * Results depend on the data PortalServer serves and on data cached in IPatenteApp.
 */
package it.renvilio.portaleautomobilista;

import static it.renvilio.portaleautomobilista.AppDriver.shown;
import static it.renvilio.portaleautomobilista.AppDriver.startMain;
import static it.renvilio.portaleautomobilista.AppDriver.view;
import static it.renvilio.portaleautomobilista.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import it.renvilio.portaleautomobilista.model.input.Payment;
import it.renvilio.portaleautomobilista.util.Parser;
import it.renvilio.portaleautomobilista.views.CustomEditText;
import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class TariffsTest {

    @Rule
    public final ExternalResource portal = AppDriver.portal();

    /** Texts of the rows a list shows (texts of the given views, joined per row), after a layout pass. */
    static List<String> rows(MainActivity main, int listId, int... textIds) {
        RecyclerView list = (RecyclerView) view(main, listId);
        // Width is fixed at 1080 and height capped at 10000, so the list measures to its content
        // and every row within that height is laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = "";
            // With no ids given, only the payment name is read. With several ids, the texts are
            // joined by one space, so a key "C/C 4028" and a value "€ 10.20" give "C/C 4028 €
            // 10.20".
            for (int id : textIds.length == 0 ? new int[]{R.id.paymentNameTextView} : textIds)
                row += (row.isEmpty() ? "" : " ") + ((TextView) list.getChildAt(i).findViewById(id)).getText();
            texts.add(row);
        }
        return texts;
    }

    static void tapRow(MainActivity main, int listId, String text) {
        // The first row with exactly this text is chosen, and a missing text fails with the text
        // as the message.
        int i = rows(main, listId).indexOf(text);
        assertTrue(text, i >= 0);
        ((RecyclerView) view(main, listId)).getChildAt(i).performClick();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** The files screen as the home files panel opens it when nobody is logged in, once the tariffs answered. */
    static MainActivity openTariffs() throws Exception {
        MainActivity main = startMain(false);
        // Tab 1 is the page the home files panel opens.
        main.showFragmentFiles(1);
        // The wait also ends on any toast, so the failure cases return too. Because any earlier
        // toast would satisfy it, toasts must be reset before a second call.
        waitUntil(() -> view(main, R.id.paymentsRecyclerView).getVisibility() == View.VISIBLE || ShadowToast.getLatestToast() != null);
        return main;
    }

    static CustomEditText openSearch(MainActivity main, String text) throws Exception {
        view(main, R.id.paymentsSearchImageContainer).performClick();
        assertEquals(View.VISIBLE, view(main, R.id.paymentsSearchLayout).getVisibility());
        CustomEditText search = (CustomEditText) view(main, R.id.paymentsSearchEditText);
        // The pager's adapter is taken before typing, and the task field is read right after
        // setText, so it holds the task started by this very text.
        Object pages = ((ViewPager) view(main, R.id.filesViewPager)).getAdapter();
        search.setText(text);
        // the answer to this text: a search reopened on the same page starts an empty search whose no-results text may already show
        AsyncTask<?, ?, ?> answer = ReflectionHelpers.getField(pages, "paymentSearchTask");
        waitUntil(() -> answer.getStatus() == AsyncTask.Status.FINISHED);
        return search;
    }

    @Test
    public void browseBothListsDrillDownToAmountsAndSearch() throws Exception {
        MainActivity main = openTariffs();
        // Both lists start with the same two top-level nodes.
        assertEquals(Arrays.asList("PATENTI", "VEICOLI"), rows(main, R.id.paymentsRecyclerView));

        // node -> sub-list; a sub-node expands and collapses; a leaf -> details
        tapRow(main, R.id.paymentsRecyclerView, "PATENTI");
        assertTrue(shown(main) instanceof FragmentPaymentsList);
        List<String> closed = Arrays.asList("CONSEGUIMENTO PATENTE", "DUPLICATO PATENTE");
        assertEquals(closed, rows(main, R.id.paymentsRecyclerView));
        tapRow(main, R.id.paymentsRecyclerView, "DUPLICATO PATENTE");
        // A sub-node tapped once inserts its leaves just below it, and a second tap removes them
        // again.
        assertEquals(Arrays.asList("CONSEGUIMENTO PATENTE", "DUPLICATO PATENTE", "Duplicato per smarrimento o furto",
                "Duplicato per deterioramento"), rows(main, R.id.paymentsRecyclerView));
        tapRow(main, R.id.paymentsRecyclerView, "DUPLICATO PATENTE");
        assertEquals(closed, rows(main, R.id.paymentsRecyclerView));
        tapRow(main, R.id.paymentsRecyclerView, "DUPLICATO PATENTE");
        tapRow(main, R.id.paymentsRecyclerView, "Duplicato per smarrimento o furto");
        assertTrue(shown(main) instanceof FragmentPaymentDetails);
        assertEquals("Duplicato per smarrimento o furto", text(main, R.id.paymentNameTextView));
        // The two accounts add up to the total: 10.20 + 16.00 = 26.20. The urgency fee has its own
        // amount and account.
        assertEquals(Arrays.asList("C/C 4028 € 10.20", "C/C 9001 € 16.00"),
                rows(main, R.id.paymentAccountsRecyclerView, R.id.keyTextView, R.id.valueTextView));
        assertEquals("€ 26.20", text(main, R.id.paymentTotalAmountTextView));
        assertEquals("€ 10.20", text(main, R.id.paymentUrgencyAmountTextView));
        assertEquals("C/C 551002", text(main, R.id.paymentUrgencyAccountTextView));
        // Without a login, neither the payment button nor the login button is shown on the details
        // screen.
        assertEquals(View.GONE, view(main, R.id.performPaymentButton).getVisibility());
        assertEquals(View.GONE, view(main, R.id.paymentDetailsLoginButton).getVisibility());
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentPaymentsList);
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentFiles);

        // the Trento list; its own leaves are found by search, whatever the case
        ((Spinner) view(main, R.id.customSpinner)).setSelection(1);
        waitUntil(() -> IPatenteApp.getInstance().getPaymentsTrentoData() != null);
        assertEquals(Arrays.asList("PATENTI", "VEICOLI"), rows(main, R.id.paymentsRecyclerView));
        openSearch(main, "xyz");
        assertEquals(View.VISIBLE, view(main, R.id.paymentsSearchNoResultsTextView).getVisibility());
        ((CustomEditText) view(main, R.id.paymentsSearchEditText)).setText("colLAUDO");
        waitUntil(() -> view(main, R.id.paymentsSearchResultsRecyclerView).getVisibility() == View.VISIBLE);
        // The Trento leaf is found by search and is not among the top-level rows.
        assertEquals(Arrays.asList("Collaudo autoveicolo"), rows(main, R.id.paymentsSearchResultsRecyclerView));
        tapRow(main, R.id.paymentsSearchResultsRecyclerView, "Collaudo autoveicolo");
        assertTrue(shown(main) instanceof FragmentPaymentDetails);
        assertEquals(Arrays.asList("C/C 12380 € 45.00"), rows(main, R.id.paymentAccountsRecyclerView, R.id.keyTextView, R.id.valueTextView));
        assertEquals("€ 45.00", text(main, R.id.paymentTotalAmountTextView));

        // back on the files screen: clear and back close the search
        main.onBackPressed();
        openSearch(main, "duplicato");
        assertEquals(Arrays.asList("Duplicato per smarrimento o furto", "Duplicato per deterioramento"),
                rows(main, R.id.paymentsSearchResultsRecyclerView));
        // The clear icon closes the whole search layout, not only the text.
        view(main, R.id.clearImageView).performClick();
        assertEquals(View.GONE, view(main, R.id.paymentsSearchLayout).getVisibility());
        openSearch(main, "patente");
        // Back during a search closes it and stays on the files screen with the payments layout
        // visible.
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentFiles);
        assertEquals(View.GONE, view(main, R.id.paymentsSearchLayout).getVisibility());
        assertEquals(View.VISIBLE, view(main, R.id.paymentsLayout).getVisibility());

        // opened as the right menu opens it (tab 0; with no account the payments page is the only one)
        main.showFragmentFiles(0);
        openSearch(main, "patente");
        main.onBackPressed();
        assertTrue(shown(main) instanceof FragmentFiles);
        assertEquals(View.GONE, view(main, R.id.paymentsSearchLayout).getVisibility());
    }

    @Test
    public void loadFailureAndUnparseableReplyShowTheirMessages() throws Exception {
        // With the server stopped, loading fails and the loading-error toast appears.
        PortalServer.stop();
        MainActivity main = openTariffs();
        assertEquals(main.getString(R.string.payments_loading_error), ShadowToast.getTextOfLatestToast());

        // the stand-in's data, with an account name that is no XML name, makes an unparseable tariff tree
        File data = File.createTempFile("tariffs", ".txt");
        Files.write(data.toPath(), "tariff|nazionale|PATENTI>Patente A o B|cc 4028=10.20\n".getBytes("UTF-8"));
        // The property points PortalServer at the temporary file while it starts; the finally
        // block clears it and deletes the file whether or not the start succeeds.
        System.setProperty("portal.data", data.getPath());
        try {
            PortalServer.start();
        } finally {
            System.clearProperty("portal.data");
            data.delete();
        }
        // Without the reset, the earlier toast would end openTariffs' wait before the new reply
        // arrives.
        ShadowToast.reset();
        main = openTariffs();
        assertEquals(main.getString(R.string.payments_parsing_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChildOfAnAccountBlockThatIsNoAccountIsSkipped() throws Exception {
        // The cc block holds two account entries around a nota element; the nota is not an account
        // and is dropped, and the nested livello2 becomes the single sub-payment.
        ArrayList<Payment> payments = Parser.parseTariffario("<pratiche><livello1 chiave=\"1\"><cc><cc4028>10.20</cc4028>"
                + "<nota>x</nota><cc9001>16.00</cc9001></cc><livello2 chiave=\"2\"><categoria>B</categoria></livello2></livello1></pratiche>");
        assertEquals("{cc4028=10.20, cc9001=16.00}", payments.get(0).getPaymentDataMap().toString());
        assertEquals(1, payments.get(0).getSubPayments().size());
    }
}
