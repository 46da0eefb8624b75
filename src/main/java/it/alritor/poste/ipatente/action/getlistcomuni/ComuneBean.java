/*
 * Holds one municipality entry, a code and an official description, read from a reply. Its setters
 * are package-private, so only classes in this package, such as the list parser, fill it.
 */
package it.alritor.poste.ipatente.action.getlistcomuni;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class ComuneBean extends WSResponseBean {

	private String codiceComune = null;
	private String descUfficialeComune = null;

	public String getCodiceComune() {
		return codiceComune;
	}

	/* package */
	void setCodiceComune(String codiceComune) {
		this.codiceComune = codiceComune;
	}

	public String getDescUfficialeComune() {
		return descUfficialeComune;
	}

	/* package */
	void setDescUfficialeComune(String descUfficialeComune) {
		this.descUfficialeComune = descUfficialeComune;
	}

	@Override
	public String toString() {
		// StringBuilder appends a null field as the text null, so an entry without a code prints
		// codice Comune: null.
		return new StringBuilder().append("### COMUNE ###")
				.append("\n\t\tcodice Comune: ").append(codiceComune)
				.append("\n\t\tdesc Ufficiale Comune: ")
				.append(descUfficialeComune).toString();
	}

}
