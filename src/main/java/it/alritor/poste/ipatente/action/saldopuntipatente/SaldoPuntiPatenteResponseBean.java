/*
 * Collects the PatenteBean entries that SaldoPuntiPatenteParser adds while parsing, one per saldo
 * element.
 */
package it.alritor.poste.ipatente.action.saldopuntipatente;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class SaldoPuntiPatenteResponseBean extends WSResponseBean {

	private List<PatenteBean> mListPatenti = null;
	
	SaldoPuntiPatenteResponseBean() {
		// The list is created here, so addPatente and toString never see null; getListPatenti
		// hands out this same list.
		mListPatenti = new ArrayList<PatenteBean>();
	}
	
	void addPatente(PatenteBean patenteBean) {
		mListPatenti.add(patenteBean);
	}
	
	public List<PatenteBean> getListPatenti() {
		return mListPatenti;
	}

	public String toString() {
		String str = "### SaldoPuntiPatenteResponseBean ###\n\t";
		for (PatenteBean patenteBean : mListPatenti) {
			str += "\n\t\t" + patenteBean.toString();
		}
		return str;
	}
}
