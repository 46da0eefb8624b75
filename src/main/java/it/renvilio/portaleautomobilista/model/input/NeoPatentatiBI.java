/*
 * Request input pairing a CommonLoginBean with a targa string; both are stored as given, and the
 * targa is neither validated nor normalised.
 */
package it.renvilio.portaleautomobilista.model.input;

import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class NeoPatentatiBI extends BaseBean {
    private CommonLoginBean login;
    private String targa;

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
}
