/*
 * Builds a SOAP request from a template resource with the province filled in, sends it to a fixed
 * URL and reads back one text element. parseResponse parses the document first, then checks it for
 * an error. Only when there is no error does it copy the text of ricercaDettagliUfficioReturn into
 * a fresh response bean.
 */
package it.alritor.poste.ipatente.action.ricercadettaglioufficio;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;

public class RicercaDettagliUfficioParser extends IPatenteSOAPParser {

	public RicercaDettagliUfficioParser(IWSFacade facade, String provincia) {
		super(facade);
		mRequestBean = new RicercaDettagliUfficioRequestBean(provincia);
	}

	@Override
	public IWSResponseBean parseResponse(String response) {
		super.parseResponseDocument(response);
		RicercaDettagliUfficioResponseBean res = (RicercaDettagliUfficioResponseBean) createResponseBean();
		boolean err = super.parseError(response, res);
		if (!err){

			// On an error reply this field is never set, so the bean keeps null for it.
			res.setRicercaDettaglioUffReturn(parseTextContent(EL_RICERCA_DETT_UFF_RETURN));
		}
		return res;
	}

	@Override
	public String getServerUrl() {
		return URL;
	}


    @Override
    public String replacePlaceHolder(String input) {
        // Every occurrence of the province placeholder in the template gets the province passed at
        // construction. String.replace throws NullPointerException if that province is null.
        return input.replace(PLACE_PROVINCIA, ((RicercaDettagliUfficioRequestBean)mRequestBean).getProvincia());
    }

    @Override
    public AbstractHttpEntity getEntityRequest() {
        // The HTTP entity and the XML string below are both built from the same template file.
        return getSoapEntityRequest(SOAP_REQUEST_FILE);
    }

    @Override
	public String getXmlRequest() {
		return getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public IWSResponseBean createResponseBean() {
		return new RicercaDettagliUfficioResponseBean();
	}

	private static final String URL = "https://www2.ilportaledellautomobilista.it/RicercaUfficiUMC/services/RicercaUfficiUMC";
	private static final String EL_RICERCA_DETT_UFF_RETURN = "ricercaDettagliUfficioReturn";
	private static final String SOAP_REQUEST_FILE = "soap_requests/ricerca_dettagli_ufficio.xml";
	private static final String PLACE_PROVINCIA = "[!req_provincia!]";
	
}
