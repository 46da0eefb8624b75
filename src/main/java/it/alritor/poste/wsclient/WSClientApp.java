/*
 * Provides a process-wide singleton that records whether the app is debuggable, maps numeric error
 * codes to localized messages, and reports whether a network is connected or connecting.
 * getInstance needs a non-null Context only on the first call, which builds the instance and sets
 * the static DEBUG flag.
 */
package it.alritor.poste.wsclient;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.alritor.poste.wsclient.core.WSClientException;

public class WSClientApp extends Application {

	public static boolean DEBUG = false;

	public static final String TAG = "WSClientApp";

	public static final int GENERIC_ERROR = 0;
	public static final int NETWORK_UNAVAILABLE = 1;
	public static final int NETWORK_ERROR = 2;
	public static final int READING_RESPONSE_ERROR = 3;
	public static final int CREATING_REQUEST_ERROR = 4;
	public static final int EXECUTING_REQUEST_ERROR = 5;
	
	private static WSClientApp mInstance;
	
	public static WSClientApp getInstance(Context context) throws WSClientException {
		// Later calls return the existing instance and ignore the context, even when it is null.
		if (mInstance == null) {
			if (context == null) {
				throw new WSClientException("### NULL CONTEXT ###");
			}
			mInstance = new WSClientApp(context);
		}
		return mInstance;
	}
	
	private WSClientApp(Context context) {
			int appFlags = context.getApplicationInfo().flags;
	        // A nonzero result from masking the flags with FLAG_DEBUGGABLE means the debuggable
	        // bit is set, so DEBUG becomes true.
	        WSClientApp.DEBUG = (0 != (appFlags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
	
	public String getErrorMex(Context context, int error) {
		int resId;
		switch (error) {
		case NETWORK_UNAVAILABLE : {
			resId = R.string.err_network_unavailable;
			break;
		}
		case NETWORK_ERROR : {
			resId = R.string.err_network_error;
			break;
		}
		case READING_RESPONSE_ERROR : {
			resId = R.string.err_reading_response;
			break;
		}
		case CREATING_REQUEST_ERROR : {
			resId = R.string.err_creating_request;
			break;
		}
		case EXECUTING_REQUEST_ERROR : {
			resId = R.string.err_executing_request;
			break;
		}
		// Any code without its own case, including GENERIC_ERROR, ends up here and maps to
		// generic_error.
		default :
			//errore generico
			resId = R.string.generic_error;
		};
		return context.getString(resId);
	}
	
	public boolean isNetworkActive(Context context) {
		ConnectivityManager connectivityManager;
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		}
		catch (Exception e) {
			e.printStackTrace();
			connectivityManager = null;
		}
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			return (networkInfo != null && networkInfo.isConnectedOrConnecting());
		}
		return false;
	}
}
