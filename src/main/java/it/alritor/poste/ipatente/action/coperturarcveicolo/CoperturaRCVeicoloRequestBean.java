/*
 * Immutable request bean: the constructor passes the credentials to WSSecurityBean, then stores
 * the vehicle type and plate once. Package-private getters expose them to code in the same
 * package, and no setter changes them.
 */
package it.alritor.poste.ipatente.action.coperturarcveicolo;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

/**
 * Adds vehicle type and plate to the credentials kept by WSSecurityBean.
 */
class CoperturaRCVeicoloRequestBean extends WSSecurityBean
{
	private String tipoVeicolo = null;
	private String targa = null;
	
	CoperturaRCVeicoloRequestBean(String username, String password, String tipoVeicolo, String targa)
	{
		super(username, password);
		this.tipoVeicolo = tipoVeicolo;
		this.targa = targa;
	}
	
	String getTipoVeicolo()
	{
		return tipoVeicolo;
	}
	
	String getTarga()
	{
		return targa;
	}
}
