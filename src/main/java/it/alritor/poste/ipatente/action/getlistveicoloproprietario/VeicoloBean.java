package it.alritor.poste.ipatente.action.getlistveicoloproprietario;

import it.alritor.poste.wsclient.bean.WSResponseBean;

import java.util.Date;

/**
 * Holds the fields of one veic:VeicoloProprietario element. Setters are package-private so only
 * the parser fills them; setTarga is the exception.
 */
public class VeicoloBean extends WSResponseBean {

    private String tipoVeic = null;
    private String descTipoVeic = null;
    private String targa = null;
    private String destUso = null;
    private String tipoCombust = null;
    private String catCompatAmb = null;
    private String impiantoInst = null;
    /**
     * potenzaKw and cilindrata are kept as the raw text from the response, not as numbers.
     */
    private String potenzaKw = null;
    /**
     * dataScadRev is the parsed Date. dataScadRevFormatted holds the separate formatted element as
     * plain text, and the two are set independently.
     */
    private Date dataScadRev = null;
    private String presDispoAntipartic = null;
    private Date dataPrimaImmatr = null;
    private String prescrNeopat = null;
    private String cilindrata = null;
    /**
     * massa and numPosti stay -1 until a value is set. A caller should treat -1 as unknown, not as
     * a real mass or seat count.
     */
    private int massa = -1;
    private int numPosti = -1;
    private String descrUso = null;
    /**
     * assicPresente defaults to false. A bean that was never set cannot be told apart from one
     * where the response said false.
     */
    private boolean assicPresente = false;
    private String descPresenzaRCA = null;
    private String dataScadRevFormatted = null;

    /**
     * @return the tipoVeic
     */
    public String getTipoVeic() {
        return tipoVeic;
    }

    /**
     * @param tipoVeic the tipoVeic to set
     */
    void setTipoVeic(String tipoVeic) {
        this.tipoVeic = tipoVeic;
    }

    /**
     * @return the descTipoVeic
     */
    public String getDescTipoVeic() {
        return descTipoVeic;
    }

    /**
     * @param descTipoVeic the descTipoVeic to set
     */
    void setDescTipoVeic(String descTipoVeic) {
        this.descTipoVeic = descTipoVeic;
    }

    /**
     * @return the targa
     */
    public String getTarga() {
        return targa;
    }

    /**
     * @param targa the targa to set
     */
    public void setTarga(String targa) {
        this.targa = targa;
    }

    /**
     * @return the destUso
     */
    public String getDestUso() {
        return destUso;
    }

    /**
     * @param destUso the destUso to set
     */
    void setDestUso(String destUso) {
        this.destUso = destUso;
    }

    /**
     * @return the tipoCombust
     */
    public String getTipoCombust() {
        return tipoCombust;
    }

    /**
     * @param tipoCombust the tipoCombust to set
     */
    void setTipoCombust(String tipoCombust) {
        this.tipoCombust = tipoCombust;
    }

    /**
     * @return the catCompatAmb
     */
    public String getCatCompatAmb() {
        return catCompatAmb;
    }

    /**
     * @param catCompatAmb the catCompatAmb to set
     */
    void setCatCompatAmb(String catCompatAmb) {
        this.catCompatAmb = catCompatAmb;
    }

    /**
     * @return the impiantoInst
     */
    public String getImpiantoInst() {
        return impiantoInst;
    }

    /**
     * @param impiantoInst the impiantoInst to set
     */
    void setImpiantoInst(String impiantoInst) {
        this.impiantoInst = impiantoInst;
    }

    /**
     * @return the potenzaKw
     */
    public String getPotenzaKw() {
        return potenzaKw;
    }

    /**
     * @param potenzaKw the potenzaKw to set
     */
    void setPotenzaKw(String potenzaKw) {
        this.potenzaKw = potenzaKw;
    }

    /**
     * @return the dataScadRev
     */
    public Date getDataScadRev() {
        // Returns the stored Date object, not a copy. Changing it from outside changes this bean.
        return dataScadRev;
    }

    /**
     * @param dataScadRev the dataScadRev to set
     */
    void setDataScadRev(Date dataScadRev) {
        this.dataScadRev = dataScadRev;
    }

    /**
     * @return the presDispoAntipartic
     */
    public String getPresDispoAntipartic() {
        return presDispoAntipartic;
    }

    /**
     * @param presDispoAntipartic the presDispoAntipartic to set
     */
    void setPresDispoAntipartic(String presDispoAntipartic) {
        this.presDispoAntipartic = presDispoAntipartic;
    }

    /**
     * @return the dataPrimaImmatr
     */
    public Date getDataPrimaImmatr() {
        return dataPrimaImmatr;
    }

    /**
     * @param dataPrimaImmatr the dataPrimaImmatr to set
     */
    void setDataPrimaImmatr(Date dataPrimaImmatr) {
        this.dataPrimaImmatr = dataPrimaImmatr;
    }

    /**
     * @return the prescrNeopat
     */
    public String getPrescrNeopat() {
        return prescrNeopat;
    }

    /**
     * @param prescrNeopat the prescrNeopat to set
     */
    void setPrescrNeopat(String prescrNeopat) {
        this.prescrNeopat = prescrNeopat;
    }

    /**
     * @return the cilindrata
     */
    public String getCilindrata() {
        return cilindrata;
    }

    /**
     * @param cilindrata the cilindrata to set
     */
    void setCilindrata(String cilindrata) {
        this.cilindrata = cilindrata;
    }

    /**
     * @return the massa
     */
    public int getMassa() {
        return massa;
    }

    /**
     * @param massa the massa to set
     */
    void setMassa(int massa) {
        this.massa = massa;
    }

    /**
     * @return the numPosti
     */
    public int getNumPosti() {
        return numPosti;
    }

    /**
     * @param numPosti the numPosti to set
     */
    void setNumPosti(int numPosti) {
        this.numPosti = numPosti;
    }

    /**
     * @return the descrUso
     */
    public String getDescrUso() {
        return descrUso;
    }

    /**
     * @param descrUso the descrUso to set
     */
    void setDescrUso(String descrUso) {
        this.descrUso = descrUso;
    }

    /**
     * @return the assicPresente
     */
    public boolean isAssicPresente() {
        return assicPresente;
    }

    /**
     * @param assicPresente the assicPresente to set
     */
    void setAssicPresente(boolean assicPresente) {
        this.assicPresente = assicPresente;
    }

    /**
     * @return the descPresenzaRCA
     */
    public String getDescPresenzaRCA() {
        return descPresenzaRCA;
    }

    /**
     * @param descPresenzaRCA the descPresenzaRCA to set
     */
    void setDescPresenzaRCA(String descPresenzaRCA) {
        this.descPresenzaRCA = descPresenzaRCA;
    }

    /**
     * @return the dataScadRevFormatted
     */
    public String getDataScadRevFormatted() {
        return dataScadRevFormatted;
    }

    /**
     * @param dataScadRevFormatted the dataScadRevFormatted to set
     */
    void setDataScadRevFormatted(String dataScadRevFormatted) {
        this.dataScadRevFormatted = dataScadRevFormatted;
    }

    /**
     * Null fields print as "null". Dates print through Date.toString in the default time zone, not
     * in the response's own format.
     */
    @Override
    public String toString() {
        return "### VEICOLO ###" +
                "\n\t\ttipo Veic: " + tipoVeic +
                "\n\t\tdesc Tipo Veic: " + descTipoVeic +
                "\n\t\ttarga: " + targa +
                "\n\t\tdest Uso: " + destUso +
                "\n\t\ttipo Combust: " + tipoCombust +
                "\n\t\tcat Compat Amb: " + catCompatAmb +
                "\n\t\timpianto Inst: " + impiantoInst +
                "\n\t\tpotenza Kw: " + potenzaKw +
                "\n\t\tdata Scad Rev: " + dataScadRev +
                "\n\t\tpres Dispo Antipartic: " + presDispoAntipartic +
                "\n\t\tdata Prima Immatr: " + dataPrimaImmatr +
                "\n\t\tprescr Neopat: " + prescrNeopat +
                "\n\t\tcilindrata: " + cilindrata +
                "\n\t\tmassa: " + massa +
                "\n\t\tnum Posti: " + numPosti +
                "\n\t\tdescr Uso: " + descrUso +
                "\n\t\tassic Presente: " + assicPresente +
                "\n\t\tdesc Presenza RCA: " + descPresenzaRCA +
                "\n\t\tdata Scad Rev Formatted: " + dataScadRevFormatted;
    }
}
