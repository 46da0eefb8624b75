/*
 * Bean of eight strings describing a person, filled through setters and carried across Android
 * components as a Parcelable. Setters store values verbatim, and writeString and readString keep
 * null, so an unset field is still null after a parcel round trip. writeToParcel and the Parcel
 * constructor pair up by position, and CREATOR rebuilds instances through that constructor.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * One person of a transport-register search.
 */
public class PersonaFisicaBO extends BaseBean implements Parcelable {
	private String cognome;
	private String nome;
	private String codiceFiscale;
	private String settoreAttivita;
	private String datiResidenza;
	private String dataAurotizzazioneENumeroREN;
	private String statoAutorizzazione;
	private String tipoAutorizzazione;

	/**
	 * Every field starts null until its setter is called.
	 */
	public PersonaFisicaBO() {
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public void setSettoreAttivita(String settoreAttivita) {
		this.settoreAttivita = settoreAttivita;
	}

	public void setDatiResidenza(String datiResidenza) {
		this.datiResidenza = datiResidenza;
	}

	public void setDataAurotizzazioneENumeroREN(String dataAurotizzazioneENumeroREN) {
		this.dataAurotizzazioneENumeroREN = dataAurotizzazioneENumeroREN;
	}

	public void setStatoAutorizzazione(String statoAutorizzazione) {
		this.statoAutorizzazione = statoAutorizzazione;
	}

	public void setTipoAutorizzazione(String tipoAutorizzazione) {
		this.tipoAutorizzazione = tipoAutorizzazione;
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
		out.writeString(cognome);
		out.writeString(nome);
		out.writeString(codiceFiscale);
		out.writeString(settoreAttivita);
		out.writeString(datiResidenza);
		out.writeString(dataAurotizzazioneENumeroREN);
		out.writeString(statoAutorizzazione);
		out.writeString(tipoAutorizzazione);
	}

	/**
	 * Reads eight strings, and their count and order must match writeToParcel exactly. A mismatch
	 * fails silently: for example, swapping the first two reads would put the surname into nome
	 * and the name into cognome.
	 */
	public PersonaFisicaBO(Parcel in) {
		cognome = in.readString();
		nome = in.readString();
		codiceFiscale = in.readString();
		settoreAttivita = in.readString();
		datiResidenza = in.readString();
		dataAurotizzazioneENumeroREN = in.readString();
		statoAutorizzazione = in.readString();
		tipoAutorizzazione = in.readString();
	}

	/**
	 * The framework uses this to rebuild the object from a Parcel; newArray only allocates an
	 * array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<PersonaFisicaBO> CREATOR = new Parcelable.Creator<PersonaFisicaBO>() {
		public PersonaFisicaBO createFromParcel(Parcel in) {
			return new PersonaFisicaBO(in);
		}

		public PersonaFisicaBO[] newArray(int size) {
			return new PersonaFisicaBO[size];
		}
	};
}
