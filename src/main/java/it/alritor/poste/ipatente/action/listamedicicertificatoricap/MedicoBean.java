/*
 * Holds one doctor's name, province, town, postal code and address as read from one reply
 * container; every field starts null. The name, province and town setters are package-private,
 * while cap and indirizzo can be set from any package. Extending WSResponseBean gives each entry
 * the same base type as the whole reply.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricap;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class MedicoBean extends WSResponseBean {
	private String nominativo 	 = null;
	private String descProvincia = null;
	private String descComune 	 = null;
	private String cap 			 = null;
	private String indirizzo 	 = null;
	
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
		return "### MEDICO ###\n\t\tnominativo: " + nominativo +
			   "\n\t\tdesc provincia: " + descProvincia +
			   "\n\t\tdesc comune: " + descComune +
			   "\n\t\tcap: " + cap +
			   "\n\t\tindirizzo: " + indirizzo;
	}
}
