/*
 * Holds one entry of a movement list as six strings and makes it Parcelable. ListaMovimentiBOList
 * writes a list of these with writeTypedList and reads them back with this class's CREATOR, which
 * calls the Parcel constructor. Writing and reading depend on the same fixed field order, and no
 * field is parsed or checked.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class DettaglioMovimentoBO extends BaseBean implements Parcelable {
	private String descrizioneEvento;
	/**
	 * Points are kept as text, so a caller has to parse them before doing any arithmetic.
	 */
	private String puntiACreditoEffettivi;
	private String puntiADebitoEffettivi;
	private String dataEvento;
	private String dataVariazionePunteggio;
	private String enteAccertatore;

	public DettaglioMovimentoBO() {
	}

	public String getDescrizioneEvento() {
		return descrizioneEvento;
	}

	public void setDescrizioneEvento(String descrizioneEvento) {
		this.descrizioneEvento = descrizioneEvento;
	}

	public String getPuntiACreditoEffettivi() {
		return puntiACreditoEffettivi;
	}

	public void setPuntiACreditoEffettivi(String puntiACreditoEffettivi) {
		this.puntiACreditoEffettivi = puntiACreditoEffettivi;
	}

	public String getPuntiADebitoEffettivi() {
		return puntiADebitoEffettivi;
	}

	public void setPuntiADebitoEffettivi(String puntiADebitoEffettivi) {
		this.puntiADebitoEffettivi = puntiADebitoEffettivi;
	}

	public String getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(String dataEvento) {
		this.dataEvento = dataEvento;
	}

	public String getDataVariazionePunteggio() {
		return dataVariazionePunteggio;
	}

	public void setDataVariazionePunteggio(String dataVariazionePunteggio) {
		this.dataVariazionePunteggio = dataVariazionePunteggio;
	}

	public String getEnteAccertatore() {
		return enteAccertatore;
	}

	public void setEnteAccertatore(String enteAccertatore) {
		this.enteAccertatore = enteAccertatore;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	/**
	 * The six strings go out in a fixed sequence with no names attached. A new field must be
	 * appended here and read at the same position in the Parcel constructor, or every later value
	 * shifts.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(descrizioneEvento);
		out.writeString(puntiACreditoEffettivi);
		out.writeString(puntiADebitoEffettivi);
		out.writeString(dataEvento);
		out.writeString(dataVariazionePunteggio);
		out.writeString(enteAccertatore);
	}

	public DettaglioMovimentoBO(Parcel in) {
		descrizioneEvento = in.readString();
		puntiACreditoEffettivi = in.readString();
		puntiADebitoEffettivi = in.readString();
		dataEvento = in.readString();
		dataVariazionePunteggio = in.readString();
		enteAccertatore = in.readString();
	}

	/**
	 * Android finds this field by name when unparcelling, and newArray supplies typed arrays, so
	 * it must stay public static final and keep the name CREATOR.
	 */
	public static final Parcelable.Creator<DettaglioMovimentoBO> CREATOR = new Parcelable.Creator<DettaglioMovimentoBO>() {
		public DettaglioMovimentoBO createFromParcel(Parcel in) {
			return new DettaglioMovimentoBO(in);
		}

		public DettaglioMovimentoBO[] newArray(int size) {
			return new DettaglioMovimentoBO[size];
		}
	};
}
