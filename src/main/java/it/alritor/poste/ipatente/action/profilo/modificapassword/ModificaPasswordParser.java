/*
 * Sends a password change as a JSON call named "modificapassword" to a single endpoint. The
 * constructor packs the user name, old and new password and a random call id into
 * ModifyPasswordInput. getXmlRequest returns null because no XML body is built. parseResponse
 * yields a ModifyPasswordOutput filled only by parseError.
 */
package it.alritor.poste.ipatente.action.profilo.modificapassword;

import it.alritor.poste.ipatente.action.IPatenteJSONParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import java.util.Date;
import java.util.Random;

public class ModificaPasswordParser extends IPatenteJSONParser {

	private static final String URL = 
			"https://www.ilportaledellautomobilista.it/iPatente/json";
	
	private static final String METHOD = "modificapassword";
	
	public ModificaPasswordParser(IWSFacade wsFacade,
			String username, String oldPassword, String newPassword) {
		super(wsFacade);

		// Seeded with the current time in milliseconds, so parsers built in the same millisecond
		// get the same id; nextInt may also return a negative value.
		Random random = new Random(new Date().getTime());
		int id = random.nextInt();
		
		mRequestBean = new ModifyPasswordInput
			(username, oldPassword, id, METHOD, newPassword);
	}

	@Override
	public IWSResponseBean createResponseBean() {
		return new ModifyPasswordOutput();
	}

	@Override
	public IWSResponseBean parseResponse(String response) {
		super.parseResponse(response);
		
		ModifyPasswordOutput output = new ModifyPasswordOutput();
		// The boolean result is not used, because a successful reply carries no data beyond the
		// error fields.
		super.parseError(response, output);
		return output;
	}	

	@Override
	public String getServerUrl() {
		return URL;
	}

	@Override
	public String getXmlRequest() {
		return null;
	}
}
