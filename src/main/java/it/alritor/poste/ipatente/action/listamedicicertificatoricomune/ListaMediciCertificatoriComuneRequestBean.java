/*
 * Carries the doctor search criteria, with the user name and password kept by WSSecurityBean. The
 * parser reads it back when filling the request template. The two codes can be set only through
 * the constructor, while postcode, address and paging values also have setters.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricomune;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class ListaMediciCertificatoriComuneRequestBean extends WSSecurityBean {
	private String codProvincia = null;
	private String codComune = null;	
	private String cap = null;
	private String indirizzo = null;
	/**
	 * -1 holds only until the constructor body runs, which always assigns both paging values.
	 */
	private int recordPage = -1;
	private int numPage = -1;
	
	ListaMediciCertificatoriComuneRequestBean(
			String userName, String password,
			String cap, String indirizzo,
			String codProvincia, String codComune, int recordPage, int numPage) {
		super(userName, password);
		this.cap = cap;
		this.indirizzo = indirizzo;
		this.codProvincia = codProvincia;
		this.codComune = codComune;
		this.recordPage = recordPage;
		this.numPage = numPage;
	}

	String getCodProvincia() {
		return codProvincia;
	}

	String getCodComune() {
		return codComune;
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

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	} 
}
