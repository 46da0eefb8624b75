/*
 * Bean of five address strings, filled through setters and passed between Android components as a
 * Parcelable. A Parcel holds values by position, not by name, so writeToParcel and the Parcel
 * constructor must list the fields in the same order. CREATOR is what the framework calls to
 * rebuild an instance.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * One certifying doctor of a search result.
 */
public class MedicoBO extends BaseBean implements Parcelable {
	private String nominativo;
	private String provincia;
	private String comune;
	private String cap;
	private String indirizzo;

	public MedicoBO() {
	}

	public String getNominativo() {
		return nominativo;
	}

	public void setNominativo(String nominativo) {
		this.nominativo = nominativo;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	// Parcelable
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields in this order.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(nominativo);
		out.writeString(provincia);
		out.writeString(comune);
		out.writeString(cap);
		out.writeString(indirizzo);
	}

	/**
	 * Reads exactly five strings; a field added to only one side shifts every later value into the
	 * wrong slot. Null strings written by writeString come back as null.
	 */
	public MedicoBO(Parcel in) {
		nominativo = in.readString();
		provincia = in.readString();
		comune = in.readString();
		cap = in.readString();
		indirizzo = in.readString();
	}

	public static final Parcelable.Creator<MedicoBO> CREATOR = new Parcelable.Creator<MedicoBO>() {
		public MedicoBO createFromParcel(Parcel in) {
			return new MedicoBO(in);
		}

		public MedicoBO[] newArray(int size) {
			return new MedicoBO[size];
		}
	};
}
