/*
 * Holds the key names used for payment data in Bundles and JSON, maps a displayed payment-method
 * label to its transportal code, and starts the JSON payment object from the credentials in a
 * Bundle. The two static methods share no state; the label match depends on the app's string
 * resources, read through the IPatenteApp application context.
 */
package it.renvilio.portaleautomobilista.util;

import android.os.Bundle;

import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsUtil {

	private static final String KEY_USERNAME 				= "username";
	private static final String KEY_PASSWORD 				= "password";
	private static final String KEY_AMBITO 					= "ambito";
	private static final String KEY_TIPO_PRATICA 			= "tipoPratica";
	private static final String KEY_BARCODE_TIPO_PRATICA 	= "barcodeTipoPratica";
	private static final String KEY_IMPORTO 				= "importo";
	private static final String KEY_NUMERO_CONTO_CORRENTE 	= "numeroContoCorrente";
	private static final String KEY_PAGAMENTI_ONLINE 		= "pagamentiOnline";
	private static final String KEY_DATI_BOLLETTINO 		= "datiBollettino";
	private static final String KEY_PACCO_PRATICA 			= "paccoPratica";
	public static final String KEY_FATTURA_RICHIESTA 		= "fatturaRichiesta";
	public static final String KEY_ESEGUITO_DA 				= "eseguitoDa";
	public static final String KEY_INDIRIZZO 				= "indirizzo";
	public static final String KEY_CITTA 					= "citta";
	public static final String KEY_CAP 						= "cap";
	public static final String KEY_PROVINCIA 				= "provincia";
	public static final String KEY_URGENZA 					= "urgenza";
	private static final String KEY_TIPO_DOCUMENTO 			= "tipoDocumento";
	public static final String KEY_PAYMENT_DATA 			= "payment_data";
	public static final String KEY_PAYMENT_CATEGORY 		= "payment_category";
	private static final String KEY_PRATICA 				= "pratica";
	public static final String KEY_TRANSPORTAL_ID 			= "transportalId";

	private static final String PAYMENT_METHOD_CREDIT_CARD_CODE = "740201";
	private static final String PAYMENT_METHOD_BANCOPOSTA_CODE 	= "740202";
	private static final String PAYMENT_METHOD_POSTEPAY_CODE 	= "740203";
	
	/**
	 * Matches the label against the localized credit card and Postepay strings; any other label,
	 * whether the BancoPosta one or an unknown one, falls back to the BancoPosta code, and a null
	 * label throws NullPointerException from equals.
	 */
	public static String getTransportalIdByPaymentMethod( String paymentMethod ) {
		String id;
		if (paymentMethod.equals(IPatenteApp.getInstance().getApplicationContext().getString( R.string.payment_method_credit_card ) ))
			id = PAYMENT_METHOD_CREDIT_CARD_CODE;
		else if (paymentMethod.equals(IPatenteApp.getInstance().getApplicationContext().getString( R.string.payment_method_postepay ) ))
			id = PAYMENT_METHOD_POSTEPAY_CODE;
		else 
			id = PAYMENT_METHOD_BANCOPOSTA_CODE;
		return id;
	}
	
	public static JSONObject createPaymentJsonObject( Bundle paymentData ) {
		// Starts the request body with username and password copied from the Bundle and an empty
		// paccoPratica object; org.json removes a key whose value is null, so a missing Bundle
		// entry leaves that key out.
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put( KEY_USERNAME, paymentData.get( KEY_USERNAME ) );
			jsObject.put( KEY_PASSWORD, paymentData.get( KEY_PASSWORD ) );
			jsObject.put( KEY_PACCO_PRATICA, new JSONObject() );
		} catch (JSONException e) {
			// A JSONException is only printed, and the object built so far is still returned.
			e.printStackTrace();
		}
		return jsObject;
	}
}
