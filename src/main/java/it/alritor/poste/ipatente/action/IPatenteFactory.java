package it.alritor.poste.ipatente.action;

import it.alritor.poste.ipatente.action.consultazionestatopraticapatente.ConsultazioneStatoPraticaPatenteParser;
import it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo.ConsultazioneStatoPraticaVeicoloParser;
import it.alritor.poste.ipatente.action.coperturarcveicolo.CoperturaRCVeicoloParser;
import it.alritor.poste.ipatente.action.dettagliopuntipatente.DettaglioPuntiPatenteParser;
import it.alritor.poste.ipatente.action.getlistcomuni.GetListComuniParser;
import it.alritor.poste.ipatente.action.getlistofficinepercap.GetListOfficinePerCapParser;
import it.alritor.poste.ipatente.action.getlistofficinepercomune.GetListOfficinePerComuneParser;
import it.alritor.poste.ipatente.action.getlistprovince.GetListProvinceParser;
import it.alritor.poste.ipatente.action.getlistveicoloproprietario.GetListVeicoliProprietarioParser;
import it.alritor.poste.ipatente.action.guidaneopatentati.GuidaNeopatentatiParser;
import it.alritor.poste.ipatente.action.listamedicicertificatoricap.ListaMediciCertificatoriCapParser;
import it.alritor.poste.ipatente.action.listamedicicertificatoricomune.ListaMediciCertificatoriComuneParser;
import it.alritor.poste.ipatente.action.listaprovince.ListaProvinceParser;
import it.alritor.poste.ipatente.action.profilo.modificapassword.ModificaPasswordParser;
import it.alritor.poste.ipatente.action.profilo.resetpassword.ResetPasswordParser;
import it.alritor.poste.ipatente.action.ricercadettaglioufficio.RicercaDettagliUfficioParser;
import it.alritor.poste.ipatente.action.ricercapersonafisica.RicercaPersonaFisicaParser;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.RicercaPersonaGiuridicaParser;
import it.alritor.poste.ipatente.action.saldopuntipatente.SaldoPuntiPatenteParser;
import it.alritor.poste.ipatente.action.verificaclasseambientaleveicolo.VerificaClasseAmbientaleVeicoloParser;
import it.alritor.poste.wsclient.interfaces.IWSFacade;

/**
 * Builds the request parsers. Every parser gets the one facade given to the constructor; the
 * factory keeps no other state, so a parser made here cannot use a different facade.
 */
public class IPatenteFactory {

    private IWSFacade mFacade = null;

    /**
     * The facade is stored as given, with no null check, and is shared by every parser built
     * afterwards.
     */
    public IPatenteFactory (IWSFacade facade){
        this.mFacade = facade;
    }


    public SaldoPuntiPatenteParser createSaldoPuntiPatente (String username, String password){
        return new SaldoPuntiPatenteParser(mFacade, username, password);
    }

    /**
     * Takes the page number then the records per page and passes them through in the same order.
     */
    public DettaglioPuntiPatenteParser createDettaglioPuntiPatente (String username, String password, String tipoDoc, String numDoc, int numPage, int totRecord){
        return new DettaglioPuntiPatenteParser(mFacade, username, password, tipoDoc, numDoc, numPage, totRecord);
    }

    public VerificaClasseAmbientaleVeicoloParser createVerificaClasseAmbientaleVeicolo (String username, String password, String tipoVeicolo, String targa){
        return new VerificaClasseAmbientaleVeicoloParser(mFacade, username, password, tipoVeicolo, targa);
    }

    public ConsultazioneStatoPraticaPatenteParser createConsultazioneStatoPraticaPatente (String username, String password){
        return new ConsultazioneStatoPraticaPatenteParser(mFacade, username, password);
    }

    public ConsultazioneStatoPraticaVeicoloParser createConsultazioneStatoPraticaVeicolo (String username, String password){
        return new ConsultazioneStatoPraticaVeicoloParser(mFacade, username, password);
    }

    /**
     * Takes the records per page then the page number, unlike the "persona" methods, which take
     * the page number first. The order is passed through unchanged, so callers must match each
     * signature.
     */
    public GetListOfficinePerCapParser createGetListOfficinePerCap (String username, String password, String cap, String nomeLuogo, int recordPage, int numPage){
        return new GetListOfficinePerCapParser(mFacade, username, password, cap, nomeLuogo, recordPage, numPage);
    }

    /**
     * Same paging order as the CAP variant, with the province and comune codes and a vehicle type
     * in place of cap.
     */
    public GetListOfficinePerComuneParser createGetListOfficinePerComune (String username, String password, String codProvincia, String codComune, String tipoVeicolo, int recordPage, int numPage){
        return new GetListOfficinePerComuneParser(mFacade, username, password, codProvincia, codComune, tipoVeicolo, recordPage, numPage);
    }

    public GetListComuniParser createGetListComuni (String username, String password, String flagRicerca, String codProvincia){
        return new GetListComuniParser(mFacade, username, password, flagRicerca, codProvincia);
    }

    public GetListProvinceParser createGetListProvince (String username, String password, String flagRicerca){
        return new GetListProvinceParser(mFacade, username, password, flagRicerca);
    }

    public CoperturaRCVeicoloParser createCoperturaRCVeicolo (String username, String password, String tipoVeicolo, String targa){
        return new CoperturaRCVeicoloParser(mFacade, username, password, tipoVeicolo, targa);
    }

    /**
     * Records per page then page number, as in the officine lookups.
     */
    public ListaMediciCertificatoriCapParser createListaMediciCertificatoriCap (String username, String password, String cap, String indirizzo, int recordPage, int numPage){
        return new ListaMediciCertificatoriCapParser(mFacade, username, password, cap, indirizzo, recordPage, numPage);
    }

    /**
     * Records per page then page number. Both cap and indirizzo are passed through alongside the
     * province and comune codes.
     */
    public ListaMediciCertificatoriComuneParser createListaMediciCertificatoriComune(String username, String password, String cap, String indirizzo, String codProvincia, String codComune, int recordPage, int numPage){
        return new ListaMediciCertificatoriComuneParser(mFacade, username, password, cap, indirizzo, codProvincia, codComune, recordPage, numPage);
    }

    public RicercaDettagliUfficioParser createRicercaDettaglioUfficio (String provincia){
        return new RicercaDettagliUfficioParser(mFacade, provincia);
    }

    public ListaProvinceParser createListaProvince (){
        return new ListaProvinceParser(mFacade);
    }

    public GuidaNeopatentatiParser createGuidaNeopatentati (String username, String password, String targa){
        return  new GuidaNeopatentatiParser(mFacade,username,password,targa);
    }

    /**
     * Records per page then page number here; swapping them would page by the wrong amount.
     */
    public GetListVeicoliProprietarioParser createGetListVeicoliProprietario (String username, String password, int recordPage, int numPage){
        return  new GetListVeicoliProprietarioParser(mFacade, username, password, recordPage, numPage);
    }

    /**
     * The transport type, the credentials and six filters, followed by the page number and the
     * records per page, all passed through in the listed order; any change to the parser
     * constructor must keep the same positions.
     */
    public RicercaPersonaFisicaParser createRicercaPersonaFisica(String transportType, String username, String password, String codProv, String codFisc,
                                                                 String cognome, String nome, String pIva, String nAutRen, int numPage, int totRecord){
        return new RicercaPersonaFisicaParser(mFacade, transportType, username, password, codProv, codFisc, cognome, nome, pIva, nAutRen, numPage, totRecord);
    }

    /**
     * Page number then records per page, after the transport type, the credentials and the four
     * company filters.
     */
    public RicercaPersonaGiuridicaParser createRicercaPersonaGiuridica (String transportType, String username, String password, String denom, String codProv, String codPiva, String numAuthRen, int numPage, int totRecord){
        return new RicercaPersonaGiuridicaParser(mFacade, transportType, username, password, denom, codProv, codPiva, numAuthRen, numPage, totRecord);
    }

    /**
     * Old password comes before new one; swapping the two arguments would not be caught by the
     * compiler.
     */
    public ModificaPasswordParser createModificaPassword (String username, String oldPassword, String newPassword){
        return new ModificaPasswordParser(mFacade, username, oldPassword, newPassword);
    }

    public ResetPasswordParser createResetPassword (String codiceFiscale, String nome, String cognome, String dataNascita){
        return new ResetPasswordParser(mFacade, codiceFiscale, nome, cognome, dataNascita);
    }
}
