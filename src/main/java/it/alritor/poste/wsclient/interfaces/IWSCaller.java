package it.alritor.poste.wsclient.interfaces;

/**
 * Interface implemented by the classes which want to be a subscriber 
 * of WS Facade.
 * @see IWSFacade, IWSParser, SOAPParser, JSONParser
 */
public interface IWSCaller {
    /**
     * Method in which the return value of the WS client is stored.
     * Maybe this information shall stored in a Bean class, implementing <code>IWSResponseBean</code> interface. 
     * @param irsb Generic WS response bean. 
     */
	void setResponseBean(IWSResponseBean irsb);
}
