package it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>ConsultazioneStatoPraticaVeicoloResponseBean</code> class contains
 * the informations retrieved from the server: the list of the vehicle
 * practices. All the information retrieved from the server are set to the
 * object by the parser class.
 */
public class ConsultazioneStatoPraticaVeicoloResponseBean extends WSResponseBean {
	
	/**
	 * Set in the constructor and never replaced, so it is never null.
	 */
	private List<PraticaVeicoloBean> listPratica = null;
		
	ConsultazioneStatoPraticaVeicoloResponseBean() {
		this.listPratica = new ArrayList<PraticaVeicoloBean>();
	}

	/**
	 * Returns the live list; a caller's changes affect this bean.
	 */
	public List<PraticaVeicoloBean> getListPratica() {
		return listPratica;
	}
	
	void addPratica(PraticaVeicoloBean pb) {
		this.listPratica.add(pb);
	}
	
	@Override
	public String toString() {
		String res;
		
		// One entry gives "...ResponseBean ###\n\t\n\t\t### PRATICA ###..."; with no entries the
		// output is the header plus "\n\t".
		res = "### ConsultazioneStatoPraticaVeicoloResponseBean ###\n" + "\t";
		for(PraticaVeicoloBean pb: listPratica)
			res += "\n\t\t" + pb.toString();
		
		return res;
	}
}
