/*
 * Bundles a list of PraticaPatenteBO into one Parcelable. writeToParcel records the element count
 * and each element through writeTypedList. The Parcel constructor, reached through CREATOR, reads
 * them back into a new list using PraticaPatenteBO.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaPratichePatenteBOList extends BaseBean implements Parcelable {
	private List<PraticaPatenteBO> pratichePatente;

	/**
	 * A new instance starts with an empty list rather than null, so callers can iterate or add
	 * entries without a null check.
	 */
	public ListaPratichePatenteBOList() {
		pratichePatente = new ArrayList<PraticaPatenteBO>();
	}

	public List<PraticaPatenteBO> getPratichePatente() {
		return pratichePatente;
	}

	public void setPratichePatente(List<PraticaPatenteBO> pratichePatente) {
		this.pratichePatente = pratichePatente;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(pratichePatente);
	}

	/**
	 * The order and type here must mirror writeToParcel exactly, since the Parcel carries no field
	 * names.
	 */
	public ListaPratichePatenteBOList(Parcel in) {
		pratichePatente = new ArrayList<PraticaPatenteBO>();
		in.readTypedList(pratichePatente, PraticaPatenteBO.CREATOR);
	}

	public static final Parcelable.Creator<ListaPratichePatenteBOList> CREATOR = new Parcelable.Creator<ListaPratichePatenteBOList>() {
		public ListaPratichePatenteBOList createFromParcel(Parcel in) {
			return new ListaPratichePatenteBOList(in);
		}

		public ListaPratichePatenteBOList[] newArray(int size) {
			return new ListaPratichePatenteBOList[size];
		}
	};
}
