package it.alritor.poste.wsclient.core;

import android.content.Context;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.bean.WSResponseBean;
import it.alritor.poste.wsclient.interfaces.IWSCaller;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSParser;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;
import it.alritor.poste.wsclient.net.WSClient;

/**
 * Facade che si occupa di avviare le chiamate verso i WS.
 */
public abstract class WSFacade implements IWSFacade {
	private IWSCaller mCaller = null;
	protected WSClient mClient = null;
	private Context mCtx = null;
	protected WSClientApp mWSClientApp = null;

	public WSFacade(IWSCaller caller) {
		this.mCaller = caller;
	}

	public void executeRequest(IWSParser parser, Context ctx)
			throws WSClientException {
		mCtx = ctx;
		mWSClientApp = WSClientApp.getInstance(mCtx);
		mClient.execute();
	}

	public void returnResponseBean(IWSResponseBean responseBean) {
		mCaller.setResponseBean(responseBean);
	}

	/**
	 * Restituisce la risposta con errore di default.
	 */
	protected void returnDefaultErrorResponseBean() {
		WSResponseBean responseBean = new WSResponseBean();
		responseBean.setErrorMex(mWSClientApp
				.getErrorMex(mCtx, WSClientApp.EXECUTING_REQUEST_ERROR));
		returnResponseBean(responseBean);
	}

	/**
	 * Inizializza il client
	 * 
	 * @param parser
	 *            Parametro parser utilizzato per determinare il tipo di client
	 *            e la richiesta
	 * @param ctx
	 *            Context padre della chiamata
	 */
	protected abstract void initClient(IWSParser parser, Context ctx);

	@Override
	public Context getContext()
	{
		return mCtx;
	}
}
