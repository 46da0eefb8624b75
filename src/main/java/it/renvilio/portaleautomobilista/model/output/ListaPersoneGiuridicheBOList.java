/*
 * Bundles a list of PersonaGiuridicaBO into one Parcelable. writeToParcel writes the list with
 * writeTypedList, and CREATOR calls the Parcel constructor, which reads the elements into a fresh
 * list through PersonaGiuridicaBO.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaPersoneGiuridicheBOList extends BaseBean implements Parcelable {
	private List<PersonaGiuridicaBO> personeGiuridiche;

	public ListaPersoneGiuridicheBOList() {
		personeGiuridiche = new ArrayList<PersonaGiuridicaBO>();
	}

	/**
	 * Returns the live list rather than a copy, so callers can add or remove entries directly.
	 */
	public List<PersonaGiuridicaBO> getPersoneGiuridiche() {
		return personeGiuridiche;
	}

	public void setPersoneGiuridiche(List<PersonaGiuridicaBO> personeGiuridiche) {
		this.personeGiuridiche = personeGiuridiche;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(personeGiuridiche);
	}

	/**
	 * readTypedList needs a list to fill, so one is allocated first. The element CREATOR must
	 * match the type that was written, or the data is misread.
	 */
	public ListaPersoneGiuridicheBOList(Parcel in) {
		personeGiuridiche = new ArrayList<PersonaGiuridicaBO>();
		in.readTypedList(personeGiuridiche, PersonaGiuridicaBO.CREATOR);
	}

	public static final Parcelable.Creator<ListaPersoneGiuridicheBOList> CREATOR = new Parcelable.Creator<ListaPersoneGiuridicheBOList>() {
		public ListaPersoneGiuridicheBOList createFromParcel(Parcel in) {
			return new ListaPersoneGiuridicheBOList(in);
		}

		public ListaPersoneGiuridicheBOList[] newArray(int size) {
			return new ListaPersoneGiuridicheBOList[size];
		}
	};
}
