/*
 * Holds five strings for a document record, tipoDocumento, descrizioneTipoDocumento,
 * numeroDocumento, dataScadenza and saldoPunti, all kept as text, with getters and setters, and
 * makes them Parcelable. The Parcel constructor and writeToParcel share one field order that acts
 * as the serialized format, and CREATOR lets Android rebuild beans or arrays from a Parcel.
 */
package it.renvilio.portaleautomobilista.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class CommonPatenteBean  extends BaseBean implements Parcelable {

    private String tipoDocumento;
    private String descrizioneTipoDocumento;
    private String numeroDocumento;
    private String dataScadenza;
    private String saldoPunti;

    public CommonPatenteBean() {
        super();
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; a mismatch moves values into
     * the wrong fields without any error.
     */
    public CommonPatenteBean(Parcel in) {
        super();

        this.tipoDocumento = in.readString();
        this.descrizioneTipoDocumento = in.readString();
        this.numeroDocumento = in.readString();
        this.dataScadenza = in.readString();
        this.saldoPunti = in.readString();
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getDescrizioneTipoDocumento() {
        return descrizioneTipoDocumento;
    }

    public void setDescrizioneTipoDocumento(String descrizioneTipoDocumento) {
        this.descrizioneTipoDocumento = descrizioneTipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getDataScadenza() {
        return dataScadenza;
    }

    public void setDataScadenza(String dataScadenza) {
        this.dataScadenza = dataScadenza;
    }

    public String getSaldoPunti() {
        return saldoPunti;
    }

    public void setSaldoPunti(String saldoPunti) {
        this.saldoPunti = saldoPunti;
    }

    /**
     * Required static field through which Android recreates the bean when unparceling.
     */
    public static final Parcelable.Creator<CommonPatenteBean> CREATOR =
            new Parcelable.Creator<CommonPatenteBean>() {
                @Override
                public CommonPatenteBean createFromParcel(Parcel source) {
                    return new CommonPatenteBean(source);
                }

                @Override
                public CommonPatenteBean[] newArray(int size) {
                    return new CommonPatenteBean[size];
                }
            };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in the Parcel constructor exactly.
        dest.writeString(this.tipoDocumento);
        dest.writeString(this.descrizioneTipoDocumento);
        dest.writeString(this.numeroDocumento);
        dest.writeString(this.dataScadenza);
        dest.writeString(this.saldoPunti);
    }
}
