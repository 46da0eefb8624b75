package it.alritor.poste.wsclient.interfaces;

/**
 * Interface to be implemented by Bean object that will carry with them the necessary data to build the XML request
 * for the REST call.
 * @see SOAPParser and JSONParser
 *
 */
public interface IWSRequestBean {
}
