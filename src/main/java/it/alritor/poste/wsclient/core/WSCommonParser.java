/*
 * Base that holds the state every parser shares. mFacade receives results and supplies the
 * context, and mRequestBean and mResponseBean hold the exchanged beans. handleFailed and
 * handleSuccess both end by passing the response bean to the facade, so the caller gets exactly
 * one bean per outcome. The class and its constructor are package-private, so only parsers in this
 * package can extend it.
 */
package it.alritor.poste.wsclient.core;

import android.util.Log;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSParser;
import it.alritor.poste.wsclient.interfaces.IWSRequestBean;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Classe base astratta contenente comportamenti comuni a tutti i parser
 */
abstract class WSCommonParser implements IWSParser {
	/**
	 * Static, so all parsers share one formatter. Its pattern is year-month-day with an Italian
	 * locale.
	 */
	static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd",
			Locale.ITALIAN);
	protected IWSFacade mFacade = null;
	protected IWSRequestBean mRequestBean = null;
	protected IWSResponseBean mResponseBean = null;

	WSCommonParser(IWSFacade facade) {
		this.mFacade = facade;
	}

	/**
	 * Any non-empty mex is used as the error message. Otherwise WSClientApp supplies the generic
	 * error text for the facade's context.
	 */
	public void handleFailed(String mex) {
		if (WSClientApp.DEBUG)
			Log.d("WSClientApp", "#### handling failed request ####");
		// Caso anomale con messaggio settato
		if (mex != null && !mex.equals("")) {
			if (WSClientApp.DEBUG)
				Log.d("WSClientApp",
						"#### handling failed request -----> setting error ####");
			mResponseBean = createResponseBean();
			// Setto l'errore
			mResponseBean.setErrorMex(mex);
		} else {
			if (WSClientApp.DEBUG)
				Log.d("WSClientApp",
						"#### handling failed request ----> errore nullo ------> setting generic error ####");
			mResponseBean = createResponseBean();
			try {
				// If this lookup throws WSClientException, the fixed text "GENERIC ERROR" is used
				// instead, so the bean never goes out without a message.
				mResponseBean.setErrorMex(WSClientApp
						.getInstance(null)
						.getErrorMex(mFacade.getContext(), WSClientApp.GENERIC_ERROR));
			} catch (WSClientException e) {
				if (WSClientApp.DEBUG)
					e.printStackTrace();
				mResponseBean.setErrorMex("GENERIC ERROR");
			}
		}
		// Chiamo il metodo e passo il responseBean
		mFacade.returnResponseBean(mResponseBean);
	}

	public void handleSuccess(String response) {
		// Effettuo il parsing della risposta
		mResponseBean = parseResponse(response);
		// Chiamo il metodo e passo il responseBean
		mFacade.returnResponseBean(mResponseBean);
	}
}
