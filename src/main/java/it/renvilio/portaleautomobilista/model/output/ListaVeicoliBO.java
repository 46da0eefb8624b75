/*
 * Bundles a list of CommonVeicoloBean into one Parcelable. writeToParcel writes the list through
 * writeTypedList. The Parcel constructor, called by CREATOR, rebuilds each element with
 * CommonVeicoloBean.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaVeicoliBO extends BaseBean implements Parcelable {
	private List<CommonVeicoloBean> veicoli;

	/**
	 * A new instance starts with an empty list, so getVeicoli is non-null until setVeicoli is
	 * given null.
	 */
	public ListaVeicoliBO() {
		veicoli = new ArrayList<CommonVeicoloBean>();
	}

	public List<CommonVeicoloBean> getVeicoli() {
		return veicoli;
	}

	public void setVeicoli(List<CommonVeicoloBean> veicoli) {
		this.veicoli = veicoli;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(veicoli);
	}

	/**
	 * The list must be created before readTypedList, which adds the decoded elements to it in
	 * place.
	 */
	public ListaVeicoliBO(Parcel in) {
		veicoli = new ArrayList<CommonVeicoloBean>();
		in.readTypedList(veicoli, CommonVeicoloBean.CREATOR);
	}

	public static final Parcelable.Creator<ListaVeicoliBO> CREATOR = new Parcelable.Creator<ListaVeicoliBO>() {
		public ListaVeicoliBO createFromParcel(Parcel in) {
			return new ListaVeicoliBO(in);
		}

		public ListaVeicoliBO[] newArray(int size) {
			return new ListaVeicoliBO[size];
		}
	};
}
