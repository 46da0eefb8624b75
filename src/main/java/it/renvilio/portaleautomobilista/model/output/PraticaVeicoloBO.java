/*
 * Vehicle file bean that appends the plate and the vehicle type after PraticaBO's six shared
 * strings, giving eight strings per parcel.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vehicle file: the shared PraticaBO fields plus plate and vehicle type.
 */
public class PraticaVeicoloBO extends PraticaBO {
	private String targaVeicolo;
	private String tipoVeicolo;

	public PraticaVeicoloBO() {
	}

	public void setTargaVeicolo(String targaVeicolo) {
		this.targaVeicolo = targaVeicolo;
	}

	public void setTipoVeicolo(String tipoVeicolo) {
		this.tipoVeicolo = tipoVeicolo;
	}

	// Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Parent first, matching super(in) in the constructor. Moving it after the two writes
		// would make the reader take the plate as the tax code.
		super.writeToParcel(out, flags);
		out.writeString(targaVeicolo);
		out.writeString(tipoVeicolo);
	}

	public PraticaVeicoloBO(Parcel in) {
		super(in);
		targaVeicolo = in.readString();
		tipoVeicolo = in.readString();
	}

	/**
	 * The framework uses this to rebuild a PraticaVeicoloBO with all eight fields.
	 */
	public static final Parcelable.Creator<PraticaVeicoloBO> CREATOR = new Parcelable.Creator<PraticaVeicoloBO>() {
		public PraticaVeicoloBO createFromParcel(Parcel in) {
			return new PraticaVeicoloBO(in);
		}

		public PraticaVeicoloBO[] newArray(int size) {
			return new PraticaVeicoloBO[size];
		}
	};
}
