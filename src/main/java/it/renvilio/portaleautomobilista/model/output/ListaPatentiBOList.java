/*
 * Bundles a list of CommonPatenteBean into one Parcelable. The list is the only state:
 * writeToParcel writes it with writeTypedList, and the Parcel constructor reads it back element by
 * element through CommonPatenteBean.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.model.common.CommonPatenteBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaPatentiBOList extends BaseBean implements Parcelable {
	private List<CommonPatenteBean> patenti;

	public ListaPatentiBOList() {
		patenti = new ArrayList<CommonPatenteBean>();
	}

	public List<CommonPatenteBean> getPatenti() {
		return patenti;
	}

	public void setPatenti(List<CommonPatenteBean> patenti) {
		this.patenti = patenti;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(patenti);
	}

	/**
	 * The list is created here before reading, so an instance rebuilt from a Parcel always has a
	 * non-null list, even when zero elements were written.
	 */
	public ListaPatentiBOList(Parcel in) {
		patenti = new ArrayList<CommonPatenteBean>();
		in.readTypedList(patenti, CommonPatenteBean.CREATOR);
	}

	public static final Parcelable.Creator<ListaPatentiBOList> CREATOR = new Parcelable.Creator<ListaPatentiBOList>() {
		public ListaPatentiBOList createFromParcel(Parcel in) {
			return new ListaPatentiBOList(in);
		}

		public ListaPatentiBOList[] newArray(int size) {
			return new ListaPatentiBOList[size];
		}
	};
}
