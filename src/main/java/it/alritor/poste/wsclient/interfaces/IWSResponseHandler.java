package it.alritor.poste.wsclient.interfaces;

/**
 * The Facade uses this interface to provide a common way of dealing with the result.
 * As a matter of fact the implementer of an handler can decide how deal with the result, showing/hiding graphic elements, popping up alert  ecc...
 * @see WSFacade
 *
 */
interface IWSResponseHandler {
    /**
     * WSClient.onPostExecute calls these on the UI thread. Here, result is the body with its line
     * breaks removed.
     */
    void handleSuccess(final String result);
    /**
     * Receives the message text from getErrorMex.
     */
    void handleFailed(final String errorMex);
}
