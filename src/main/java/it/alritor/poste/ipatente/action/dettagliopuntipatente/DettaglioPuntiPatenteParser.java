/*
 * Builds the SOAP request for a points-detail query on a document identified by type and number,
 * and turns the reply into a DettaglioPuntiPatenteResponseBean. The constructor captures
 * credentials, document type and number, page number and record total in a request bean.
 * replacePlaceHolder writes them into the template named by SOAP_REQUEST_FILE, which
 * getEntityRequest and getXmlRequest load for sending to URL. parseResponse reads the document
 * summary into a PatenteBean, then the birth date and name, then one MovimentoBean per movement
 * element, and finally the record count. The error element names are left at their inherited
 * values.
 */
package it.alritor.poste.ipatente.action.dettagliopuntipatente;

import it.alritor.poste.ipatente.action.IPatenteSOAPParser;
import it.alritor.poste.ipatente.action.saldopuntipatente.PatenteBean;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSResponseBean;

import org.apache.http.entity.AbstractHttpEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DettaglioPuntiPatenteParser extends IPatenteSOAPParser
{
	private static final String SOAP_REQUEST_FILE = "soap_requests/dettaglio_punti_patente.xml";
	
	private static final String PLACE_TIPO_DOC = "[!req_tipo_doc!]";
	private static final String PLACE_NUM_DOC = "[!req_num_doc!]";
	private static final String PLACE_NUM_PAGE = "[!req_num_page!]";
	private static final String PLACE_TOT_RECORD = "[!req_tot_record!]";
	
	private static final String URL = "https://www.ilportaledellautomobilista.it/eai/Patente-ws/services/secure/saldoPuntiPatente";
	
	private static final String EL_TIPO_DOC = "pat:tipoDocumento";
	private static final String EL_NUM_DOC = "pat:numeroDocumento";
	private static final String EL_DESC_DOC = "pat:descrizioneDocumento";
	private static final String EL_DATA_SCAD = "pat:dataScadenza";
	private static final String EL_SALDO_PUNTI = "pat:saldoPunti";
	private static final String EL_DATA_NASCITA = "pat:dataNascita";
	private static final String EL_NOMINATIVO = "pat:nominativo";
	private static final String EL_MOVIMENTO = "pat:movimento";
	private static final String EL_DATA_VARIAZIONE_PUNTEGGIO = "pat:dataVariazionePunteggio";
	private static final String EL_PUNTI_EFFETTIVI_CREDITO = "pat:puntiEffettiviCredito";
	private static final String EL_PUNTI_EFFETTIVI_DEBITO = "pat:puntiEffettiviDebito";
	private static final String EL_DESC_EVENTO = "pat:descrizioneEvento";
	private static final String EL_DATA_EVENTO = "pat:dataEvento";
	private static final String EL_ENTE_ACCERTATORE = "pat:enteAccertatore";
	private static final String EL_COUNT_RECORD = "pat:countRecord";
	
	public DettaglioPuntiPatenteParser(IWSFacade facade, String username, String password, String tipoDoc, String numDoc, int numPage, int totRecord)
	{
		super(facade);
		// Page number and record total stay ints here and are turned into text only when the
		// placeholders are replaced.
		mRequestBean = new DettaglioPuntiPatenteRequestBean(username, password, tipoDoc, numDoc, numPage, totRecord);
	}

	@Override
	public IWSResponseBean parseResponse(String resp)
	{
		parseResponseDocument(resp);
		DettaglioPuntiPatenteResponseBean respBean = new DettaglioPuntiPatenteResponseBean();
		
		// If parseError reports an error, nothing below runs. The bean then has no PatenteBean, an
		// empty movement list and countRecord -1.
		boolean error = super.parseError(resp, respBean);
		
		if(!error)
		{
			//parsing patente
			PatenteBean patenteBean = new PatenteBean();
			patenteBean.setTipoDoc(parseString(EL_TIPO_DOC));
			patenteBean.setNumDoc(parseString(EL_NUM_DOC));
			patenteBean.setDescDoc(parseString(EL_DESC_DOC));
			patenteBean.setDataScadDoc(parseDate(EL_DATA_SCAD));
			patenteBean.setSaldoPunti(parseInt(EL_SALDO_PUNTI));
			
			respBean.setPatente(patenteBean);
			
			//parsing dataNascita
			respBean.setDataNascita(parseDate(EL_DATA_NASCITA));
			
			//parsing nominativo
			respBean.setNominativo(parseString(EL_NOMINATIVO));
			
			//parsing movimento
			NodeList nodeMovimenti = mDoc.getElementsByTagName(EL_MOVIMENTO);
			
			// Each movement is read on its own: child lookups run on m, not on the whole document,
			// and item(0) takes the first matching child, so fields from different movements never
			// mix. Three pat:movimento elements in the reply give three MovimentoBean entries, in
			// document order.
			for(int i = 0; i < nodeMovimenti.getLength(); i++)
			{
				// The cast holds because getElementsByTagName returns only element nodes.
				Element m = (Element)nodeMovimenti.item(i);
				MovimentoBean movBean = new MovimentoBean();
				movBean.setDataVariazionePunteggio(parseDate(m.getElementsByTagName(EL_DATA_VARIAZIONE_PUNTEGGIO).item(0)));
				movBean.setPuntiEffettiviCredito(parseInt(m.getElementsByTagName(EL_PUNTI_EFFETTIVI_CREDITO).item(0)));
				movBean.setPuntiEffettiviDebito(parseInt(m.getElementsByTagName(EL_PUNTI_EFFETTIVI_DEBITO).item(0)));
				movBean.setDescEvento(parseString(m.getElementsByTagName(EL_DESC_EVENTO).item(0)));
				movBean.setDataEvento(parseDate(m.getElementsByTagName(EL_DATA_EVENTO).item(0)));
				movBean.setEnteAccertatore(parseString(m.getElementsByTagName(EL_ENTE_ACCERTATORE).item(0)));
				respBean.addMovimento(movBean);
			}
			
			//parsing countRecord
			respBean.setCountRecord(parseInt(EL_COUNT_RECORD));
		}
		
		return respBean;
	}

	@Override
	public String replacePlaceHolder(String req)
	{
		// The shared security placeholders are filled first, then the four query-specific tokens;
		// String.replace substitutes every occurrence of each.
		req = replaceSOAPSecurityBeanPlaceHolder(req);
		
		DettaglioPuntiPatenteRequestBean r = (DettaglioPuntiPatenteRequestBean)mRequestBean;
		req = req.replace(PLACE_TIPO_DOC, r.getTipoDoc());
		req = req.replace(PLACE_NUM_DOC, r.getNumDoc());
		// Concatenating with an empty string turns the int into decimal text, so page 2 becomes
		// "2" and a negative value keeps its minus sign.
		req = req.replace(PLACE_NUM_PAGE, "" + r.getNumPage());
		req = req.replace(PLACE_TOT_RECORD, "" + r.getTotRecord());
		
		return req;
	}

	@Override
	public AbstractHttpEntity getEntityRequest()
	{
		// getEntityRequest and getXmlRequest both pass SOAP_REQUEST_FILE to the shared helpers, so
		// both start from the same template.
		return getSoapEntityRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public String getXmlRequest()
	{
		return getSoapXmlRequest(SOAP_REQUEST_FILE);
	}

	@Override
	public IWSResponseBean createResponseBean()
	{
		return new DettaglioPuntiPatenteResponseBean();
	}

	@Override
	public String getServerUrl()
	{
		return URL;
	}
}
