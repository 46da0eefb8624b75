package it.alritor.poste.wsclient.interfaces;

/**
 * The object set by the observer (IWSCaller) Object with the response of the WS Call.
 * 
 *
 */
public interface IWSResponseBean {
    /**
     * Per parseError's contract, these fields hold the error that parsing finds in the response
     * body.
     */
    String getErrorCode();
    String getErrorMex();
    void setErrorCode(String errCode);
    void setErrorMex(String errMex);
}
