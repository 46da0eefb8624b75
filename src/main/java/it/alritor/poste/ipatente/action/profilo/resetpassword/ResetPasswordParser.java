/*
 * Builds a JSON request for method resetpassword, with a random id, against a fixed URL, and turns
 * the reply into a ResetPasswordOutput. On a reply with no error, the email is read from the OK
 * result text.
 */
package it.alritor.poste.ipatente.action.profilo.resetpassword;

import it.alritor.poste.ipatente.action.IPatenteJSONParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import java.util.Date;
import java.util.Random;

public class ResetPasswordParser extends IPatenteJSONParser {

	public ResetPasswordParser(IWSFacade facade, String codfis, String nome, String cognome, String dataNascita) {
		super(facade);
		// The Random is seeded with the current time in milliseconds, so two parsers built in the
		// same millisecond get the same id.
		mRequestBean = new ResetPasswordInput(codfis, nome, cognome, dataNascita, new Random(new Date().getTime()).nextInt(), METHOD);
	}

	@Override
	public IWSResponseBean parseResponse(String response) {
		// The base parse runs before the error check and before the result is read from the bean.
		super.parseResponse(response);
		
		ResetPasswordOutput bean = (ResetPasswordOutput) createResponseBean();
		
		boolean err = super.parseError(response, bean);
		
		if (!err) {
			// The prefix is removed wherever it appears and the remainder is trimmed, e.g. "OK
			// email inviata: x" becomes "x"; a result without the prefix is kept whole apart from
			// trimming.
			bean.setEmail(bean.getResultOk().replace("OK email inviata:", "").trim());
		}
		
		return bean;
	}

	@Override
	public IWSResponseBean createResponseBean() {
		return new ResetPasswordOutput();
	}

	@Override
	public String getServerUrl() {
		return URL;
	}

	@Override
	public String getXmlRequest() {
		return null; // JSON not XML
	}

	private static final String URL = "https://www.ilportaledellautomobilista.it/iPatente/json";
	private static final String METHOD = "resetpassword";

}
