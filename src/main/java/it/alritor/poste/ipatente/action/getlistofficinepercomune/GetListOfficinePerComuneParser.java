/*
 * Builds a SOAP request that asks a remote service for the workshops in one municipality, one page
 * at a time, and turns the reply into a GetListOfficinePerComuneResponseBean. The constructor
 * stores the search values in a request bean, and replacePlaceHolder later copies them into the
 * template read from SOAP_REQUEST_FILE. parseResponse reads the reply and returns early on a
 * service error; otherwise it makes one OfficinaBean per workshop element and adds the record
 * count. Element names carry the veic prefix, and the base class gets the matching error element
 * names.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercomune;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.bean.WSResponseBean;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetListOfficinePerComuneParser extends IPatenteSOAPParser {

	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/AreaVeicolo-ws/services/secure/ricercaOfficinePerComune";
	private static final String SOAP_REQUEST_FILE = "soap_requests/get_list_officine_per_comune.xml";
	/**
	 * Placeholders in the request template; replacePlaceHolder swaps each one for a value from the
	 * request bean.
	 */
	private static final String PLACE_COD_PROVINCIA = "[!req_cod_provincia!]";
	private static final String PLACE_COD_COMUNE = "[!req_cod_comune!]";
	private static final String PLACE_TIPO_VEIC = "[!req_tipo_veic!]";	
	private static final String PLACE_RECORD_PAGE = "[!req_record_page!]";
	private static final String PLACE_NUM_PAGE = "[!req_num_page!]";
	
	/**
	 * Unlike the response names below this one has no prefix, and it is passed to populateOrRemove
	 * together with its placeholder.
	 */
	private static final String EL_TIPO_VEIC = "codiceTipoVeicolo";
	/**
	 * getElementsByTagName matches the qualified name, prefix included, so a reply that used
	 * another prefix would match none of these.
	 */
	private static final String EL_COUNT_RECORD = "veic:countRecord";
	private static final String EL_OFFICINA = "veic:Officina";
	private static final String EL_DENOM_OFFICINA = "veic:denominazioneOfficina";
	private static final String EL_PROVINCIA_RESIDENZA = "veic:provinciaResidenza";
	private static final String EL_COMUNE_RESIDENZA = "veic:comuneResidenza";
	private static final String EL_CAP_COMUNE = "veic:codiceAvviamentoPostaleComune";
	private static final String EL_INDIRIZZO_RESIDENZA = "veic:indirizzoResidenza";
	private static final String EL_NUM_TELEFONO = "veic:numeroTelefono";
	private static final String EL_TIPO_VEICOLO_REVISIONE = "veic:tipoVeicoloRevisione";
	
	public GetListOfficinePerComuneParser(IWSFacade wsFacade
			            , String req_user
			            , String req_password
			            , String req_cod_provincia
			            , String req_cod_comune
			            , String req_tipo_veic
			            , int recordPerPage
			            , int numPage) {
		super(wsFacade);
		
		mRequestBean = new GetListOfficinePerComuneRequestBean(req_user,req_password
				        ,req_cod_provincia
						, req_cod_comune
						, req_tipo_veic
			            , recordPerPage
			            , numPage);
		
		// Base-class fields that hold the error element names, set here to the veic-prefixed forms
		// this service uses.
		EL_ERR_CODE = "veic:codiceErrore";
		EL_ERR_BODY = "veic:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String response) {

		// Called before any lookup on mDoc, which the loop below reads.
		super.parseResponseDocument(response);
		GetListOfficinePerComuneResponseBean fullResponse = 
				new GetListOfficinePerComuneResponseBean();

		// On a reported error the bean is returned as parseError left it, with no workshops and a
		// count still at -1.
		if (super.parseError(response, fullResponse)) {
			return fullResponse;
		}
		
		// Finds workshop elements at any depth in document order, so the list keeps the order of
		// the reply.
		NodeList nodes = mDoc.getElementsByTagName(EL_OFFICINA);
		
		for (int i = 0; i < nodes.getLength(); i++) {
			
			Element el = (Element) nodes.item(i);
			
			OfficinaBean off = new OfficinaBean();
			// Each child lookup searches all descendants of this workshop and takes the first
			// match; item(0) is null when the child is absent, and parseString receives that null.
			off.setDenominazioneOfficina(parseString(el.getElementsByTagName(EL_DENOM_OFFICINA).item(0)));
			off.setProvinciaResidenza(parseString(el.getElementsByTagName(EL_PROVINCIA_RESIDENZA).item(0)));
			off.setComuneResidenza(parseString(el.getElementsByTagName(EL_COMUNE_RESIDENZA).item(0)));
			off.setCapComune(parseString(el.getElementsByTagName(EL_CAP_COMUNE).item(0)));
			off.setIndirizzoResidenza(parseString(el.getElementsByTagName(EL_INDIRIZZO_RESIDENZA).item(0)));
			off.setNumeroTelefono(parseString(el.getElementsByTagName(EL_NUM_TELEFONO).item(0)));
			off.setTipoVeicoloRevisione(parseString(el.getElementsByTagName(EL_TIPO_VEICOLO_REVISIONE).item(0)));
			
			fullResponse.addOfficina(off);
		}

		// The count comes from its own element in the reply, not from the number of workshops
		// parsed above.
		fullResponse.setCountRecord(parseInt(EL_COUNT_RECORD));
		
		return fullResponse;
	}

	@Override
	public String replacePlaceHolder(String request) {
		
		// Security placeholders are filled first, then the search values; String.replace changes
		// every occurrence and throws NullPointerException on a null value, so the province and
		// municipality codes must be non-null.
		String newRequest = super.replaceSOAPSecurityBeanPlaceHolder(request);
		GetListOfficinePerComuneRequestBean bean = (GetListOfficinePerComuneRequestBean)mRequestBean;
		
		newRequest = newRequest.replace(PLACE_COD_PROVINCIA, bean.getCodProvincia())
								.replace(PLACE_COD_COMUNE, bean.getCodComune())
								.replace(PLACE_RECORD_PAGE,""+bean.getRecordPage())
								.replace(PLACE_NUM_PAGE,""+bean.getNumPage());
		
		// The vehicle type goes through populateOrRemove, which receives the element name as well
		// as the placeholder, unlike the four values above.
		newRequest = populateOrRemove(newRequest, EL_TIPO_VEIC, PLACE_TIPO_VEIC, bean.getTipoVeic());
		
		return newRequest;
	}
	
	@Override
	public AbstractHttpEntity getEntityRequest() {
		// This method and getXmlRequest both start from the same template path.
		return super.getSoapEntityRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getXmlRequest() {
		return super.getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	
	@Override
	public WSResponseBean createResponseBean() {		
		return new GetListOfficinePerComuneResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}
}
