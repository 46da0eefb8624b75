package it.alritor.poste.wsclient.interfaces;

import android.content.Context;

import it.alritor.poste.wsclient.core.WSClientException;

/**
 * Interface for WS Facade class.
 * @see WSFacade, IWSCaller, IWSParser, SOAPParser, JSONParser
 */
public interface IWSFacade {
    /**
     * Get a reference to the Activity which created the parser object.
     * It needs to be used when returnResponseBean method is called to inform the Activity that the Asynch task has finished.
     * @return Reference to the activity 
     */
	Context getContext();
	
    /** 
     * Typically, this method is called from the Activity which needs to retrieve some information from a remote server.<br> 
     * It executes the request described by the given parser against the remote server.
     */
	void executeRequest(IWSParser parser, Context ctx) throws WSClientException;
	
	/**
	 * Gives the finished response bean back to the caller once the asynchronous request is done.
	 */
	void returnResponseBean(IWSResponseBean respBean);
}
