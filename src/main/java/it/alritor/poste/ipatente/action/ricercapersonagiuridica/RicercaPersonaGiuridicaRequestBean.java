package it.alritor.poste.ipatente.action.ricercapersonagiuridica;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

/**
 * Request bean per la richiesta al servizio di ricerca persona giuridica.
 * 
 */
class RicercaPersonaGiuridicaRequestBean extends WSSecurityBean {

	/** la denominazione dell'impresa. */
	private String denominazione = null;

	/** il codice della provincia da cercare. */
	private String codProv = null;

	/** il codice di partita iva. */
	private String codPiva = null;

	/** il numero di autorizzazione di rinnovo. */
	private String numAuthRen = null;

	/** il numero della pagina. */
	private int numPage = -1;

	/** il totale dei risultati da visualizzare per ogni pagina. */
	private int totRecord = -1;

	/**
	 * Costruisce un nuovo oggetto {@linkplain RicercaPersonaGiuridicaRequestBean}.
	 * 
	 * @param username
	 *            il security username
	 * @param password
	 *            la security password
	 * @param denominazione
	 *            la denominazione dell'impresa da cercare.
	 * @param codProv
	 *            il codice della provincia da cercare.
	 * @param codPiva
	 *            il codice di partita iva.
	 * @param numAuthRen
	 *            il numero di autorizzazione per il rinnovo.
	 * @param numPage
	 *            il numero di pagina.
	 * @param totRecord
	 *            il totale dei risultati da visualizzare per ogni pagina.
	 */
	RicercaPersonaGiuridicaRequestBean(String username, String password, String denominazione,
			String codProv, String codPiva, String numAuthRen, int numPage, int totRecord) {
		// Username and password go to WSSecurityBean; the remaining values are kept here for the
		// parser's placeholder replacement.
		super(username, password);
		this.denominazione = denominazione;
		this.codProv = codProv;
		this.codPiva = codPiva;
		this.numAuthRen = numAuthRen;
		// The constructor always overwrites the -1 defaults with the caller's values, including
		// zero or negative numbers.
		this.numPage = numPage;
		this.totRecord = totRecord;
	}

	/**
	 * Restituisce la denominazione dell'impresa da cercare.
	 * 
	 * @return la denominazione dell'impresa da cercare.
	 */
	String getDenominazione() {
		return denominazione;
	}

	/**
	 * Restituisce il codice della provincia da cercare.
	 * 
	 * @return il codice della provincia da cercare.
	 */
	String getCodProv() {
		return codProv;
	}

	/**
	 * Restituisce il codice di partita iva.
	 * 
	 * @return il codice di partita iva.
	 */
	String getCodPiva() {
		return codPiva;
	}

	/**
	 * Restituisce il numero della pagina.
	 * 
	 * @return il numero della pagina.
	 */
	public int getNumPage() {
		return numPage;
	}

	/**
	 * Imposta il valore del numero di pagina.
	 * 
	 * @param numPage
	 *            il numero della pagina.
	 */
	public void setNumPage(int numPage) {
		// This is the only mutable search value, so the same request bean can be reused to ask for
		// another page.
		this.numPage = numPage;
	}

	/**
	 * Restituisce il totale dei risultati da visualizzare per ogni pagina.
	 * 
	 * @return il totale dei risultati da visualizzare per ogni pagina.
	 */
	public int getTotRecord() {
		// The page size has no setter; it is fixed when the bean is built.
		return totRecord;
	}

	/**
	 * Restituisce il numero di autorizzazione di rinnovo.
	 * 
	 * @return il numero di autorizzazione di rinnovo.
	 */
	String getNumAuthRen() {
		return numAuthRen;
	}

}
