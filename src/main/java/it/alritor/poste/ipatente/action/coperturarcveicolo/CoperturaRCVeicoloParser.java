/*
 * Builds and reads the SOAP exchange for a vehicle insurance coverage query. The constructor
 * stores credentials, vehicle type and plate in a request bean. replacePlaceHolder later fills the
 * template named by SOAP_REQUEST_FILE from that bean. getEntityRequest and getXmlRequest load that
 * same template for sending to URL. parseResponse turns the reply into a
 * CoperturaRCVeicoloResponseBean and fills the vehicle fields only when no error was detected.
 */
package it.alritor.poste.ipatente.action.coperturarcveicolo;

import android.text.TextUtils;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;

public class CoperturaRCVeicoloParser extends IPatenteSOAPParser
{
	private static final String SOAP_REQUEST_FILE = "soap_requests/copertura_rc_veicolo.xml";
	
	private static final String PLACE_TIPO_VEICOLO = "[!req_tipo_veic!]";
	private static final String PLACE_TARGA = "[!req_targa!]";
	
	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/AreaVeicolo-ws/services/secure/coperturaRCNew";
	
	private static final String EL_TIPO_VEIC = "veic:tipoVeicolo";
	private static final String EL_TARGA_VEIC = "veic:targaVeicolo";
	private static final String EL_DESC_TIPO_VEIC = "veic:descrizioneTipoVeicolo";
	private static final String EL_ASSIC_PRESENTE = "veic:assicurazionePresente";
	private static final String EL_SCADENZA_ASSIC = "veic:dataScadenzaPolizza";
	private static final String EL_COMPAGNIA_ASSIC = "veic:compagniaAssicurativa";
	
	public CoperturaRCVeicoloParser(IWSFacade facade, String username, String password, String tipoVeicolo, String targa)
	{
		super(facade);
		mRequestBean = new CoperturaRCVeicoloRequestBean(username, password, tipoVeicolo, targa);
		
		// Replaces the inherited error element names with the veic-prefixed tags that carry the
		// error code and text in this service's reply.
		EL_ERR_CODE = "veic:codiceErrore";
		EL_ERR_BODY = "veic:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String resp)
	{
		parseResponseDocument(resp);
		CoperturaRCVeicoloResponseBean respBean = new CoperturaRCVeicoloResponseBean();
		
		// When an error is reported, every vehicle setter is skipped and the bean keeps its
		// starting values: null strings and assicPresente false.
		boolean error = super.parseError(resp, respBean);
		
		if(!error)
		{
			respBean.setTipoVeicolo(parseString(EL_TIPO_VEIC));
			respBean.setTargaVeicolo(parseString(EL_TARGA_VEIC));
			respBean.setDescTipoVeicolo(parseString(EL_DESC_TIPO_VEIC));
			respBean.setAssicPresente(parseBoolean(EL_ASSIC_PRESENTE));
			respBean.setDataScadenzaRc(parseString(EL_SCADENZA_ASSIC));
			respBean.setCompagniaAssic(parseString(EL_COMPAGNIA_ASSIC));
		}
		
		return respBean;
	}

	@Override
	public String replacePlaceHolder(String req)
	{
		// The shared security placeholders are filled first, then the two request-specific ones;
		// String.replace substitutes every occurrence of each token.
		req = replaceSOAPSecurityBeanPlaceHolder(req);
		
		CoperturaRCVeicoloRequestBean r = (CoperturaRCVeicoloRequestBean)mRequestBean;
		req = req.replace(PLACE_TIPO_VEICOLO, r.getTipoVeicolo());
		// The plate is HTML-encoded, so characters such as & or < typed by the user cannot break
		// the XML of the template.
		req = req.replace(PLACE_TARGA, TextUtils.htmlEncode(r.getTarga()));
		
		return req;
	}

	@Override
	public AbstractHttpEntity getEntityRequest()
	{
		return getSoapEntityRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getXmlRequest()
	{
		return getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public IWSResponseBean createResponseBean()
	{
		return new CoperturaRCVeicoloResponseBean();
	}

	@Override
	public String getServerUrl()
	{
		return URL;
	}
}
