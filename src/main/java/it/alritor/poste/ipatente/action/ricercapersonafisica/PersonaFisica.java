/*
 * Holds one person record from the search reply as ten strings that may be null.
 * RicercaPersonaFisicaParser fills them through setters, most of which are visible only inside
 * this package. The class also implements Parcelable so Android can pass it between components.
 * writeToParcel and the private Parcel constructor handle the fields in the same fixed order,
 * which is what lets a round trip put each value back into its own field.
 */
package it.alritor.poste.ipatente.action.ricercapersonafisica;

import android.os.Parcel;
import android.os.Parcelable;

import it.alritor.poste.wsclient.bean.WSResponseBean;

public class PersonaFisica extends WSResponseBean implements Parcelable {

	private String cognome = null;
	private String nome = null;
	private String codFisc = null;
	private String sedeLegale = null;
	private String settoreAttivita = null;
	private String datiResidenza = null;
	private String dataENumAuthRen = null;
	private String statoAuth = null;
	private String tipoAuth  = null;
	private String statoIscrizioneAlbo  = null;

	/**
	 * Package-private, so outside this package new instances come only from the Parcel path
	 * through CREATOR.
	 */
	PersonaFisica() {
		super();
	}

	public String getCognome() {
		return cognome;
	}
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getCodFisc() {
		return codFisc;
	}
	void setCodFisc(String codFisc) {
		this.codFisc = codFisc;
	}
	public String getSedeLegale() {
		return sedeLegale;
	}
	void setSedeLegale(String sedeLegale) {
		this.sedeLegale = sedeLegale;
	}
	public String getSettoreAttivita() {
		return settoreAttivita;
	}
	void setSettoreAttivita(String settoreAttivita) {
		this.settoreAttivita = settoreAttivita;
	}
	public String getDatiResidenza() {
		return datiResidenza;
	}
	void setDatiResidenza(String datiResidenza) {
		this.datiResidenza = datiResidenza;
	}
	public String getDataENumAuthRen() {
		return dataENumAuthRen;
	}
	void setDataENumAuthRen(String dataENumAuthRen) {
		this.dataENumAuthRen = dataENumAuthRen;
	}
	public String getStatoAuth() {
		return statoAuth;
	}
	void setStatoAuth(String statoAuth) {
		this.statoAuth = statoAuth;
	}
	public String getTipoAuth() {
		return tipoAuth;
	}
	void setTipoAuth(String tipoAuth) {
		this.tipoAuth = tipoAuth;
	}
	public String getStatoIscrizioneAlbo() {
		return statoIscrizioneAlbo;
	}
	void setStatoIscrizioneAlbo(String statoIscrizioneAlbo) {
		this.statoIscrizioneAlbo = statoIscrizioneAlbo;
	}

    @Override
    public String toString() {
        // Each field goes on its own double-tab-indented line, and a null field prints as "null".
        return "### PersonaFisica ###"
                + "\n\t\t"
                + "cognome: " + cognome
                + "\n\t\t"
                + "nome: " + nome
                + "\n\t\t"
                + "cod fisc: " + codFisc
                + "\n\t\t"
                + "sede Legale: " + sedeLegale
                + "\n\t\t"
                + "settore Attivita: " + settoreAttivita
                + "\n\t\t"
                + "dati Residenza: " + datiResidenza
                + "\n\t\t"
                + "data E Num Auth Ren: " + dataENumAuthRen
                + "\n\t\t"
                + "stato Auth: " + statoAuth
                + "\n\t\t"
                + "tipo Auth: " + tipoAuth
                + "\n\t\t"
                + "stato Iscrizione Albo: " + statoIscrizioneAlbo;
    }

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The write order here must match the read order in the private Parcel constructor. A new
	 * field has to be added at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null, and readString gives back null for it, so unset fields
		// survive the round trip.
		dest.writeString(cognome);
		dest.writeString(nome);
		dest.writeString(codFisc);
		dest.writeString(sedeLegale);
		dest.writeString(settoreAttivita);
		dest.writeString(datiResidenza);
		dest.writeString(dataENumAuthRen);
		dest.writeString(statoAuth);
		dest.writeString(tipoAuth);
		dest.writeString(statoIscrizioneAlbo);
	}

	/**
	 * Android looks for a public static field named CREATOR on a Parcelable. It calls
	 * createFromParcel to rebuild one instance and newArray to make typed arrays.
	 */
	public static final Parcelable.Creator<PersonaFisica> CREATOR = new Parcelable.Creator<PersonaFisica>() {

		@Override
		public PersonaFisica createFromParcel(Parcel source) {
			return new PersonaFisica(source);
		}

		@Override
		public PersonaFisica[] newArray(int size) {
			// The returned array holds only nulls; the caller fills it.
			return new PersonaFisica[size];
		}
	};

    /**
     * Reads in exactly the order writeToParcel wrote. Any mismatch would shift values into the
     * wrong fields without raising an error.
     */
    private PersonaFisica(Parcel parcel) {
        cognome = parcel.readString();
        nome = parcel.readString();
        codFisc = parcel.readString();
        sedeLegale = parcel.readString();
        settoreAttivita = parcel.readString();
        datiResidenza = parcel.readString();
        dataENumAuthRen = parcel.readString();
        statoAuth = parcel.readString();
        tipoAuth = parcel.readString();
        statoIscrizioneAlbo = parcel.readString();
    }
}
