package it.alritor.poste.ipatente.action.ricercapersonagiuridica;

import android.os.Parcel;
import android.os.Parcelable;

import it.alritor.poste.wsclient.bean.WSResponseBean;

/**
 * Bean che rappresenta una singola persona giuridica.
 *
 */
public class PersonaGiuridica extends WSResponseBean implements Parcelable {

	// creator per il parcelable
	public static final Parcelable.Creator<PersonaGiuridica> CREATOR = new Parcelable.Creator<PersonaGiuridica>() {
		// Parcelable requires this public static field named CREATOR; it rebuilds the bean through
		// the private Parcel constructor.
		public PersonaGiuridica createFromParcel(Parcel in) {
			return new PersonaGiuridica(in);
		}

		// Used by the platform when it unparcels arrays of this type; the slots start out null.
		public PersonaGiuridica[] newArray(int size) {
			return new PersonaGiuridica[size];
		}
	};

	// denominazione impresa
	private String denomImpresa = null;

	// descrizione partita iva
	private String descrPiva = null;

	// sede legale
	private String sedeLegale = null;

	// settore attivita
	private String settAttivita = null;

	// data e num auth di rennovo
	private String dataENumAuthRen = null;

	// dati di residenza
	private String datiResidenza = null;

	// stato di auth
	private String statoAuth = null;

	// tipo di auth
	private String tipoAuth = null;

	// stato di iscrizione all'albo
	private String statoIscrizioneAlbo = null;

	/**
	 * Crea una nuova instanza di tipo {@linkplain PersonaGiuridica}.
	 */
	PersonaGiuridica() {
	}

	/**
	 * Costruttore per il parcelable.
	 * 
	 * @param inParcel
	 *            parcel di input.
	 */
	private PersonaGiuridica(Parcel inParcel) {
		// The fields are read in exactly the order writeToParcel writes them. Reordering, adding
		// or removing a field on one side only shifts every later value into the wrong field.
		this.denomImpresa = inParcel.readString();
		this.descrPiva = inParcel.readString();
		this.sedeLegale = inParcel.readString();
		this.settAttivita = inParcel.readString();
		// In the parcel, dataENumAuthRen comes before datiResidenza, which is not the order
		// toString uses; the parcel order is the one that matters here.
		this.dataENumAuthRen = inParcel.readString();
		this.datiResidenza = inParcel.readString();
		this.statoAuth = inParcel.readString();
		this.tipoAuth = inParcel.readString();
		this.statoIscrizioneAlbo = inParcel.readString();
	}

	/**
	 * Restituisce la denominazione dell'impresa.
	 * 
	 * @return la denominazione dell'impresa.
	 */
	public String getDenomImpresa() {
		return denomImpresa;
	}

	/**
	 * Imposta la denominazione dell'impresa.
	 * 
	 * @param denomImpresa
	 *            la denominazione dell'impresa.
	 */
	void setDenomImpresa(String denomImpresa) {
		// The setters are package-private, so only code in this package, such as the parser, fills
		// the bean; outside callers see it read-only.
		this.denomImpresa = denomImpresa;
	}

	/**
	 * Restituisce la descrizione della partita iva.
	 * 
	 * @return la descrizione della partita iva.
	 */
	public String getDescrPiva() {
		return descrPiva;
	}

	/**
	 * Imposta la descrizione per la partita iva.
	 * 
	 * @param descrPiva
	 *            la descrizione della partita iva.
	 */
	void setDescrPiva(String descrPiva) {
		this.descrPiva = descrPiva;
	}

	/**
	 * Restituisce la sede legale.
	 * 
	 * @return la sede legale.
	 */
	public String getSedeLegale() {
		return sedeLegale;
	}

	/**
	 * Imposta la sede legale.
	 * 
	 * @param sedeLegale
	 *            il valore della sede legale.
	 */
	void setSedeLegale(String sedeLegale) {
		this.sedeLegale = sedeLegale;
	}

	/**
	 * Restituisce il settore di attivita.
	 * 
	 * @return il settore di attivita.
	 */
	public String getSettAttivita() {
		return settAttivita;
	}

	/**
	 * Imposta il settore di attivita.
	 * 
	 * @param settAttivita
	 *            il settore di attivita.
	 */
	void setSettAttivita(String settAttivita) {
		this.settAttivita = settAttivita;
	}

	/**
	 * Restituisce la data e num auth di rennovo.
	 * 
	 * @return la data e num auth di rennovo.
	 */
	public String getDataENumAuthRen() {
		return dataENumAuthRen;
	}

	/**
	 * Imposta la data e num auth di rennovo.
	 * 
	 * @param dataENumAuthRen
	 *            la data e num auth di rennovo.
	 */
	void setDataENumAuthRen(String dataENumAuthRen) {
		this.dataENumAuthRen = dataENumAuthRen;
	}

	/**
	 * Restituisce i dati di residenza.
	 * 
	 * @return i dati di residenza.
	 */
	public String getDatiResidenza() {
		return datiResidenza;
	}

	/**
	 * Imposta i dati di residenza.
	 * 
	 * @param datiResidenza
	 *            i dati di residenza.
	 */
	void setDatiResidenza(String datiResidenza) {
		this.datiResidenza = datiResidenza;
	}

	/**
	 * Restituisce lo stato di autorizzazione.
	 * 
	 * @return lo stato di autorizzazione.
	 */
	public String getStatoAuth() {
		return statoAuth;
	}

	/**
	 * Imposta lo stato di autorizzazione.
	 * 
	 * @param statoAuth
	 *            lo stato di autorizzazione.
	 */
	void setStatoAuth(String statoAuth) {
		this.statoAuth = statoAuth;
	}

	/**
	 * Restituisce il tipo di autorizzazione.
	 * 
	 * @return il tipo di autorizzazione.
	 */
	public String getTipoAuth() {
		return tipoAuth;
	}

	/**
	 * Imposta il tipo di autorizzazione.
	 * 
	 * @param tipoAuth
	 *            il tipo di autorizzazione.
	 */
	void setTipoAuth(String tipoAuth) {
		this.tipoAuth = tipoAuth;
	}

	/**
	 * Restituisce lo stato di iscrizione all'albo.
	 * 
	 * @return lo stato di iscrizione all'albo.
	 */
	public String getStatoIscrizioneAlbo() {
		return statoIscrizioneAlbo;
	}

	/**
	 * Imposta lo stato di iscrizione all'albo.
	 * 
	 * @param statoIscrizioneAlbo
	 *            lo stato di iscrizione all'albo.
	 */
	void setStatoIscrizioneAlbo(String statoIscrizioneAlbo) {
		this.statoIscrizioneAlbo = statoIscrizioneAlbo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Null fields print as "null". The last line has no trailing newline, so
		// RicercaPersonaGiuridicaResponseBean can append directly after it.
		sb.append("### PersonaGiuridica###\n");
		sb.append("\t\tdenom Impresa: " + this.denomImpresa + "\n");
		sb.append("\t\tdescr partita iva: " + this.descrPiva + "\n");
		sb.append("\t\tsede Legale: " + this.sedeLegale + "\n");
		sb.append("\t\tsettore Attivita: " + this.settAttivita + "\n");
		sb.append("\t\tdati Residenza: " + this.datiResidenza + "\n");
		sb.append("\t\tdata E Num Auth Ren: " + this.dataENumAuthRen + "\n");
		sb.append("\t\tstato Auth: " + this.statoAuth + "\n");
		sb.append("\t\ttipo Auth: " + this.tipoAuth + "\n");
		sb.append("\t\tstato Iscrizione Albo: " + this.statoIscrizioneAlbo);
		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the nine fields declared here go into the parcel; nothing inherited from
		// WSResponseBean is written. A null string survives the round trip as null.
		dest.writeString(this.denomImpresa);
		dest.writeString(this.descrPiva);
		dest.writeString(this.sedeLegale);
		dest.writeString(this.settAttivita);
		dest.writeString(this.dataENumAuthRen);
		dest.writeString(this.datiResidenza);
		dest.writeString(this.statoAuth);
		dest.writeString(this.tipoAuth);
		dest.writeString(this.statoIscrizioneAlbo);
	}

}
