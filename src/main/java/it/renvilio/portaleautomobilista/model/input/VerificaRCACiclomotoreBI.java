/*
 * Request input holding a CommonLoginBean together with targa and codiceCIC strings. All three are
 * stored as given, and nothing here checks them or requires that both strings be present.
 */
package it.renvilio.portaleautomobilista.model.input;

import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class VerificaRCACiclomotoreBI extends BaseBean {
    private CommonLoginBean login;
    private String targa;
    /**
     * Independent of targa; nothing in this class ties the two values together.
     */
    private String codiceCIC;

    public CommonLoginBean getLogin() {
        return login;
    }

    public void setLogin(CommonLoginBean login) {
        this.login = login;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public String getCodiceCIC() {
        return codiceCIC;
    }

    public void setCodiceCIC(String codiceCIC) {
        this.codiceCIC = codiceCIC;
    }
}
