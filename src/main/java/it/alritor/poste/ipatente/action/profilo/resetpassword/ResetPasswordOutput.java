/*
 * Adds one email string to a JSON response bean; only code in this package can set it.
 */
package it.alritor.poste.ipatente.action.profilo.resetpassword;

import it.alritor.poste.wsclient.bean.WSJSONResponseBean;

public class ResetPasswordOutput extends WSJSONResponseBean {
	private String email;
	
	public String getEmail() {
		return email;
	}
	
	void setEmail(String email) {
		this.email = email;
	}
}
