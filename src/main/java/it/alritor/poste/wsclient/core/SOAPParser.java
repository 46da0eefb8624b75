/*
 * Builds SOAP request text and reads SOAP responses. On the request side, placeholder tokens in a
 * template are replaced with HTML-encoded values, and elements whose value is empty are removed.
 * On the response side, parseResponseDocument parses the answer into the DOM held in mDoc. The
 * parse helpers then read text, dates, integers and booleans from mDoc, either by tag name or from
 * a given node. The tag-name helpers read mDoc directly, so parseResponseDocument must have
 * produced a document first; if mDoc is null they throw NullPointerException. handleSuccess and
 * handleFailed build the response bean and hand it to the facade.
 */
package it.alritor.poste.wsclient.core;

import android.text.TextUtils;
import android.util.Log;

import it.alritor.poste.wsclient.WSClientApp;
import it.alritor.poste.wsclient.bean.WSSecurityBean;
import it.alritor.poste.wsclient.interfaces.IWSFacade;
import it.alritor.poste.wsclient.interfaces.IWSSOAPParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class SOAPParser extends WSCommonParser implements
		IWSSOAPParser {
	/**
	 * Placeholder token that replaceSOAPSecurityBeanPlaceHolder replaces with the encoded
	 * password.
	 */
	private static final String PLACE_PASSWORD = "[!req_password!]";

	/**
	 * Token per il campo username da valorizzare nella connessione.
	 */
	private static final String PLACE_USERNAME = "[!req_username!]";

	/**
	 * The DOM of the last parsed response, shared by every tag-name helper. It is null before any
	 * parse and after a parse that fails.
	 */
	protected Document mDoc = null;

	public SOAPParser(IWSFacade facade) {
		super(facade);
	}

	/**
	 * Same behaviour as the base class. A non-empty mex becomes the error message as it is. A null
	 * or empty mex is replaced by the generic error text that WSClientApp returns for the facade's
	 * context, and "GENERIC ERROR" is used if that lookup throws. In every case the bean goes to
	 * the facade.
	 */
	public void handleFailed(String mex) {
		if (WSClientApp.DEBUG)
			Log.d("WSClientApp", "#### handling failed request ####");
		// Caso anomale con messaggio settato
		if (mex != null && !mex.equals("")) {
			if (WSClientApp.DEBUG)
				Log.d("WSClientApp",
						"#### handling failed request -----> setting error ####");
			mResponseBean = createResponseBean();
			// Setto l'errore
			mResponseBean.setErrorMex(mex);
		} else {
			if (WSClientApp.DEBUG)
				Log.d("WSClientApp",
						"#### handling failed request ----> errore nullo ------> setting generic error ####");
			mResponseBean = createResponseBean();
			try {
				mResponseBean.setErrorMex(WSClientApp
						.getInstance(null)
						.getErrorMex(mFacade.getContext(), WSClientApp.GENERIC_ERROR));
			} catch (WSClientException e) {
				if (WSClientApp.DEBUG)
					e.printStackTrace();
				mResponseBean.setErrorMex("GENERIC ERROR");
			}
		}
		// Chiamo il metodo e passo il responseBean
		mFacade.returnResponseBean(mResponseBean);
	}

	/**
	 * mResponseBean is replaced with whatever parseResponse builds and is forwarded unchanged,
	 * null included.
	 */
	public void handleSuccess(String response) {
		// Effettuo il parsing della risposta
		mResponseBean = parseResponse(response);
		// Chiamo il metodo e passo il responseBean
		mFacade.returnResponseBean(mResponseBean);
	}

	/**
	 * mRequestBean must be a WSSecurityBean, otherwise the cast throws ClassCastException. Every
	 * occurrence of each token is replaced. The values are HTML-encoded, so "&" in a password
	 * becomes "&amp;" and stays valid XML.
	 */
	public String replaceSOAPSecurityBeanPlaceHolder(String base) {
		WSSecurityBean requestBean = (WSSecurityBean) mRequestBean;
		return base.replace(PLACE_USERNAME, TextUtils.htmlEncode(requestBean.getUsername()))
				.replace(PLACE_PASSWORD, TextUtils.htmlEncode(requestBean.getPassword()));
	}

	public void parseResponseDocument(String response) {
		// Only this exact declaration, with double quotes and uppercase UTF-8, is removed; other
		// forms are left for the parser.
		response = response.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Non espande le entita' definite nel documento ricevuto
		factory.setExpandEntityReferences(false);
		// An answer that cannot be parsed leaves no document, so parseError reports it instead of
		// reading a document parsed before.
		mDoc = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource source = new InputSource();
			source.setCharacterStream(new StringReader(response));
			source.setEncoding("UTF-8");
			// mDoc is assigned before printing, so a failure while printing in debug mode still
			// leaves the parsed document in place.
			mDoc = builder.parse(source);
			if (WSClientApp.DEBUG)
				printDocument(mDoc, System.out, "RESPONSE");
		} catch (ParserConfigurationException | SAXException | IOException
				| TransformerException e) {
			// TransformerException appears in the catch only because printDocument can throw it.
			// Every error leaves mDoc null.
			if (WSClientApp.DEBUG)
				e.printStackTrace();
		}
	}

	/**
	 * <br/>
	 * Metodo che consente la visualizzazione dei documenti.
	 * 
	 * @param doc
	 * @param out
	 * @throws IOException
	 * @throws TransformerException
	 */
	private static void printDocument(Document doc, OutputStream out, String tag)
			throws IOException, TransformerException {
		// Pretty-prints the document to out with a header and footer tagged by tag. This is used
		// only for debug output.
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// This Apache-specific key sets the indent width to four spaces; the standard INDENT
		// property only turns indenting on.
		transformer.setOutputProperty(
				"{http://xml.apache.org/xslt}indent-amount", "4");
		System.out
				.println("######################## " + tag
						+ " #######################");

		transformer.transform(new DOMSource(doc), new StreamResult(
				new OutputStreamWriter(out, "UTF-8")));
		System.out
				.println("##########################################################");
	}

	/**
	 * Returns the first direct text child of e with XML entities reverted, ignoring element
	 * children. For example, <a><b/>x</a> gives "x". It returns "" for a null node, a node with no
	 * children, or a node with no text child.
	 */
	protected String getElementValue(Node e) {
		String out = "";
		if (e != null) {
			if (e.hasChildNodes()) {
				Node child = e.getFirstChild();
				while (child != null) {
					if (child.getNodeType() == Node.TEXT_NODE) {
						return convert(child.getNodeValue());
					}
					child = child.getNextSibling();
				}
			}
		}
		return out;
	}
	
	/**
	 * Concatenates the text content of every node in the list, nested text included. For example,
	 * two matches holding "a" and "b" give "ab".
	 */
	private String getElementTextContent(NodeList nl)
	{
		String out = "";
		for (int i = 0, len = nl.getLength(); i < len; i++)
		{
			Node node = nl.item(i);
			if (node != null)
			{
				out += convert(node.getTextContent());
			}
		}
		return out;
	}

	/**
	 * Metodo atto a ripristinare il valore originale delle stringhe che
	 * vengono restituite con caratteri speciali XML
	 * 
	 * @param text
	 *            : stringa contennte eventuali caratteri speciali
	 * @return stringa ripristinata
	 */
	private static String convert(String text) {
		// "&amp;" is replaced first, so "&amp;lt;" ends up as "<". Every "<br>" is removed.
		return text.replace("&amp;", "&").replace("&quot;", "\"")
				.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
				.replaceAll("&apos;", "'").replaceAll("<br>", "");
	}

	public String parseString(String tagName) {
		String out = "";
		// Only the first element with that tag name in document order is read. A missing tag gives
		// "".
		NodeList response = mDoc.getElementsByTagName(tagName);
		if (response != null) {
			if (response.getLength() > 0) {
				out = getElementValue(response.item(0));
			}
		}
		return out;
	}

	/**
	 * Same as the tag-name form, but for a node the caller already has; a null node gives "".
	 */
	public String parseString(Node node) {
		String out = "";
		if(node != null)
			out = getElementValue(node);
		return out;
	}
	
	protected String parseTextContent(String tagName) {
		String out = "";
		NodeList response = mDoc.getElementsByTagName(tagName);
		if (response != null) {
			if (response.getLength() > 0) {
				out = getElementTextContent(response);
			}
		}
		return out;
	}

	protected Date parseDate(String tagName) {
		// A missing tag yields "", which fails to parse, so the result is null.
		String element = parseString(tagName);
		return fromStringToDate(element, null);
	}

	/**
	 * @param node
	 *            Nodo da cui estrarre la data
	 * @return Date oggetto Date contenente la data estratta dal nodo node.
	 */
	public Date parseDate(Node node) {
		// A null node or an empty value gives null without trying to parse.
		Date out = null;
		if (node != null) {
			String element = getElementValue(node);
			if (element != null && !element.equals(""))
				out = fromStringToDate(element, null);
		}
		return out;
	}

	/**
	 * Without a format, the shared year-month-day DATE_FORMAT is used. DateFormat.parse reads from
	 * the start of the text, so anything after the date is ignored. Unparseable text gives null
	 * rather than an exception.
	 */
	protected Date fromStringToDate(String in, SimpleDateFormat simpleDateFormat) {
		Date out;
		if (simpleDateFormat == null) {
			simpleDateFormat = DATE_FORMAT;
		}
		try {
			out = simpleDateFormat.parse(in);
		} catch (ParseException e) {
			if (WSClientApp.DEBUG)
				e.printStackTrace();
			out = null;
		}
		return out;
	}

	protected int parseInt(String tagName) {
		// A missing tag gives "", so Integer.parseInt throws NumberFormatException instead of
		// returning a default.
		return Integer.parseInt(parseString(tagName));
	}

	protected int parseInt(Node node) {
		int out = 0;
		// Only a null node gives 0. A node with no text still reaches Integer.parseInt with "" and
		// throws.
		if (node != null)
			out = Integer.parseInt(getElementValue(node));
		return out;
	}

	protected boolean parseBoolean(String tagName) {
		// Boolean.parseBoolean is true only for "true", ignoring case, so a missing tag or any
		// other text gives false.
		return Boolean.parseBoolean(parseString(tagName));
	}

	protected boolean parseBoolean(Node node) {
		boolean out = false;
		if (node != null)
			out = Boolean.parseBoolean(getElementValue(node));
		return out;
	}

	protected String populateOrRemove(String request, String tag,
			String placeholder, String value) {
		// With a value, every placeholder is replaced by the HTML-encoded value. With a null or
		// empty value, the whole element is removed. For example, tag "Name" removes "<Name>" +
		// placeholder + "</Name>". This works only when the element is written exactly so, with no
		// attributes or whitespace.
		if (value != null && !value.equals(""))
			request = request.replace(placeholder, TextUtils.htmlEncode(value));
		else
			request = request.replace("<" + tag + ">" + placeholder + "</"
					+ tag + ">", "");
		return request;
	}
}
