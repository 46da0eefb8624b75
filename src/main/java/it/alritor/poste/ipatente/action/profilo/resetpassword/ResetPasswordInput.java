/*
 * Holds the body of a JSON call: a method string, a numeric id and a params array with one
 * MailUtente, built from the constructor's codfis, nome, cognome and dataNascita. The setters can
 * later replace any of these, including the whole params array.
 */
package it.alritor.poste.ipatente.action.profilo.resetpassword;

import it.alritor.poste.ipatente.json.MailUtente;
import it.alritor.poste.wsclient.bean.WSRequestBean;

class ResetPasswordInput extends WSRequestBean {

	private String method;
	private MailUtente[] params;
	private int id;

	ResetPasswordInput(String codfis, String nome, String cognome, String dataNascita, int id, String method) {
		this.id = id;
		this.method = method;
	    
	    MailUtente mu = new MailUtente();
	    mu.setCodicefiscale(codfis);
	    mu.setNome(nome);
	    mu.setCognome(cognome);
	    mu.setData(dataNascita);
	    params = new MailUtente[]{mu};
	}

	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public MailUtente[] getParams() {
		return params;
	}
	public void setParams(MailUtente[] params) {
		this.params = params;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
