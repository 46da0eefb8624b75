/*
 * Asks a SOAP service for the caller's driving-licence procedures and turns the XML reply into a
 * list of beans. The constructor puts the credentials into a request bean kept by the base class.
 * getEntityRequest and getXmlRequest load one request template, and replacePlaceHolder fills in
 * its security placeholders. getServerUrl gives the endpoint. parseResponse then parses the reply,
 * checks it for an error and builds one PraticaPatenteBean for each pratichePatente element.
 */
package it.alritor.poste.ipatente.action.consultazionestatopraticapatente;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The <code>ConsultazioneStatoPraticaPatenteParser</code> class tries to
 * retrieve the informations shown to the user, from an url, sending a
 * <code>ConsultazioneStatoPraticaPatenteRequestBean</code>, parsing the xml
 * returned by the server. The <code>parseResponse</code> method returns a
 * <code>ConsultazioneStatoPraticaPatenteResponseBean</code> object.
 */
public class ConsultazioneStatoPraticaPatenteParser extends IPatenteSOAPParser {
	
	/**
	 * The vehicle parser uses this same endpoint; the two queries differ only in the request
	 * template and in the list element they read back.
	 */
	private final static String URL = "https://www.ilportaledellautomobilista.it/eai/AreaPortale-ws/services/secure/consultazioneStatoPratica";
	
	private final static String SOAP_REQUEST_FILE = "soap_requests/consultazione_stato_pratica_patente.xml";
	
	/**
	 * Each tag name carries the por: prefix because getElementsByTagName matches the full
	 * qualified name. A reply that bound the same namespace to another prefix would match none of
	 * these names.
	 */
	private final static String EL_PRATICA = "por:pratichePatente";
	private final static String EL_TIPO_PRATICA = "por:tipoPratica";
	private final static String EL_COD_FISC = "por:codiceFiscale";
	private final static String EL_COD_UFF_PROV_MCTC_EMITTENTE = "por:codiceUfficioProvincialeMCTCEmittente";
	private final static String EL_CIN_DOC_ABILIT = "por:cinDocumentoAbilitazione";
	private final static String EL_COD_DOC_ABILIT = "por:codiceDocumentoAbilitazione";
	private final static String EL_DESC_STATO_PRATICA = "por:descrizioneStatoPratica";
	private final static String EL_DESC_TIPO_PRATICA = "por:descrizioneTipoPratica";
	private final static String EL_DATA_PROTOCOLLO = "por:dataProtocollo";
	private final static String EL_DATA_EVASIONE = "por:dataEvasione";
		
	/**
	 * Only the credentials go into the request bean; the facade is handed to the base class.
	 */
	public ConsultazioneStatoPraticaPatenteParser(IWSFacade facade, String username, String password) {
		super(facade);
		// mRequestBean is the base-class field holding the credentials. It can only be set after
		// super(facade), because Java runs the superclass constructor first.
		mRequestBean = new ConsultazioneStatoPraticaPatenteRequestBean(username, password);
	}

	@Override
	public IWSResponseBean parseResponse(String responseEntity) {
		NodeList nl;
		ConsultazioneStatoPraticaPatenteResponseBean rb;
		
		// The tag lookups below read mDoc, so the raw reply is parsed into a document before
		// anything else happens.
		super.parseResponseDocument(responseEntity);
		rb = new ConsultazioneStatoPraticaPatenteResponseBean();
        	
		// If parseError reports an error, the loop is skipped and rb is returned with an empty
		// list. Callers can then tell a failure from an empty result only by whatever parseError
		// set on rb.
		if (!super.parseError(responseEntity, rb)) {
			nl = mDoc.getElementsByTagName(EL_PRATICA);
			// One bean is built for each pratichePatente element, in document order. If the reply
			// has no such element, the list stays empty.
			for(int i = 0; i < nl.getLength(); i++) {
				Element element = (Element)nl.item(i);
				PraticaPatenteBean pb = new PraticaPatenteBean();
				
				// getElementsByTagName searches every descendant of this pratica and item(0) keeps
				// the first match. If the child is missing, item(0) is null and that null goes
				// straight to parseString.
				pb.setCinDocAbilitazione(parseString(element.getElementsByTagName(EL_CIN_DOC_ABILIT).item(0)));
				pb.setCodiceDocAbilitazione(parseString(element.getElementsByTagName(EL_COD_DOC_ABILIT).item(0)));
				pb.setCodFiscale(parseString(element.getElementsByTagName(EL_COD_FISC).item(0)));
				pb.setTipoPratica(parseString(element.getElementsByTagName(EL_TIPO_PRATICA).item(0)));
				pb.setCodUffProvMCTCEmittente(parseString(element.getElementsByTagName(EL_COD_UFF_PROV_MCTC_EMITTENTE).item(0)));
				// The two dates go through parseDate rather than parseString, so they are stored
				// as Date objects instead of text.
				pb.setDataEvasione(parseDate(element.getElementsByTagName(EL_DATA_EVASIONE).item(0)));
				pb.setDataProtocollo(parseDate(element.getElementsByTagName(EL_DATA_PROTOCOLLO).item(0)));
				pb.setDescStatoPratica(parseString(element.getElementsByTagName(EL_DESC_STATO_PRATICA).item(0)));
				pb.setDescTipoPratica(parseString(element.getElementsByTagName(EL_DESC_TIPO_PRATICA).item(0)));
				
				rb.addPratica(pb);
			}
		}
		
		return rb;
	}
	
	/**
	 * Only the security placeholders are substituted; no other value from this query is written
	 * into the template.
	 */
	@Override
	public String replacePlaceHolder(String request) {
		//Replace all of the place holder for the SOAP request
		return replaceSOAPSecurityBeanPlaceHolder(request);
	}

	/**
	 * getXmlRequest loads the same template path, so the entity that is sent and the XML text that
	 * is returned come from one source.
	 */
	@Override
	public AbstractHttpEntity getEntityRequest() {
		return getSoapEntityRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getXmlRequest() {
		return getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	/**
	 * Returns a new empty bean. parseResponse creates its own bean and does not call this method.
	 */
	@Override
	public IWSResponseBean createResponseBean() {
		return new ConsultazioneStatoPraticaPatenteResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}
}
