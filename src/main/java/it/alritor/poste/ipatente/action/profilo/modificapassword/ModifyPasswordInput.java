/*
 * JSON input for the password change. The user name and old password go both to WSSecurityBean and
 * into the ModifyPassword entry. params always starts as a one-element array built in the
 * constructor.
 */
package it.alritor.poste.ipatente.action.profilo.modificapassword;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class ModifyPasswordInput extends WSSecurityBean {

	private int id;
	private String method;
	private ModifyPassword[] params;
	
	ModifyPasswordInput(String username, String password,
			int id, String method, String newPassword) {
		super(username, password);
		this.id = id;
		this.method = method;
		
		ModifyPassword mp = new ModifyPassword();
		mp.setUid(username);
		mp.setOldpwd(password);
		mp.setNewpwd(newPassword);
		
		params = new ModifyPassword[] { mp };
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public ModifyPassword[] getParams() {
		return params;
	}

	public void setParams(ModifyPassword[] params) {
		this.params = params;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
}
