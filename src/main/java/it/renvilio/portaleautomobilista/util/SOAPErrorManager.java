/*
 * Shows a modal alert for a failed request on the given Activity, with a generic message when no
 * description is given, and finishes that Activity when the user presses Chiudi.
 */
package it.renvilio.portaleautomobilista.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class SOAPErrorManager {
	private Activity mAct = null;

	public SOAPErrorManager(Activity act) {
		this.mAct = act;
	}
	// SOAP DELEGATE METHODS
	public void requestDidFail(String errorDescription) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle("Attenzione");
		// Both null and the empty string get the default text.
		if (errorDescription == null || errorDescription.equals("")) errorDescription = "Errore durante il caricamento.";
		builder.setMessage(errorDescription);
		builder.setPositiveButton("Chiudi", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mAct.finish();
			}
		});
		builder.show();
	}
}
