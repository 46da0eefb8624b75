/*
 * Builds a paged SOAP request for the certifying doctors tied to a postal code, optionally
 * narrowed by an address, and turns the reply into a list of MedicoBean. The constructor packs the
 * credentials and search values into a ListaMediciCertificatoriCapRequestBean held in
 * mRequestBean. replacePlaceHolder fills the template from that bean after the security
 * placeholders. parseResponse walks each prat:listaDettaglioMedici element of the parsed reply.
 * The error tags share the prat: prefix with the data tags.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricap;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListaMediciCertificatoriCapParser extends IPatenteSOAPParser {
	private static final String URL= "https://www.ilportaledellautomobilista.it/eai/AreaPratica-ws/services/secure/ricercaMediciCertificatori";
	private static final String SOAP_REQUEST_FILE = "soap_requests/lista_medici_certificatori_cap.xml";
	
	private static final String PLACE_CAP 		  = "[!req_cap!]";
	private static final String PLACE_RECORD_PAGE = "[!req_record_page!]";
	private static final String PLACE_NUM_PAGE 	  = "[!req_num_page!]";
	private static final String PLACE_INDIRIZZO   = "[!req_indirizzo!]";
	
	/**
	 * Tag of the container for one doctor. EL_REQ_INDIRIZZO, which has no prefix, names the
	 * address element of the request template rather than an element of the reply.
	 */
	private static final String EL_MEDICO				= "prat:listaDettaglioMedici";
	private static final String EL_REQ_INDIRIZZO		= "indirizzo";
	private static final String EL_NOMINATIVO			= "prat:nominativo";
	private static final String EL_DESC_PROV			= "prat:descrizioneProvincia";
	private static final String EL_DESC_COMUNE			= "prat:descrizioneComune";
	private static final String EL_CAP					= "prat:codiceAvviamentoPostale";
	private static final String EL_INDIRIZZO			= "prat:indirizzo";
	
	public ListaMediciCertificatoriCapParser(IWSFacade facade, 
											 String userId,
											 String password,
											 String cap,
											 String indirizzo,
											 int recordPage,
											 int numPage) {
		super(facade);
		
		mRequestBean = new ListaMediciCertificatoriCapRequestBean(userId, 
																  password,
																  cap,
																  indirizzo,
																  recordPage, 
																  numPage);
		
		EL_ERR_CODE = "prat:codiceErrore";
		EL_ERR_BODY = "prat:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String soapResponse) {
		// Runs ahead of parseError and of every read of mDoc below.
		super.parseResponseDocument(soapResponse);
		
		boolean error = false;
		ListaMediciCertificatoriCapResponseBean responseBean = new ListaMediciCertificatoriCapResponseBean();
		
		// Error
		error = super.parseError(soapResponse, responseBean);
		
		if(!error) {
			NodeList listMedici = mDoc.getElementsByTagName(EL_MEDICO);
			MedicoBean medico = null;
			
			// getElementsByTagName returns elements in document order, so the list keeps the
			// server's order.
			for(int i=0; i<listMedici.getLength(); i++) {
				Element subElement = (Element)listMedici.item(i);
				
				// A container with no child nodes stops the loop. A reply holding a single empty
				// container therefore gives an empty list, and any containers after an empty one
				// are not read.
				if(subElement.getChildNodes().getLength() == 0) {
					// Empty Response
					
					break;
				}
				
				medico = new MedicoBean();
				// Each tag is searched only inside this container, and item(0) takes the first
				// match, so one doctor's fields are never read from another doctor's container.
				medico.setNominativo(parseString(subElement.getElementsByTagName(EL_NOMINATIVO).item(0)));
				medico.setDescProvincia(parseString(subElement.getElementsByTagName(EL_DESC_PROV).item(0)));
				medico.setDescComune(parseString(subElement.getElementsByTagName(EL_DESC_COMUNE).item(0)));
				medico.setCap(parseString(subElement.getElementsByTagName(EL_CAP).item(0)));
				medico.setIndirizzo(parseString(subElement.getElementsByTagName(EL_INDIRIZZO).item(0)));
				
				responseBean.addMedico(medico);
			}
		}
		
		return responseBean;
	}
	
	@Override
	public String replacePlaceHolder(String soapXmlRequest) {
		String soapXmlRequestTmp = replaceSOAPSecurityBeanPlaceHolder(soapXmlRequest);
		
		ListaMediciCertificatoriCapRequestBean requestBean = (ListaMediciCertificatoriCapRequestBean)mRequestBean;
		
		soapXmlRequestTmp = soapXmlRequestTmp.replace(PLACE_CAP, requestBean.getCap());
		// The page values go in as decimal text; for example, recordPage 20 becomes "20".
		soapXmlRequestTmp = soapXmlRequestTmp.replace(PLACE_RECORD_PAGE, "" + requestBean.getRecordPage());
		soapXmlRequestTmp = soapXmlRequestTmp.replace(PLACE_NUM_PAGE, "" + requestBean.getNumPage());
		// Only the address goes through populateOrRemove, which is given both its template element
		// name and its placeholder. The other values are replaced directly.
		soapXmlRequestTmp = populateOrRemove(soapXmlRequestTmp, EL_REQ_INDIRIZZO, PLACE_INDIRIZZO, requestBean.getIndirizzo());
		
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
		return new ListaMediciCertificatoriCapResponseBean();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

}
