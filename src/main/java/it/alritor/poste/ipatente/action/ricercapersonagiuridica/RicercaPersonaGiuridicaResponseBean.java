package it.alritor.poste.ipatente.action.ricercapersonagiuridica;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean di risposta per il servizio di ricerca persona giuridica.
 * 
 */
public class RicercaPersonaGiuridicaResponseBean extends WSResponseBean {

	// la lista di persone
	private List<PersonaGiuridica> listPersone = null;

	// il contatore dei record
	private int countRecord = -1;
	
	//tipo di trasporto
	private String transportType;

	/**
	 * Costruisce una nuova instanza di tipo
	 * {@linkplain RicercaPersonaGiuridicaResponseBean}.
	 */
	RicercaPersonaGiuridicaResponseBean() {
		// The list is created here and never replaced, so getListPersone never returns null for
		// this bean.
		listPersone = new ArrayList<PersonaGiuridica>();
	}

	/**
	 * Imposta il contatore di record.
	 * 
	 * @param countRecord
	 *            il nuovo valore del contatore di record.
	 */
	public void setCountRecord(int countRecord) {
		this.countRecord = countRecord;
	}

	/**
	 * Restituisce la lista delle persone.
	 * 
	 * @return la lista delle persone.
	 */
	public List<PersonaGiuridica> getListPersone() {
		// This returns the live internal list, not a copy, so changes made by callers show up in
		// the bean.
		return listPersone;
	}

	/**
	 * Aggiunge una nuova persona alla lista.
	 * 
	 * @param persona
	 *            l'oggetto {@linkplain PersonaGiuridica} da aggiungere.
	 */
	void addPersona(PersonaGiuridica persona) {
		listPersone.add(persona);
	}

	/**
	 * Restituisce il tipo di trasporto.
	 * 
	 * @return il tipo di trasporto.
	 */
	public String getTransportType() {
		return transportType;
	}
	
	/**
	 * Imposta il tipo di trasporto.
	 * 
	 * @param transportType
	 *            il tipo di trasporto.
	 */
	void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("### RicercaPersonaGiuridicaResponseBean ###\n\t\t");
		for (PersonaGiuridica p : listPersone) {
			sb.append(p.toString());
		}
		// It prints -1 when the count was never set, for example after an error response.
		sb.append("\n\t num record: " + this.countRecord);
		return sb.toString();
	}

}
