/*
 * Immutable request bean: the credentials go to WSSecurityBean's constructor first, then the
 * vehicle type and plate are stored. No setter exists, so values given at construction, null
 * included, are what the getters return.
 */
package it.alritor.poste.ipatente.action.verificaclasseambientaleveicolo;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

/**
 * Adds vehicle type and plate to the credentials kept by WSSecurityBean.
 */
class VerificaClasseAmbientaleVeicoloRequestBean extends WSSecurityBean {

	private String mTipoVeicolo = null;
	private String mTarga = null;

	VerificaClasseAmbientaleVeicoloRequestBean(String username, String password, String tipoVeicolo, String targa) {
		super(username, password);
		mTipoVeicolo = tipoVeicolo;
		mTarga = targa;
	}

	String getTipoVeicolo() {
		return mTipoVeicolo;
	}

	String getTarga() {
		return mTarga;
	}
}
