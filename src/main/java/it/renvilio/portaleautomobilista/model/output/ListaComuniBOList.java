/*
 * Wraps a list of CommonComuneBean so it can cross Android component boundaries as one Parcelable.
 * writeToParcel hands each element to its own writeToParcel through writeTypedList, and the Parcel
 * constructor rebuilds the elements through CommonComuneBean.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.model.common.CommonComuneBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaComuniBOList extends BaseBean implements Parcelable {
	private List<CommonComuneBean> comuni;

	/**
	 * Starting with an empty list means getComuni returns null only if setComuni was given null.
	 */
	public ListaComuniBOList() {
		comuni = new ArrayList<CommonComuneBean>();
	}

	public List<CommonComuneBean> getComuni() {
		return comuni;
	}

	public void setComuni(List<CommonComuneBean> comuni) {
		this.comuni = comuni;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(comuni);
	}

	/**
	 * The list must exist before readTypedList runs, because that call fills the given list in
	 * place.
	 */
	public ListaComuniBOList(Parcel in) {
		comuni = new ArrayList<CommonComuneBean>();
		in.readTypedList(comuni, CommonComuneBean.CREATOR);
	}

	public static final Parcelable.Creator<ListaComuniBOList> CREATOR = new Parcelable.Creator<ListaComuniBOList>() {
		public ListaComuniBOList createFromParcel(Parcel in) {
			return new ListaComuniBOList(in);
		}

		public ListaComuniBOList[] newArray(int size) {
			return new ListaComuniBOList[size];
		}
	};
}
