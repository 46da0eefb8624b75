/*
 * Holds seven strings for an officina record, from denominazioneOfficina to tipoVeicoloRevisione,
 * with plain getters and setters, and implements Parcelable. writeToParcel writes all seven fields
 * as strings in declaration order, and the Parcel constructor reads them back in that same order,
 * so both lists must change together. CREATOR rebuilds instances and arrays when Android unparcels
 * them.
 */
package it.renvilio.portaleautomobilista.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

public class CommonOfficinaBean extends BaseBean implements Parcelable {

    private String denominazioneOfficina;
    private String indirizzo;
    private String comune;
    private String provincia;
    private String cap;
    private String numeroTelefono;
    private String tipoVeicoloRevisione;

    public CommonOfficinaBean() {
        super();
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field.
     */
    public CommonOfficinaBean(Parcel in) {
        super();

        this.denominazioneOfficina = in.readString();
        this.indirizzo = in.readString();
        this.comune = in.readString();
        this.provincia = in.readString();
        this.cap = in.readString();
        this.numeroTelefono = in.readString();
        this.tipoVeicoloRevisione = in.readString();
    }

    public String getDenominazioneOfficina() {
        return denominazioneOfficina;
    }

    public void setDenominazioneOfficina(String denominazioneOfficina) {
        this.denominazioneOfficina = denominazioneOfficina;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getComune() {
        return comune;
    }

    public void setComune(String comune) {
        this.comune = comune;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getNumeroTelefono() {
        return numeroTelefono;
    }

    public void setNumeroTelefono(String numeroTelefono) {
        this.numeroTelefono = numeroTelefono;
    }

    public String getTipoVeicoloRevisione() {
        return tipoVeicoloRevisione;
    }

    public void setTipoVeicoloRevisione(String tipoVeicoloRevisione) {
        this.tipoVeicoloRevisione = tipoVeicoloRevisione;
    }

    /**
     * Looked up by name by Android to recreate the bean or an array of it from a Parcel.
     */
    public static final Parcelable.Creator<CommonOfficinaBean> CREATOR =
            new Parcelable.Creator<CommonOfficinaBean>() {
        @Override
        public CommonOfficinaBean createFromParcel(Parcel source) {
            return new CommonOfficinaBean(source);
        }

        @Override
        public CommonOfficinaBean[] newArray(int size) {
            return new CommonOfficinaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are included, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format here: it must match the read order in the Parcel
        // constructor, field for field.
        dest.writeString(this.denominazioneOfficina);
        dest.writeString(this.indirizzo);
        dest.writeString(this.comune);
        dest.writeString(this.provincia);
        dest.writeString(this.cap);
        dest.writeString(this.numeroTelefono);
        dest.writeString(this.tipoVeicoloRevisione);
    }
}
