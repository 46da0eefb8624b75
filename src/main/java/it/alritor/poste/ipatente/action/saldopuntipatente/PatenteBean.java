/*
 * Holds one driving-licence entry read from a points-balance SOAP reply: document type, number,
 * description, expiry date and points balance, filled by SaldoPuntiPatenteParser through its
 * setters and printed by toString.
 */
package it.alritor.poste.ipatente.action.saldopuntipatente;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.Date;

public class PatenteBean extends WSResponseBean {

	private String mTipoDoc = null;
	private String mNumDoc = null;
	private String mDescDoc = null;
	private Date mDataScadDoc = null;
	/**
	 * Stays -1 until setSaldoPunti is called, so an untouched bean can be told apart from a
	 * balance of zero.
	 */
	private int mSaldoPunti = -1;
	
	public String getTipoDoc() {
		return mTipoDoc;
	}
	
	public void setTipoDoc(String tipoDoc) {
		mTipoDoc = tipoDoc;
	}
	
	public String getNumDoc() {
		return mNumDoc;
	}
	
	public void setNumDoc(String numDoc) {
		mNumDoc = numDoc;
	}
	
	public String getDescDoc() {
		return mDescDoc;
	}
	
	public void setDescDoc(String descDoc) {
		mDescDoc = descDoc;
	}
	
	public Date getDataScadDoc() {
		return mDataScadDoc;
	}
	
	public void setDataScadDoc(Date dataScadDoc) {
		mDataScadDoc = dataScadDoc;
	}
	
	public int getSaldoPunti() {
		return mSaldoPunti;
	}
	
	public void setSaldoPunti(int saldoPunti) {
		mSaldoPunti = saldoPunti;
	}
	
	/**
	 * Null fields print as the word null, and the expiry date uses Date.toString.
	 */
	public String toString() {
		return "### Patente ###\n"
				+ "\ttipo documento: " + mTipoDoc + "\n"
				+ "\tnum documento: " + mNumDoc + "\n"
				+ "\tdesc documento: " + mDescDoc + "\n"
				+ "\tdata scadenza: " + mDataScadDoc + "\n"
				+ "\tsaldo punti: " + mSaldoPunti;
	}
}
