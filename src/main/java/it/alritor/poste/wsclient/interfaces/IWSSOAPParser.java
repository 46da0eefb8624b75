package it.alritor.poste.wsclient.interfaces;

/**
 * Interface to be implemented by concrete Parser dealing with SOAP traffic.
 * @see SOAPParser
 *
 */
public interface IWSSOAPParser extends IWSParser {

    /**
     * Replace standard placeHolder tag with actual values.
     */
    String replacePlaceHolder(final String s);

}
