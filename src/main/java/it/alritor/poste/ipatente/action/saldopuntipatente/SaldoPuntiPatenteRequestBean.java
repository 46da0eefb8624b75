/*
 * Request data for the points-balance call: the two constructor values passed straight to
 * WSSecurityBean.
 */
package it.alritor.poste.ipatente.action.saldopuntipatente;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class SaldoPuntiPatenteRequestBean extends WSSecurityBean {

	SaldoPuntiPatenteRequestBean(String username, String password) {
		super(username, password);
	}
}
