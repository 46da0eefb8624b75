/*
 * Collects the workshops parsed from one reply, together with the record count the service
 * reports, and formats them for printing.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercomune;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetListOfficinePerComuneResponseBean extends WSResponseBean {

	private List<OfficinaBean> listOfficina = null;
	/**
	 * Stays -1 when parsing stops at a service error, and toString then prints -1.
	 */
	private int countRecord = -1;

	/**
	 * The package-private constructor means only code in this package creates these beans; the
	 * list starts empty and only grows.
	 */
	GetListOfficinePerComuneResponseBean() {
		listOfficina = new ArrayList<>();
	}

	public List<OfficinaBean> getListOfficina() {
		return listOfficina;
	}

	void addOfficina(OfficinaBean bean) {
		listOfficina.add(bean);
	}

	public void setCountRecord(int countRecord) {
		this.countRecord = countRecord;
	}
	
	public String toString() {
		
		String s = "### GetListOfficinePerComuneResponseBean ###\n\t";

		for (OfficinaBean officina : listOfficina) {
			s += "\n\t\t" + officina.toString();
		}
		
		s += "\n\t num record: "+countRecord;
				
		return s;		
	}
}
