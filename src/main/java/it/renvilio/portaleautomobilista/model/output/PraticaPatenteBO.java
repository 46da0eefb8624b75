/*
 * Licence file bean that adds three document strings after PraticaBO's six shared ones.
 * writeToParcel calls super first and the Parcel constructor calls super(in) first, so each parcel
 * holds nine strings: the six shared fields, then cinDocumentoAbilitazione,
 * codiceDocumentoAbilitazione and codiceUfficioProvincialeMCTCEmittente.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A licence file: the shared PraticaBO fields plus the licence document data.
 */
public class PraticaPatenteBO extends PraticaBO {
	private String cinDocumentoAbilitazione;
	private String codiceDocumentoAbilitazione;
	private String codiceUfficioProvincialeMCTCEmittente;

	public PraticaPatenteBO() {
	}

	public void setCinDocumentoAbilitazione(String cinDocumentoAbilitazione) {
		this.cinDocumentoAbilitazione = cinDocumentoAbilitazione;
	}

	public void setCodiceDocumentoAbilitazione(String codiceDocumentoAbilitazione) {
		this.codiceDocumentoAbilitazione = codiceDocumentoAbilitazione;
	}

	public void setCodiceUfficioProvincialeMCTCEmittente(String codiceUfficioProvincialeMCTCEmittente) {
		this.codiceUfficioProvincialeMCTCEmittente = codiceUfficioProvincialeMCTCEmittente;
	}

	// Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Must stay before the writes below, matching super(in) on the read side; otherwise the
		// reader would take the CIN as the tax code.
		super.writeToParcel(out, flags);
		out.writeString(cinDocumentoAbilitazione);
		out.writeString(codiceDocumentoAbilitazione);
		out.writeString(codiceUfficioProvincialeMCTCEmittente);
	}

	public PraticaPatenteBO(Parcel in) {
		// Java requires super(in) first, which matches writeToParcel, so the parent reads its six
		// strings before these three.
		super(in);
		cinDocumentoAbilitazione = in.readString();
		codiceDocumentoAbilitazione = in.readString();
		codiceUfficioProvincialeMCTCEmittente = in.readString();
	}

	/**
	 * The CREATOR lives here rather than in PraticaBO, so unparcelling with it yields a
	 * PraticaPatenteBO with all nine fields.
	 */
	public static final Parcelable.Creator<PraticaPatenteBO> CREATOR = new Parcelable.Creator<PraticaPatenteBO>() {
		public PraticaPatenteBO createFromParcel(Parcel in) {
			return new PraticaPatenteBO(in);
		}

		public PraticaPatenteBO[] newArray(int size) {
			return new PraticaPatenteBO[size];
		}
	};
}
