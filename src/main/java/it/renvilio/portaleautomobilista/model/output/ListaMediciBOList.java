/*
 * Wraps a list of MedicoBO plus a fromComune flag as a Parcelable. The list is written first and
 * the flag after it as one byte. The Parcel constructor reads them in that order and uses
 * MedicoBO.CREATOR for the elements.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaMediciBOList extends BaseBean implements Parcelable {
	/**
	 * These two constants name the values of fromComune, and the default is SEARCH_FROM_CAP, which
	 * is false.
	 */
	public static final boolean SEARCH_FROM_COMUNE = true;
	public static final boolean SEARCH_FROM_CAP = false;
	private List<MedicoBO> medici;
	private boolean fromComune = SEARCH_FROM_CAP;

	public ListaMediciBOList() {
		medici = new ArrayList<MedicoBO>();
	}

	public List<MedicoBO> getMedici() {
		return medici;
	}

	public void setMedici(List<MedicoBO> medici) {
		this.medici = medici;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(medici);
		// The flag travels as one byte, 1 for true and 0 for false, and it must follow the list to
		// match the read order.
		byte bytes = (byte)(fromComune ? 1 : 0);
		out.writeByte(bytes);
	}

	public boolean isFromComune() {
		return fromComune;
	}

	public void setFromComune(boolean fromComune) {
		this.fromComune = fromComune;
	}

	public ListaMediciBOList(Parcel in) {
		medici = new ArrayList<MedicoBO>();
		in.readTypedList(medici, MedicoBO.CREATOR);
		byte bytes = in.readByte();
		// Only 0 reads as false. Any other byte value gives true.
		fromComune = (bytes == 0) ? false : true;
	}

	public static final Parcelable.Creator<ListaMediciBOList> CREATOR = new Parcelable.Creator<ListaMediciBOList>() {
		public ListaMediciBOList createFromParcel(Parcel in) {
			return new ListaMediciBOList(in);
		}

		public ListaMediciBOList[] newArray(int size) {
			return new ListaMediciBOList[size];
		}
	};
}
