/*
 * Request input carrying a CommonLoginBean and a province code; the two are independent and
 * neither is checked for null or format.
 */
package it.renvilio.portaleautomobilista.model.input;

import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class ListaComuniBI extends BaseBean {
    private CommonLoginBean login;
    /**
     * Kept as a String exactly as supplied; no lookup or validation ties it to any list.
     */
    private String codiceProvincia;

    public CommonLoginBean getLogin() {
        return login;
    }

    public void setLogin(CommonLoginBean login) {
        this.login = login;
    }

    public String getCodiceProvincia() {
        return codiceProvincia;
    }

    public void setCodiceProvincia(String codiceProvincia) {
        this.codiceProvincia = codiceProvincia;
    }
}
