/*
 * Turns the request bean into JSON for the HTTP layer. getJSONRequest serializes mRequestBean with
 * a new Jackson ObjectMapper. getEntityRequest wraps the UTF-8 bytes of that JSON in a
 * ByteArrayEntity for the request body, and getPostDataString returns the raw JSON text. Both
 * public methods return null instead of throwing when serialization fails, so callers must check
 * for null.
 */
package it.alritor.poste.wsclient.core;

import com.fasterxml.jackson.databind.ObjectMapper;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSJSONParser;
import it.alritor.poste.wsclient.interfaces.IWSRequestBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public abstract class JSONParser extends WSCommonParser implements
		IWSJSONParser {
	public JSONParser(IWSFacade facade) {
		super(facade);
	}

	/**
	 * Serialization errors from Jackson surface as IOException and are wrapped in
	 * WSClientException, so callers deal with a single checked type.
	 */
	private String getJSONRequest(IWSRequestBean bean)
			throws WSClientException {
		ObjectMapper mapper = new ObjectMapper();
		String out = null;
		try {
			out = mapper.writeValueAsString(bean);
		} catch (IOException e) {
			if (WSClientApp.DEBUG)
				e.printStackTrace();
			throw new WSClientException(e);
		}
		return out;
	}

	/**
	 * @return AbstractHttpEntity: se completato con successo--> <br/>
	 * null: se qualche eccezione viene sollevata--> <br/>
	 */
	@Override
	public AbstractHttpEntity getEntityRequest() {
		AbstractHttpEntity out = null;
		String json = null;
		try {
			// Any failure, not only WSClientException, ends here with a null entity.
			json = getJSONRequest(mRequestBean);
		} catch (Exception e) {
			return null;
		}
		if (WSClientApp.DEBUG)
			System.out
					.println("##################### REQUEST #####################\n"
							+ json
							+ "\n###################################################");
		try {
			// Every Java platform supports UTF-8, so the catch below is not expected to run; if it
			// did, out would stay null.
			out = new ByteArrayEntity(json.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			if (WSClientApp.DEBUG)
				e.printStackTrace();
		}
		return out;
	}

	@Override
	public String getPostDataString() throws UnsupportedEncodingException {
		String json = null;
		try {
			json = getJSONRequest(mRequestBean);
		} catch (WSClientException e) {
			e.printStackTrace();
			return null;
		}
		return json;
	}
}
