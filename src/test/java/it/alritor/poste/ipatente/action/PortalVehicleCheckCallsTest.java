/*
 * Checks the three plate checks through PortalCall.soap, including the codiceErrore values that
 * mark a missing vehicle or missing data. Expected texts and vehicle codes come from the app's
 * resources through the Robolectric application, so the assertions follow the strings the app
 * itself uses. The last test covers the transport failures. One is an HTTP error status from a
 * path the server does not answer. The other is no server at all after PortalServer.stop. Each
 * surfaces as a different message on the bean, not as an exception.
 */
package it.alritor.poste.ipatente.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import it.alritor.poste.ipatente.action.coperturarcveicolo.CoperturaRCVeicoloResponseBean;
import it.alritor.poste.ipatente.action.guidaneopatentati.GuidaNeopatentatiResponseBean;
import it.alritor.poste.ipatente.action.listaprovince.ListaProvinceParser;
import it.alritor.poste.ipatente.action.listaprovince.ListaProvinceResponseBean;
import it.alritor.poste.ipatente.action.verificaclasseambientaleveicolo.VerificaClasseAmbientaleVeicoloResponseBean;
import it.renvilio.portaleautomobilista.AppDriver;
import it.renvilio.portaleautomobilista.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.portal.PortalServer;

/** The plate checks (S14-S16) with their codiceErrore branches, and the transport failures every call shares. */
@RunWith(RobolectricTestRunner.class)
public class PortalVehicleCheckCallsTest {

	@Rule
	public final ExternalResource portal = AppDriver.portal();

	private static final String P = "PUBLIC";
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The vehicle-type codes are read from resources rather than typed in, so they match what the
	 * app sends.
	 */
	private final String car = app.getString(R.string.vehicle_car_code), moto = app.getString(R.string.vehicle_moto_code);

	@Test
	public void environmentalClass() throws Exception {
		// A lower-case plate still gets a classification.
		VerificaClasseAmbientaleVeicoloResponseBean ok = PortalCall.soap(f -> f.createVerificaClasseAmbientaleVeicolo(P, P, car, "ga123bc"));
		assertEquals("EURO6", ok.getCatAmbientale());
		// Ties the answer to the prefix resource as well as to the literal class value.
		assertTrue(ok.getCatAmbientale().startsWith(app.getString(R.string.environment_class_euro_prefix)));

		VerificaClasseAmbientaleVeicoloResponseBean wrongType = PortalCall.soap(f -> f.createVerificaClasseAmbientaleVeicolo(P, P, car, "EZ987TT"));
		assertEquals("003", wrongType.getErrorCode()); // vehicle data not found: the app stops the other checks
		assertFalse(wrongType.getErrorMex().isEmpty());

		// Error code "002" is kept apart from the "003" above.
		VerificaClasseAmbientaleVeicoloResponseBean noClass = PortalCall.soap(f -> f.createVerificaClasseAmbientaleVeicolo(P, P, car, "DK321LM"));
		assertEquals("002", noClass.getErrorCode());
	}

	@Test
	public void rcInsurancePresentOrAbsent() throws Exception {
		CoperturaRCVeicoloResponseBean present = PortalCall.soap(f -> f.createCoperturaRCVeicolo(P, P, car, "GA123BC"));
		assertTrue(present.isAssicPresente());
		assertEquals("ASSICURAZIONI GENERALI", present.getCompagniaAssic());
		// The expiry date arrives as a string with its zone offset, not as a parsed date.
		assertEquals("2099-06-30+0200", present.getDataScadenzaRc()); // yyyy-MM-ddZ, as the screen reformats it

		// The moto code with this plate gets an answer whose presence flag is false.
		CoperturaRCVeicoloResponseBean expired = PortalCall.soap(f -> f.createCoperturaRCVeicolo(P, P, moto, "EZ987TT"));
		assertFalse(expired.isAssicPresente());
	}

	@Test
	public void noviceDrivers() throws Exception {
		GuidaNeopatentatiResponseBean ok = PortalCall.soap(f -> f.createGuidaNeopatentati(P, P, "GA123BC"));
		assertEquals(app.getString(R.string.novices_allowed_response), ok.getDescGuidaNeopatentati());
		GuidaNeopatentatiResponseBean ko = PortalCall.soap(f -> f.createGuidaNeopatentati(P, P, "FF456GG"));
		assertEquals(app.getString(R.string.novices_not_allowed_response), ko.getDescGuidaNeopatentati());
		GuidaNeopatentatiResponseBean unknown = PortalCall.soap(f -> f.createGuidaNeopatentati(P, P, "ZZ000ZZ"));
		// An unknown plate gives "003" here too, the same code the environmental check uses.
		assertEquals("003", unknown.getErrorCode());
	}

	@Test
	public void httpErrorStatusAndNoServer() throws Exception {
		// same client and parser, pointed at a path the portal does not serve: HTTP 404
		ListaProvinceResponseBean notFound = PortalCall.soapOn(w -> new ListaProvinceParser(w) {
			@Override
			public String getServerUrl() {
				return "https://www2.ilportaledellautomobilista.it/RicercaUfficiUMC/services/Nessuno";
			}
		});
		// An HTTP error status is reported as err_network_error on the bean.
		assertEquals(app.getString(R.string.err_network_error), notFound.getErrorMex());

		// With the server stopped nothing answers at all. The failure then surfaces as
		// err_creating_request, not the network error above. The rule's after step stops the
		// server again after this test.
		PortalServer.stop();
		ListaProvinceResponseBean down = PortalCall.soap(IPatenteFactory::createListaProvince);
		assertEquals(app.getString(R.string.err_creating_request), down.getErrorMex());
	}
}
