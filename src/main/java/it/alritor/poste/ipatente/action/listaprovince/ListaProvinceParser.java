/*
 * Asks the provinces service for its list and keeps the reply as one raw text value. The request
 * has no placeholders, so replacePlaceHolder returns the template unchanged. parseResponse first
 * parses the document, then checks for an error. Only a reply without an error has the text of
 * listaProvinceReturn copied into the response bean, with no further splitting.
 */
package it.alritor.poste.ipatente.action.listaprovince;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;

public class ListaProvinceParser extends IPatenteSOAPParser {
	
	private static final String URL = 
		"https://www2.ilportaledellautomobilista.it/RicercaUfficiUMC/services/RicercaUfficiUMC";
	
	private static final String SOAP_REQUEST_FILE = "soap_requests/lista_province.xml";
	
	private static final String EL_LIST_PROV_RETURN = "listaProvinceReturn";
	
	/**
	 * Costruttore.
	 * */
	public ListaProvinceParser(IWSFacade wsFacade) {
		super(wsFacade);
		mRequestBean = new ListaProvinceRequestBean();
	}

	/**
	 * Trasforma il documento xml nel relativo bean.
	 * */
	public IWSResponseBean parseResponse(String xmlResponse) {
		// Parses the reply before parseTextContent reads from it.
		super.parseResponseDocument(xmlResponse);
		
		ListaProvinceResponseBean response = new ListaProvinceResponseBean();
		if(!super.parseError(xmlResponse, response)) {
			
			// Parsing lista_province_return
			response.setListaProvinceReturn(super.parseTextContent(EL_LIST_PROV_RETURN));
		}
		return response;
	}


	/**
	 * Sostituisce i place holder in base ai dati inseriti nel request bean.
	 * */
	public String replacePlaceHolder(String xmlRequest) {
		// Non sono presenti place holder.
		return xmlRequest;
	}

	
	@Override
	public AbstractHttpEntity getEntityRequest() {
		return super.getSoapEntityRequest(SOAP_REQUEST_FILE);
	}


	@Override
	public String getXmlRequest() {
		return super.getSoapXmlRequest(SOAP_REQUEST_FILE);
	}
	

	@Override
	public IWSResponseBean createResponseBean() {
		return new ListaProvinceResponseBean();
	}


	@Override
	public String getServerUrl() {
		return URL;
	}
}
