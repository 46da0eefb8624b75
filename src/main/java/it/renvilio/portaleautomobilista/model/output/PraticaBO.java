/*
 * Abstract base holding the six strings shared by the licence and vehicle file beans. It has no
 * CREATOR: each concrete subclass supplies one. A subclass's Parcel constructor calls this class's
 * first and then reads its own fields, and its writeToParcel calls this one first and then writes
 * them. This keeps the shared fields at the front of every parcel.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * Fields shared by licence and vehicle files. Dates are already formatted; a null dataEvasione
 * means the file is still pending.
 */
public abstract class PraticaBO extends BaseBean implements Parcelable {
	private String codiceFiscale;
	private String tipoPratica;
	private String dataEvasione;
	private String dataProtocollo;
	private String descrizioneStatoPratica;
	private String descrizioneTipoPratica;

	/**
	 * Protected, so only subclasses create instances; all six fields start null.
	 */
	protected PraticaBO() {
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public void setTipoPratica(String tipoPratica) {
		this.tipoPratica = tipoPratica;
	}

	public String getDataEvasione() {
		return dataEvasione;
	}

	public void setDataEvasione(String dataEvasione) {
		this.dataEvasione = dataEvasione;
	}

	public String getDataProtocollo() {
		return dataProtocollo;
	}

	public void setDataProtocollo(String dataProtocollo) {
		this.dataProtocollo = dataProtocollo;
	}

	public String getDescrizioneStatoPratica() {
		return descrizioneStatoPratica;
	}

	public void setDescrizioneStatoPratica(String descrizioneStatoPratica) {
		this.descrizioneStatoPratica = descrizioneStatoPratica;
	}

	public String getDescrizioneTipoPratica() {
		return descrizioneTipoPratica;
	}

	public void setDescrizioneTipoPratica(String descrizioneTipoPratica) {
		this.descrizioneTipoPratica = descrizioneTipoPratica;
	}

	// Parcelable
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	/**
	 * Writes the shared fields; subclasses write their own after these. The Parcel constructor
	 * reads them in this order.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(codiceFiscale);
		out.writeString(tipoPratica);
		out.writeString(dataEvasione);
		out.writeString(dataProtocollo);
		out.writeString(descrizioneStatoPratica);
		out.writeString(descrizioneTipoPratica);
	}

	/**
	 * Consumes exactly six strings from the parcel. Subclass constructors must call this before
	 * reading their own fields, since the shared values come first in the stream.
	 */
	protected PraticaBO(Parcel in) {
		codiceFiscale = in.readString();
		tipoPratica = in.readString();
		dataEvasione = in.readString();
		dataProtocollo = in.readString();
		descrizioneStatoPratica = in.readString();
		descrizioneTipoPratica = in.readString();
	}
}
