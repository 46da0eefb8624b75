package it.alritor.poste.wsclient.interfaces;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * Interface for parsers.
 * Parsers are the classes which contain request WS logic and response parsing.
 * @see IWSResponseHandler and WSClientException.
 */
public interface IWSParser extends IWSResponseHandler {
    /**
     * Every parser has an entire object which takes care of execute asynch REST call and to store the response during different steps.
     * This is the method in which this Response object is returned.
     * So, parser class can be considered as the "profiler" of the HTTP POST call which is created.
     */
    IWSResponseBean createResponseBean();


    /****** The 3 methods applies for 3 different steps of the lifecycle of a Request. ******/
    /**
     * This is the first step of the lifecycle of a Request. 
     * The concrete implementation of this method is in the concrete {@link SOAPParser} and {@link JSONParser} classes.
     */
    AbstractHttpEntity getEntityRequest();
    /**
     * This is the second step of the lifecycle of a Request. 
     * In this method, the parsing of the response must be done.
     */
    IWSResponseBean parseResponse(String response);
    /**
     * This is the last step of the lifecycle of a Request. 
     * In this method, the response body is checked for errors, which are stored in the given response object.
     * 
     * @return True if there is an error, False otherwise
     */
    boolean parseError(String responseBody, IWSResponseBean respBean);

    /**
     * Used as the POST target by both clients. SOAPClient also sends it as the SOAPAction header,
     * so it must be an https URL.
     */
    String getServerUrl();
    /**
     * Written as the UTF-8 request body by JSONClient. UnsupportedEncodingException is an
     * IOException, so the client reports it as CREATING_REQUEST_ERROR.
     */
    String getPostDataString() throws UnsupportedEncodingException;

    /**
     * Returns the XML body of the request, as sent by the SOAP client.
     */
    String getXmlRequest();
}
