/*
 * Checked exception for client failures, built from a message or a cause.
 */
package it.alritor.poste.wsclient.core;

public class WSClientException extends Exception {

	public WSClientException(String detailMessage) {
		super(detailMessage);
	}

	public WSClientException(Throwable cause) {
		super(cause);
	}
}
