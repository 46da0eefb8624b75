package it.alritor.poste.ipatente.action.guidaneopatentati;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

/**
 * Adds the plate to the credentials kept by WSSecurityBean.
 */
class GuidaNeopatentatiRequestBean extends WSSecurityBean {
	private String targa = null;
	
	GuidaNeopatentatiRequestBean(String userId, String password, String targa) {
		super(userId, password);
		this.targa = targa;
	}
	
	String getTarga() {
		return targa;
	}
}
