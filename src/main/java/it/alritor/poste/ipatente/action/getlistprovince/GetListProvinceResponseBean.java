/*
 * Gathers the provinces parsed from one reply, in the order the parser adds them, and prints each
 * as its own indented block.
 */
package it.alritor.poste.ipatente.action.getlistprovince;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetListProvinceResponseBean extends WSResponseBean {

	private List<ProvinciaBean> listProvince = null;

	GetListProvinceResponseBean() {
		// Created empty by the package-private constructor, so an error reply still gives an empty
		// list rather than null.
		listProvince = new ArrayList<ProvinciaBean>();
	}
	
	public List<ProvinciaBean> getListProvince() {
		return listProvince;
	}

	void addProvincia(ProvinciaBean p) {
		listProvince.add(p);
	}
	
	
	public String toString() {
		
		String s = "### GetListProvinceResponseBean ###\n\t";

		for (ProvinciaBean p : listProvince) {
			s += "\n\t\t" + p.toString();
		}
				
		return s;		
	}
}
