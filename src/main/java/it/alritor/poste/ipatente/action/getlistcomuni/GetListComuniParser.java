/*
 * Builds a SOAP request for the municipalities of a province and turns the XML reply into a
 * GetListComuniResponseBean of ComuneBean entries. The constructor stores the credentials and
 * search values in a request bean. replacePlaceHolder later writes those values into the template
 * named by SOAP_REQUEST_FILE. parseResponse reads each anag:ComuneType element of the reply. The
 * parsed document and the error check come from IPatenteSOAPParser.
 */
package it.alritor.poste.ipatente.action.getlistcomuni;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetListComuniParser extends IPatenteSOAPParser {
	
	private final static String URL = "https://www.ilportaledellautomobilista.it/eai/AreaAnagrafica-ws/services/secure/gestioneComuni";
	
	/**
	 * DOM getElementsByTagName matches these tags by qualified name, with the anag prefix as
	 * written, so a reply using another prefix yields an empty list.
	 */
	private final static String EL_COMUNE = "anag:ComuneType";
	private final static String EL_COD_COMUNE = "anag:codiceComune";
	private final static String EL_DESC_UFF_COMUNE = "anag:descrizioneUfficialeComune";
		
	private final static String SOAP_REQUEST_FILE = "soap_requests/get_list_comuni.xml";
	
	private final static String PLACE_FLAG_RICERCA = "[!req_flag_ricerca!]";
	private final static String PLACE_COD_PROVINCIA = "[!req_cod_provincia!]";
	
	public GetListComuniParser(IWSFacade facade, String user, String pass, String flagRicerca, String codProvincia){
		super(facade);
		mRequestBean = new GetListComuniRequestBean(user, pass, flagRicerca, codProvincia);
		// Replaces the inherited error tag names with the anag-prefixed ones used by this service.
		EL_ERR_CODE = "anag:codiceErrore";
		EL_ERR_BODY = "anag:descrizioneErrore";
	}
	
	@Override
	public IWSResponseBean parseResponse(String rawResp) {
		super.parseResponseDocument(rawResp);
		GetListComuniResponseBean responseBean = new GetListComuniResponseBean();
		// Entries are read only when parseError returns false; otherwise the bean is returned with
		// an empty list. Within each entry, the first matching descendant of each tag is used.
		if (!super.parseError(rawResp, responseBean)) {		
			NodeList nodesComune = mDoc.getElementsByTagName(EL_COMUNE);
			for(int i=0; i<nodesComune.getLength(); i++)	{
				Element el_comune = (Element)nodesComune.item(i);
				ComuneBean comune = new ComuneBean();
				comune.setCodiceComune(parseString(el_comune.getElementsByTagName(EL_COD_COMUNE).item(0)));
				comune.setDescUfficialeComune(parseString(el_comune.getElementsByTagName(EL_DESC_UFF_COMUNE).item(0)));
				responseBean.addComune(comune);
			}
		}
		return responseBean;
	}

	@Override
	public String replacePlaceHolder(String templateXML) {
		String retVal = replaceSOAPSecurityBeanPlaceHolder(templateXML);
		GetListComuniRequestBean reqListComuniBean = (GetListComuniRequestBean) mRequestBean;
		// String.replace swaps every occurrence of a placeholder and throws NullPointerException
		// on a null replacement, so codProvincia and flagRicerca must be non-null here.
		retVal = retVal.replace(PLACE_COD_PROVINCIA, reqListComuniBean.getCodProvincia())
					   .replace(PLACE_FLAG_RICERCA, reqListComuniBean.getFlagRicerca());
		return retVal;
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
		return new GetListComuniResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

}
