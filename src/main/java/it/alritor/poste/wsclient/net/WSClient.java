package it.alritor.poste.wsclient.net;

import android.content.Context;
import android.os.AsyncTask;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.WSClientException;
import it.alritor.poste.wsclient.interfaces.IWSParser;

/** 
 * Generic WS client.
 * This AsyncTask manages all the calls to external services via 
 * SOAP and JSON REST architecture.
 * 
 * To introduce a new approach, a new client need to be subclassed.
 * @see WSClientApp, SOAPClient, JSONClient
 */
public abstract class WSClient extends AsyncTask<Void, Void, Boolean> {
    /**
     * The value is in milliseconds and is applied to connect and read separately.
     */
    final int TIMEOUT = 10000;
    String sErrMex = null;	
    WSClientApp mWSClientApp = null;
	IWSParser mParser = null;  
	Context mCtx = null;
    StringBuilder strBuilder = null;

	/**
	 * This throws if WSClientApp.getInstance fails. Subclasses must call it with the parser whose
	 * handlers get the result.
	 */
	WSClient(Context ctx, IWSParser p) throws WSClientException
	{
		this.mWSClientApp = WSClientApp.getInstance(ctx);
		this.mCtx = ctx;
		this.mParser = p;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		if (result) 
		{
			// strBuilder is set only when the read succeeds, which is the only path that returns
			// true.
			mParser.handleSuccess(strBuilder.toString());
		}
		else
		{
			// The message stays null if a failure path left it unset.
			mParser.handleFailed(sErrMex);			
		}
	}
}
