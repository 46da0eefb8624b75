/*
 * Gathers the OfficinaBean entries and the record count parsed from one reply. Creating the bean
 * and adding entries are limited to this package, while getListOfficina returns the live list.
 */
package it.alritor.poste.ipatente.action.getlistofficinepercap;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetListOfficinePerCapResponseBean extends WSResponseBean{

	private List<OfficinaBean> listOfficina = null;
	/**
	 * Stays at -1 when the parser found an error, so -1 marks a reply without a count.
	 */
	private int countRecord = -1;
	
	/* package */ GetListOfficinePerCapResponseBean(){
		listOfficina = new ArrayList<OfficinaBean>();
	}

	public List<OfficinaBean> getListOfficina() {
		return listOfficina;
	}

	/* package */ void addOfficina(OfficinaBean loc){
		listOfficina.add(loc);
	}

	public void setCountRecord(int countRecord) {
		this.countRecord = countRecord;
	}

	@Override
	public String toString() {
		String retVal = "### GetListOfficinePerCapResponseBean ###\n\t";
		for (OfficinaBean off : listOfficina){
			retVal += "\n\t\t" + off.toString();
		}
		retVal += "\n\t num record: " + countRecord;
		return retVal;
	}
	
}
