/*
 * Carries two strings, codice and denominazione, with getters and setters, and implements
 * Parcelable so they can be passed between Android components. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them, and CREATOR is what Android calls to rebuild
 * an instance.
 */
package it.renvilio.portaleautomobilista.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class CommonProvinciaBean extends BaseBean implements Parcelable {

    private String codice;
    private String denominazione;

    public CommonProvinciaBean() {
        super();
    }

    /**
     * Reads codice then denominazione, matching the write order below; swapping either side swaps
     * the two values.
     */
    public CommonProvinciaBean(Parcel in) {
        super();
        this.codice = in.readString();
        this.denominazione = in.readString();
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public String getDenominazione() {
        return denominazione;
    }

    public void setDenominazione(String denominazione) {
        this.denominazione = denominazione;
    }

    /**
     * Android looks up this field by name to rebuild beans and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CommonProvinciaBean> CREATOR =
            new Parcelable.Creator<CommonProvinciaBean>() {
                @Override
                public CommonProvinciaBean createFromParcel(Parcel source) {
                    return new CommonProvinciaBean(source);
                }

                @Override
                public CommonProvinciaBean[] newArray(int size) {
                    return new CommonProvinciaBean[size];
                }
            };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codice);
        dest.writeString(this.denominazione);
    }
}
