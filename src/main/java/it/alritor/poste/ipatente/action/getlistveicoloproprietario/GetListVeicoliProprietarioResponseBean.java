/*
 * Collects the vehicles read by the parser, in reply order, alongside the error data that
 * WSResponseBean holds.
 */
package it.alritor.poste.ipatente.action.getlistveicoloproprietario;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean contenente i dati di risposta alla richiesta getListVeicoliProprietario
 *
 */
public class GetListVeicoliProprietarioResponseBean extends WSResponseBean {

	private List<VeicoloBean> listVeicoli = null;
	
	GetListVeicoliProprietarioResponseBean() {
		listVeicoli = new ArrayList<VeicoloBean>();
	}
	
	
	void addVeicolo(VeicoloBean veic) {
		listVeicoli.add(veic);
	}
	

	/**
	 * Returns the live list, which is never null because the constructor creates it; an empty list
	 * means either no vehicles or an error reply.
	 */
	public List<VeicoloBean> getListVeicoli() {
		return listVeicoli;
	}
	
	
	
	@Override
	public String toString() {
		// With no vehicles, the result is only the header line.
		String s = "### GetListVeicoliProprietarioResponseBean ###\n\t";
		for(VeicoloBean v : listVeicoli) {
			s += "\n\t\t" + v.toString();
		}
		return s;
	}
}
