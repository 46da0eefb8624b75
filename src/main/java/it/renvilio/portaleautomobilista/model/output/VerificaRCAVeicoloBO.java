/*
 * Carries four string fields from a vehicle insurance check and makes them Parcelable so Android
 * can move them between components. Serialization is symmetric: writeToParcel emits the fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class VerificaRCAVeicoloBO extends BaseBean implements Parcelable {
    private String assicurazionePresente;
    private String tipoVeicolo;
    private String targa;
    private String descrizioneTipoVeicolo;

    public VerificaRCAVeicoloBO() {
        super();
    }

    /**
     * Field order here mirrors writeToParcel exactly: assicurazionePresente, tipoVeicolo, targa,
     * descrizioneTipoVeicolo; adding a field means adding it at the same position on both sides.
     */
    public VerificaRCAVeicoloBO(Parcel p) {
        super();
        assicurazionePresente = p.readString();
        tipoVeicolo = p.readString();
        targa = p.readString();
        descrizioneTipoVeicolo = p.readString();
    }

    public String getAssicurazionePresente() {
        return assicurazionePresente;
    }

    public void setAssicurazionePresente(String assicurazionePresente) {
        this.assicurazionePresente = assicurazionePresente;
    }

    public String getTipoVeicolo() {
        return tipoVeicolo;
    }

    public void setTipoVeicolo(String tipoVeicolo) {
        this.tipoVeicolo = tipoVeicolo;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public String getDescrizioneTipoVeicolo() {
        return descrizioneTipoVeicolo;
    }

    public void setDescrizioneTipoVeicolo(String descrizioneTipoVeicolo) {
        this.descrizioneTipoVeicolo = descrizioneTipoVeicolo;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString pairs with one readString in the Parcel constructor; a null field is
        // written as null and read back as null, so unset values do not become empty strings.
        dest.writeString(assicurazionePresente);
        dest.writeString(tipoVeicolo);
        dest.writeString(targa);
        dest.writeString(descrizioneTipoVeicolo);
    }

    @Override
    public int describeContents() {
        // Zero because the object contains only strings and no file descriptors.
        return 0;
    }

    /**
     * Used by the platform to recreate instances from a Parcel; createFromParcel calls the Parcel
     * constructor, and newArray only allocates an array of the requested size with null entries.
     */
    public static final Creator<VerificaRCAVeicoloBO> CREATOR = new Creator<VerificaRCAVeicoloBO>() {
        @Override
        public VerificaRCAVeicoloBO createFromParcel(Parcel source) {
            return new VerificaRCAVeicoloBO(source);
        }

        @Override
        public VerificaRCAVeicoloBO[] newArray(int size) {
            return new VerificaRCAVeicoloBO[size];
        }
    };
}
