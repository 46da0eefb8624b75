/*
 * Checks the anonymous portal searches end to end. Each test builds a request with an
 * IPatenteFactory method inside PortalCall.soap and asserts on the lists and error fields of the
 * response bean it gets back. Some tests chain calls: a code read from one answer becomes an
 * argument of the next request, or a search that misses is repeated under a second transport type.
 * The last test only builds a request and parses its XML, without sending it.
 */
package it.alritor.poste.ipatente.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.alritor.poste.ipatente.action.getlistcomuni.GetListComuniResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercap.GetListOfficinePerCapResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercomune.GetListOfficinePerComuneResponseBean;
import it.alritor.poste.ipatente.action.getlistprovince.GetListProvinceResponseBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricap.ListaMediciCertificatoriCapResponseBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricomune.ListaMediciCertificatoriComuneResponseBean;
import it.alritor.poste.ipatente.action.listaprovince.ListaProvinceResponseBean;
import it.alritor.poste.ipatente.action.ricercadettaglioufficio.RicercaDettagliUfficioResponseBean;
import it.alritor.poste.ipatente.action.ricercapersonafisica.RicercaPersonaFisicaResponseBean;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.RicercaPersonaGiuridicaResponseBean;
import it.alritor.poste.wsclient.core.SOAPFacade;
import it.renvilio.portaleautomobilista.AppDriver;
import it.renvilio.portaleautomobilista.util.Parser;

import java.io.StringReader;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** The anonymous searches (S6-S13, S17, S18), sent as PUBLIC/PUBLIC like the app does without an account. */
@RunWith(RobolectricTestRunner.class)
public class PortalSearchCallsTest {

	/**
	 * Before each test the rule starts PortalServer with fresh data. After each test it lets
	 * pending AsyncTasks answer and then stops the server, so one test's calls cannot answer into
	 * the next.
	 */
	@Rule
	public final ExternalResource portal = AppDriver.portal();

	/**
	 * Given as both credential arguments of every factory method that takes them.
	 */
	private static final String P = "PUBLIC";

	@Test
	public void provincesAndComuni() throws Exception {
		// The bean type is fixed by the assignment, so one PortalCall.soap helper serves every
		// call in this class.
		GetListProvinceResponseBean p = PortalCall.soap(f -> f.createGetListProvince(P, P, "A"));
		assertEquals(5, p.getListProvince().size());
		// This province code is the one the next call passes to list that province's comuni.
		assertEquals("001", p.getListProvince().get(0).getCodiceProvincia());
		assertEquals("TORINO", p.getListProvince().get(0).getDescDenominazioneProvincia());

		GetListComuniResponseBean c = PortalCall.soap(f -> f.createGetListComuni(P, P, "A", "001"));
		assertEquals(3, c.getListComune().size());
		// Index 1 checks the second comune, so the order of the answer is pinned as well as its
		// size.
		assertEquals("156", c.getListComune().get(1).getCodiceComune());
		assertEquals("MONCALIERI", c.getListComune().get(1).getDescUfficialeComune());

		// An unknown province code does not throw: the bean carries the portal's error code and
		// message in place of a list.
		GetListComuniResponseBean none = PortalCall.soap(f -> f.createGetListComuni(P, P, "A", "999"));
		assertEquals("002", none.getErrorCode()); // anag:codiceErrore
		assertEquals("Provincia 999 non trovata", none.getErrorMex());
	}

	@Test
	public void officesOfAProvince() throws Exception {
		// A method reference is enough here because createListaProvince takes no arguments besides
		// the factory.
		ListaProvinceResponseBean p = PortalCall.soap(IPatenteFactory::createListaProvince);
		// parseProvince returns a map from province name to its sign, sorted by name because it is
		// a TreeMap. The sign found for Trento becomes the argument of the office search below.
		TreeMap<String, String> signs = Parser.parseProvince(p.getListaProvinceReturn());
		assertEquals(5, signs.size());
		assertEquals("TN", signs.get("Trento"));

		RicercaDettagliUfficioResponseBean o = PortalCall.soap(f -> f.createRicercaDettaglioUfficio("TN"));
		// parseUfficiMotorizzazione yields one map per office, keyed by field names such as
		// denominazione, coordinate and orari.
		List<TreeMap<String, String>> offices = Parser.parseUfficiMotorizzazione(o.getRicercaDettaglioUffReturn());
		assertEquals(2, offices.size());
		assertEquals("MOTORIZZAZIONE CIVILE DI TRENTO", offices.get(0).get("denominazione"));
		// Coordinates stay a single comma-separated string and are not split into numbers.
		assertEquals("11.1210,46.0680", offices.get(0).get("coordinate"));
		// Opening hours are one newline-separated string, and only its first line is pinned.
		assertTrue(offices.get(0).get("orari").startsWith("lunedi 8.30 12.00\n"));
	}

	@Test
	public void garagesByCapAndByComuneAndVehicleType() throws Exception {
		// An empty vehicle-type argument asks for every type. The comune search below shows this:
		// "" returns two garages where "M" returns one.
		GetListOfficinePerCapResponseBean cap = PortalCall.soap(f -> f.createGetListOfficinePerCap(P, P, "10121", "", 0, 0));
		assertEquals(2, cap.getListOfficina().size());
		assertEquals("AUTOFFICINA ROSSINI SNC", cap.getListOfficina().get(0).getDenominazioneOfficina());
		// The vehicle types a garage inspects arrive as one comma-joined string.
		assertEquals("AUTOVEICOLO, MOTOVEICOLO", cap.getListOfficina().get(0).getTipoVeicoloRevisione());

		GetListOfficinePerComuneResponseBean all = PortalCall.soap(f -> f.createGetListOfficinePerComune(P, P, "001", "156", "", 0, 0));
		assertEquals(2, all.getListOfficina().size());
		// The same province and comune codes, narrowed by the "M" type, go from two garages to
		// one.
		GetListOfficinePerComuneResponseBean moto = PortalCall.soap(f -> f.createGetListOfficinePerComune(P, P, "001", "156", "M", 0, 0));
		assertEquals(1, moto.getListOfficina().size());
		assertEquals("MONCALIERI", moto.getListOfficina().get(0).getComuneResidenza());
		assertEquals("TO", moto.getListOfficina().get(0).getProvinciaResidenza());
	}

	@Test
	public void doctorsByCapAndByComune() throws Exception {
		ListaMediciCertificatoriCapResponseBean cap = PortalCall.soap(f -> f.createListaMediciCertificatoriCap(P, P, "10121", "", 0, 0));
		assertEquals(2, cap.getListMedici().size());
		assertEquals("DOTT. GIUSEPPE FERRARI", cap.getListMedici().get(0).getNominativo());
		// A CAP with no doctors yields an empty list, not null and not an error code.
		ListaMediciCertificatoriCapResponseBean none = PortalCall.soap(f -> f.createListaMediciCertificatoriCap(P, P, "99999", "", 0, 0));
		assertTrue(none.getListMedici().isEmpty()); // one empty entry ends the list

		// The comune search leaves the two leading string arguments empty and passes province and
		// comune codes instead.
		ListaMediciCertificatoriComuneResponseBean com = PortalCall.soap(f -> f.createListaMediciCertificatoriComune(P, P, "", "", "022", "205", 0, 0));
		assertEquals(2, com.getListMedici().size());
		assertEquals("TRENTO", com.getListMedici().get(1).getDescComune());
		assertEquals("VIA BELENZANI 8", com.getListMedici().get(1).getIndirizzo());
	}

	@Test
	public void personNotInPersoneIsFoundInMerci() throws Exception {
		// key index 2 (codice fiscale) goes in the 5th argument, as FragmentBusinessProfile passes it
		RicercaPersonaFisicaResponseBean persone = PortalCall.soap(f -> f.createRicercaPersonaFisica(
				"Persone", P, P, "", "CLMMRC68A01F205S", "", "", "", "", 1, 1));
		// In Persone the tax code misses with code "01".
		assertEquals("01", persone.getErrorCode());
		assertNull(persone.getErrorMex()); // code without description: the app retries with Merci
		// The same key and arguments, with only the transport type changed to Merci, finds the
		// person.
		RicercaPersonaFisicaResponseBean merci = PortalCall.soap(f -> f.createRicercaPersonaFisica(
				"Merci", P, P, "", "CLMMRC68A01F205S", "", "", "", "", 1, 1));
		assertEquals(1, merci.getListPersone().size());
		assertEquals("COLOMBO", merci.getListPersone().get(0).getCognome());
		assertEquals("ISCRITTA", merci.getListPersone().get(0).getStatoIscrizioneAlbo());
	}

	@Test
	public void companiesByVatNumberAndRenNumber() throws Exception {
		// Only the VAT-number slot is filled, and the search runs under Persone.
		RicercaPersonaGiuridicaResponseBean piva = PortalCall.soap(f -> f.createRicercaPersonaGiuridica(
				"Persone", P, P, "", "", "01234567890", "", 1, 1));
		assertEquals("AUTOLINEE SUBALPINE SPA", piva.getListPersone().get(0).getDenomImpresa());
		// The REN number goes in the slot after the VAT number, and the search runs under Merci.
		RicercaPersonaGiuridicaResponseBean ren = PortalCall.soap(f -> f.createRicercaPersonaGiuridica(
				"Merci", P, P, "", "", "", "REN/TN/000444", 1, 1));
		assertEquals("08901234567", ren.getListPersone().get(0).getDescrPiva());
		// The response echoes the transport type of the request.
		assertEquals("Merci", ren.getTransportType());
	}

	@Test
	public void companySearchRequestCarriesNameAndProvinceAndKeepsMarkupAsText() throws Exception {
		// The request is only built and read back through getXmlRequest, never sent. The arguments
		// contain & and <, which are significant in XML.
		String xml = new IPatenteFactory(new SOAPFacade(null)).createRicercaPersonaGiuridica(
				"Merci", "rossi&figli", "a<b", "ROSSI & FIGLI", "TO", "", "", 1, 1).getXmlRequest();
		// Parsing with a standard DOM parser proves the request stays well-formed XML. Because
		// getTextContent returns unescaped text, equal values show that the characters were
		// escaped, not dropped or turned into markup.
		Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		// A DocumentBuilderFactory is not namespace-aware by default, so getElementsByTagName
		// matches on the prefixed name exactly as written.
		assertEquals("ROSSI & FIGLI", request.getElementsByTagName("ges:denominazioneImpresa").item(0).getTextContent());
		assertEquals("TO", request.getElementsByTagName("ges:codiceProvincia").item(0).getTextContent());
		// The third argument ends up in the security header's wsse:Password element.
		assertEquals("a<b", request.getElementsByTagName("wsse:Password").item(0).getTextContent());
	}
}
