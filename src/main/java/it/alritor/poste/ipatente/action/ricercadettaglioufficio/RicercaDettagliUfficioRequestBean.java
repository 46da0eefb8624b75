package it.alritor.poste.ipatente.action.ricercadettaglioufficio;

import it.alritor.poste.wsclient.interfaces.IWSRequestBean;

/**
 * Holds the provincia to look up. The call has no credentials.
 */
class RicercaDettagliUfficioRequestBean implements IWSRequestBean {

	private String provincia = null;

	RicercaDettagliUfficioRequestBean(String provincia) {
		this.provincia = provincia;
	}

	String getProvincia() {
		return provincia;
	}
}
