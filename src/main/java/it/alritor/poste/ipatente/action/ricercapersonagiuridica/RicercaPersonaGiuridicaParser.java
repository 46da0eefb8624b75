package it.alritor.poste.ipatente.action.ricercapersonagiuridica;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parser che si occupa del parsing della risposta al servizio di ricerca
 * persona giuridica.
 * 
 */
public class RicercaPersonaGiuridicaParser extends IPatenteSOAPParser {

	// ------------------------------------------------------------------------
	// Place holders definitions
	// ------------------------------------------------------------------------
	/** marcatore per il numero di pagina nella richiesta. */
	private static final String PLACE_NUM_PAGE = "[!req_num_page!]";

	/** marcatore per il contatore di risultati nella richiesta. */
	private static final String PLACE_TOT_RECORD = "[!req_tot_record!]";

	/**
	 * marcatore per il numero di autorizzazione di rinnovo nella richiesta.
	 */
	private static final String PLACE_NUM_AUTH_REN = "[!req_num_auth_ren!]";

	/** marcatore per il codice di partita iva. */
	private static final String PLACE_COD_PIVA = "[!req_cod_piva!]";

	/** marcatore per la denominazione dell'impresa nella richiesta. */
	private static final String PLACE_DENOM = "[!req_denom!]";

	/** marcatore per il codice della provincia nella richiesta. */
	private static final String PLACE_COD_PROV = "[!req_cod_prov!]";

	// ------------------------------------------------------------------------
	// Urls definitions
	// ------------------------------------------------------------------------
	/** url di base per il servizio. */
	private static final String BASE_URL = "https://www.ilportaledellautomobilista.it/eai/AreaTrasportoMerci-ws/services/secure/gestioneTrasporto";

	// ------------------------------------------------------------------------
	// xml elements definitions
	// ------------------------------------------------------------------------
	/** marcatore di persona giuridica di un viaggiatore nella risposta. */
	private static final String EL_PERSONA_GIURIDICA_PERSONE = "ges:PersonaGiuridica";

	/** marcatore di persona giuridica di un mezzo nella risposta. */
	private static final String EL_PERSONA_GIURIDICA_MERCI = "ges:PersonaGiuridicaMerci";

	/** marcatore della denominazione dell'impresa nella risposta. */
	private static final String EL_DENOM_IMPRESA = "ges:denominazioneImpresa";

	/** marcatore della descrizione della partita iva nella risposta. */
	private static final String EL_DESCR_PIVA = "ges:descrizionePartitaIva";

	/** marcatore della sede legale nella risposta. */
	private static final String EL_SEDE_LEGALE = "ges:sedeLegale";

	/** marcatore del settore di attivita nella risposta. */
	private static final String EL_SETT_ATTIVITA = "ges:settoreAttivita";

	/** marcatore della data e numero di autorizzazione per il rinnovo. */
	private static final String EL_DATA_E_NUM_AUTH_REN = "ges:dataEnumeroAutorizzazioneRen";

	/** marcatore dei dati residenza nella risposta. */
	private static final String EL_DATI_RESIDENZA = "ges:datiResidenza";

	/** marcatore dello stato di autorizzazione nella risposta. */
	private static final String EL_STATO_AUTH = "ges:statoAutorizzazione";

	/** marcatore del tipo di autorizzazione nella risposta. */
	private static final String EL_TIPO_AUTH = "ges:tipoAutorizzazione";

	/** marcatore dello stato di iscrizione all'albo nella risposta. */
	private static final String EL_STATO_ISCR_ALBO = "ges:statoIscrizioneAlbo";

	/** marcatore del contatore del numero di risultati nella risposta. */
	private static final String EL_COUNT_RECORD = "ges:countRecord";

	// marcatore del numero di autorizzazione di rinnovo nella richiesta
	private static final String EL_NUM_AUTH_REN = "ges:numeroAutorizzazioneRen";

	// marcatore del codice della partita iva nella richiesta
	private static final String EL_REQ_PIVA = "ges:codicePartitaIva";

	// marcatore del codice della provincia nella richiesta
	private static final String EL_REQ_COD_PROV = "ges:codiceProvincia";

	// ------------------------------------------------------------------------
	// Soap requests definitions
	// ------------------------------------------------------------------------
	/** richiesta soap per il trasporto persone. */
	private static final String SOAP_REQUEST_FILE_PEOPLE = "soap_requests/ricerca_persona_giuridica_trasporto_persone.xml";

	/**
	 * richiesta soap per il trasporto merci.
	 */
	private static final String SOAP_REQUEST_FILE_GOODS = "soap_requests/ricerca_persona_giuridica_trasporto_merci.xml";

	// ------------------------------------------------------------------------
	// Model elements definitions
	// ------------------------------------------------------------------------
	/** tipo di trasporto. */
	private String mTransportType = null;

	/**
	 * Costruisce una nuova instanza di tipo
	 * {@linkplain RicercaPersonaGiuridicaParser}.
	 * 
	 * @param networkFacade
	 *            la facade da usare per la connessione di rete.
	 * @param transportType
	 *            tipo di trasporto.
	 * @param securityUsername
	 *            l'username.
	 * @param securityPassword
	 *            la password.
	 * @param denom
	 *            la denominazione dell'impresa.
	 * @param codProv
	 *            il codice della provincia.
	 * @param codPiva
	 *            la partita iva.
	 * @param numAuthRen
	 *            il numero autorizzazione per il rinnovo.
	 * @param numPage
	 *            il numero di pagina.
	 * @param totRecord
	 *            il totale dei risultati da visualizzare.
	 */
	public RicercaPersonaGiuridicaParser(IWSFacade networkFacade, String transportType,
			String securityUsername, String securityPassword, String denom, String codProv,
			String codPiva, String numAuthRen, int numPage, int totRecord) {
		// The request bean is built once here, so only the setter on the bean can change the page
		// number after construction.
		super(networkFacade);
		// transportType must not be null. It is compared with equals in several methods and
		// appended to the service url.
		this.mTransportType = transportType;
		// genera la request bean per la ricerca di persona giuridica.
		mRequestBean = new RicercaPersonaGiuridicaRequestBean(securityUsername,
				securityPassword, denom, codProv, codPiva, numAuthRen, numPage, totRecord);
		// setta la costante per i codici di errore
		EL_ERR_CODE = "ges:codiceErrore";
		// setta la costante per i body di errore
		EL_ERR_BODY = "ges:descrizioneErrore";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * it.alritor.poste.ipatente.action.IPatenteSOAPParser#parseResponse
	 * (java.lang.String)
	 */
	@Override
	public IWSResponseBean parseResponse(String xmlResponse) {
		// effettua il parsing della risposta soap
		super.parseResponseDocument(xmlResponse);
		// crea il bean di risposta
		RicercaPersonaGiuridicaResponseBean ris = new RicercaPersonaGiuridicaResponseBean();
		// This is set before the error check, so even an error response carries the transport
		// type.
		ris.setTransportType(mTransportType);
		// cerca eventuali errori
		if (!super.parseError(xmlResponse, ris)) {
			// Only the exact, case-sensitive value "Persone" selects the persone tag; any other
			// value falls back to the merci tag. getEntityRequest and getXmlRequest apply the same
			// test, so the three must stay in step.
			String elType = EL_PERSONA_GIURIDICA_MERCI;
			if (mTransportType.equals("Persone")) {
				elType = EL_PERSONA_GIURIDICA_PERSONE;
			}
			// legge gli elementi persona giuridica
			NodeList listPers = mDoc.getElementsByTagName(elType);
			// itera tra le persone giuridiche
			for (int i = 0; i < listPers.getLength(); i++) {
				// getElementsByTagName matches the qualified name literally, so the "ges:" prefix
				// must be the one used in the response. It also searches all descendants, not only
				// direct children.
				Element el = (Element) listPers.item(i);
				PersonaGiuridica persona = new PersonaGiuridica();
				// item(0) is null when the tag is missing from this element, so each field is
				// handed to parseString as either a node or null.
				persona.setDenomImpresa(parseString(el.getElementsByTagName(EL_DENOM_IMPRESA)
						.item(0)));
				persona.setDescrPiva(parseString(el.getElementsByTagName(EL_DESCR_PIVA).item(0)));
				persona.setSedeLegale(parseString(el.getElementsByTagName(EL_SEDE_LEGALE).item(0)));
				persona.setSettAttivita(parseString(el.getElementsByTagName(EL_SETT_ATTIVITA)
						.item(0)));
				persona.setDatiResidenza(parseString(el.getElementsByTagName(EL_DATI_RESIDENZA)
						.item(0)));
				persona.setDataENumAuthRen(parseString(el.getElementsByTagName(
						EL_DATA_E_NUM_AUTH_REN).item(0)));
				persona.setStatoAuth(parseString(el.getElementsByTagName(EL_STATO_AUTH).item(0)));
				persona.setTipoAuth(parseString(el.getElementsByTagName(EL_TIPO_AUTH).item(0)));
				persona.setStatoIscrizioneAlbo(parseString(el.getElementsByTagName(
						EL_STATO_ISCR_ALBO).item(0)));
				// Results keep the document order of the elements.
				ris.addPersona(persona);
			}

			// legge il numero di record
			ris.setCountRecord(super.parseInt(EL_COUNT_RECORD));
		}
		// The bean is returned in both cases; callers tell an error apart through what parseError
		// stored in it.
		return ris;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * it.alritor.poste.ipatente.action.IPatenteSOAPParser#getServerUrl()
	 */
	@Override
	public String getServerUrl() {
		// The transport type is concatenated with no separator. For example, "Persone" gives a
		// path ending in gestioneTrasportoPersone, so the value must match the server's path
		// suffix exactly.
		return BASE_URL + this.mTransportType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * it.alritor.poste.ipatente.action.IPatenteSOAPParser#replacePlaceHolder
	 * (java.lang.String)
	 */
	@Override
	public String replacePlaceHolder(String xmlRequest) {
		// cerca i marcatori di sicurezza e li sostituisce
		xmlRequest = super.replaceSOAPSecurityBeanPlaceHolder(xmlRequest);
		// effettua il casting al bean di richiesta
		RicercaPersonaGiuridicaRequestBean reqBean = (RicercaPersonaGiuridicaRequestBean) mRequestBean;
		// recupera il numero di pagina e lo sostituisce nella request
		xmlRequest = xmlRequest.replace(PLACE_NUM_PAGE, reqBean.getNumPage() + "");
		// recupera il totale dei risultati da visualizzare per ogni pagina e
		// lo sostituisce nella request
		xmlRequest = xmlRequest.replace(PLACE_TOT_RECORD, reqBean.getTotRecord() + "");
		// recupera il numero di autorizzazione di rinnovo e lo sostituisce
		// nella request
		xmlRequest = super.populateOrRemove(xmlRequest, EL_NUM_AUTH_REN, PLACE_NUM_AUTH_REN,
				reqBean.getNumAuthRen());
		// recupera il codice della partita iva e lo sostituisce
		// nella request
		xmlRequest = super.populateOrRemove(xmlRequest, EL_REQ_PIVA, PLACE_COD_PIVA,
				reqBean.getCodPiva());
		// la denominazione dell'impresa e il codice della provincia
		xmlRequest = super.populateOrRemove(xmlRequest, EL_DENOM_IMPRESA, PLACE_DENOM,
				reqBean.getDenominazione());
		xmlRequest = super.populateOrRemove(xmlRequest, EL_REQ_COD_PROV, PLACE_COD_PROV,
				reqBean.getCodProv());
		// restituisce la xml request con i marcatori sostituiti
		return xmlRequest;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * it.alritor.poste.ipatente.action.IPatenteSOAPParser#getEntityRequest
	 * ()
	 */
	@Override
	public AbstractHttpEntity getEntityRequest() {
		// The file is chosen with the same "Persone" test as parseResponse and getXmlRequest, so
		// the request and the expected response tags stay consistent.
		return super
				.getSoapEntityRequest(mTransportType.equals("Persone") ? SOAP_REQUEST_FILE_PEOPLE
						: SOAP_REQUEST_FILE_GOODS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * it.alritor.poste.ipatente.action.IPatenteSOAPParser#getXmlRequest()
	 */
	@Override
	public String getXmlRequest() {
		return super
				.getSoapXmlRequest(mTransportType.equals("Persone") ? SOAP_REQUEST_FILE_PEOPLE
						: SOAP_REQUEST_FILE_GOODS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * it.alritor.poste.ipatente.action.IPatenteSOAPParser#createResponseBean
	 * ()
	 */
	@Override
	public IWSResponseBean createResponseBean() {
		return new RicercaPersonaGiuridicaResponseBean();
	}

}
