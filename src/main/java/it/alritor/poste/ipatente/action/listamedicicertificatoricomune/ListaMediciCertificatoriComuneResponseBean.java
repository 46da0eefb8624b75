/*
 * Collects the doctors parsed from one search reply. The constructor creates the list, so
 * getListMedici never returns null. The parser adds entries only through the package-private
 * addMedico.
 */
package it.alritor.poste.ipatente.action.listamedicicertificatoricomune;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaMediciCertificatoriComuneResponseBean extends WSResponseBean { 
	
	private List<MedicoBean> listMedici = null;
	
	ListaMediciCertificatoriComuneResponseBean() {
		listMedici = new ArrayList<MedicoBean>();
	}
	
	public List<MedicoBean> getListMedici() {
		return listMedici;
	}
	
	void addMedico(MedicoBean medicoBean) {
		listMedici.add(medicoBean);
	}
	
	@Override
	public String toString() {
		String str = "### ListaMediciCertificatoriCapResponseBean ###\n\t";
		// Each doctor goes on its own indented line after the header.
		for(MedicoBean medbean : listMedici)
			str += "\n\t\t" + medbean.toString(); 
		return str;
	}
}
