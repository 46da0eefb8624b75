/*
 * Keeps the credentials and the search flag for one province request; the flag is fixed at
 * construction and read only from inside this package.
 */
package it.alritor.poste.ipatente.action.getlistprovince;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class GetListProvinceRequestBean extends WSSecurityBean {
	
	private String flagRicerca = null;
	
	GetListProvinceRequestBean(String req_user, String req_password, String req_flag_ricerca) {
		super(req_user, req_password);
		flagRicerca = req_flag_ricerca;
	}

	String getFlagRicerca() {
		return flagRicerca;
	}
}
