/*
 * Bean for an office: ten text fields, optional coordinates and a map Marker, filled through
 * setters and passed between components as a Parcelable. The coordinates are boxed Doubles, so
 * null means unknown. They are written with writeValue and read with readValue, which both handle
 * null; writeDouble would need unboxing, which throws NullPointerException on a null Double.
 * writeToParcel and the Parcel constructor must keep the same order: ten strings, then latitude,
 * then longitude. getCompleteAddress joins the address fields into one display line.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * One office of the Motorizzazione Civile. Latitude and longitude are null when unknown. The map
 * marker is not parcelled, so it is null after the object crosses a parcel.
 */
public class UfficioMotorizzazioneCivileBO extends BaseBean implements Parcelable {
	private String titolo;
	private String indirizzo;
	private String cap;
	private String comune;
	private String provincia;
	private String telefono;
	private String fax;
	private String email;
	private String note;
	private String orari;
	/**
	 * Boxed, so callers that unbox it without a null check get a NullPointerException when the
	 * position is unknown.
	 */
	private Double latitude;
	private Double longitude;
	private Marker marker;

	public UfficioMotorizzazioneCivileBO() {
	}

	public String getTitolo() {
		return titolo;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getOrari() {
		return orari;
	}

	public void setOrari(String orari) {
		this.orari = orari;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	/**
	 * "indirizzo sep1 cap comune sep2 provincia", e.g. "Via Roma 1, 00100 Roma - RM".
	 */
	public String getCompleteAddress(String sep1, String sep2) {
		// Plain concatenation, so a null field prints as "null": with cap null, the result is "Via
		// Roma 1, null Roma - RM". The space between cap and comune is fixed; only the two
		// separators come from the caller.
		return indirizzo + sep1 + cap + " " + comune + sep2 + provincia;
	}

	// Parcelable
	public int describeContents() {
		// Returns 0 because no parcelled field is a file descriptor.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields in this order. The coordinates go with writeValue,
	 * which keeps null.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(titolo);
		out.writeString(indirizzo);
		out.writeString(cap);
		out.writeString(comune);
		out.writeString(provincia);
		out.writeString(telefono);
		out.writeString(fax);
		out.writeString(email);
		out.writeString(note);
		out.writeString(orari);
		out.writeValue(latitude);
		out.writeValue(longitude);
	}

	/**
	 * Reads ten strings, then two values, in writeToParcel's order; marker is not read and stays
	 * null.
	 */
	public UfficioMotorizzazioneCivileBO(Parcel in) {
		titolo = in.readString();
		indirizzo = in.readString();
		cap = in.readString();
		comune = in.readString();
		provincia = in.readString();
		telefono = in.readString();
		fax = in.readString();
		email = in.readString();
		note = in.readString();
		orari = in.readString();
		// readValue returns what writeValue stored, a Double or null. It only works at this
		// position, right after the ten strings; read out of order, another type would land here
		// and the cast would fail.
		latitude = (Double) in.readValue(Double.class.getClassLoader());
		longitude = (Double) in.readValue(Double.class.getClassLoader());
	}

	public static final Parcelable.Creator<UfficioMotorizzazioneCivileBO> CREATOR = new Parcelable.Creator<UfficioMotorizzazioneCivileBO>() {
		public UfficioMotorizzazioneCivileBO createFromParcel(Parcel in) {
			return new UfficioMotorizzazioneCivileBO(in);
		}

		public UfficioMotorizzazioneCivileBO[] newArray(int size) {
			return new UfficioMotorizzazioneCivileBO[size];
		}
	};
}
