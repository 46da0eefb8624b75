/*
 * Collects the ComuneBean entries parsed from one reply, in the order they appear in the document.
 * Only classes in this package can create it or add entries, and getListComune returns the live
 * list rather than a copy.
 */
package it.alritor.poste.ipatente.action.getlistcomuni;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetListComuniResponseBean extends WSResponseBean {

	private List<ComuneBean> listComune = null;
	
	/* package */ GetListComuniResponseBean(){
		listComune = new ArrayList<ComuneBean>();
	}

	public List<ComuneBean> getListComune() {
		return listComune;
	}

	/* package */ void addComune(ComuneBean comune){
		listComune.add(comune);
	}

	@Override
	public String toString() {
		// With no entries, only the header line is returned.
		String retVal = "### GetListComuniResponseBean ###\n\t";
		for(ComuneBean comune : listComune){
			retVal += "\n\t\t" + comune.toString(); 
		}
		return retVal;
	}

}
