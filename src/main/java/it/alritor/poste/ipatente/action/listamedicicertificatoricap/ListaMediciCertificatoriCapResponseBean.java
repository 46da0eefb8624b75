/*
 * Collects the MedicoBean entries the parser adds, in the order they were added. The list is
 * created in the constructor, so it is never null; getListMedici returns that same list object.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricap;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListaMediciCertificatoriCapResponseBean extends WSResponseBean {
	private List<MedicoBean> listMedici = null;
	
	ListaMediciCertificatoriCapResponseBean() {
		listMedici = new ArrayList<MedicoBean>();
	}
	
	public List<MedicoBean> getListMedici() {
		return listMedici;
	}

	void addMedico(MedicoBean medico) {
		listMedici.add(medico);
	}

	@Override
	public String toString() {
		String responseBean = "### ListaMediciCertificatoriCapResponseBean ###\n\t";
		Iterator<MedicoBean> iter = listMedici.iterator();
		
		// Each doctor's text goes on its own indented line. An empty list yields only the header.
		while(iter.hasNext()) {
			responseBean += "\n\t\t" + iter.next().toString();
		}
		
		return responseBean;
	}	
}
