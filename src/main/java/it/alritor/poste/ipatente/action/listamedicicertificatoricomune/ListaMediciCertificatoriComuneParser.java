/*
 * Builds the SOAP search for certifying doctors and reads the reply into
 * ListaMediciCertificatoriComuneResponseBean. The search uses a province code, a municipality code
 * and paging values, plus an optional postcode and address. The constructor stores every criterion
 * in the inherited mRequestBean. replacePlaceHolder reads them back to fill the template named by
 * SOAP_REQUEST_FILE. parseResponse turns each doctor element of the reply into a MedicoBean.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricomune;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListaMediciCertificatoriComuneParser extends IPatenteSOAPParser {
	
	private static final String URL = 
		"https://www.ilportaledellautomobilista.it/eai/AreaPratica-ws/services/secure/ricercaMediciCertificatori";
	
	private static final String SOAP_REQUEST_FILE = "soap_requests/lista_medici_certificatori_comune.xml";
	
	/**
	 * Request tag names handed to populateOrRemove together with their placeholder, for the two
	 * optional criteria.
	 */
	private static final String EL_REQ_INDIRIZZO = "prat:indirizzo";
	private static final String EL_REQ_CAP = "prat:codiceAvviamentoPostale";
	
	
	/**
	 * Reply tag names, matched literally with their prefix; EL_CAP and EL_INDIRIZZO share values
	 * with the request names but are searched only inside each doctor element.
	 */
	private static final String EL_MEDICO = "prat:listaDettaglioMedici";
	private static final String EL_NOMINATIVO = "prat:nominativo";
	private static final String EL_DESC_PROV = "prat:descrizioneProvincia";
	private static final String EL_DESC_COMUNE = "prat:descrizioneComune";
	private static final String EL_CAP = "prat:codiceAvviamentoPostale";
	private static final String EL_INDIRIZZO = "prat:indirizzo";
	
	/**
	 * Markers in the request template, each swapped for a request bean value in
	 * replacePlaceHolder.
	 */
	private static final String PLACE_INDIRIZZO = "[!req_indirizzo!]";
	private static final String PLACE_CAP = "[!req_cap!]";
	private static final String PLACE_COD_PROVINCIA = "[!req_cod_prov!]";
	private static final String PLACE_COD_COMUNE = "[!req_cod_comune!]";
	private static final String PLACE_RECORD_PAGE = "[!req_record_page!]";
	private static final String PLACE_NUM_PAGE = "[!req_num_page!]";
	
	/**
	 * Costruttore.
	 * */
	public ListaMediciCertificatoriComuneParser(
			IWSFacade wsFacade, String userName, String password,
			String cap, String indirizzo, 
			String codProvincia, String codComune, int recordPage, int numPage) {
		super(wsFacade);
		// The bean constructor takes cap and indirizzo before the two codes, the same order as
		// this constructor.
		mRequestBean = new ListaMediciCertificatoriComuneRequestBean
			(userName, password, cap, indirizzo, codProvincia, codComune, recordPage, numPage);
	}


	/**
	 * Trasforma il documento xml nel relativo bean.
	 * */
	public IWSResponseBean parseResponse(String xmlResponse) {
		// Called before mDoc is read below, since the doctor elements are taken from that
		// inherited document.
		super.parseResponseDocument(xmlResponse);
		
		ListaMediciCertificatoriComuneResponseBean response = new ListaMediciCertificatoriComuneResponseBean();
		// When parseError returns true, the bean goes back with an empty doctor list.
		if(!super.parseError(xmlResponse, response)) {
			
			// Parsing medici
			NodeList listMedici = mDoc.getElementsByTagName(EL_MEDICO);
			
			// getElementsByTagName compares the qualified name, so a reply using a prefix other
			// than "prat" yields no doctors.
			for(int i = 0; i < listMedici.getLength(); i++) {
				
				Element elMedico = (Element) listMedici.item(i);
				
				// Gestione lista nulla
				NodeList listNull = elMedico.getChildNodes();
				// A doctor element with no child nodes ends parsing and returns the doctors added
				// so far, so a single empty element gives an empty list; whitespace text counts as
				// a child, so it does not trigger this.
				if(listNull.getLength() == 0)
					return response;
				
				MedicoBean medico = new MedicoBean();
				// Each field takes the first match among all descendants of the doctor element,
				// not only its direct children.
				medico.setNominativo
					(parseString(elMedico.getElementsByTagName(EL_NOMINATIVO).item(0)));
				medico.setDescProvincia
					(parseString(elMedico.getElementsByTagName(EL_DESC_PROV).item(0)));
				medico.setDescComune
					(parseString(elMedico.getElementsByTagName(EL_DESC_COMUNE).item(0)));
				medico.setCap
					(parseString(elMedico.getElementsByTagName(EL_CAP).item(0)));
				medico.setIndirizzo
					(parseString(elMedico.getElementsByTagName(EL_INDIRIZZO).item(0)));
				
				response.addMedico(medico);
			}
		}
		else
			return response;

		return response;
	}


	/**
	 * Sostituisce i place holder in base ai dati inseriti nel request bean.
	 * */
	public String replacePlaceHolder(String xmlRequest) {
		// Security placeholders are filled first, then the search ones.
		xmlRequest = replaceSOAPSecurityBeanPlaceHolder(xmlRequest);
		ListaMediciCertificatoriComuneRequestBean reqBean = 
			(ListaMediciCertificatoriComuneRequestBean) mRequestBean;
		// String.replace swaps every occurrence and throws NullPointerException on a null code;
		// the paging ints become text, so the default -1 is written as "-1".
		xmlRequest = 
			xmlRequest.replace(PLACE_COD_PROVINCIA, reqBean.getCodProvincia())
			.replace(PLACE_COD_COMUNE, reqBean.getCodComune())
			.replace(PLACE_RECORD_PAGE, "" + reqBean.getRecordPage())
			.replace(PLACE_NUM_PAGE, "" + reqBean.getNumPage());
		
		// Se i campi cap e indirizzo non sono vuoti, devono essere considerati nella ricerca. 
		xmlRequest = populateOrRemove(
				xmlRequest, EL_REQ_CAP, PLACE_CAP, 
				reqBean.getCap());
		
		xmlRequest = populateOrRemove(
				xmlRequest, EL_REQ_INDIRIZZO, PLACE_INDIRIZZO, 
				reqBean.getIndirizzo());
		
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
		return new ListaMediciCertificatoriComuneResponseBean();
	}


	@Override
	public String getServerUrl() {
		return URL;
	}
}
