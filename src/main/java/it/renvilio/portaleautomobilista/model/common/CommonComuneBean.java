/*
 * Carries two strings, codice and descrizioneUfficiale, with getters and setters, and makes them
 * Parcelable so they can travel between Android components. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them, and CREATOR is the entry point Android uses
 * to rebuild instances.
 */
package it.renvilio.portaleautomobilista.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class CommonComuneBean extends BaseBean implements Parcelable {

    private String codice;
    private String descrizioneUfficiale;

    public CommonComuneBean() {
        super();
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public String getDescrizioneUfficiale() {
        return descrizioneUfficiale;
    }

    public void setDescrizioneUfficiale(String descrizioneUfficiale) {
        this.descrizioneUfficiale = descrizioneUfficiale;
    }

    /**
     * Android finds this static field by name when unparceling; without it, reading the bean from
     * a Parcel fails.
     */
    public static final Creator<CommonComuneBean> CREATOR =
            new Creator<CommonComuneBean>() {
                @Override
                public CommonComuneBean createFromParcel(Parcel source) {
                    return new CommonComuneBean(source);
                }

                @Override
                public CommonComuneBean[] newArray(int size) {
                    return new CommonComuneBean[size];
                }
            };

    /**
     * Must read in the order writeToParcel writes: codice first, then descrizioneUfficiale, or the
     * two values swap.
     */
    public  CommonComuneBean(Parcel in) {
        super();
        this.codice = in.readString();
        this.descrizioneUfficiale = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codice);
        dest.writeString(this.descrizioneUfficiale);
    }
}
