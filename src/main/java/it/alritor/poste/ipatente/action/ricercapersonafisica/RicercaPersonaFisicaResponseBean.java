/*
 * Collects the PersonaFisica records of one search reply in the order the parser adds them, plus
 * the transport type the request used and the server's record count. The list is created in the
 * constructor, so addPersona never meets null.
 */
package it.alritor.poste.ipatente.action.ricercapersonafisica;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class RicercaPersonaFisicaResponseBean extends WSResponseBean{

    private List<PersonaFisica> listPersone = null;
    /**
     * Stays -1 until setCountRecord runs, and the parser calls it only on a reply with no error.
     */
    private int countRecord = -1;

    RicercaPersonaFisicaResponseBean() {
    	this.listPersone = new ArrayList<PersonaFisica>();
    }

	public void setCountRecord(int countRecord) {
		this.countRecord = countRecord;
	}

	public List<PersonaFisica> getListPersone() {
		return listPersone;
	}

	void addPersona(PersonaFisica pf){
		listPersone.add(pf);
	}
	private String transportType; 
	
	public String getTransportType() {
		return transportType;
	}

	void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	@Override
	public String toString() {
		String res =  "### RicercaPersonaFisicaResponseBean ###"
						+ "\n\t\t";

		// Records are concatenated one after another with no separator between them, each starting
		// with its own header.
		for (PersonaFisica p: listPersone)
			res += p.toString();

		res += "\n\t" + " num record: " + countRecord;
		
		return res;
	}

}
