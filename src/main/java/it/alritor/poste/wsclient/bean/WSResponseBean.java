/*
 * Response bean that carries an error code and an error message. Both stay null until the
 * two-argument constructor or the setters assign them, so a null message can mean the call did not
 * fail.
 */
package it.alritor.poste.wsclient.bean;

import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

public class WSResponseBean implements IWSResponseBean {

	private String errorCode = null;
	private String errorMex = null;
	/**
	 * Costruttore
	 */
	public WSResponseBean() {}

	public WSResponseBean(String errorCode, String errorMex) {
		super();
		this.errorCode = errorCode;
		this.errorMex = errorMex;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMex() {
		return errorMex;
	}

	public void setErrorMex(String errorMex) {
		this.errorMex = errorMex;
	}

}
