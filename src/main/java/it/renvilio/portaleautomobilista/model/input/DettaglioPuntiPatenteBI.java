/*
 * Request input that pairs a CommonLoginBean with a CommonPatenteBean. Both references are stored
 * exactly as passed in, with no null check, and the class adds nothing beyond getters and setters.
 */
package it.renvilio.portaleautomobilista.model.input;

import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.model.common.CommonPatenteBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class DettaglioPuntiPatenteBI extends BaseBean {
    private CommonLoginBean login;
    private CommonPatenteBean patente;

    public CommonLoginBean getLogin() {
        return login;
    }

    public void setLogin(CommonLoginBean login) {
        this.login = login;
    }

    public CommonPatenteBean getPatente() {
        return patente;
    }

    public void setPatente(CommonPatenteBean patente) {
        this.patente = patente;
    }
}
