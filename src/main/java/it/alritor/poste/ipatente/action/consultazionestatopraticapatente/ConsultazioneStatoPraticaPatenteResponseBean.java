package it.alritor.poste.ipatente.action.consultazionestatopraticapatente;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>ConsultazioneStatoPraticaPatenteResponseBean</code> class contains
 * the informations retrieved from the server: the list of the driving licence
 * practices. All the information retrieved from the server are set to the
 * object by the parser class.
 */
public class ConsultazioneStatoPraticaPatenteResponseBean extends WSResponseBean {
	
	/**
	 * Never null after construction. It is empty when the response had no entries or reported an
	 * error.
	 */
	private List<PraticaPatenteBean> listPratica = null;
		
	ConsultazioneStatoPraticaPatenteResponseBean() {
		this.listPratica = new ArrayList<PraticaPatenteBean>();
	}

	/**
	 * Returns the internal list itself, so changes made by a caller show up in this bean.
	 */
	public List<PraticaPatenteBean> getListPratica() {
		return listPratica;
	}
	
	void addPratica(PraticaPatenteBean pb) {
		this.listPratica.add(pb);
	}
	
	@Override
	public String toString() {
		String res;
		
		// The header ends with a tab-only line. With one entry the text starts "###
		// ConsultazioneStatoPraticaPatenteResponseBean ###\n\t\n\t\t### PRATICA ###"; with none,
		// only the header and "\n\t" remain.
		res = "### ConsultazioneStatoPraticaPatenteResponseBean ###\n" + "\t";
		for(PraticaPatenteBean pb: listPratica)
			res += "\n\t\t" + pb.toString();
		
		return res;
	}
}
