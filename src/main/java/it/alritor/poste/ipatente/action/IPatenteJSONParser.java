/*
 * Turns a JSON reply into either an error or a success on a bean the caller supplies. parseError
 * decides which by looking for "KO" in the reply's error message field, while parseResponse only
 * prints the raw reply in debug builds and returns null.
 */
package it.alritor.poste.ipatente.action;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.bean.WSJSONResponseBean;
import it.alritor.poste.wsclient.core.JSONParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

public abstract class IPatenteJSONParser extends JSONParser {

    public IPatenteJSONParser(IWSFacade facade) {
        super(facade);
    }

    @Override
    public boolean parseError(String json, IWSResponseBean bResp) {

        boolean ret = true;
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {

            // Reads the reply as bResp's own runtime class and ignores unknown fields. A null
            // bResp throws here and ends in the catch block.
            IWSResponseBean parsedResp = mapper.readValue(json, bResp.getClass().newInstance().getClass());

            //controllo che sul json ci sia il campo KO per riconoscere un errore
            if (parsedResp.getErrorMex() != null && parsedResp.getErrorMex().contains("KO")) {
                ret = true;
                String mex = parsedResp.getErrorMex();
                // Every "KO" is removed, so "KO missing data" is stored as " missing data",
                // keeping the leading space.
                mex = mex.replace("KO","");
                bResp.setErrorCode("-1");
                bResp.setErrorMex(mex);
            } else {
                ret = false;
                // Without "KO", the same field is stored as the success result. A bean that is not
                // a WSJSONResponseBean fails this cast and is reported as a generic error.
                WSJSONResponseBean respOk = (WSJSONResponseBean) bResp;
                respOk.setResultOk(parsedResp.getErrorMex());
            }

        } catch(Exception e) {
            if(WSClientApp.DEBUG)
                e.printStackTrace();
            ret = true;
            if (bResp != null) {
                bResp.setErrorCode("-1");
                bResp.setErrorMex("Attenzione: errore generico");
            }
        }

        return ret;
    }

    @Override
    public IWSResponseBean parseResponse(String output) {
        if(WSClientApp.DEBUG)
            System.out.println("##################### RESPONSE #####################\n" + output + "\n###################################################");
        return null;
    }
}
