/*
 * Holds the fields of one vehicle procedure read from the service reply: six strings, among them
 * the plate and vehicle type, and two dates. The parser fills it through the setters, and callers
 * read it through the public getters. toString lists every field on its own indented line.
 */
package it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.Date;

public class PraticaVeicoloBean extends WSResponseBean {
	
	/**
	 * Every field is null until the parser sets it, and its getter returns that null.
	 */
	private String codFiscale = null;
    private String targaVeicolo = null;
    
    private String tipoPratica = null;
    private String tipoVeicolo = null;
	
    /**
     * The fields are declared with the protocollo date before the evasione date, while toString
     * prints the evasione date first.
     */
    private Date dataProtocollo = null;
    private Date dataEvasione = null;
	
    private String descStatoPratica = null;
	private String descTipoPratica = null;
	
	public String getCodFiscale() {
		return codFiscale;
	}
	void setCodFiscale(String codFiscale) {
		this.codFiscale = codFiscale;
	}
    
	public String getTargaVeicolo() {
		return targaVeicolo;
	}
	void setTargaVeicolo(String targaVeicolo) {
		this.targaVeicolo = targaVeicolo;
	}

    public String getTipoPratica() {
		return tipoPratica;
	}	
	void setTipoPratica(String tipoPratica) {
		this.tipoPratica = tipoPratica;
	}
    
	public String getTipoVeicolo() {
        return tipoVeicolo;
    }
	/**
	 * This setter is public, unlike the other setters, so code outside this package can change the
	 * vehicle type too.
	 */
	public void setTipoVeicolo(String tipoVeicolo) {
        this.tipoVeicolo = tipoVeicolo;
    }

    public Date getDataProtocollo() {
		return dataProtocollo;
	}
	void setDataProtocollo(Date dataProtocollo) {
		this.dataProtocollo = dataProtocollo;
	}
	
    public Date getDataEvasione() {
		return dataEvasione;
	}
	void setDataEvasione(Date dataEvasione) {
		this.dataEvasione = dataEvasione;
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
	 * String concatenation shows a null field as null and a date in Date.toString form. The
	 * two-tab indent matches the prefix the response bean puts before each pratica.
	 */
	@Override
	public String toString() {
		String res = "";
				
		res = "### PRATICA ###";     
		res += "\n\t\t" + "cod Fiscale: " + this.codFiscale;
        res += "\n\t\t" + "targa veicolo: " + this.targaVeicolo;
        
		res += "\n\t\t" + "tipo Pratica: " + this.tipoPratica;
        res += "\n\t\t" + "tipo veicolo: " + this.tipoVeicolo;
        
        res += "\n\t\t" + "data Evasione: " + this.dataEvasione;
		res += "\n\t\t" + "data Protocollo: " + this.dataProtocollo;
		res += "\n\t\t" + "desc Stato Pratica: " + this.descStatoPratica;
		res += "\n\t\t" + "desc Tipo Pratica: " + this.descTipoPratica;

		return res;
	}

}
