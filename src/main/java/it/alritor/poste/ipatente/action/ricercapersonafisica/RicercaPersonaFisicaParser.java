/*
 * Runs the person search over SOAP in one of two forms, chosen by the transport type string given
 * at construction. The string picks the request template, is appended to the endpoint path, and
 * picks which record tag is read from the reply. The request is built by filling a template:
 * security credentials first, then paging, then optional filters. The reply is parsed into a
 * document, checked for an error and, if it has none, every matching record becomes a
 * PersonaFisica added to a RicercaPersonaFisicaResponseBean along with the record count.
 */
package it.alritor.poste.ipatente.action.ricercapersonafisica;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RicercaPersonaFisicaParser extends IPatenteSOAPParser {


    /**
     * Used by parseResponse, getServerUrl, getEntityRequest and getXmlRequest. It must not be
     * null, because each of them either calls equals on it or concatenates it.
     */
    private String mTransportType;

	public RicercaPersonaFisicaParser(IWSFacade facade, String transportType, String username, String password,
			String codProv, String codFisc, String cognome, String nome, String pIva, String nAutRen, int numPage, int totRecord) {
		super(facade);
		mTransportType = transportType;
		mRequestBean = new RicercaPersonaFisicaRequestBean(username, password, codProv, codFisc, cognome, nome, pIva, nAutRen, numPage, totRecord);
		// These overwrite the inherited error tag names with the ges-prefixed names this service
		// uses, so parseError looks for the right elements.
		EL_ERR_CODE = "ges:codiceErrore";
		EL_ERR_BODY = "ges:descrizioneErrore";
	}

	@Override
	public IWSResponseBean parseResponse(String response) {
		super.parseResponseDocument(response);
		RicercaPersonaFisicaResponseBean res = (RicercaPersonaFisicaResponseBean) createResponseBean();
		// The transport type is set before the error check, so it is present on the bean even when
		// the reply is an error.
		res.setTransportType(mTransportType);

		boolean err = super.parseError(response, res);
		if (!err){
			NodeList personaFisicaNodeList = null;
			// This is an exact, case-sensitive match. Every other value, "persone" included, reads
			// ges:PersonaFisicaMerci records.
			if (mTransportType.equals("Persone")){
				personaFisicaNodeList = mDoc.getElementsByTagName(EL_PERSONA_FISICA_PERSONE);
			} else {
				personaFisicaNodeList = mDoc.getElementsByTagName(EL_PERSONA_FISICA_MERCI);
			}

			// With no matching records the loop adds nothing, leaving an empty list, but
			// countRecord is still parsed below.
			for (int i = 0; i < personaFisicaNodeList.getLength(); i++){
				Element item = (Element) personaFisicaNodeList.item(i);

				PersonaFisica personaFisica = new PersonaFisica();
				// getElementsByTagName searches all descendants and item(0) takes the first match
				// in document order. item(0) returns null when the record lacks the tag, and that
				// null goes to parseString.
				personaFisica.setCognome(parseString(item.getElementsByTagName(EL_COGNOME).item(0)));
				personaFisica.setNome(parseString(item.getElementsByTagName(EL_NOME).item(0)));
				// EL_COD_FISC and EL_REQ_COD_FISC name the same tag, so the request filter and the
				// reply field share one element name.
				personaFisica.setCodFisc(parseString(item.getElementsByTagName(EL_COD_FISC).item(0)));
				personaFisica.setSedeLegale(parseString(item.getElementsByTagName(EL_SEDE_LEGALE).item(0)));
				personaFisica.setSettoreAttivita(parseString(item.getElementsByTagName(EL_SETT_ATTIVITA).item(0)));
				personaFisica.setDatiResidenza(parseString(item.getElementsByTagName(EL_DATI_RESIDENZA).item(0)));
				personaFisica.setDataENumAuthRen(parseString(item.getElementsByTagName(EL_DATA_E_NUM_AUTH_REN).item(0)));
				personaFisica.setStatoAuth(parseString(item.getElementsByTagName(EL_STATO_AUTH).item(0)));
				personaFisica.setTipoAuth(parseString(item.getElementsByTagName(EL_TIPO_AUTH).item(0)));
				personaFisica.setStatoIscrizioneAlbo(parseString(item.getElementsByTagName(EL_STATO_ISCR_ALBO).item(0)));

				res.addPersona(personaFisica);
			}
			// The count is read once from the whole document, not per record.
			res.setCountRecord(parseInt(EL_COUNT_RECORD));
		}
		return res;
	}

	@Override
	public String getServerUrl() {
		// The transport type is appended to the base path with no separator, e.g. "Persone" makes
		// the path end in gestioneTrasportoPersone.
		return BASE_URL + mTransportType;
	}

    @Override
    public String replacePlaceHolder(String input) {
        // Security placeholders are filled first, then paging, then the six optional filters.
        String reqBody = replaceSOAPSecurityBeanPlaceHolder(input);
        RicercaPersonaFisicaRequestBean reqBean = (RicercaPersonaFisicaRequestBean)mRequestBean;
        
        // Concatenating with "" turns the int into decimal text, e.g. 3 becomes "3". These two
        // values are always written, with no removal step.
        reqBody = reqBody.replace(PLACE_NUM_PAGE, reqBean.getNumPage() + "");
        reqBody = reqBody.replace(PLACE_TOT_RECORD, reqBean.getTotRecord() + "");

        // Each filter passes the element's tag name along with its placeholder, and
        // populateOrRemove decides what happens to the element when the value is null or empty.
        reqBody = populateOrRemove(reqBody, EL_REQ_COD_FISC, PLACE_COD_FISC, reqBean.getCodFisc());
        reqBody = populateOrRemove(reqBody, EL_REQ_NUM_AUTH_REN, PLACE_NUM_AUTH_REN, reqBean.getNumAuthRen());
		reqBody = populateOrRemove(reqBody, EL_REQ_PIVA, PLACE_PIVA, reqBean.getCodPIva());
        // EL_COGNOME and EL_NOME are also used to read reply records, so renaming either constant
        // changes both the request and the response handling.
        reqBody = populateOrRemove(reqBody, EL_COGNOME, PLACE_COGNOME, reqBean.getCognome());
        reqBody = populateOrRemove(reqBody, EL_NOME, PLACE_NOME, reqBean.getNome());
        reqBody = populateOrRemove(reqBody, EL_REQ_COD_PROV, PLACE_COD_PROV, reqBean.getCodProv());
        return reqBody;
    }
	
	@Override
	public AbstractHttpEntity getEntityRequest() {
		// Same selection rule as parseResponse: only exactly "Persone" picks the people template,
		// and every other value picks the goods one.
		String soapRequestFile = mTransportType.equals("Persone") ? SOAP_REQUEST_FILE_PEOPLE : SOAP_REQUEST_FILE_GOODS;
		return getSoapEntityRequest(soapRequestFile);
	}

    @Override
	public String getXmlRequest() {
		String soapRequestFile = mTransportType.equals("Persone") ? SOAP_REQUEST_FILE_PEOPLE : SOAP_REQUEST_FILE_GOODS;
		return getSoapXmlRequest(soapRequestFile);
	}

	@Override
	public IWSResponseBean createResponseBean() {
		return new RicercaPersonaFisicaResponseBean();
	}

	private static final String BASE_URL = "https://www.ilportaledellautomobilista.it/eai/AreaTrasportoMerci-ws/services/secure/gestioneTrasporto";

	private static final String SOAP_REQUEST_FILE_PEOPLE = "soap_requests/ricerca_persona_fisica_trasporto_persone.xml";
	private static final String SOAP_REQUEST_FILE_GOODS = "soap_requests/ricerca_persona_fisica_trasporto_merci.xml";
	
	private static final String EL_REQ_NUM_AUTH_REN = "ges:numeroAutorizzazioneRen";
	private static final String EL_REQ_PIVA = "ges:codicePartitaIva";
	private static final String PLACE_NUM_AUTH_REN = "[!req_num_auth_ren!]";
	private static final String PLACE_PIVA = "[!req_piva!]";
	private static final String PLACE_COGNOME = "[!req_cognome!]";
	private static final String PLACE_NOME = "[!req_nome!]";
	private static final String PLACE_COD_PROV = "[!req_cod_prov!]";
	private static final String EL_REQ_COD_PROV = "ges:codiceProvincia";
		
	private static final String EL_PERSONA_FISICA_PERSONE = "ges:PersonaFisica";
	private static final String EL_PERSONA_FISICA_MERCI = "ges:PersonaFisicaMerci";
	private static final String EL_COGNOME = "ges:cognome";
	private static final String EL_NOME = "ges:nome";
	private static final String EL_COD_FISC = "ges:codiceFiscale";
	private static final String EL_SEDE_LEGALE = "ges:sedeLegale";
	private static final String EL_SETT_ATTIVITA = "ges:settoreAttivita";
	private static final String EL_DATI_RESIDENZA = "ges:datiResidenza";
	private static final String EL_DATA_E_NUM_AUTH_REN = "ges:dataEnumeroAutorizzazioneRen";
	private static final String EL_STATO_AUTH = "ges:statoAutorizzazione";
	private static final String EL_TIPO_AUTH = "ges:tipoAutorizzazione";
	private static final String EL_STATO_ISCR_ALBO = "ges:statoIscrizioneAlbo";
	private static final String EL_COUNT_RECORD = "ges:countRecord";
	private static final String EL_REQ_COD_FISC = "ges:codiceFiscale";
	private static final String PLACE_COD_FISC = "[!req_cod_fisc!]";
	private static final String PLACE_NUM_PAGE = "[!req_num_page!]";
	private static final String PLACE_TOT_RECORD = "[!req_tot_record!]";

}
