/*
 * Builds the SOAP call that asks the remote service for an owner's vehicles one page at a time,
 * and turns the XML reply into a list of VeicoloBean objects. The constructor stores the
 * credentials and paging values in a request bean. getXmlRequest and getEntityRequest hand the
 * template path to the base class, and replacePlaceHolder fills in the security fields and the two
 * paging markers. parseResponse parses the reply into mDoc, checks for a service error and, if
 * there is none, reads each vehicle element into a bean added to the response. Service errors and
 * transport failures both end in trackFailEvent, which logs an analytics event.
 */
package it.alritor.poste.ipatente.action.getlistveicoloproprietario;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Parser di risposta alla richiesta SOAP getListVeicoliProprietario
 * 
 *
 */
public class GetListVeicoliProprietarioParser extends IPatenteSOAPParser {
	
	/** ELEMENT */	
	private static final String EL_VEICOLO = "veic:VeicoloProprietario";
	/**
	 * getElementsByTagName matches these names literally, veic prefix included, so a reply that
	 * uses another prefix for the same namespace yields no matches.
	 */
	private static final String EL_TIPO_VEIC = "veic:tipoVeicolo";
	private static final String EL_DESC_TIPO_VEIC = "veic:descrizioneTipoVeicolo";
	private static final String EL_TARGA = "veic:targa";
	private static final String EL_DEST_USO = "veic:destinazioneUso";
	private static final String EL_TIPO_COMBUST = "veic:tipoCombustibile";
	private static final String EL_CAT_COMP_AMB = "veic:categoriaCompatibilitaAmbientale";
	private static final String EL_IMP_INST = "veic:impiantoInstallato";
	private static final String EL_POTENZA_KW = "veic:potenzaKw";
	private static final String EL_DATA_SCAD_REV = "veic:dataScadenzaRevisione";
	private static final String EL_PRES_DISP_ANTIPART = "veic:presenzaDispositivoAntiparticolato";
	private static final String EL_DATA_PRIMA_IMMATR = "veic:dataPrimaImmatricolazione";
	private static final String EL_PRESCR_NEOPAT = "veic:prescrizioniNeopatentati";
	private static final String EL_CILINDRATA = "veic:cilindrata";
	private static final String EL_MASSA = "veic:massa";
	private static final String EL_NUM_POSTI = "veic:numeroPosti";
	private static final String EL_DESCR_USO = "veic:descrizioneUso";
	private static final String EL_ASSIC_PRES = "veic:assicurazionePresente";
	private static final String EL_DESCR_PRES_RCA = "veic:descrizionePresenzaRca";
	private static final String EL_DATA_SCAD_REV_FORMATTED = "veic:dataScadenzaRevisioneFormatted";
	
	/** SOAP REQUEST */	
	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/AreaVeicolo-ws/services/secure/gestioneVeicoliProprietario";
	/**
	 * Template path passed to the base class by getXmlRequest and getEntityRequest;
	 * replacePlaceHolder expects the template to contain the two markers below.
	 */
	private static final String SOAP_REQUEST_FILE = "soap_requests/get_list_veicoli_proprietario.xml";
	private static final String PLACE_RECORD_PAGE = "[!req_record_page!]";
	private static final String PLACE_NUM_PAGE = "[!req_num_page!]";
		
	public GetListVeicoliProprietarioParser(IWSFacade wsBridge,
			String userId, String userPwd,int recordPage, int numPage) {
		super(wsBridge);
		// The bean is stored as mRequestBean, which replacePlaceHolder later casts back to this
		// type.
		mRequestBean = new GetListVeicoliProprietarioRequestBean(userId, userPwd, recordPage, numPage);
		// Error tag names for this service, set before any parsing so that the inherited
		// parseError looks for the veic-prefixed error code and description.
		EL_ERR_CODE = "veic:codiceErrore";
		EL_ERR_BODY = "veic:descrizioneErrore";
	}
	
	
	@Override
	public IWSResponseBean parseResponse(String xmlResponse) {
		
		// Must run first, because the vehicle loop reads the parsed document from mDoc.
		super.parseResponseDocument(xmlResponse);
		GetListVeicoliProprietarioResponseBean respBean = new GetListVeicoliProprietarioResponseBean();
		// One fresh bean receives either the vehicles or the error details; on error it goes to
		// tracking and is still returned.
		if(!super.parseError(xmlResponse, respBean)) {
			
			// Gives an empty list when the reply has no vehicle elements, so the response carries
			// no vehicles.
			NodeList veicoli = mDoc.getElementsByTagName(EL_VEICOLO);
			for(int i = 0 ; i < veicoli.getLength(); i++) {
				Element veic = (Element) veicoli.item(i);
				VeicoloBean bean = new VeicoloBean();
				// Each lookup searches every descendant of the vehicle and takes the first match
				// in document order; a missing tag makes item(0) null, which is handed to the
				// parse helper as is.
				bean.setTipoVeic(parseString(veic.getElementsByTagName(EL_TIPO_VEIC).item(0)));
				bean.setDescTipoVeic(parseString(veic.getElementsByTagName(EL_DESC_TIPO_VEIC).item(0)));
				bean.setTarga(parseString(veic.getElementsByTagName(EL_TARGA).item(0)));
				bean.setDestUso(parseString(veic.getElementsByTagName(EL_DEST_USO).item(0)));
				bean.setTipoCombust(parseString(veic.getElementsByTagName(EL_TIPO_COMBUST).item(0)));
				bean.setCatCompatAmb(parseString(veic.getElementsByTagName(EL_CAT_COMP_AMB).item(0)));
				bean.setImpiantoInst(parseString(veic.getElementsByTagName(EL_IMP_INST).item(0)));
				bean.setPotenzaKw(parseString(veic.getElementsByTagName(EL_POTENZA_KW).item(0)));
				// Dates, massa, numPosti and the insurance flag go through typed helpers;
				// cilindrata and potenzaKw are kept as strings.
				bean.setDataScadRev(parseDate(veic.getElementsByTagName(EL_DATA_SCAD_REV).item(0)));
				bean.setPresDispoAntipartic(parseString(veic.getElementsByTagName(EL_PRES_DISP_ANTIPART).item(0)));
				bean.setDataPrimaImmatr(parseDate(veic.getElementsByTagName(EL_DATA_PRIMA_IMMATR).item(0)));
				bean.setPrescrNeopat(parseString(veic.getElementsByTagName(EL_PRESCR_NEOPAT).item(0)));
				bean.setCilindrata(parseString(veic.getElementsByTagName(EL_CILINDRATA).item(0)));
				bean.setMassa(parseInt(veic.getElementsByTagName(EL_MASSA).item(0)));
				bean.setNumPosti(parseInt(veic.getElementsByTagName(EL_NUM_POSTI).item(0)));
				bean.setDescrUso(parseString(veic.getElementsByTagName(EL_DESCR_USO).item(0)));
				bean.setAssicPresente(parseBoolean(veic.getElementsByTagName(EL_ASSIC_PRES).item(0)));
				bean.setDescPresenzaRCA(parseString(veic.getElementsByTagName(EL_DESCR_PRES_RCA).item(0)));
				bean.setDataScadRevFormatted(parseString(veic.getElementsByTagName(EL_DATA_SCAD_REV_FORMATTED).item(0)));
				
				respBean.addVeicolo(bean);
			}

		} else {
			trackFailEvent(xmlResponse, respBean);
		}

		return respBean;
	}

	@Override
	public String replacePlaceHolder(String xmlRequest) {
		
		// Credentials are filled in first, then the paging values.
		String s = super.replaceSOAPSecurityBeanPlaceHolder(xmlRequest);
		GetListVeicoliProprietarioRequestBean reqBean = (GetListVeicoliProprietarioRequestBean)mRequestBean;
		
		// String.replace swaps every occurrence, so with recordPage 20 and numPage 1 the markers
		// become "20" and "1".
		return s.replace(PLACE_RECORD_PAGE, ""+reqBean.getRecordPage()).replace(PLACE_NUM_PAGE, ""+reqBean.getNumPage());
	}

	@Override
	public AbstractHttpEntity getEntityRequest() {

		return super.getSoapEntityRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getXmlRequest() {
		return super.getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public IWSResponseBean createResponseBean() {

		return new GetListVeicoliProprietarioResponseBean();
	}

	@Override
	public String getServerUrl() {
		
		return URL;
	}

    @Override
    public void handleFailed(String errorMex) {
        super.handleFailed(errorMex);
        // A transport failure has no reply text, so an empty string is logged; if the bean is
        // null, trackFailEvent falls back to n.d.
        trackFailEvent("", mResponseBean);
    }

    private void trackFailEvent(String xmlResponse, IWSResponseBean respBean) {
        try {
            // n.d. remains in any attribute whose value cannot be found, so the event carries all
            // four attributes.
            String username = "n.d.";
            String errMex = "n.d.";
            String errCode = "n.d.";

            // With no active account, the username stays n.d.
            if (IPatenteApp.getInstance().getAccountManager().getActive() != null) {
                username = IPatenteApp.getInstance().getAccountManager().getActive().getUsername();
            }

            if (respBean != null) {
                errMex = (respBean.getErrorMex() != null) ?  respBean.getErrorMex()  : "n.d.";
                errCode = (respBean.getErrorCode() != null) ?  respBean.getErrorCode() : "n.d.";
            }

            // The whole XML reply is sent as an attribute; on the transport-failure path it is
            // empty.
            Answers.getInstance().logCustom(new CustomEvent("GetVehiclesList_fail")
                    .putCustomAttribute("username", username)
                    .putCustomAttribute("response", xmlResponse)
                    .putCustomAttribute("error_message", errMex)
                    .putCustomAttribute("error_code", errCode));
        } catch (Exception e) {
            // Any failure while collecting or sending the event is printed and swallowed, so
            // tracking does not change the parse result or the failure handling.
            e.printStackTrace();
        }
    }
}
