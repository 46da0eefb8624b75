/*
 * Carries the credentials, which are passed to WSSecurityBean, plus the CAP, the optional place
 * name, recordPage and numPage for GetListOfficinePerCapParser. The constructor always overwrites
 * the -1 initial values of the int fields. Code in this package can change the CAP and paging
 * through the setters; this has effect if it happens before the template is filled.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercap;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class GetListOfficinePerCapRequestBean extends WSSecurityBean {

	private String cap = null;
	private String nomeLuogo = null;
	private int recordPage = -1;
	private int numPage = -1;
	
	/* package */ GetListOfficinePerCapRequestBean(String username, String password,
			String cap, String nomeLuogo, int recordPage, int numPage) {
		super(username, password);
		this.cap = cap;
		this.nomeLuogo = nomeLuogo;
		this.recordPage = recordPage;
		this.numPage = numPage;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	/* package */ String getNomeLuogo() {
		return nomeLuogo;
	}

	public int getRecordPage() {
		return recordPage;
	}

	public void setRecordPage(int recordPage) {
		this.recordPage = recordPage;
	}

	public int getNumPage() {
		return numPage;
	}

	public void setNumPage(int numPage) {
		this.numPage = numPage;
	}
	
}
