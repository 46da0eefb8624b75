/*
 * Request input combining a CommonLoginBean with CommonComuneBean and CommonProvinciaBean
 * references plus three free strings. Every field is optional as far as this class goes: nothing
 * is required, checked or defaulted, and absent values stay null.
 */
package it.renvilio.portaleautomobilista.model.input;

import it.renvilio.portaleautomobilista.model.common.CommonComuneBean;
import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.model.common.CommonProvinciaBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class ListaOfficinePerComuneBI extends BaseBean {
    private CommonLoginBean login;
    /**
     * The comune and the provincia are stored separately, so nothing here keeps them consistent
     * with each other; whoever fills the request must pick a matching pair.
     */
    private CommonComuneBean comune;
    private CommonProvinciaBean provincia;
    /**
     * Held as raw text with no normalisation or trimming.
     */
    private String indirizzo;
    private String tipoVeicolo;
    /**
     * Stored as a String and never parsed, which also keeps any leading zeros.
     */
    private String cap;

    public CommonLoginBean getLogin() {
        return login;
    }

    public void setLogin(CommonLoginBean login) {
        this.login = login;
    }

    public CommonComuneBean getComune() {
        return comune;
    }

    public void setComune(CommonComuneBean comune) {
        this.comune = comune;
    }

    public CommonProvinciaBean getProvincia() {
        return provincia;
    }

    public void setProvincia(CommonProvinciaBean provincia) {
        this.provincia = provincia;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getTipoVeicolo() {
        return tipoVeicolo;
    }

    public void setTipoVeicolo(String tipoVeicolo) {
        this.tipoVeicolo = tipoVeicolo;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }
}
