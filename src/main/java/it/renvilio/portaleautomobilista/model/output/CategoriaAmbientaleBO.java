/*
 * Carries the categoriaAmbientale and targa strings as a Parcelable so Android can pass them
 * between components. writeToParcel flattens both strings, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in the same order.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class CategoriaAmbientaleBO extends BaseBean implements Parcelable {
	private String categoriaAmbientale;
	private String targa;

	public CategoriaAmbientaleBO() {
	}

	public String getCategoriaAmbientale() {
		return categoriaAmbientale;
	}

	public void setCategoriaAmbientale(String categoriaAmbientale) {
		this.categoriaAmbientale = categoriaAmbientale;
	}

	public String getTarga() {
		return targa;
	}

	public void setTarga(String targa) {
		this.targa = targa;
	}

	// Parcelable
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel holds bare values with no names, so categoriaAmbientale must be written first to
	 * match the order in which the Parcel constructor reads it.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(categoriaAmbientale);
		out.writeString(targa);
	}

	public CategoriaAmbientaleBO(Parcel in) {
		categoriaAmbientale = in.readString();
		targa = in.readString();
	}

	public static final Parcelable.Creator<CategoriaAmbientaleBO> CREATOR = new Parcelable.Creator<CategoriaAmbientaleBO>() {
		public CategoriaAmbientaleBO createFromParcel(Parcel in) {
			return new CategoriaAmbientaleBO(in);
		}

		public CategoriaAmbientaleBO[] newArray(int size) {
			return new CategoriaAmbientaleBO[size];
		}
	};
}
