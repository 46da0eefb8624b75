/*
 * Robolectric tests that run each remote call through PortalCall and check the parsed response
 * beans field by field. The portal rule wraps every test method, since JUnit runs an
 * ExternalResource's before and after around each test. The SOAP tests check list contents, fault
 * mapping, parsing of a non-XML body and paging. The JSON password tests check both the success
 * text and the "-1" error code.
 */
package it.alritor.poste.ipatente.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.alritor.poste.ipatente.action.consultazionestatopraticapatente.ConsultazioneStatoPraticaPatenteResponseBean;
import it.alritor.poste.ipatente.action.consultazionestatopraticapatente.PraticaPatenteBean;
import it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo.ConsultazioneStatoPraticaVeicoloResponseBean;
import it.alritor.poste.ipatente.action.dettagliopuntipatente.DettaglioPuntiPatenteResponseBean;
import it.alritor.poste.ipatente.action.getlistveicoloproprietario.GetListVeicoliProprietarioResponseBean;
import it.alritor.poste.ipatente.action.getlistveicoloproprietario.VeicoloBean;
import it.alritor.poste.ipatente.action.profilo.modificapassword.ModifyPasswordOutput;
import it.alritor.poste.ipatente.action.profilo.resetpassword.ResetPasswordOutput;
import it.alritor.poste.ipatente.action.saldopuntipatente.PatenteBean;
import it.alritor.poste.ipatente.action.saldopuntipatente.SaldoPuntiPatenteParser;
import it.alritor.poste.ipatente.action.saldopuntipatente.SaldoPuntiPatenteResponseBean;
import it.renvilio.portaleautomobilista.AppDriver;
import it.renvilio.portaleautomobilista.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls on the user's own data (S1-S5) and the JSON password calls (R1, R2), against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalAccountCallsTest {

	@Rule
	public final ExternalResource portal = AppDriver.portal();

	/**
	 * Compares only the calendar day, so the time of day in a parsed Date is ignored.
	 * SimpleDateFormat formats in the default time zone.
	 */
	private static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	@Test
	public void saldoPuntiListsTheUsersLicencesWithPoints() throws Exception {
		// These asserts pin the parser's mapping: numDoc as text, saldoPunti as an int and
		// dataScadDoc as a Date, checked through day().
		SaldoPuntiPatenteResponseBean r = PortalCall.soap(f -> f.createSaldoPuntiPatente("mario.rossi", "Rossi2024!"));
		List<PatenteBean> l = r.getListPatenti();
		assertEquals(2, l.size());
		assertEquals("TO5123456X", l.get(0).getNumDoc());
		assertEquals(16, l.get(0).getSaldoPunti());
		assertEquals("2030-01-01", day(l.get(0).getDataScadDoc()));
		// The expected tipoDoc comes from the app's string resource, so changing that resource
		// changes the expected code too.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.license_type_cqc_code), l.get(1).getTipoDoc());
		assertEquals(18, l.get(1).getSaldoPunti());
	}

	@Test
	public void wrongPasswordIsASoapFault() throws Exception {
		// A wrong password must not throw. The SOAP faultcode and message are copied into the
		// bean's error fields, and the licence list is empty, not null.
		SaldoPuntiPatenteResponseBean r = PortalCall.soap(f -> f.createSaldoPuntiPatente("mario.rossi", "nope"));
		assertEquals("soapenv:Client", r.getErrorCode());
		assertEquals("Utente o password non validi", r.getErrorMex());
		assertTrue(r.getListPatenti().isEmpty());
	}

	@Test
	public void anAnswerThatIsNotXmlIsAnErrorNotTheDocumentParsedBefore() throws Exception {
		// A one-element array lets the lambda hand the parser out, because a local variable
		// captured by a lambda must be effectively final.
		SaldoPuntiPatenteParser[] parser = new SaldoPuntiPatenteParser[1];
		PortalCall.soapOn(w -> parser[0] = new IPatenteFactory(w).createSaldoPuntiPatente("mario.rossi", "Rossi2024!"));
		// The same parser first handled a valid answer, so this fails if results from that earlier
		// parse leak into the bean built for the non-XML body.
		SaldoPuntiPatenteResponseBean r = (SaldoPuntiPatenteResponseBean) parser[0].parseResponse("<html>Servizio non disponibile");
		assertEquals("-1", r.getErrorCode());
		assertTrue(r.getListPatenti().isEmpty());
	}

	@Test
	public void dettaglioPuntiPagesTheMovements() throws Exception {
		DettaglioPuntiPatenteResponseBean r = PortalCall.soap(f -> f.createDettaglioPuntiPatente(
				"PUBLIC", "PUBLIC", "PAT", "MI7654321Y", 2, 4)); // a public call
		assertEquals(30, r.getPatente().getSaldoPunti());
		assertEquals(2, r.getListMovimento().size()); // 6 movements, page 2 of 4 a page
		// get(0) is the first entry on that page, which is the fifth movement overall if pages
		// count from 1, as the size of 2 implies.
		assertEquals(2, r.getListMovimento().get(0).getPuntiEffettiviCredito());
	}

	@Test
	public void filesOfLicencesAndVehiclesWithAPendingOne() throws Exception {
		ConsultazioneStatoPraticaPatenteResponseBean p = PortalCall.soap(f -> f.createConsultazioneStatoPraticaPatente("mario.rossi", "Rossi2024!"));
		List<PraticaPatenteBean> l = p.getListPratica();
		assertEquals(2, l.size());
		assertEquals("2020-01-25", day(l.get(0).getDataEvasione()));
		assertEquals("DUPLICATO DELLA PATENTE PER DETERIORAMENTO", l.get(1).getDescTipoPratica());
		// A pending file has no evasion date. The parser must leave dataEvasione null rather than
		// fail or fill in a default, while dataProtocollo is still set.
		assertNull(l.get(1).getDataEvasione());
		assertEquals("2024-11-05", day(l.get(1).getDataProtocollo()));

		ConsultazioneStatoPraticaVeicoloResponseBean v = PortalCall.soap(f -> f.createConsultazioneStatoPraticaVeicolo("mario.rossi", "Rossi2024!"));
		assertEquals(2, v.getListPratica().size());
		assertEquals("EZ987TT", v.getListPratica().get(1).getTargaVeicolo());
		assertNull(v.getListPratica().get(1).getDataEvasione());
	}

	@Test
	public void ownedVehicles() throws Exception {
		GetListVeicoliProprietarioResponseBean r = PortalCall.soap(f -> f.createGetListVeicoliProprietario("mario.rossi", "Rossi2024!", 0, 0));
		List<VeicoloBean> l = r.getListVeicoli();
		assertEquals(2, l.size());
		VeicoloBean car = l.get(0);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vehicle_car_code), car.getTipoVeic());
		assertEquals("GA123BC", car.getTarga());
		assertEquals(1150, car.getMassa());
		assertEquals("2026-03-31", day(car.getDataScadRev()));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.novices_allowed_response), car.getPrescrNeopat());
		assertTrue(car.isAssicPresente());
		assertFalse(l.get(1).isAssicPresente()); // policy expired
	}

	@Test
	public void modificaPasswordChangesTheStoredPassword() throws Exception {
		// Changes the password, then proves the change with a SOAP call using the new password
		// that returns both licences.
		ModifyPasswordOutput ok = PortalCall.json(f -> f.createModificaPassword("luca.verdi", "Verdi99", "Nuova.2025"));
		assertNull(ok.getErrorMex());
		assertEquals("OK Password modificata", ok.getResultOk());
		assertEquals(2, PortalCall.<SaldoPuntiPatenteResponseBean>soap(f -> f.createSaldoPuntiPatente("luca.verdi", "Nuova.2025")).getListPatenti().size());

		// The old password is no longer current after the change above, so the same call now fails
		// with "-1". The expected message starts with a space.
		ModifyPasswordOutput ko = PortalCall.json(f -> f.createModificaPassword("luca.verdi", "Verdi99", "Altra"));
		assertEquals("-1", ko.getErrorCode());
		assertEquals(" Utente o password attuale non corretti", ko.getErrorMex());
	}

	@Test
	public void resetPasswordChecksTheUsersData() throws Exception {
		// The success case passes the tax code in lower case, so the check must accept it
		// regardless of case.
		ResetPasswordOutput ok = PortalCall.json(f -> f.createResetPassword("vrbdlt91v90b472k", "Luca", "Verdi", "10/08/1999"));
		assertNull(ok.getErrorMex());
		assertEquals("l***@example.it", ok.getEmail());
		// After a reset the old password no longer logs in, so the SOAP call returns a non-empty
		// error message.
		assertFalse(PortalCall.<SaldoPuntiPatenteResponseBean>soap(f -> f.createSaldoPuntiPatente("luca.verdi", "Verdi99")).getErrorMex().isEmpty());

		// Same user data except a birth date one day off, with the tax code in upper case; the
		// mismatch yields "-1".
		ResetPasswordOutput ko = PortalCall.json(f -> f.createResetPassword("VRQIQH14A31W613J", "Luca", "Verdi", "11/08/1999"));
		assertEquals("-1", ko.getErrorCode());
		assertTrue(ko.getErrorMex().contains("non corrispondono"));
	}
}
