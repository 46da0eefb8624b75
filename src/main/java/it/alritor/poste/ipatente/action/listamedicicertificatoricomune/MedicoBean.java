/*
 * Holds one doctor from the search reply. The name, province and municipality setters are
 * package-private, so only code in this package, such as the parser, can fill them. Postcode and
 * address have public setters. Every field starts as null and stays null until set, and toString
 * then prints the word "null" for it.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricomune;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class MedicoBean extends WSResponseBean {
	
	private String nominativo;
	private String descProvincia;
	private String descComune;
	private String cap;
	private String indirizzo;
	
	public MedicoBean() {
		nominativo = null;
		descProvincia = null;
		descComune = null;
		cap = null;
		indirizzo = null;
	}
	
	public String getNominativo() {
		return nominativo;
	}

	void setNominativo(String nominativo) {
		this.nominativo = nominativo;
	}

	public String getDescProvincia() {
		return descProvincia;
	}

	void setDescProvincia(String descProvincia) {
		this.descProvincia = descProvincia;
	}

	public String getDescComune() {
		return descComune;
	}

	void setDescComune(String descComune) {
		this.descComune = descComune;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	@Override
	public String toString() {
		return "### MEDICO ###\n\t\tnominativo: " + nominativo + "\n\t\tdesc provincia: " + descProvincia
		+ "\n\t\tdesc comune: " + descComune
		+ "\n\t\tcap: " + cap + "\n\t\tindirizzo: " + indirizzo;
	}

}
