/*
 * Holds the raw provinces text from one reply; it stays null when the reply is an error or the tag
 * is absent.
 */
package it.alritor.poste.ipatente.action.listaprovince;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class ListaProvinceResponseBean extends WSResponseBean {
	
	private String listaProvinceReturn = null;
	
	public ListaProvinceResponseBean() {
		
	}
	
	public String getListaProvinceReturn() {
		return listaProvinceReturn;
	}

	void setListaProvinceReturn(String listaProvinceReturn) {
		this.listaProvinceReturn = listaProvinceReturn;
	}
	
	@Override
	public String toString() {
		return "### ListaProvinceResponseBean ###\n\t" + 
			"lista Province Return: " + listaProvinceReturn;
	}
}
