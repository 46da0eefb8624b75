/*
 * Holds the vehicle type, plate, environmental category and type description returned by the
 * environmental-class check; the parser fills it and toString prints every field.
 */
package it.alritor.poste.ipatente.action.verificaclasseambientaleveicolo;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class VerificaClasseAmbientaleVeicoloResponseBean extends WSResponseBean {

	private String mTipoVeicolo = null;
	private String mTarga = null;
	private String mCatAmbientale = null;
	/**
	 * No getter exists for this field here, so toString is its only reader in this class.
	 */
	private String mDescTipoVeicolo = null;
	
	public String getTipoVeicolo() {
		return mTipoVeicolo;
	}
	
	public void setTipoVeicolo(String tipoVeicolo) {
		mTipoVeicolo = tipoVeicolo;
	}
	
	public String getTarga() {
		return mTarga;
	}
	
	public void setTarga(String targa) {
		mTarga = targa;
	}
	
	public String getCatAmbientale() {
		return mCatAmbientale;
	}
	
	/**
	 * This setter and setDescTipoVeicolo are package-private, so only code in this package, such
	 * as the parser, can set them.
	 */
	void setCatAmbientale(String catAmbientale) {
		mCatAmbientale = catAmbientale;
	}
	
	void setDescTipoVeicolo(String descTipoVeicolo) {
		mDescTipoVeicolo = descTipoVeicolo;
	}
	
	@Override
	public String toString() {
		return "### VerificaClasseAmbientaleVeicoloResponseBean ###\n"
				+ "\ttipo veicolo: " + mTipoVeicolo + "\n"
				+ "\ttarga: " + mTarga + "\n"
				+ "\tcat. ambientale: " + mCatAmbientale + "\n"
				+ "\tdesc Tipo Veicolo: " + mDescTipoVeicolo;
	}
}
