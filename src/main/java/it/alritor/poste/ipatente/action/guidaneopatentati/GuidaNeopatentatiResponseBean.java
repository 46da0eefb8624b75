/*
 * Holds the plate, vehicle type and description that GuidaNeopatentatiParser reads from a reply;
 * all three start null. The type and description setters are package-private, while targa can be
 * set from any package.
 */
package it.alritor.poste.ipatente.action.guidaneopatentati;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class GuidaNeopatentatiResponseBean extends WSResponseBean {
	private String targa 				  = null;
	private String tipoVeic 			  = null;
	private String descGuidaNeopatentati  = null;
	
	public GuidaNeopatentatiResponseBean() {
		
	}
	
	public String getTarga() {
		return targa;
	}

	public void setTarga(String targa) {
		this.targa = targa;
	}

	void setTipoVeic(String tipoVeic) {
		this.tipoVeic = tipoVeic;
	}

	public String getDescGuidaNeopatentati() {
		return descGuidaNeopatentati;
	}

	void setDescGuidaNeopatentati(String descGuidaNeopatentati) {
		this.descGuidaNeopatentati = descGuidaNeopatentati;
	}

	@Override
	public String toString() {
		return "### GuidaNeopatentatiResponseBean ###\n\ttarga: " + targa +
				"\n\ttipo Veicolo: " + tipoVeic +
				"\n\tdesc Guida Neopatentati: " + descGuidaNeopatentati;
	}
}
