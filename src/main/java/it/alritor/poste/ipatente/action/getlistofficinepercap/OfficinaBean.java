/*
 * Holds one officina entry from a reply as seven text fields. The parser sets each field from the
 * first matching veic element of its Officina node. Unlike ComuneBean, its setters are public, so
 * code outside the package can change an entry after parsing.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercap;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class OfficinaBean extends WSResponseBean {

	private String denominazioneOfficina = null;
	private String provinciaResidenza = null;
	private String comuneResidenza = null;
	private String capComune = null;
	private String indirizzoResidenza = null;
	/**
	 * Kept as the String that arrives from the reply, with no format check.
	 */
	private String numeroTelefono = null;
	private String tipoVeicoloRevisione = null;

	public String getDenominazioneOfficina() {
		return denominazioneOfficina;
	}

	public void setDenominazioneOfficina(String denominazioneOfficina) {
		this.denominazioneOfficina = denominazioneOfficina;
	}

	public String getProvinciaResidenza() {
		return provinciaResidenza;
	}

	public void setProvinciaResidenza(String provinciaResidenza) {
		this.provinciaResidenza = provinciaResidenza;
	}

	public String getComuneResidenza() {
		return comuneResidenza;
	}

	public void setComuneResidenza(String comuneResidenza) {
		this.comuneResidenza = comuneResidenza;
	}

	public String getCapComune() {
		return capComune;
	}

	public void setCapComune(String capComune) {
		this.capComune = capComune;
	}

	public String getIndirizzoResidenza() {
		return indirizzoResidenza;
	}

	public void setIndirizzoResidenza(String indirizzoResidenza) {
		this.indirizzoResidenza = indirizzoResidenza;
	}

	public String getNumeroTelefono() {
		return numeroTelefono;
	}

	public void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}

	public String getTipoVeicoloRevisione() {
		return tipoVeicoloRevisione;
	}

	public void setTipoVeicoloRevisione(String tipoVeicoloRevisione) {
		this.tipoVeicoloRevisione = tipoVeicoloRevisione;
	}

	@Override
	public String toString() {
		// Each field is written on its own tab-indented line after a header. StringBuilder appends
		// a null field as the text null, so an entry without a phone number shows numero Telefono:
		// null. GetListOfficinePerCapResponseBean prints its entries through this method.
		return new StringBuilder().append("### OFFICINA ###")
				.append("\n\t\tdenominazione Officina: ")
				.append(denominazioneOfficina)
				.append("\n\t\tprovincia Residenza: ").append(provinciaResidenza)
				.append("\n\t\tcomune Residenza: ").append(comuneResidenza)
				.append("\n\t\tcap Comune: ").append(capComune)
				.append("\n\t\tindirizzo Residenza: ")
				.append(indirizzoResidenza)
				.append("\n\t\tnumero Telefono: ").append(numeroTelefono)
				.append("\n\t\ttipo Veicolo Revisione: ")
				.append(tipoVeicoloRevisione).toString();
	}

}
