/*
 * JSON variant of the facade. executeRequest builds a JSONClient around the parser. The base
 * executeRequest then stores the context, gets the WSClientApp instance and runs that client. If
 * building the client throws, a default error response goes to the caller instead.
 */
package it.alritor.poste.wsclient.core;

import android.content.Context;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.interfaces.IWSCaller;
import it.alritor.poste.wsclient.interfaces.IWSParser;
import it.alritor.poste.wsclient.net.JSONClient;

public class JSONFacade extends WSFacade {

	public JSONFacade(IWSCaller caller) {
		super(caller);
	}

	public void executeRequest(IWSParser parser, Context ctx)
			throws WSClientException {
		// This has to run before the base call, because the base executeRequest executes mClient.
		initClient(parser, ctx);
		super.executeRequest(parser, ctx);
	}

	@Override
	protected void initClient(IWSParser parser, Context ctx) {
		try {
			// The cast means the parser passed in must be a JSONParser.
			mClient = new JSONClient((JSONParser) parser, ctx);
		} catch (WSClientException e) {
			if (WSClientApp.DEBUG)
				e.printStackTrace();
			returnDefaultErrorResponseBean();
		}
	}

}
