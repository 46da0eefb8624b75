/*
 * Carries the credentials, which are passed to WSSecurityBean, plus the search flag and province
 * code that GetListComuniParser writes into its SOAP template. Its constructor and getters are
 * package-private.
 */
package it.alritor.poste.ipatente.action.getlistcomuni;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class GetListComuniRequestBean extends WSSecurityBean{

	private String flagRicerca = null;
	private String codProvincia = null;
	
	/* package */ GetListComuniRequestBean(String user, String password,
			String flagRicerca, String codProvincia) {
		super(user, password);
		this.flagRicerca = flagRicerca;
		this.codProvincia = codProvincia;
	}

	/* package */ String getFlagRicerca() {
		return flagRicerca;
	}

	/* package */ String getCodProvincia() {
		return codProvincia;
	}
		
}
