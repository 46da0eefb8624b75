/*
 * Carries the person search inputs on top of the username and password passed to WSSecurityBean.
 * These are the optional filters codProv, codFisc, cognome, nome, codPIva and numAuthRen, plus the
 * paging values numPage and totRecord. RicercaPersonaFisicaParser reads them through the getters
 * to fill the request template.
 */
package it.alritor.poste.ipatente.action.ricercapersonafisica;

import it.alritor.poste.wsclient.bean.WSSecurityBean;

class RicercaPersonaFisicaRequestBean extends WSSecurityBean{

    RicercaPersonaFisicaRequestBean(String username, String password,
            String codProv, String codFisc, String cognome, String nome, String codPIva, String numAuthRen, int numPage, int totRecord) {
        super(username, password);

        this.codProv = codProv;
        this.codFisc = codFisc;
        this.cognome = cognome;
        this.nome = nome;
        this.codPIva = codPIva;
        this.numAuthRen = numAuthRen;
        this.numPage = numPage;
        this.totRecord = totRecord;
    }

    public String getCodProv() {
        return codProv;
    }
    public void setCodProv(String codProv) {
        this.codProv = codProv;
    }
    /**
     * getCodFisc, getCodPIva and getNumAuthRen are package-private while the other getters are
     * public, so only code in this package can read those three.
     */
    String getCodFisc() {
        return codFisc;
    }
    public void setCodFisc(String codFisc) {
        this.codFisc = codFisc;
    }
    public String getCognome() {
        return cognome;
    }
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }
    public String getNome() {
        return nome;
    }
    public void setNome(String nome) {
        this.nome = nome;
    }
    public int getNumPage() {
        return numPage;
    }
    public void setNumPage(int numPage) {
        this.numPage = numPage;
    }
    public int getTotRecord() {
        return totRecord;
    }
    public void setTotRecord(int totRecord) {
        this.totRecord = totRecord;
    }
    String getCodPIva() {
        return codPIva;
    }
    public void setCodPIva(String codPIva) {
        this.codPIva = codPIva;
    }
    String getNumAuthRen() {
        return numAuthRen;
    }
    public void setNumAuthRen(String numAuthRen) {
        this.numAuthRen = numAuthRen;
    }

    /**
     * The filters start as null, and the parser hands null or empty values to populateOrRemove
     * rather than writing them in directly.
     */
    private String codProv = null;
    private String codFisc = null;
    private String cognome = null;
    private String nome = null;
    private String codPIva = null;
    private String numAuthRen = null;
    /**
     * The -1 defaults are always overwritten by the constructor. If a caller set them back to -1,
     * the template would receive the text "-1".
     */
    private int numPage = -1;
    private int totRecord = -1;
}
