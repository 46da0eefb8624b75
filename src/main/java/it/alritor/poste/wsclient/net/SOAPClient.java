/*
 * Sends the parser's XML request as a UTF-8 POST over a TLSv1.2 HTTPS connection and gathers the
 * reply into one string. doInBackground runs on the AsyncTask worker thread in three guarded
 * stages: prepare and write, connect and check status, read. Each stage catches its own exceptions
 * and maps them to one WSClientApp error code. Each failure path fills sErrMex before returning
 * false, and success fills strBuilder before returning true. The pair is then consumed by
 * WSClient.onPostExecute on the parser's handleSuccess or handleFailed.
 */
package it.alritor.poste.wsclient.net;

import android.content.Context;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.SOAPParser;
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
 * Generic Client to call SOAP WS (with XML Request/Response).
 *
 */
public class SOAPClient extends WSClient {

    /**
     * The superclass stores ctx and parser and fetches WSClientApp, which may throw
     * WSClientException.
     */
    public SOAPClient(final SOAPParser p, final Context ctx) throws WSClientException {
        super(ctx, p);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpsURLConnection urlConnection;
        URL url;
        String xml;

        // Fails fast with NETWORK_UNAVAILABLE when there is no network, before any I/O.
        if (this.mWSClientApp.isNetworkActive(this.mCtx) == false) {  // NETWORK ERROR
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.NETWORK_UNAVAILABLE);
            return false;
        }

        try {
            url = new URL(this.mParser.getServerUrl());
            // The URL must be https for this cast; nothing is sent until the output stream is
            // requested.
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Force TLSv1.2 for the connection
            SSLContext sc = null;
            sc = SSLContext.getInstance("TLSv1.2");
            // Passing null key and trust managers selects the platform defaults.
            sc.init(null, null, new SecureRandom());
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());

            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(TIMEOUT);
            // Both limits use TIMEOUT, 10000 ms, so a slow connect and a slow read each get the
            // full ten seconds.
            urlConnection.setReadTimeout(TIMEOUT);
            urlConnection.setDoOutput(true);

            urlConnection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
            // SOAPAction repeats the endpoint URL from getServerUrl instead of a separate action
            // name.
            urlConnection.setRequestProperty("SOAPAction", this.mParser.getServerUrl());

            // Post: serialize main XML request.
            xml = this.mParser.getXmlRequest();

            OutputStream os = urlConnection.getOutputStream();
            // Encoding is UTF-8 to match the charset declared in Content-type.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(xml);
            writer.flush();
            writer.close();
            os.close();
        } catch (IOException e) {
            // CREATING_REQUEST_ERROR is shared by I/O, missing TLSv1.2 and TLS init failures.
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
            // getOutputStream already opened the connection, so this call is ignored;
            // getResponseCode blocks until the reply status arrives.
            urlConnection.connect();
            // Any status other than 200 is treated as NETWORK_ERROR.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.NETWORK_ERROR);
                return false;
            }
        } catch (IOException e) {
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.NETWORK_ERROR);
            return false;
        }


        // ---------------------------- Read data returned from the call --------------------------------
        try {
            InputStream in = urlConnection.getInputStream();
            // Without an explicit charset the reply is decoded with the platform default, not the
            // UTF-8 used for the request.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            strBuilder = new StringBuilder();
            // readLine strips line endings, so "<a>" and "</a>" on two lines become "<a></a>"; the
            // parser receives a single unbroken string.
            while ((line = reader.readLine()) != null)
                strBuilder.append(line);

            in.close();
        } catch (IOException e) {
            // READING_RESPONSE_ERROR means the body could not be read after a 200 response.
            sErrMex = mWSClientApp.getErrorMex(mCtx, WSClientApp.READING_RESPONSE_ERROR);
            return false;
        }

        // Only here is strBuilder guaranteed set, matching the true branch of onPostExecute.
        return true;
    }
}
