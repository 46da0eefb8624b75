/*
 * Carries the credentials, handed to WSSecurityBean, plus the document and paging values that
 * DettaglioPuntiPatenteParser writes into its request template.
 */
package it.alritor.poste.ipatente.action.dettagliopuntipatente;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class DettaglioPuntiPatenteRequestBean extends WSSecurityBean
{
	private String tipoDoc = null;
	private String numDoc = null;
	/**
	 * The -1 starting values are overwritten by the only constructor.
	 */
	private int numPage = -1;
	private int totRecord = -1;
	
	DettaglioPuntiPatenteRequestBean(String username, String password, String tipoDoc, String numDoc, int numPage, int totRecord)
	{
		super(username, password);
		this.tipoDoc = tipoDoc;
		this.numDoc = numDoc;
		this.numPage = numPage;
		this.totRecord = totRecord;
	}

	String getTipoDoc()
	{
		return tipoDoc;
	}

	String getNumDoc()
	{
		return numDoc;
	}

	public int getNumPage()
	{
		return numPage;
	}
	
	/**
	 * A page changed after construction still reaches the request, because the parser calls
	 * getNumPage only when it fills the placeholders.
	 */
	public void setNumPage(int numPage)
	{
		this.numPage = numPage;
	}

	public int getTotRecord()
	{
		return totRecord;
	}

	@Override
	public String toString()
	{
		return "### DettaglioPuntiPatenteRequestBean ### tipo documento: " + tipoDoc
				+ " --- num documento: " + numDoc + " --- num Page: " + numPage
				+ " --- tot Record: " + totRecord;
	}
}
