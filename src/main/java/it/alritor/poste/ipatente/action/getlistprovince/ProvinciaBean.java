/*
 * Holds the code and name of one province; the setters are package-private, so only code in this
 * package sets them.
 */
package it.alritor.poste.ipatente.action.getlistprovince;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class ProvinciaBean extends WSResponseBean {
	
	private String codiceProvincia = null;
	private String descDenominazioneProvincia = null;
	
	public String getCodiceProvincia() {
		return codiceProvincia;
	}
	void setCodiceProvincia(String codiceProvincia) {
		this.codiceProvincia = codiceProvincia;
	}
	public String getDescDenominazioneProvincia() {
		return descDenominazioneProvincia;
	}
	/**
	 * Named differently from its getter; the parser calls this name to store the province
	 * description.
	 */
	void setDescDenomProv(String descDenominazioneProvincia) {
		this.descDenominazioneProvincia = descDenominazioneProvincia;
	}
	
	public String toString() {
		// A field that was never set prints as null.
		return "### PROVINCIA ###"
				+"\n\t\tcodice provincia: "+codiceProvincia
				+"\n\t\tdesc denom prov: "+descDenominazioneProvincia;
	}
}
