/*
 * Builds the points-balance SOAP call and turns its XML reply into a
 * SaldoPuntiPatenteResponseBean. The constructor stores a SaldoPuntiPatenteRequestBean in the
 * inherited mRequestBean. The request methods load the template file, fill only the inherited
 * security placeholders and target the fixed URL. parseResponse reads one PatenteBean per saldo
 * element unless the inherited parseError reports an error.
 */
package it.alritor.poste.ipatente.action.saldopuntipatente;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SaldoPuntiPatenteParser extends IPatenteSOAPParser {

	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/Patente-ws/services/secure/saldoPuntiPatente";
	private static final String SOAP_REQUEST_FILE = "soap_requests/saldo_punti_patente.xml";
	
	private static final String EL_PATENTE = "pat:saldo";
	private static final String EL_TIPO_DOC = "pat:tipoDocumento";
	private static final String EL_NUM_DOC = "pat:numeroDocumento";
	private static final String EL_DESC_DOC = "pat:descrizioneDocumento";
	private static final String EL_DATA_SCAD = "pat:dataScadenza";
	private static final String EL_SALDO_PUNTI = "pat:saldoPunti";
	
	public SaldoPuntiPatenteParser(IWSFacade facadeInstance, String patente, String cognome) {
		super(facadeInstance);
		mRequestBean = new SaldoPuntiPatenteRequestBean(patente, cognome);
	}

	@Override
	public IWSResponseBean parseResponse(String xmlSOAPResponse) {
		parseResponseDocument(xmlSOAPResponse);
		SaldoPuntiPatenteResponseBean responseBean = new SaldoPuntiPatenteResponseBean();
		if (!parseError(xmlSOAPResponse, responseBean)) {
			// getElementsByTagName matches the full tag name, so the pat prefix must appear
			// literally in the reply; with no matching element the loop never runs and the
			// returned bean's list stays empty.
			NodeList nlPatenti = mDoc.getElementsByTagName(EL_PATENTE);
			for (int i = 0; i < nlPatenti.getLength(); i++) {
				Element elPatente = (Element) nlPatenti.item(i);
				PatenteBean patenteBean = new PatenteBean();
				// Each lookup is scoped to the current saldo element, and item(0) yields null when
				// that child is absent; only the first match of each tag is used.
				patenteBean.setTipoDoc(parseString(elPatente.getElementsByTagName(EL_TIPO_DOC).item(0)));
				patenteBean.setNumDoc(parseString(elPatente.getElementsByTagName(EL_NUM_DOC).item(0)));
				patenteBean.setDescDoc(parseString(elPatente.getElementsByTagName(EL_DESC_DOC).item(0)));
				patenteBean.setDataScadDoc(parseDate(elPatente.getElementsByTagName(EL_DATA_SCAD).item(0)));
				patenteBean.setSaldoPunti(parseInt(elPatente.getElementsByTagName(EL_SALDO_PUNTI).item(0)));
				responseBean.addPatente(patenteBean);
			}
		}
		return responseBean;
	}

	@Override
	public String replacePlaceHolder(String xmlSOAPRequest) {
		// This call has no request-specific placeholders, so only the security ones are replaced.
		return replaceSOAPSecurityBeanPlaceHolder(xmlSOAPRequest);
	}

	@Override
	public AbstractHttpEntity getEntityRequest() {
		return getSoapEntityRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getXmlRequest() {
		return getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

	@Override
	public IWSResponseBean createResponseBean() {
		return new SaldoPuntiPatenteResponseBean();
	}

}
