/*
 * Holds the credentials and search values for one workshop-by-municipality request until the
 * parser writes them into the SOAP template. The constructor sets every field. Only the paging
 * values have public setters, so page size and page number can change after creation while the
 * codes and vehicle type cannot.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercomune;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class GetListOfficinePerComuneRequestBean extends WSSecurityBean {
	private String codProvincia = null;	
	private String codComune = null;
	private String tipoVeic = null;	
	/**
	 * Stays -1 only until the constructor runs, which always overwrites it with the given value.
	 */
	private int recordPage = -1;
	private int numPage = -1;
	
	GetListOfficinePerComuneRequestBean(String req_user
			                            , String req_password
			                            , String req_cod_provincia
			                            , String req_cod_comune
			                            , String req_tipo_veic
			                            ,int recordPerPage
			                            ,int numPage ) {
		
		super(req_user, req_password);
		
		this.codProvincia = req_cod_provincia;
		this.codComune = req_cod_comune;
		this.tipoVeic = req_tipo_veic;
		this.recordPage = recordPerPage;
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

	String getTipoVeic() {
		return tipoVeic;
	}		
}
