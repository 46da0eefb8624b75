/*
 * Asks the same SOAP service as the licence parser for the caller's vehicle procedures and turns
 * the XML reply into PraticaVeicoloBean objects. The constructor stores the credentials in a
 * request bean kept by the base class. The request is built from the vehicle template with its
 * security placeholders filled in. parseResponse parses the reply, checks it for an error and,
 * only if none is found, reads each praticheVeicolo element.
 */
package it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The <code>ConsultazioneStatoPraticaVeicoloParser</code> class tries to
 * retrieve the informations shown to the user, from an url, sending a
 * <code>ConsultazioneStatoPraticaVeicoloRequestBean</code>, parsing the xml
 * returned by the server. The <code>parseResponse</code> method returns a
 * <code>ConsultazioneStatoPraticaVeicoloResponseBean</code> object.
 */
public class ConsultazioneStatoPraticaVeicoloParser extends IPatenteSOAPParser {
	
	/**
	 * The licence parser uses this same endpoint; only the template file and the list element
	 * below tell the two queries apart.
	 */
	private final static String URL = "https://www.ilportaledellautomobilista.it/eai/AreaPortale-ws/services/secure/consultazioneStatoPratica";
	
	private final static String SOAP_REQUEST_FILE = "soap_requests/consultazione_stato_pratica_veicolo.xml";
	
	/**
	 * praticheVeicolo is the list element that sets this reply apart. The field tags inside it,
	 * such as tipoPratica and dataEvasione, share names with the licence reply, and all must keep
	 * the por: prefix because the lookup matches qualified names.
	 */
	private final static String EL_PRATICA = "por:praticheVeicolo";
	private final static String EL_TIPO_PRATICA = "por:tipoPratica";
	private final static String EL_COD_FISC = "por:codiceFiscale";
    private final static String EL_TARGA_VEICOLO = "por:targaVeicolo";
    private final static String EL_TIPO_VEICOLO = "por:tipoVeicolo";
	private final static String EL_DESC_STATO_PRATICA = "por:descrizioneStatoPratica";
	private final static String EL_DESC_TIPO_PRATICA = "por:descrizioneTipoPratica";
	private final static String EL_DATA_PROTOCOLLO = "por:dataProtocollo";
	private final static String EL_DATA_EVASIONE = "por:dataEvasione";
		
	/**
	 * The credentials go only into the request bean; the base class receives the facade.
	 */
	public ConsultazioneStatoPraticaVeicoloParser(IWSFacade facade, String username, String password) {
		super(facade);
		// The credentials go into mRequestBean after super(facade); the base class holds that
		// field.
		mRequestBean = new ConsultazioneStatoPraticaVeicoloRequestBean(username, password);
	}

	@Override
	public IWSResponseBean parseResponse(String responseEntity) {
		NodeList nl;
		ConsultazioneStatoPraticaVeicoloResponseBean rb;
		
		// The reply must be parsed into mDoc first, because every lookup below reads that
		// document.
		super.parseResponseDocument(responseEntity);
		rb = new ConsultazioneStatoPraticaVeicoloResponseBean();
		
		// On an error the loop never runs and the bean is returned with an empty list, so an empty
		// list alone does not show whether the call succeeded.
		if (!super.parseError(responseEntity, rb)) {
			nl = mDoc.getElementsByTagName(EL_PRATICA);
			// Each praticheVeicolo element becomes one bean, added in document order; when there
			// is no such element, the list stays empty.
			for(int i = 0; i < nl.getLength(); i++) {
				Element element = (Element)nl.item(i);
				PraticaVeicoloBean pb = new PraticaVeicoloBean();
				
				// item(0) keeps the first matching descendant of this pratica. A missing child
				// makes it null, and that null is handed to parseString unchanged.
				pb.setCodFiscale(parseString(element.getElementsByTagName(EL_COD_FISC).item(0)));
				pb.setTargaVeicolo(parseString(element.getElementsByTagName(EL_TARGA_VEICOLO).item(0)));
				pb.setTipoPratica(parseString(element.getElementsByTagName(EL_TIPO_PRATICA).item(0)));
				pb.setTipoVeicolo(parseString(element.getElementsByTagName(EL_TIPO_VEICOLO).item(0)));
				// The evasione and protocollo dates go through parseDate, so they arrive as Date
				// objects, not strings.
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
	 * Only the security placeholders are filled in; this query writes no other value into the
	 * template.
	 */
	@Override
	public String replacePlaceHolder(String request) {
		//Replace all of the place holder for the SOAP request
		return replaceSOAPSecurityBeanPlaceHolder(request);
	}

	/**
	 * getXmlRequest reads the same template path, so the entity and the XML text stay consistent.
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
	 * Gives a new empty bean. parseResponse creates its own bean and does not go through this
	 * method.
	 */
	@Override
	public IWSResponseBean createResponseBean() {
		return new ConsultazioneStatoPraticaVeicoloResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

}
