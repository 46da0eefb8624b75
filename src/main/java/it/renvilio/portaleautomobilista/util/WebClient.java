/*
 * Sends a GET request over HTTPS to a base URL with URL-encoded query parameters and reports the
 * response body or a failure to a callback. executeMethod stores the callback and method name on
 * the WebClient and starts a new AsyncTask. doInBackground does the network work off the main
 * thread, then onPostExecute, on the main thread, calls requestDidFinish with the body or
 * requestDidFail when the result is null. A later executeMethod replaces the stored callback and
 * method name.
 */
package it.renvilio.portaleautomobilista.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class WebClient {

	/**
	 * Set by executeMethod and read back through getMethodName, which lets the callback tell which
	 * request finished.
	 */
	private String                methodName;
	private String                baseUrl;
	private WEBClientCallback     callback;

	public interface WEBClientCallback {
		void requestDidFinish(WebClient webClient, String result);
		void requestDidFail(WebClient webClient, Exception e);
	}

	public WebClient(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getMethodName() {
		return this.methodName;
	}

	public void executeMethod(WEBClientCallback cb, String methodName, Map<String, String> params) {
		this.callback = cb;
		this.methodName = methodName;
		WebClientConnector connector = new WebClientConnector(this);
		connector.execute(createUrl(params));
	}

	private String createUrl(Map<String, String> params) {
		List<NameValuePair> nameValuePairs = new LinkedList<>();
		for (String key : params.keySet()){
			nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
		}

		// Parameters are form-encoded in UTF-8 in the map's iteration order, e.g. {q="a b"} gives
		// baseUrl?q=a+b; an empty map leaves a trailing "?".
		return baseUrl + "?" + URLEncodedUtils.format(nameValuePairs, "utf-8");
	}
	
	private class WebClientConnector extends AsyncTask< String, Void, String > {

		private WebClient webClient;
		private Exception exception;

		WebClientConnector(WebClient wc) {
			this.webClient = wc;
		}

		protected String doInBackground(String... urls) {
			StringBuilder response = null;
			HttpsURLConnection urlConnection;
			try {
				URL url = new URL(urls[0]);
				// The cast requires an https baseUrl; the TLSv1.2 context is initialised with null
				// managers, which selects the platform's default key and trust managers.
				urlConnection = (HttpsURLConnection) url.openConnection();
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				sslContext.init(null, null, new SecureRandom());
				urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
				urlConnection.setRequestMethod("GET");
				// Connect and read each time out after 10 seconds, which surfaces as an
				// IOException in the blocks below.
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
			} catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
				this.exception = e;
				return null;
			}

			try {
				// This system property is process-wide and turns off HTTP connection reuse for
				// connections opened afterwards.
				System.setProperty("http.keepAlive", "false");
				urlConnection.connect();
				// A non-200 status returns null without recording an exception, so requestDidFail
				// then receives null.
				if(urlConnection.getResponseCode()!= HttpURLConnection.HTTP_OK){
					return null;
				}
			} catch (IOException e) {
				this.exception = e;
				e.printStackTrace();
				return null;
			}

			try {
				InputStream inputStream = urlConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String localResult;
				String fullResult = "";
				// readLine drops line terminators, so a multi-line body arrives joined into a
				// single line.
				while ((localResult = reader.readLine()) != null) {
					fullResult += localResult;
				}
				inputStream.close();
				response = new StringBuilder(fullResult);
			} catch (IOException e) {
				this.exception = e;
				return null;
			}

			return response.toString();
		}

		protected void onPostExecute(String result) {
			if (result == null) {
				// exception holds the failure from whichever step failed, or null when only the
				// status code was wrong.
				callback.requestDidFail(webClient, this.exception);
			} else {
				callback.requestDidFinish(webClient, result);
			}
		}
	}
}
