/*
 * Wraps DettaglioMovimentoBO entries in a single Parcelable. writeToParcel passes the list to
 * writeTypedList, which writes the element count and then each entry's own fields. The Parcel
 * constructor reads that count back into a new list using DettaglioMovimentoBO.CREATOR.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListaMovimentiBOList extends BaseBean implements Parcelable {
	private List<DettaglioMovimentoBO> listaMovimenti;

	/**
	 * A new instance starts with an empty, mutable list, so callers can add entries directly
	 * through getListaMovimenti.
	 */
	public ListaMovimentiBOList() {
		listaMovimenti = new ArrayList<DettaglioMovimentoBO>();
	}

	public List<DettaglioMovimentoBO> getListaMovimenti() {
		return listaMovimenti;
	}

	public void setListaMovimenti(List<DettaglioMovimentoBO> listaMovimenti) {
		this.listaMovimenti = listaMovimenti;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(listaMovimenti);
	}

	public ListaMovimentiBOList(Parcel in) {
		listaMovimenti = new ArrayList<DettaglioMovimentoBO>();
		in.readTypedList(listaMovimenti, DettaglioMovimentoBO.CREATOR);
	}

	public static final Parcelable.Creator<ListaMovimentiBOList> CREATOR = new Parcelable.Creator<ListaMovimentiBOList>() {
		public ListaMovimentiBOList createFromParcel(Parcel in) {
			return new ListaMovimentiBOList(in);
		}

		public ListaMovimentiBOList[] newArray(int size) {
			return new ListaMovimentiBOList[size];
		}
	};
}
