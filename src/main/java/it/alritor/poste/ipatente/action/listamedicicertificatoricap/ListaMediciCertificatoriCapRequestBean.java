/*
 * Carries the search values for ListaMediciCertificatoriCapParser on top of the credentials handed
 * to WSSecurityBean. The class and its constructor are package-private, and the constructor sets
 * every field. The null and -1 field defaults are therefore always overwritten at construction,
 * while a null cap or indirizzo passed in stays null.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricap;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class ListaMediciCertificatoriCapRequestBean extends WSSecurityBean {
	private String cap = null;
	private String indirizzo = null;
	private int recordPage = -1;
	private int numPage = -1;
	
	ListaMediciCertificatoriCapRequestBean(String username, String password, 
										   String cap,
										   String indirizzo,
										   int recordPage, 
										   int numPage) {
		super(username, password);
		
		this.cap = cap;
		this.indirizzo = indirizzo;
		this.recordPage = recordPage;
		this.numPage = numPage;
	}
	
	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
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

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}
}
