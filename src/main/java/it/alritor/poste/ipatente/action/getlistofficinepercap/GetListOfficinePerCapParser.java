/*
 * Builds a paged SOAP request for officina records, searched by CAP and an optional place name,
 * and maps the XML reply to a GetListOfficinePerCapResponseBean. The constructor packs the
 * credentials, CAP, place name, recordPage and numPage into a request bean. replacePlaceHolder
 * fills the template named by SOAP_REQUEST_FILE from that bean. parseResponse turns each
 * veic:Officina element into an OfficinaBean and then reads the total record count. The parsed
 * document and the error check come from IPatenteSOAPParser.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercap;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetListOfficinePerCapParser extends IPatenteSOAPParser {
	
	private final static String URL = "https://www.ilportaledellautomobilista.it/eai/AreaVeicolo-ws/services/secure/ricercaOfficinePerCap";
	
	private final static String EL_OFFICINA = "veic:Officina";
	private final static String EL_DENOM_OFFICINA = "veic:denominazioneOfficina";
	private final static String EL_PROVINCIA_RESIDENZA = "veic:provinciaResidenza";
	private final static String EL_COMUNE_RESIDENZA = "veic:comuneResidenza";
	private final static String EL_CAP_COMUNE = "veic:codiceAvviamentoPostaleComune";
	private final static String EL_INDIRIZZO_RESIDENZA = "veic:indirizzoResidenza";
	private final static String EL_NUM_TELEFONO = "veic:numeroTelefono";
	private final static String EL_TIPO_VEICOLO_REVISIONE = "veic:tipoVeicoloRevisione";
		
	private final static String SOAP_REQUEST_FILE = "soap_requests/get_list_officine_per_cap.xml";
	private final static String PLACE_CAP = "[!req_cap!]"; 
	private final static String PLACE_NOME_LUOGO = "[!req_luogo!]";
	private final static String PLACE_RECORD_PAGE = "[!req_record_page!]"; 
	private final static String PLACE_NUM_PAGE = "[!req_num_page!]";
	
	private final static String EL_COUNT_RECORD = "veic:countRecord";
	/**
	 * Unlike the other tag names, this one has no prefix; it is passed to populateOrRemove
	 * together with its placeholder.
	 */
	private final static String EL_NOME_LUOGO = "nomeLuogo";
	
	public GetListOfficinePerCapParser(IWSFacade facade, String user,
			String pass, String cap, String nomeLuogo, int recordPage, int numPage) {
		super(facade);
		mRequestBean = new GetListOfficinePerCapRequestBean(user, pass, cap, nomeLuogo, recordPage, numPage);
		// Replaces the inherited error tag names with the veic-prefixed ones used by this service.
		EL_ERR_CODE = "veic:codiceErrore";
		EL_ERR_BODY = "veic:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String rawResp) {
		super.parseResponseDocument(rawResp);
		GetListOfficinePerCapResponseBean officineBean = new GetListOfficinePerCapResponseBean();
		// Entries and the count are read only when parseError returns false. On an error, the bean
		// keeps an empty list and countRecord stays at -1. Each field takes the first matching
		// descendant of its Officina element.
		if (!super.parseError(rawResp, officineBean)){
			NodeList nodesOfficina = mDoc.getElementsByTagName(EL_OFFICINA);
			OfficinaBean officina = null;
			Element el_officina = null;
			for(int i=0; i<nodesOfficina.getLength(); i++){
				el_officina = (Element)nodesOfficina.item(i);
				officina = new OfficinaBean();
				officina.setDenominazioneOfficina(parseString(el_officina.getElementsByTagName(EL_DENOM_OFFICINA).item(0)));
				officina.setProvinciaResidenza(parseString(el_officina.getElementsByTagName(EL_PROVINCIA_RESIDENZA).item(0)));
				officina.setComuneResidenza(parseString(el_officina.getElementsByTagName(EL_COMUNE_RESIDENZA).item(0)));
				officina.setCapComune(parseString(el_officina.getElementsByTagName(EL_CAP_COMUNE).item(0)));
				officina.setIndirizzoResidenza(parseString(el_officina.getElementsByTagName(EL_INDIRIZZO_RESIDENZA).item(0)));
				officina.setNumeroTelefono(parseString(el_officina.getElementsByTagName(EL_NUM_TELEFONO).item(0)));
				officina.setTipoVeicoloRevisione(parseString(el_officina.getElementsByTagName(EL_TIPO_VEICOLO_REVISIONE).item(0)));
				officineBean.addOfficina(officina);
			}
			
			// count record
			officineBean.setCountRecord(parseInt(EL_COUNT_RECORD));
			
		}
		return officineBean;
	}

	@Override
	public String replacePlaceHolder(String templateXML) {
		String retVal = replaceSOAPSecurityBeanPlaceHolder(templateXML);
		GetListOfficinePerCapRequestBean reqListOffBean = (GetListOfficinePerCapRequestBean) mRequestBean;
		// Both ints become text through + "", so a recordPage of 20 and a numPage of 1 become "20"
		// and "1". The CAP must be non-null, because String.replace throws NullPointerException on
		// a null replacement.
		retVal = retVal.replace(PLACE_CAP, reqListOffBean.getCap())
					   .replace(PLACE_RECORD_PAGE, reqListOffBean.getRecordPage() + "")
					   .replace(PLACE_NUM_PAGE, reqListOffBean.getNumPage() + "");
		// il tag nomeLuogo è opzionale
		retVal = populateOrRemove(retVal, EL_NOME_LUOGO, PLACE_NOME_LUOGO, reqListOffBean.getNomeLuogo());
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
		return new GetListOfficinePerCapResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

}
