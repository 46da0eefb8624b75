/*
 * Carries the name, location, phone and vehicle type of one workshop from a reply. Getters are
 * public and setters package-private, so values come only from code in this package, such as the
 * parser, which sets each field from one child element. A field whose setter was never called
 * stays null.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercomune;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class OfficinaBean extends WSResponseBean {
	/**
	 * Each field holds what parseString returned for the matching child element of the workshop,
	 * including when that element was absent.
	 */
	private String denominazioneOfficina = null;
	private String provinciaResidenza = null;
	private String comuneResidenza = null;
	private String capComune = null;
	private String indirizzoResidenza = null;
	private String numeroTelefono = null;
	private String tipoVeicoloRevisione = null;

	public String getDenominazioneOfficina() {
		return denominazioneOfficina;
	}

	void setDenominazioneOfficina(String denominazioneOfficina) {
		this.denominazioneOfficina = denominazioneOfficina;
	}

	public String getProvinciaResidenza() {
		return provinciaResidenza;
	}

	void setProvinciaResidenza(String provinciaResidenza) {
		this.provinciaResidenza = provinciaResidenza;
	}

	public String getComuneResidenza() {
		return comuneResidenza;
	}

	void setComuneResidenza(String comuneResidenza) {
		this.comuneResidenza = comuneResidenza;
	}

	public String getCapComune() {
		return capComune;
	}

	void setCapComune(String capComune) {
		this.capComune = capComune;
	}

	public String getIndirizzoResidenza() {
		return indirizzoResidenza;
	}

	void setIndirizzoResidenza(String indirizzoResidenza) {
		this.indirizzoResidenza = indirizzoResidenza;
	}

	public String getNumeroTelefono() {
		return numeroTelefono;
	}

	void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}

	public String getTipoVeicoloRevisione() {
		return tipoVeicoloRevisione;
	}

	void setTipoVeicoloRevisione(String tipoVeicoloRevisione) {
		this.tipoVeicoloRevisione = tipoVeicoloRevisione;
	}
	
	/**
	 * Each field goes on its own indented line, and a null field shows as the word null because
	 * string concatenation turns a null reference into that text.
	 */
	public String toString() {
		
		return "### OFFICINA ###" 
	             + "\n\t\tdenominazione Officina: "+denominazioneOfficina
				+"\n\t\tprovincia Residenza: "+provinciaResidenza
				+"\n\t\tcomune Residenza: "+comuneResidenza
				+"\n\t\tcap Comune: "+capComune
				+"\n\t\tindirizzo Residenza: "+indirizzoResidenza
				+"\n\t\tnumero Telefono: "+numeroTelefono
				+"\n\t\ttipo Veicolo Revisione: "+tipoVeicoloRevisione;
	}
}
