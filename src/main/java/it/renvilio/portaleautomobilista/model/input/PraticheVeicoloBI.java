/*
 * Request input whose only content is a CommonLoginBean reference, stored as given with no null
 * check.
 */
package it.renvilio.portaleautomobilista.model.input;

import it.renvilio.portaleautomobilista.model.common.CommonLoginBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

public class PraticheVeicoloBI extends BaseBean {
    private CommonLoginBean login;

    public CommonLoginBean getLogin() {
        return login;
    }

    public void setLogin(CommonLoginBean login) {
        this.login = login;
    }


}
