/*
 * Bundles a list of CommonProvinciaBean into one Parcelable. writeToParcel flattens the list
 * through writeTypedList. The Parcel constructor, called from CREATOR, reads the elements back
 * with CommonProvinciaBean.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.model.common.CommonProvinciaBean;
import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaProvinceBOList extends BaseBean implements Parcelable {
	private List<CommonProvinciaBean> province;

	public ListaProvinceBOList() {
		province = new ArrayList<CommonProvinciaBean>();
	}

	public List<CommonProvinciaBean> getProvince() {
		return province;
	}

	/**
	 * Replaces the list reference as given. Passing null leaves the field null, and the
	 * constructors do not guard against that.
	 */
	public void setProvince(List<CommonProvinciaBean> province) {
		this.province = province;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(province);
	}

	/**
	 * The element count written by writeTypedList tells readTypedList how many CommonProvinciaBean
	 * entries to rebuild.
	 */
	public ListaProvinceBOList(Parcel in) {
		province = new ArrayList<CommonProvinciaBean>();
		in.readTypedList(province, CommonProvinciaBean.CREATOR);
	}

	public static final Parcelable.Creator<ListaProvinceBOList> CREATOR = new Parcelable.Creator<ListaProvinceBOList>() {
		public ListaProvinceBOList createFromParcel(Parcel in) {
			return new ListaProvinceBOList(in);
		}

		public ListaProvinceBOList[] newArray(int size) {
			return new ListaProvinceBOList[size];
		}
	};
}
