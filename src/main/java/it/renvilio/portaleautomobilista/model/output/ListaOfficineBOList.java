/*
 * Wraps a list of CommonOfficinaBean and a fromComune flag as a Parcelable. The list goes into the
 * Parcel first and the flag follows as a single byte. The Parcel constructor reads both back in
 * that order.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.model.common.CommonOfficinaBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaOfficineBOList extends BaseBean implements Parcelable {
	private List<CommonOfficinaBean> officine;
	/**
	 * Defaults to false. Unlike ListaMediciBOList, this class has no named constants for the two
	 * values.
	 */
	private boolean fromComune = false;

	public ListaOfficineBOList() {
		officine = new ArrayList<CommonOfficinaBean>();
	}

	public List<CommonOfficinaBean> getOfficine() {
		return officine;
	}

	public void setOfficine(List<CommonOfficinaBean> officine) {
		this.officine = officine;
	}
	
	public boolean isFromComune() {
		return fromComune;
	}

	public void setFromComune(boolean fromComune) {
		this.fromComune = fromComune;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(officine);
		// The flag is written after the list so the constructor can read it once the list's
		// elements are consumed. 1 stands for true and 0 for false.
		out.writeByte(fromComune ? (byte)1 : (byte)0);
	}

	public ListaOfficineBOList(Parcel in) {
		officine = new ArrayList<CommonOfficinaBean>();
		in.readTypedList(officine, CommonOfficinaBean.CREATOR);
		// Any nonzero byte is taken as true.
		fromComune = in.readByte() == 0 ? false : true;
	}

	public static final Parcelable.Creator<ListaOfficineBOList> CREATOR = new Parcelable.Creator<ListaOfficineBOList>() {
		public ListaOfficineBOList createFromParcel(Parcel in) {
			return new ListaOfficineBOList(in);
		}

		public ListaOfficineBOList[] newArray(int size) {
			return new ListaOfficineBOList[size];
		}
	};
}
