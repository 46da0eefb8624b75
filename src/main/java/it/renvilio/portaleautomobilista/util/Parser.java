/*
 * Turns XML response strings into app values with Android's pull parser: a success flag from the
 * result code, a list of MovimentoBean point movements, a list of office maps, a province
 * name-to-code map and a tree of Payment fees. Each public parse method builds a fresh parser with
 * namespace processing off, moves to its target element and hands it to private read methods.
 * Those methods start on a START_TAG and return with the parser on that element's END_TAG, so the
 * calling loop's next() lands on the following sibling. readText and skip are the shared helpers
 * that keep this positioning, and the two date formats are static and shared by every call.
 */
package it.renvilio.portaleautomobilista.util;

import android.util.Xml;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.model.input.Payment;
import it.alritor.poste.ipatente.action.dettagliopuntipatente.MovimentoBean;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Parser {

	/**
	 * Name of the element that carries the service result; parseAuthResponse and
	 * parseDettaglioPunti both look for it.
	 */
	private static final String RESULT_CODE_KEY = "codice";
	/**
	 * Success is an exact string match, so a code of "0" or " 00" counts as failure.
	 */
	private static final String RESULT_CODE_OK = "00";
	/**
	 * Day/month/year pattern, used only for the dataRicezione field of a movement.
	 */
	private static final SimpleDateFormat DATE_FORMAT_POINTS = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
	/**
	 * Date followed by a numeric zone offset such as +0100 (the Z letter), used only for
	 * dataEvento.
	 */
	private static final SimpleDateFormat DATE_FORMAT_EVENT = new SimpleDateFormat("yyyy-MM-ddZ", Locale.ITALIAN);

	//AUTENTICAZIONE
	public static boolean parseAuthResponse(String xml) throws XmlPullParserException, IOException {
		// Scans events until the first codice element and returns true only when its text is
		// exactly the success code; a document with no codice gives false.
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(xml));
		
		int next = parser.getEventType();
		boolean isAuthOK = false;
		while (next != XmlPullParser.END_DOCUMENT) {
			// The START_TAG check runs first so getName is never asked for on text events, where
			// it returns null.
			if (next == XmlPullParser.START_TAG && parser.getName().equals(RESULT_CODE_KEY)) {
				String result = readResultCode(parser);
				isAuthOK = (result != null && result.equals(RESULT_CODE_OK));
				// Only the first codice counts; any later one is never read.
				break;
			}
			next = parser.next();
		}
		return isAuthOK;
	}
	
	private static String readResultCode(XmlPullParser parser) throws IOException, XmlPullParserException {
		// require throws XmlPullParserException when the parser is not on the expected tag; the
		// second check also fails when codice holds a child element instead of plain text.
		parser.require(XmlPullParser.START_TAG, null, RESULT_CODE_KEY);
		String result = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, RESULT_CODE_KEY);
		return result;
	}
	
	//DETTAGLIO PUNTI
	public static List<MovimentoBean> parseDettaglioPunti(String xml) throws XmlPullParserException, IOException {
		// Returns the items of the first movimentoPuntiPatenteClientTO element; a codice other
		// than the success code seen before it ends the scan with an empty list, while a document
		// with no codice still yields its items.
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(xml));
		
		int next = parser.getEventType();
		List<MovimentoBean> dettaglioPunti = new ArrayList<>();
		while (next != XmlPullParser.END_DOCUMENT) {
			if (next == XmlPullParser.START_TAG && parser.getName().equals(RESULT_CODE_KEY)) {
				String result = readResultCode(parser);
				if (!result.equals(RESULT_CODE_OK)) return dettaglioPunti;
			} 
			else if (next == XmlPullParser.START_TAG && parser.getName().equals("movimentoPuntiPatenteClientTO")) {
				// The break stops scanning after the first container, so anything after it is
				// ignored.
				dettaglioPunti = readDettaglioPunti(parser);
				break;
			}
			next = parser.next();
		}
		return dettaglioPunti;
	}
	
	/**
	 * Collects one MovimentoBean per item child in document order; other children are skipped
	 * whole, and the loop ends on the container's own END_TAG because each child is fully
	 * consumed.
	 */
	private static List<MovimentoBean> readDettaglioPunti(XmlPullParser parser) throws IOException, XmlPullParserException {
		List<MovimentoBean> dettaglioPunti = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, null, "movimentoPuntiPatenteClientTO");
		while (parser.next() != XmlPullParser.END_TAG) {
			// Whitespace and text between children are passed over.
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			if (parser.getName().equals("item")) dettaglioPunti.add(readVariazionePunteggio(parser));
			else skip(parser);
		}
		return dettaglioPunti;
	}

	/**
	 * Fills a new bean from the known child tags of one item; absent tags leave the bean's
	 * defaults and unknown tags are skipped with their whole subtree.
	 */
	private static MovimentoBean readVariazionePunteggio(XmlPullParser parser) throws IOException, XmlPullParserException {
		MovimentoBean movimentoPunti = new MovimentoBean();
		parser.require(XmlPullParser.START_TAG, null, "item");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			switch (parser.getName()) {
				case "dataEvento": {
					String date = readText(parser);
					// The two date fields use different formats, so each setter must keep its own
					// constant.
					movimentoPunti.setDataEvento(IPatenteApp.getInstance().dateFromString(date, DATE_FORMAT_EVENT));
					break;
				}
				case "dataRicezione": {
					String date = readText(parser);
					movimentoPunti.setDataVariazionePunteggio(IPatenteApp.getInstance().dateFromString(date, DATE_FORMAT_POINTS));
					break;
				}
				case "descrizioneEvento":
					movimentoPunti.setDescEvento(readText(parser));
					break;
				case "enteAccertatoreEvento":
					movimentoPunti.setEnteAccertatore(readText(parser));
					break;
				case "puntiACreditoEffettivi": {
					String points = readText(parser);
					movimentoPunti.setPuntiEffettiviCredito(IPatenteApp.getInstance().intFromString(points));
					break;
				}
				case "puntiADebitoEffettivi": {
					String points = readText(parser);
					movimentoPunti.setPuntiEffettiviDebito(IPatenteApp.getInstance().intFromString(points));
					break;
				}
				default:
					skip(parser);
					break;
			}
		}
		return movimentoPunti;
	}

	//UFFICI MOTORIZZAZIONE
	public static ArrayList<TreeMap<String, String>> parseUfficiMotorizzazione(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(xml));

		// nextTag moves past the prolog and whitespace to the first START_TAG, which must be
		// uffici or the require in readUffici throws.
		parser.nextTag();
		return readUffici(parser);
	}

	private static ArrayList<TreeMap<String, String>> readUffici(XmlPullParser parser) throws XmlPullParserException, IOException {
		ArrayList<TreeMap<String, String>> uffici = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, null, "uffici");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			if (parser.getName().equals("ufficio")) {
				uffici.add(readUfficio(parser));
			} else {
				skip(parser);
			}
		}
		return uffici;
	}

	/**
	 * Builds one office as a map sorted by tag name, each child's text under its own name; a
	 * repeated tag overwrites the earlier value, and orari is flattened into one string.
	 */
	private static TreeMap<String, String> readUfficio(XmlPullParser parser) throws XmlPullParserException, IOException {
		TreeMap<String, String> ufficio = new TreeMap<>();
		parser.require(XmlPullParser.START_TAG, null, "ufficio");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			String name = parser.getName();
			if (name.equals("orari")) {
				ufficio.put("orari", readOrari(parser));
			} else {
				ufficio.put(name, readText(parser));
			}
		}
		return ufficio;
	}

	private static String readOrari(XmlPullParser parser) throws XmlPullParserException, IOException {
		String orari = "";
		parser.require(XmlPullParser.START_TAG, null, "orari");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			// Each schedule child adds one line of tag name, space and text, e.g.
			// <lunedi>9-13</lunedi> adds "lunedi 9-13\n"; an orari with no children adds no lines.
			orari += parser.getName() + " " + readText(parser) + "\n";
		}
		return orari;
	}
	
	/*PROVINCE*/
	public static TreeMap<String, String> parseProvince(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(xml));

		parser.nextTag();
		return readProvince(parser);
	}
	
	private static TreeMap<String, String> readProvince(XmlPullParser parser) throws XmlPullParserException, IOException {
		TreeMap<String, String> provinces = new TreeMap<>();
		parser.require(XmlPullParser.START_TAG, null, "province");

		// The loop ends only on the END_TAG of province itself: provincia elements are read on
		// their START_TAG without being consumed, so their own END_TAG comes round here and must
		// not stop the loop.
		while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("province")) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			if (parser.getName().equals("provincia")) {
				// A missing prov or nome attribute leaves that value empty.
				String sigla = "", provincia = "";
				for (int i=0; i<parser.getAttributeCount(); i++) {
					String name = parser.getAttributeName(i);
					if (name.equals("prov")) sigla = parser.getAttributeValue(i);
					else if (name.equals("nome")) provincia = parser.getAttributeValue(i);
				}
				// The key is the lower-cased name passed through capitalize and the value is the
				// code, so two entries with the same name keep only the last code; the TreeMap
				// sorts keys in String order.
				provincia = IPatenteApp.getInstance().capitalize(provincia.toLowerCase());
				provinces.put(provincia, sigla);
			} else {
				skip(parser);
			}
		}
		return provinces;
	}

	/*TARIFFARIO*/
	public static ArrayList<Payment> parseTariffario(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(xml));

		// The first START_TAG must be pratiche or the require in readPratiche throws.
		parser.nextTag();
		return readPratiche(parser);
	}
	
	private static ArrayList<Payment> readPratiche(XmlPullParser parser) throws XmlPullParserException, IOException {
		ArrayList<Payment> payments = new ArrayList<>();
		parser.require(XmlPullParser.START_TAG, null, "pratiche");
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			// Only livello1 children become top-level payments; deeper levels are attached by
			// readPratica as sub-payments.
			if (parser.getName().equals("livello1")) {
				Payment p = new Payment();
				p.setLevel(1);
				payments.add(readPratica(parser, p));
			} else {
				skip(parser);
			}
		}

		return payments;
	}
	
	/**
	 * Reads one livello element recursively into p: categoria or descrizione sets the description
	 * (a later one wins), nested livelloN elements become sub-payments at level N, and a cc block
	 * adds payment data to p.
	 */
	private static Payment readPratica(XmlPullParser parser, Payment p) throws XmlPullParserException, IOException {
		List<Payment> subPayments = new ArrayList<>();
		
		// attributo
		for (int i=0; i<parser.getAttributeCount(); i++) {
			// Attributes can only be read while the parser is still on the START_TAG, so this loop
			// must run before the first next(); only the first chiave attribute is used.
			String name = parser.getAttributeName(i);
			if (name.equals("chiave")) {
				p.setKey(parser.getAttributeValue(i));
				break;
			} 
		}
		
		// tags
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			String name = parser.getName();
			if (name.equals("categoria") || name.equals("descrizione")) {
				p.setDescription(readText(parser));
			} else if (name.startsWith("livello")) {
				Payment subP = new Payment();
				// The level is the tag name with "livello" removed, e.g. livello3 gives 3; a
				// non-numeric remainder makes Integer.valueOf throw NumberFormatException.
				int level = Integer.valueOf(name.replace("livello", ""));
				subP.setLevel(level);
				// The recursive call returns on the child's END_TAG, so this loop continues at the
				// next sibling.
				subPayments.add(readPratica(parser, subP));
			} else if (name.equals("cc")) {
				readDatiBollettini(parser, p);
			} else {
				skip(parser);
			}
		}
		// Set even when no child levels were found, so a leaf payment gets an empty list.
		p.setSubPayments(subPayments);
		return p;
	}
	
	/**
	 * Each child whose name starts with "cc" is stored under its own tag name; other children are
	 * skipped.
	 */
	private static Payment readDatiBollettini(XmlPullParser parser, Payment p) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, "cc");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			String name = parser.getName();
			if (name.startsWith("cc")) {
				readDatiBollettino(parser, p);
			} else {
				skip(parser);
			}
		}
		return p;
	}
	
	private static Payment readDatiBollettino(XmlPullParser parser, Payment p) throws XmlPullParserException, IOException {
		// The tag name must be taken before readText moves the parser on; e.g. <cc1>123</cc1> adds
		// the pair ("cc1", "123").
		String name = parser.getName();
		String num = readText(parser);
		p.addPaymentData(name, num);
		return p;
	}
	
	/*UTILITY*/
	private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Handles both <a>text</a> and an empty <a/>: with text, nextTag moves on to the END_TAG;
		// without it, next() has already returned the END_TAG and the result stays empty, so in
		// both cases the caller is left on the END_TAG.
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		// The depth count below assumes it starts on an opening tag.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth counts open elements; for <a><b/></a> it goes 1, 2, 1, 0 and stops on the END_TAG
		// of a.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}
	}
}
