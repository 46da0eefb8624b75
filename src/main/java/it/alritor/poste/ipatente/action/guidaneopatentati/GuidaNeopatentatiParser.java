/*
 * Builds the SOAP request for one plate number and reads the reply into a
 * GuidaNeopatentatiResponseBean. The constructor stores the credentials and plate in a
 * GuidaNeopatentatiRequestBean held in mRequestBean. getEntityRequest and getXmlRequest both load
 * the template from SOAP_REQUEST_FILE, and replacePlaceHolder fills it from that bean.
 * parseResponse parses the reply, checks for an error first, and only then reads the three result
 * fields.
 */
package it.alritor.poste.ipatente.action.guidaneopatentati;

import android.text.TextUtils;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;

public class GuidaNeopatentatiParser extends IPatenteSOAPParser {
	private static final String URL= "https://www.ilportaledellautomobilista.it/eai/AreaVeicolo-ws/services/secure/guidaNeopatentati";
	private static final String SOAP_REQUEST_FILE = "soap_requests/guida_neopatentati.xml";
	
	/**
	 * Token in the request template; String.replace swaps every occurrence of it for the encoded
	 * plate.
	 */
	private static final String PLACE_TARGA 	= "[!req_targa!]";
	
	private static final String EL_TARGA 				= "veic:targa";
	private static final String EL_TIPO_VEIC			= "veic:tipoVeicolo";
	private static final String EL_DESC_GUIDA_NEOPATENTATI = "veic:descrizioneGuidaNeopatentati";
	
	public GuidaNeopatentatiParser(IWSFacade facade, String userId, String password, String targa) {
		super(facade);
		
		mRequestBean = new GuidaNeopatentatiRequestBean(userId, password, targa);
		
		// Error tags use the same veic: prefix as the result tags. They are assigned here so they
		// are set before any reply is parsed.
		EL_ERR_CODE = "veic:codiceErrore";
		EL_ERR_BODY = "veic:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String soapResponse) {
		super.parseResponseDocument(soapResponse);
		
		boolean error = false;
		GuidaNeopatentatiResponseBean responseBean = new GuidaNeopatentatiResponseBean();
		
		// Error
		error = super.parseError(soapResponse, responseBean);
		
		if(!error) {
			responseBean.setTarga(parseString(EL_TARGA));
			responseBean.setTipoVeic(parseString(EL_TIPO_VEIC));
			responseBean.setDescGuidaNeopatentati(parseString(EL_DESC_GUIDA_NEOPATENTATI));
		}
		
		return responseBean;
	}
	
	@Override
	public String replacePlaceHolder(String soapXmlRequest) {
		String soapXmlRequestTmp = replaceSOAPSecurityBeanPlaceHolder(soapXmlRequest);
		
		// htmlEncode escapes characters such as & and < so the plate text cannot break the XML.
		// The cast holds because the constructor always stores a GuidaNeopatentatiRequestBean in
		// mRequestBean.
		soapXmlRequestTmp = soapXmlRequestTmp.replace(PLACE_TARGA, TextUtils.htmlEncode(((GuidaNeopatentatiRequestBean)mRequestBean).getTarga()));
		
		return soapXmlRequestTmp;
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
	public IWSResponseBean createResponseBean() {
		return new GuidaNeopatentatiResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

}
