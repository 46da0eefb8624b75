/*
 * Holds four string fields describing a moped insurance check and lets Android pass them between
 * components as a Parcelable. The Parcel constructor and writeToParcel must agree on field order,
 * and CREATOR ties the two together when the system rebuilds an instance.
 */
package it.renvilio.portaleautomobilista.model.output;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class VerificaRCACiclomotoreBO extends BaseBean implements Parcelable {
    private String assicurazionePresente;
    private String numeroCIC;
    private String targa;
    private String telaio;

    public VerificaRCACiclomotoreBO() {
        super();
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing the order on
     * one side only would load values into the wrong fields.
     */
    public VerificaRCACiclomotoreBO(Parcel p) {
        super();

        assicurazionePresente = p.readString();
        numeroCIC = p.readString();
        targa = p.readString();
        telaio =p.readString();
    }

    public String getAssicurazionePresente() {
        return assicurazionePresente;
    }

    public void setAssicurazionePresente(String assicurazionePresente) {
        this.assicurazionePresente = assicurazionePresente;
    }

    public String getNumeroCIC() {
        return numeroCIC;
    }

    public void setNumeroCIC(String numeroCIC) {
        this.numeroCIC = numeroCIC;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public String getTelaio() {
        return telaio;
    }

    public void setTelaio(String telaio) {
        this.telaio = telaio;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay assicurazionePresente, numeroCIC, targa, telaio to match the Parcel
        // constructor; null fields survive the round trip because Parcel.writeString accepts null
        // and readString returns it.
        dest.writeString(assicurazionePresente);
        dest.writeString(numeroCIC);
        dest.writeString(targa);
        dest.writeString(telaio);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the type; createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<VerificaRCACiclomotoreBO> CREATOR = new Creator<VerificaRCACiclomotoreBO>() {
        @Override
        public VerificaRCACiclomotoreBO createFromParcel(Parcel source) {
            return new VerificaRCACiclomotoreBO(source);
        }

        @Override
        public VerificaRCACiclomotoreBO[] newArray(int size) {
            return new VerificaRCACiclomotoreBO[size];
        }
    };
}
