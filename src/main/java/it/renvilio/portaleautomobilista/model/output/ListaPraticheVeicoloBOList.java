/*
 * Bundles a list of PraticaVeicoloBO into one Parcelable. writeToParcel writes the list with
 * writeTypedList. CREATOR passes the Parcel to the constructor, which refills a new list with
 * PraticaVeicoloBO.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaPraticheVeicoloBOList extends BaseBean implements Parcelable {
	private List<PraticaVeicoloBO> praticheVeicolo;

	/**
	 * The empty list lets a caller build the result by adding to getPraticheVeicolo without
	 * calling the setter.
	 */
	public ListaPraticheVeicoloBOList() {
		praticheVeicolo = new ArrayList<PraticaVeicoloBO>();
	}

	public List<PraticaVeicoloBO> getPraticheVeicolo() {
		return praticheVeicolo;
	}

	public void setPraticheVeicolo(List<PraticaVeicoloBO> praticheVeicolo) {
		this.praticheVeicolo = praticheVeicolo;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(praticheVeicolo);
	}

	/**
	 * Reading into a freshly created list means the rebuilt object never shares its list with the
	 * one that was written.
	 */
	public ListaPraticheVeicoloBOList(Parcel in) {
		praticheVeicolo = new ArrayList<PraticaVeicoloBO>();
		in.readTypedList(praticheVeicolo, PraticaVeicoloBO.CREATOR);
	}

	public static final Parcelable.Creator<ListaPraticheVeicoloBOList> CREATOR = new Parcelable.Creator<ListaPraticheVeicoloBOList>() {
		public ListaPraticheVeicoloBOList createFromParcel(Parcel in) {
			return new ListaPraticheVeicoloBOList(in);
		}

		public ListaPraticheVeicoloBOList[] newArray(int size) {
			return new ListaPraticheVeicoloBOList[size];
		}
	};
}
