/*
 * Bean of seven strings describing a company, filled through setters and carried across Android
 * components as a Parcelable. Setters store values verbatim, and null strings survive the parcel
 * as null. Here the authorisation string is written before the residence data, the reverse of
 * PersonaFisicaBO; each class's two parcel methods only need to agree with each other. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * One company of a transport-register search.
 */
public class PersonaGiuridicaBO extends BaseBean implements Parcelable {
	private String denominazioneImpresa;
	private String descrizionePIVA;
	private String settoreAttivita;
	private String dataAurotizzazioneENumeroREN;
	private String datiResidenza;
	private String statoAutorizzazione;
	private String tipoAutorizzazione;

	/**
	 * Every field starts null until its setter is called.
	 */
	public PersonaGiuridicaBO() {
	}

	public void setDenominazioneImpresa(String denominazioneImpresa) {
		this.denominazioneImpresa = denominazioneImpresa;
	}

	public void setDescrizionePIVA(String descrizionePIVA) {
		this.descrizionePIVA = descrizionePIVA;
	}

	public void setSettoreAttivita(String settoreAttivita) {
		this.settoreAttivita = settoreAttivita;
	}

	public void setDataAurotizzazioneENumeroREN(String dataAurotizzazioneENumeroREN) {
		this.dataAurotizzazioneENumeroREN = dataAurotizzazioneENumeroREN;
	}

	public void setDatiResidenza(String datiResidenza) {
		this.datiResidenza = datiResidenza;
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
		out.writeString(denominazioneImpresa);
		out.writeString(descrizionePIVA);
		out.writeString(settoreAttivita);
		out.writeString(dataAurotizzazioneENumeroREN);
		out.writeString(datiResidenza);
		out.writeString(statoAutorizzazione);
		out.writeString(tipoAutorizzazione);
	}

	/**
	 * Reads seven strings in writeToParcel's order. If datiResidenza and
	 * dataAurotizzazioneENumeroREN are swapped on one side only, each silently receives the
	 * other's value.
	 */
	public PersonaGiuridicaBO(Parcel in) {
		denominazioneImpresa = in.readString();
		descrizionePIVA = in.readString();
		settoreAttivita = in.readString();
		dataAurotizzazioneENumeroREN = in.readString();
		datiResidenza = in.readString();
		statoAutorizzazione = in.readString();
		tipoAutorizzazione = in.readString();
	}

	/**
	 * The framework uses this to rebuild the object; newArray only allocates an array of nulls of
	 * the requested size.
	 */
	public static final Parcelable.Creator<PersonaGiuridicaBO> CREATOR = new Parcelable.Creator<PersonaGiuridicaBO>() {
		public PersonaGiuridicaBO createFromParcel(Parcel in) {
			return new PersonaGiuridicaBO(in);
		}

		public PersonaGiuridicaBO[] newArray(int size) {
			return new PersonaGiuridicaBO[size];
		}
	};
}
