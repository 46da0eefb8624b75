/*
 * Builds SOAP requests from XML templates in the Android app's assets and reads SOAP faults and
 * dates from replies. Both request methods load the whole template and let the subclass's
 * replacePlaceHolder fill in request data. One returns a string and the other a UTF-8 HTTP entity.
 * parseError and parseDate rely on the inherited lookups parseString and getElementValue.
 */
package it.alritor.poste.ipatente.action;

import android.content.res.AssetManager;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.core.SOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Scanner;

import org.apache.http.entity.InputStreamEntity;
import org.w3c.dom.Node;

public abstract class IPatenteSOAPParser extends SOAPParser {

    /**
     * These fields are public and not final, so a subclass can point the fault lookup at other
     * element names before parseError runs.
     */
    public String EL_ERR_CODE = "faultcode";
    public String EL_ERR_BODY = "faultstring";

    public IPatenteSOAPParser (IWSFacade facade){
        super(facade);
    }

    public InputStreamEntity getSoapEntityRequest(String fileXML){

        String requestString = null;

        AssetManager assetManager = IPatenteApp.getInstance().getAssets();
        InputStream reqInput = null;
        try {
            // A missing or unreadable asset makes the method return null instead of throwing.
            reqInput = assetManager.open(fileXML);
        } catch (IOException e) {
            if (WSClientApp.DEBUG)
                e.printStackTrace();

            return null;
        }

        Scanner scan = new Scanner(reqInput);
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // template as one token.
        requestString = scan.useDelimiter("\\A").next();
        scan.close();

        //chiamo il metodo implementato dalle classi figlie per sostituire nel file xml delle placeholder dei dati dinamici
        requestString = replacePlaceHolder(requestString);

        if(WSClientApp.DEBUG)
            System.out.println("##################### REQUEST #####################\n" + requestString + "\n###################################################");

        ByteArrayInputStream sreq = null;
        try {
            sreq = new ByteArrayInputStream(requestString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            if (WSClientApp.DEBUG)
                e.printStackTrace();

            return null;
        }

        // A length of -1 tells HttpClient that the content length is unknown.
        return new InputStreamEntity(sreq, -1);

    }

    /**
     * Loads and substitutes the template the same way as getSoapEntityRequest, but returns the
     * text without the debug print or the entity wrapping.
     */
    protected String getSoapXmlRequest (String fileXML){
        String requestString = null;

        AssetManager assetManager = IPatenteApp.getInstance().getAssets();
        InputStream reqInput = null;
        try {
            reqInput = assetManager.open(fileXML);
        } catch (IOException e) {
            if (WSClientApp.DEBUG)
                e.printStackTrace();

            return null;
        }

        Scanner scan = new Scanner(reqInput);
        requestString = scan.useDelimiter("\\A").next();
        scan.close();

        //chiamo il metodo implementato dalle classi figlie per sostituire nel file xml delle placeholder dei dati dinamici
        requestString = replacePlaceHolder(requestString);

        return requestString;
    }

    @Override
    public String getPostDataString() throws UnsupportedEncodingException {
        return null;
    }

    @Override
    public boolean parseError(String xml, IWSResponseBean bResp) {

        boolean ret = true;

        // With no bean to fill, nothing is reported as an error and false is returned.
        if(bResp != null) {

            try {
                String errCode = parseString(EL_ERR_CODE);
                if(errCode != null && !errCode.equals("")){
                    bResp.setErrorCode(errCode);
                    ret = true;
                }

                // A faultstring on its own is enough to make this an error. A fault with only
                // faultcode "soap:Server" still returns true, and a reply with neither element
                // returns false.
                String errBody = parseString(EL_ERR_BODY);
                if(errBody != null && !errBody.equals("")) {
                    bResp.setErrorMex(errBody);
                    ret = true;
                } else {
                    // senza messaggio l'errore vale solo se c'e' il codice
                    ret = errCode != null && !errCode.equals("");
                }

            } catch(Exception e) {

                if(WSClientApp.DEBUG)
                    e.printStackTrace();

                // A lookup failure is reported as a generic error with code -1, the same as in the
                // JSON parser.
                bResp.setErrorCode("-1");
                bResp.setErrorMex("Attenzione: errore generico");
                ret = true;
            }

        } else {
            ret = false;
        }

        return ret;
    }


    @Override
    public Date parseDate(Node node) {

        Date ret = null;

        if(node != null) {

            String dateStr = getElementValue(node);
            if(dateStr != null && !dateStr.equals("")) {

                // Drops the last six characters before conversion, so a 25-character value passes
                // on its first 19. Text shorter than six characters makes substring throw.
                String strFinale = dateStr.substring(0, dateStr.length() - 6);
                ret = fromStringToDate(strFinale, null);
            }

        }

        return ret;
    }
}
