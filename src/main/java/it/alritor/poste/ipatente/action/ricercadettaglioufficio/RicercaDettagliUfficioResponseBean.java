/*
 * Response bean with one string, the text of the office-details return element. It stays null
 * until the parser sets it on a reply with no error, and toString prints it under a header.
 */
package it.alritor.poste.ipatente.action.ricercadettaglioufficio;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class RicercaDettagliUfficioResponseBean extends WSResponseBean{

	private String ricercaDettaglioUffReturn = null;

    public String getRicercaDettaglioUffReturn() {
        return ricercaDettaglioUffReturn;
    }

    void setRicercaDettaglioUffReturn(String ricercaDettaglioUffReturn) {
        this.ricercaDettaglioUffReturn = ricercaDettaglioUffReturn;
    }

    @Override
    public String toString() {
        return "### RicercaDettagliUfficioResponseBean ###"
                + "\n\t"
                + "ricerca Dettaglio Ufficio Return: " + ricercaDettaglioUffReturn;
    }
}
