/*
 * Sends the plain GET calls through WebClient and checks what Parser makes of each response: login
 * verification, points movements per document type, the national and Trento tariff trees, and an
 * HTTP error status. The test class is itself the WebClient callback. requestDidFinish and
 * requestDidFail write into result and failed, which get() clears before each request and reads
 * after idling the main looper. Every credential is sent as the param0 that IPatenteApp.getParam0
 * builds.
 */
package it.renvilio.portaleautomobilista.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import it.alritor.poste.ipatente.action.dettagliopuntipatente.MovimentoBean;
import it.renvilio.portaleautomobilista.AppDriver;
import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.input.Payment;

import java.util.List;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The plain GET calls (W1 login, W2 points movements, W3 tariffs) through WebClient and Parser, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalWebClientTest implements WebClient.WEBClientCallback {

	@Rule
	public final ExternalResource portal = AppDriver.portal();

	/**
	 * Base of the facade services: the portal host followed by a second full URL in the path.
	 * Service names such as SmartphonePuntiCQC are appended to it.
	 */
	private static final String FACADE = "https://www.ilportaledellautomobilista.it/http://voas.ilportaledellautomobilista.it:7777/PortaleFacade/";
	private static final String TARIFFS = "https://www.ilportaledellautomobilista.it/appmobile/tariffario.jsp";

	/**
	 * Written only by the two callbacks. A request that reaches neither callback leaves result
	 * null and failed false.
	 */
	private String result;
	private boolean failed;

	@Override
	public void requestDidFinish(WebClient webClient, String result) {
		this.result = result;
	}

	@Override
	public void requestDidFail(WebClient webClient, Exception e) {
		failed = true;
	}

	/** As the fragments call it: params in a TreeMap; the task runs inline, the looper delivers the callback. */
	private String get(String url, String... keyValues) {
		// Set on every call, so each request made through get() runs on this thread whatever
		// executor was in place before.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		TreeMap<String, String> params = new TreeMap<>();
		// keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key. The TreeMap orders params by key, e.g. invoke before param0.
		for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
		// Cleared first so that a value from the previous call can't pass for this one.
		result = null;
		failed = false;
		new WebClient(url).executeMethod(this, "", params);
		// Without this idle the callback would not have run yet and get() would return null.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private static String param0(String u, String p) {
		return IPatenteApp.getInstance().getParam0(u, p);
	}

	@Test
	public void authentication() throws Exception {
		// Same user with the right and then a wrong password: only the first response may parse as
		// a successful login.
		String ok = get(FACADE + "SmartphoneAutenticazione", "invoke", "verificaAutenticazione", "param0", param0("mario.rossi", "Rossi2024!"));
		assertTrue(Parser.parseAuthResponse(ok));
		String ko = get(FACADE + "SmartphoneAutenticazione", "invoke", "verificaAutenticazione", "param0", param0("mario.rossi", "rossi"));
		assertFalse(Parser.parseAuthResponse(ko));
	}

	@Test
	public void pointsMovementsPerDocumentType() throws Exception {
		String p0 = param0("mario.rossi", "Rossi2024!");
		List<MovimentoBean> licence = Parser.parseDettaglioPunti(get(FACADE + "SmartphonePuntiPatente", "invoke", "estrattoConto", "param0", p0));
		assertEquals(5, licence.size());
		// The description is lower-cased before the comparison, so the response may carry the
		// starting-points text in any letter case.
		assertEquals(IPatenteApp.getInstance().getString(R.string.starting_points_response), licence.get(0).getDescEvento().toLowerCase());
		assertEquals(20, licence.get(0).getPuntiEffettiviCredito());
		// The starting entry has no event date, while the next one carries both dates, in the two
		// formats noted below.
		assertNull(licence.get(0).getDataEvento());
		assertEquals(3, licence.get(1).getPuntiEffettiviDebito());
		assertNotNull(licence.get(1).getDataEvento()); // yyyy-MM-ddZ
		assertNotNull(licence.get(1).getDataVariazionePunteggio()); // dd/MM/yyyy

		// The same param0 against the CQC and CIG services gives two movements and an empty list;
		// Parser does not throw when there are none.
		assertEquals(2, Parser.parseDettaglioPunti(get(FACADE + "SmartphonePuntiCQC", "invoke", "estrattoConto", "param0", p0)).size());
		assertTrue(Parser.parseDettaglioPunti(get(FACADE + "SmartphonePuntiCIG", "invoke", "estrattoConto", "param0", p0)).isEmpty());
	}

	@Test
	public void tariffTrees() throws Exception {
		// uspp carries the param0 built from "public" and "public", not from a personal account.
		List<Payment> national = Parser.parseTariffario(get(TARIFFS, "tariffario", "nazionale", "uspp", param0("public", "public")));
		assertEquals(2, national.size());
		assertEquals("PATENTI", national.get(0).getDescription());
		// First category, then its second sub-entry, then that entry's first sub-entry.
		Payment lost = national.get(0).getSubPayments().get(1).getSubPayments().get(0);
		assertEquals("Duplicato per smarrimento o furto", lost.getDescription());
		// Keys of getPaymentDataMap are the cc codes; values are the amounts as strings with two
		// decimals.
		assertEquals("10.20", lost.getPaymentDataMap().get("cc000000551002")); // urgency fee
		assertEquals("16.00", lost.getPaymentDataMap().get("cc000009001"));

		// A separate request for the Trento tree, whose amount is read three levels down.
		List<Payment> trento = Parser.parseTariffario(get(TARIFFS, "tariffario", "trento", "uspp", param0("public", "public")));
		assertEquals("32.00", trento.get(0).getSubPayments().get(0).getSubPayments().get(0).getPaymentDataMap().get("cc000012381"));
	}

	@Test
	public void httpErrorStatusFails() {
		// With an unknown tariff name, WebClient must call requestDidFail and not
		// requestDidFinish, so result stays null.
		assertNull(get(TARIFFS, "tariffario", "sconosciuto", "uspp", param0("public", "public")));
		assertTrue(failed);
	}
}
