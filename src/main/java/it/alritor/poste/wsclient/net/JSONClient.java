/*
 * Sends a POST whose body is the parser's getPostDataString text over a TLSv1.2 HTTPS connection,
 * then collects the response body. doInBackground runs three stages in order: build and write the
 * request, connect and check the status, then read the body. It stops at the first failure, stores
 * a message from WSClientApp in sErrMex and returns false. On success the body is left in
 * strBuilder and true is returned. WSClient.onPostExecute then hands one or the other to the
 * parser's handleSuccess or handleFailed.
 */
package it.alritor.poste.wsclient.net;

import android.content.Context;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.JSONParser;
import it.alritor.poste.wsclient.core.WSClientException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Generic Client to call REST WS with POST method sending a JSON Object in the body.
 *
 */
public class JSONClient extends WSClient {
    /**
     * The parser supplies both URL and body; the superclass constructor looks up WSClientApp and
     * may throw WSClientException.
     */
    public JSONClient(final JSONParser p, final Context ctx) throws WSClientException {
        super(ctx, p);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpsURLConnection urlConnection;
        URL url;

        // Checked before any connection is opened.
        if (mWSClientApp.isNetworkActive(mCtx) == false) {  // NETWORK ERROR
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.NETWORK_UNAVAILABLE);
            return false;
        }

        try {
            url = new URL(this.mParser.getServerUrl());
            // The cast needs getServerUrl to return an https URL; the connection is only
            // configured here, not yet opened.
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Force TLSv1.2 for the connection
            SSLContext sc = null;
            sc = SSLContext.getInstance("TLSv1.2");
            // Null key and trust managers make the context use the platform's default ones.
            sc.init(null, null, new SecureRandom());
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());

            urlConnection.setRequestMethod("POST");
            // TIMEOUT is 10000 ms, applied separately to connecting and to each read.
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            // Required so that getOutputStream is allowed; getOutputStream itself opens the
            // connection.
            urlConnection.setDoOutput(true);

            urlConnection.setRequestProperty("Content-type", "application/json-rpc");
            urlConnection.setRequestProperty("Accept", "application/json");

            // Post: serialize JSON parameters
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // The JSON text is encoded as UTF-8 no matter what Content-type says.
            writer.write(this.mParser.getPostDataString());
            writer.flush();
            writer.close();
            os.close();
        } catch (IOException e) {
            // CREATING_REQUEST_ERROR covers every setup and write failure, TLS setup included.
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.CREATING_REQUEST_ERROR);
            return false;
        } catch (NoSuchAlgorithmException e) {
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.CREATING_REQUEST_ERROR);
            return false;
        } catch (KeyManagementException e) {
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.CREATING_REQUEST_ERROR);
            return false;
        }


        // -------------- Open Connection and send data -------------------------------------
        try {
            // Already connected by getOutputStream, so this call is ignored; getResponseCode is
            // what waits for the server's reply.
            urlConnection.connect();
            // Only 200 counts as success. Any other status, even another 2xx, gives NETWORK_ERROR.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.NETWORK_ERROR);
                return false;
            }
        } catch (IOException e) {
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.NETWORK_ERROR);
            return false;
        }


        // ----------------- Read data returned from the call --------------------------------
        try {
            InputStream in = urlConnection.getInputStream();
            // No charset is given, so the reply is decoded with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            strBuilder = new StringBuilder();
            // readLine drops line breaks, so a two-line body "{" and "}" arrives as "{}".
            while ((line = reader.readLine()) != null)
                strBuilder.append(line);

            in.close();
        } catch (IOException e) {
            // READING_RESPONSE_ERROR means the status was 200 but reading the body failed.
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.READING_RESPONSE_ERROR);
            return false;
        }

        // strBuilder is filled only on this path, which is the only path on which onPostExecute
        // reads it.
        return true;
    }
}
