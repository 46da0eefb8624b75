/*
 * Bundles a list of PersonaFisicaBO into one Parcelable. writeToParcel writes the list through
 * writeTypedList. CREATOR rebuilds an instance via the Parcel constructor, which refills a new
 * list using PersonaFisicaBO.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaPersoneFisicheBOList extends BaseBean implements Parcelable {
	private List<PersonaFisicaBO> personeFisiche;

	public ListaPersoneFisicheBOList() {
		personeFisiche = new ArrayList<PersonaFisicaBO>();
	}

	public List<PersonaFisicaBO> getPersoneFisiche() {
		return personeFisiche;
	}

	/**
	 * Stores the given reference without copying, so later changes the caller makes to that list
	 * show up here too.
	 */
	public void setPersoneFisiche(List<PersonaFisicaBO> personeFisiche) {
		this.personeFisiche = personeFisiche;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	/**
	 * Each element is flattened by its own writeToParcel, so PersonaFisicaBO decides the byte
	 * layout of each entry.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(personeFisiche);
	}

	public ListaPersoneFisicheBOList(Parcel in) {
		personeFisiche = new ArrayList<PersonaFisicaBO>();
		in.readTypedList(personeFisiche, PersonaFisicaBO.CREATOR);
	}

	public static final Parcelable.Creator<ListaPersoneFisicheBOList> CREATOR = new Parcelable.Creator<ListaPersoneFisicheBOList>() {
		public ListaPersoneFisicheBOList createFromParcel(Parcel in) {
			return new ListaPersoneFisicheBOList(in);
		}

		public ListaPersoneFisicheBOList[] newArray(int size) {
			return new ListaPersoneFisicheBOList[size];
		}
	};
}
