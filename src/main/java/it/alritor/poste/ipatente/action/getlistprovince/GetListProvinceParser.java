/*
 * Builds a SOAP request for the list of provinces and turns the reply into a
 * GetListProvinceResponseBean. replacePlaceHolder fills the security placeholders first and then
 * writes in the single search flag given to the constructor. parseResponse returns early on a
 * service error; otherwise it makes one ProvinciaBean per province element, in document order.
 * Unlike the workshop search there is no paging and no record count, and element names carry the
 * anag prefix.
 */
package it.alritor.poste.ipatente.action.getlistprovince;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetListProvinceParser extends IPatenteSOAPParser {

	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/AreaAnagrafica-ws/services/secure/gestioneComuni";
	private static final String SOAP_REQUEST_FILE = "soap_requests/get_list_province.xml";
	private static final String PLACE_FLAG_RICERCA = "[!req_flag_ricerca!]";
	
	private static final String EL_PROVINCIA = "anag:Provincia";
	private static final String EL_COD_PROVINCIA = "anag:codiceProvincia";
	private static final String EL_DESC_DENOM_PROVINCIA = "anag:descrizioneDenominazioneProvincia";
	
	public GetListProvinceParser(IWSFacade wsFacade, String req_user, String req_password, String req_flag_ricerca) {

		super(wsFacade);
		mRequestBean = new GetListProvinceRequestBean(req_user,req_password, req_flag_ricerca);
		
		// Points the base-class error element names at the anag-prefixed forms this service uses.
		EL_ERR_CODE = "anag:codiceErrore";
		EL_ERR_BODY = "anag:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String response) {

		super.parseResponseDocument(response);

		GetListProvinceResponseBean fullResponse = new GetListProvinceResponseBean();

		// On an error the bean is returned with an empty province list.
		if (super.parseError(response, fullResponse)) {
			return fullResponse;
		}

		NodeList nodes = mDoc.getElementsByTagName(EL_PROVINCIA);
		
		for (int i = 0; i < nodes.getLength(); i++) {
			
			Element el = (Element) nodes.item(i);
			
			ProvinciaBean p = new ProvinciaBean();
			// This is a descendant search, so the first matching element anywhere inside this
			// province is used.
			p.setCodiceProvincia(parseString(el.getElementsByTagName(EL_COD_PROVINCIA).item(0)));
			p.setDescDenomProv(parseString(el.getElementsByTagName(EL_DESC_DENOM_PROVINCIA).item(0)));			
						
			fullResponse.addProvincia(p);
		}

		return fullResponse;

	}

	@Override
	public String replacePlaceHolder(String request) {

		String newRequest = super.replaceSOAPSecurityBeanPlaceHolder(request);		
		GetListProvinceRequestBean bean = (GetListProvinceRequestBean)mRequestBean; 
		// String.replace fills every occurrence of the flag placeholder and throws
		// NullPointerException if the flag is null.
		newRequest = newRequest.replace(PLACE_FLAG_RICERCA, bean.getFlagRicerca());
		
		return newRequest;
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
		return new GetListProvinceResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

}
