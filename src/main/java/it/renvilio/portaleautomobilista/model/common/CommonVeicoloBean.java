/*
 * Holds twenty String values in one Parcelable record so it can be passed between Android
 * components. Seventeen of the fields are written by writeToParcel and read back by the Parcel
 * constructor in one fixed order, and CREATOR is how the platform rebuilds an instance through
 * that constructor. The other three fields are filled only through their setters. After a parcel
 * round trip they come back null, so whoever receives a parcelled copy must set them again.
 */
package it.renvilio.portaleautomobilista.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * Plain mutable holder with a public no-argument constructor and setters; nothing here validates,
 * parses or cross-checks values.
 */
public class CommonVeicoloBean extends BaseBean implements Parcelable {
    /**
     * Every field is a raw String, including sizes, counts and dates, so no number or date parsing
     * happens here; null is allowed and survives parcelling because Parcel.writeString and
     * readString carry null through.
     */
    private String targa;
    private String tipoVeicolo;
    private String descrizioneTipoVeicolo;
    private String destinazioneUso;
    private String uso;
    private String descrizioneUso;
    private String prescrizioneNeoPatentati;
    private String potenzaKW;
    private String tipoConbustibile;
    private String compatibilitaAmbientale;
    private String impiantoInstallato;
    private String dispositivoAntiparticolato;
    private String cilindrata;
    private String massa;
    private String numeroPosti;
    private String dataPrimaImmatricolazione;
    /**
     * Last field in the parcel order; writeToParcel and the Parcel constructor both end with it.
     */
    private String dataScadenzaRevisione;

    // not written to the parcel
    private String presenzaRCA;
    private String descPresenzaRCA;

    // not written to the parcel
    private String dataScadenzaRevisioneFormatted;

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public CommonVeicoloBean() {
    }

    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them, because a Parcel
     * carries no field names. If a string were written after targa but not read here, tipoVeicolo
     * would receive that value, every later field would shift by one, and dataScadenzaRevisione
     * would get what was meant for dataPrimaImmatricolazione.
     */
    public CommonVeicoloBean(Parcel in) {
        targa = in.readString();
        tipoVeicolo = in.readString();
        descrizioneTipoVeicolo = in.readString();
        destinazioneUso = in.readString();
        uso = in.readString();
        descrizioneUso = in.readString();
        prescrizioneNeoPatentati = in.readString();
        potenzaKW = in.readString();
        tipoConbustibile = in.readString();
        compatibilitaAmbientale = in.readString();
        impiantoInstallato = in.readString();
        dispositivoAntiparticolato = in.readString();
        cilindrata = in.readString();
        massa = in.readString();
        numeroPosti = in.readString();
        dataPrimaImmatricolazione = in.readString();
        dataScadenzaRevisione = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, since the Parcelable contract locates it by that
     * name when unparcelling; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<CommonVeicoloBean> CREATOR = new Creator<CommonVeicoloBean>() {
        @Override
        public CommonVeicoloBean createFromParcel(Parcel in) {
            return new CommonVeicoloBean(in);
        }

        @Override
        public CommonVeicoloBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the platform fills it with
            // instances afterwards.
            return new CommonVeicoloBean[size];
        }
    };

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public String getTipoVeicolo() {
        return tipoVeicolo;
    }

    public void setTipoVeicolo(String tipoVeicolo) {
        this.tipoVeicolo = tipoVeicolo;
    }

    public String getDescrizioneTipoVeicolo() {
        return descrizioneTipoVeicolo;
    }

    public void setDescrizioneTipoVeicolo(String descrizioneTipoVeicolo) {
        this.descrizioneTipoVeicolo = descrizioneTipoVeicolo;
    }

    public String getDestinazioneUso() {
        return destinazioneUso;
    }

    public void setDestinazioneUso(String destinazioneUso) {
        this.destinazioneUso = destinazioneUso;
    }

    public String getUso() {
        return uso;
    }

    public void setUso(String uso) {
        this.uso = uso;
    }

    public String getDescrizioneUso() {
        return descrizioneUso;
    }

    public void setDescrizioneUso(String descrizioneUso) {
        this.descrizioneUso = descrizioneUso;
    }

    public String getPrescrizioneNeoPatentati() {
        return prescrizioneNeoPatentati;
    }

    public void setPrescrizioneNeoPatentati(String prescrizioneNeoPatentati) {
        this.prescrizioneNeoPatentati = prescrizioneNeoPatentati;
    }

    public String getPotenzaKW() {
        return potenzaKW;
    }

    public void setPotenzaKW(String potenzaKW) {
        this.potenzaKW = potenzaKW;
    }

    public String getTipoConbustibile() {
        return tipoConbustibile;
    }

    public void setTipoConbustibile(String tipoConbustibile) {
        this.tipoConbustibile = tipoConbustibile;
    }

    public String getCompatibilitaAmbientale() {
        return compatibilitaAmbientale;
    }

    public void setCompatibilitaAmbientale(String compatibilitaAmbientale) {
        this.compatibilitaAmbientale = compatibilitaAmbientale;
    }

    public String getImpiantoInstallato() {
        return impiantoInstallato;
    }

    public void setImpiantoInstallato(String impiantoInstallato) {
        this.impiantoInstallato = impiantoInstallato;
    }

    public String getDispositivoAntiparticolato() {
        return dispositivoAntiparticolato;
    }

    public void setDispositivoAntiparticolato(String dispositivoAntiparticolato) {
        this.dispositivoAntiparticolato = dispositivoAntiparticolato;
    }

    public String getCilindrata() {
        return cilindrata;
    }

    public void setCilindrata(String cilindrata) {
        this.cilindrata = cilindrata;
    }

    public String getMassa() {
        return massa;
    }

    public void setMassa(String massa) {
        this.massa = massa;
    }

    public String getNumeroPosti() {
        return numeroPosti;
    }

    public void setNumeroPosti(String numeroPosti) {
        this.numeroPosti = numeroPosti;
    }

    public String getDataPrimaImmatricolazione() {
        return dataPrimaImmatricolazione;
    }

    public void setDataPrimaImmatricolazione(String dataPrimaImmatricolazione) {
        this.dataPrimaImmatricolazione = dataPrimaImmatricolazione;
    }

    public String getDataScadenzaRevisione() {
        return dataScadenzaRevisione;
    }

    public void setDataScadenzaRevisione(String dataScadenzaRevisione) {
        this.dataScadenzaRevisione = dataScadenzaRevisione;
    }

    /**
     * Not preserved across a parcel round trip, like descPresenzaRCA and
     * dataScadenzaRevisioneFormatted.
     */
    public String getPresenzaRCA() {
        return presenzaRCA;
    }

    public void setPresenzaRCA(String presenzaRCA) {
        this.presenzaRCA = presenzaRCA;
    }

    public String getDescPresenzaRCA() {
        return descPresenzaRCA;
    }

    public void setDescPresenzaRCA(String descPresenzaRCA) {
        this.descPresenzaRCA = descPresenzaRCA;
    }

    public String getDataScadenzaRevisioneFormatted() {
        return dataScadenzaRevisioneFormatted;
    }

    public void setDataScadenzaRevisioneFormatted(String dataScadenzaRevisioneFormatted) {
        this.dataScadenzaRevisioneFormatted = dataScadenzaRevisioneFormatted;
    }

    /**
     * Zero says the parcelled content holds no file descriptors, which holds because only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targa);
        dest.writeString(tipoVeicolo);
        dest.writeString(descrizioneTipoVeicolo);
        dest.writeString(destinazioneUso);
        dest.writeString(uso);
        dest.writeString(descrizioneUso);
        dest.writeString(prescrizioneNeoPatentati);
        dest.writeString(potenzaKW);
        dest.writeString(tipoConbustibile);
        dest.writeString(compatibilitaAmbientale);
        dest.writeString(impiantoInstallato);
        dest.writeString(dispositivoAntiparticolato);
        dest.writeString(cilindrata);
        dest.writeString(massa);
        dest.writeString(numeroPosti);
        dest.writeString(dataPrimaImmatricolazione);
        dest.writeString(dataScadenzaRevisione);
    }
}
