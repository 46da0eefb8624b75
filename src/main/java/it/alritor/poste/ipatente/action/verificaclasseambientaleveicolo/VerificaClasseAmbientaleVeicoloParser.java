/*
 * Builds the vehicle environmental-class SOAP call and maps its XML reply onto a
 * VerificaClasseAmbientaleVeicoloResponseBean. The constructor stores the credentials, vehicle
 * type and plate in a request bean and switches the inherited error tag names to veic ones.
 * replacePlaceHolder fills the template loaded from SOAP_REQUEST_FILE. parseResponse copies four
 * values only when parseError reports no error.
 */
package it.alritor.poste.ipatente.action.verificaclasseambientaleveicolo;

import android.text.TextUtils;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;

public class VerificaClasseAmbientaleVeicoloParser extends IPatenteSOAPParser {

	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/AreaVeicolo-ws/services/secure/verificaClasseAmbientaleVeicolo";
	private static final String SOAP_REQUEST_FILE = "soap_requests/verifica_classe_ambientale_veicolo.xml";
	private static final String PLACE_TIPO_VEIC = "[!req_tipo_veicolo!]";
	private static final String PLACE_TARGA = "[!req_targa!]";
	
	private static final String EL_TIPO_VEIC = "veic:tipoVeicolo";
	private static final String EL_TARGA = "veic:targa";
	private static final String EL_CAT_AMBIENTALE = "veic:categoriaAmbientale";
	private static final String EL_DESC_TIPO_VEIC = "veic:descrizioneTipoVeicolo";
	
	public VerificaClasseAmbientaleVeicoloParser(IWSFacade facadeInstance, String username, String password, String tipoVeicolo, String targa) {
		super(facadeInstance);
		mRequestBean = new VerificaClasseAmbientaleVeicoloRequestBean(username, password, tipoVeicolo, targa);
		// Overwrites the inherited error tag names so that error lookups in this parser use
		// veic-prefixed tags.
		EL_ERR_CODE = "veic:codiceErrore";
		EL_ERR_BODY = "veic:descrizioneErrore";
	}
	
	@Override
	public IWSResponseBean parseResponse(String xmlSOAPResponse) {
		parseResponseDocument(xmlSOAPResponse);
		VerificaClasseAmbientaleVeicoloResponseBean responseBean = new VerificaClasseAmbientaleVeicoloResponseBean();
		if (!parseError(xmlSOAPResponse, responseBean)) {
			// Unlike the points-balance parser, these lookups pass tag names and search the whole
			// reply rather than a scoped element.
			responseBean.setTipoVeicolo(parseString(EL_TIPO_VEIC));
			responseBean.setTarga(parseString(EL_TARGA));
			responseBean.setCatAmbientale(parseString(EL_CAT_AMBIENTALE));
			responseBean.setDescTipoVeicolo(parseString(EL_DESC_TIPO_VEIC));
		}
		return responseBean;
	}

	@Override
	public String replacePlaceHolder(String xmlSOAPRequest) {
		String xmlSOAPRequestTmp = replaceSOAPSecurityBeanPlaceHolder(xmlSOAPRequest);
		VerificaClasseAmbientaleVeicoloRequestBean requestBean = (VerificaClasseAmbientaleVeicoloRequestBean) mRequestBean;
		// Security placeholders are replaced first, and String.replace then swaps every occurrence
		// of each marker. Only the plate is HTML-encoded, so a plate such as AB<1 is sent as
		// AB&lt;1. A null replacement value throws NullPointerException.
		return xmlSOAPRequestTmp.replace(PLACE_TIPO_VEIC, requestBean.getTipoVeicolo())
				.replace(PLACE_TARGA, TextUtils.htmlEncode(requestBean.getTarga()));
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
		return new VerificaClasseAmbientaleVeicoloResponseBean();
	}

}
