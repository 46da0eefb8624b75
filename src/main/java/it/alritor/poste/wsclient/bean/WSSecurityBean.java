package it.alritor.poste.wsclient.bean;

/**
 * Request bean carrying the credentials that fill the SOAP security placeholders.
 */
public abstract class WSSecurityBean extends WSRequestBean {

	private String username = null;
	private String password = null;

	public WSSecurityBean(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

}
