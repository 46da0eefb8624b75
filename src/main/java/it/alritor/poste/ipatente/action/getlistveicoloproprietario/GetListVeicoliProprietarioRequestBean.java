/*
 * Holds the credentials passed to WSSecurityBean, plus the two paging values that the parser
 * writes into the SOAP template.
 */
package it.alritor.poste.ipatente.action.getlistveicoloproprietario;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class GetListVeicoliProprietarioRequestBean extends WSSecurityBean {	
	
	/**
	 * The -1 starting values are always replaced, since the only constructor assigns both fields.
	 */
	private int mRecordPage = -1;
	private int mNumPage = -1;
	
	GetListVeicoliProprietarioRequestBean(String userId, String userPwd, int recordPage, int numPage) {
		super(userId, userPwd);
		mRecordPage = recordPage;
		mNumPage = numPage;
	}
	

	public int getRecordPage() {
		return mRecordPage;
	}

	
	public void setRecordPage(int recordPage) {
		this.mRecordPage = recordPage;
	}

	
	public int getNumPage() {
		return mNumPage;
	}

	public void setNumPage(int numPage) {
		this.mNumPage = numPage;
	}
	
	
}
