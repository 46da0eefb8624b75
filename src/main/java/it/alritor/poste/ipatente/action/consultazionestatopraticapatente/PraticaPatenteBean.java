/*
 * Holds the fields of one driving-licence procedure read from the service reply: seven strings and
 * two dates. The setters are package-private, so only code in this package, such as the parser,
 * can fill them, while callers read the values through the public getters. toString prints every
 * field on its own indented line.
 */
package it.alritor.poste.ipatente.action.consultazionestatopraticapatente;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.Date;

public class PraticaPatenteBean extends WSResponseBean {
	
	/**
	 * Every field starts as null, and its getter returns null until the parser calls the matching
	 * setter.
	 */
	private String cinDocAbilitazione = null;
	private String codiceDocAbilitazione = null;
	private String codFiscale = null;
	private String tipoPratica = null;
	private String codUffProvMCTCEmittente = null;
	/**
	 * The two dates are kept as Date objects, set from parseDate, unlike the other fields, which
	 * hold the text from parseString.
	 */
	private Date dataEvasione = null;
	private Date dataProtocollo = null;
	private String descStatoPratica = null;
	private String descTipoPratica = null;
	
	
	public String getCinDocAbilitazione() {
		return cinDocAbilitazione;
	}
	void setCinDocAbilitazione(String cinDocAbilitazione) {
		this.cinDocAbilitazione = cinDocAbilitazione;
	}
	public String getCodiceDocAbilitazione() {
		return codiceDocAbilitazione;
	}
	void setCodiceDocAbilitazione(String codiceDocAbilitazione) {
		this.codiceDocAbilitazione = codiceDocAbilitazione;
	}
	public String getCodFiscale() {
		return codFiscale;
	}
	void setCodFiscale(String codFiscale) {
		this.codFiscale = codFiscale;
	}
	public String getTipoPratica() {
		return tipoPratica;
	}
	void setTipoPratica(String tipoPratica) {
		this.tipoPratica = tipoPratica;
	}
	public String getCodUffProvMCTCEmittente() {
		return codUffProvMCTCEmittente;
	}
	void setCodUffProvMCTCEmittente(String codUffProvMCTCEmittente) {
		this.codUffProvMCTCEmittente = codUffProvMCTCEmittente;
	}
	public Date getDataEvasione() {
		return dataEvasione;
	}
	void setDataEvasione(Date dataEvasione) {
		this.dataEvasione = dataEvasione;
	}
	public Date getDataProtocollo() {
		return dataProtocollo;
	}
	void setDataProtocollo(Date dataProtocollo) {
		this.dataProtocollo = dataProtocollo;
	}
	public String getDescStatoPratica() {
		return descStatoPratica;
	}
	void setDescStatoPratica(String descStatoPratica) {
		this.descStatoPratica = descStatoPratica;
	}
	public String getDescTipoPratica() {
		return descTipoPratica;
	}
	void setDescTipoPratica(String descTipoPratica) {
		this.descTipoPratica = descTipoPratica;
	}

	
	/**
	 * String concatenation prints a null field as the word null and a date in Date.toString form.
	 * The two-tab indent lines the fields up beneath the list header written by the response
	 * bean's toString.
	 */
	@Override
	public String toString() {
		String res = "";
				
		// The header replaces the empty initial value, so the result always starts with this
		// marker line.
		res = "### PRATICA ###";
		res += "\n\t\t" + "cin Doc Abilitazione: " + this.cinDocAbilitazione;
		res += "\n\t\t" + "codice Doc Abilitazione: " + this.codiceDocAbilitazione;		
		res += "\n\t\t" + "cod Fiscale: " + this.codFiscale;
		res += "\n\t\t" + "tipo Pratica: " + this.tipoPratica;
		res += "\n\t\t" + "cod Uff Prov MCTC Emittente: " + this.codUffProvMCTCEmittente;
		res += "\n\t\t" + "data Evasione: " + this.dataEvasione;
		res += "\n\t\t" + "data Protocollo: " + this.dataProtocollo;
		res += "\n\t\t" + "desc Stato Pratica: " + this.descStatoPratica;
		res += "\n\t\t" + "desc Tipo Pratica: " + this.descTipoPratica;

		return res;
	}
}
