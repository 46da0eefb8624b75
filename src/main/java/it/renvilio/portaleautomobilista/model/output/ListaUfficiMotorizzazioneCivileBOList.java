/*
 * Bundles a list of UfficioMotorizzazioneCivileBO into one Parcelable. writeToParcel writes the
 * list with writeTypedList. CREATOR calls the Parcel constructor, which reads each element back
 * through UfficioMotorizzazioneCivileBO.CREATOR into a new list.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaUfficiMotorizzazioneCivileBOList extends BaseBean implements Parcelable {
	private List<UfficioMotorizzazioneCivileBO> uffici;

	public ListaUfficiMotorizzazioneCivileBOList() {
		uffici = new ArrayList<UfficioMotorizzazioneCivileBO>();
	}

	public List<UfficioMotorizzazioneCivileBO> getUffici() {
		return uffici;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so the caller and this object share one list.
	 */
	public void setUffici(List<UfficioMotorizzazioneCivileBO> uffici) {
		this.uffici = uffici;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(uffici);
	}

	/**
	 * The list is allocated before reading because readTypedList fills it in place. An empty
	 * written list therefore yields an empty, non-null list.
	 */
	public ListaUfficiMotorizzazioneCivileBOList(Parcel in) {
		uffici = new ArrayList<UfficioMotorizzazioneCivileBO>();
		in.readTypedList(uffici, UfficioMotorizzazioneCivileBO.CREATOR);
	}

	public static final Parcelable.Creator<ListaUfficiMotorizzazioneCivileBOList> CREATOR = new Parcelable.Creator<ListaUfficiMotorizzazioneCivileBOList>() {
		public ListaUfficiMotorizzazioneCivileBOList createFromParcel(Parcel in) {
			return new ListaUfficiMotorizzazioneCivileBOList(in);
		}

		public ListaUfficiMotorizzazioneCivileBOList[] newArray(int size) {
			return new ListaUfficiMotorizzazioneCivileBOList[size];
		}
	};
}
