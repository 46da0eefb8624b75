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


    public SaldoPuntiPatenteParser createSaldoPuntiPatente (String codiceFiscale, String numeroPatente){
        return new SaldoPuntiPatenteParser(mFacade, codiceFiscale, numeroPatente);
    }

    /**
     * Takes index then limit and passes them through in the same order.
     */
    public DettaglioPuntiPatenteParser createDettaglioPuntiPatente (String idtnp, String idclr, String codGruIdTnp, String numeroPatente, int index, int limit){
        return new DettaglioPuntiPatenteParser(mFacade, idtnp, idclr, codGruIdTnp, numeroPatente, index, limit);
    }

    public VerificaClasseAmbientaleVeicoloParser createVerificaClasseAmbientaleVeicolo (String codFisc, String targa, String omol, String classe){
        return new VerificaClasseAmbientaleVeicoloParser(mFacade, codFisc, targa, omol, classe);
    }

    public ConsultazioneStatoPraticaPatenteParser createConsultazioneStatoPraticaPatente (String poste, String codiceFiscale){
        return new ConsultazioneStatoPraticaPatenteParser(mFacade, poste, codiceFiscale);
    }

    public ConsultazioneStatoPraticaVeicoloParser createConsultazioneStatoPraticaVeicolo (String poste, String codiceFiscale){
        return new ConsultazioneStatoPraticaVeicoloParser(mFacade, poste, codiceFiscale);
    }

    /**
     * Takes limit then offset, unlike the "persona" and "veicoli" methods, which take offset then
     * limit. The order is passed through unchanged, so callers must match each signature.
     */
    public GetListOfficinePerCapParser createGetListOfficinePerCap (String poste, String tipo, String cap, String targa, int limit, int offset){
        return new GetListOfficinePerCapParser(mFacade, poste, tipo, cap, targa, limit, offset);
    }

    /**
     * Same limit-then-offset order as the CAP variant, with comune and prov in place of cap.
     */
    public GetListOfficinePerComuneParser createGetListOfficinePerComune (String poste, String tipo, String comune, String prov, String targa, int limit, int offset){
        return new GetListOfficinePerComuneParser(mFacade, poste, tipo, comune, prov, targa, limit, offset);
    }

    public GetListComuniParser createGetListComuni (String poste, String op, String datamov, String provin){
        return new GetListComuniParser(mFacade, poste, op, datamov, provin);
    }

    public GetListProvinceParser createGetListProvince (String poste, String op, String datamov){
        return new GetListProvinceParser(mFacade, poste, op, datamov);
    }

    public CoperturaRCVeicoloParser createCoperturaRCVeicolo (String codFisc, String targa, String datRif, String telefono){
        return new CoperturaRCVeicoloParser(mFacade, codFisc, targa, datRif, telefono);
    }

    /**
     * Limit then offset, as in the officine lookups.
     */
    public ListaMediciCertificatoriCapParser createListaMediciCertificatoriCap (String poste, String tipo, String cap, String targa, int limit, int offset){
        return new ListaMediciCertificatoriCapParser(mFacade, poste, tipo, cap, targa, limit, offset);
    }

    /**
     * Limit then offset. Both comune and cap are passed through alongside uffid and prov.
     */
    public ListaMediciCertificatoriComuneParser createListaMediciCertificatoriComune(String poste, String tipo, String comune, String cap, String uffid, String prov, int limit, int offset){
        return new ListaMediciCertificatoriComuneParser(mFacade, poste, tipo, comune, cap, uffid, prov, limit, offset);
    }

    public RicercaDettagliUfficioParser createRicercaDettaglioUfficio (String op){
        return new RicercaDettagliUfficioParser(mFacade, op);
    }

    public ListaProvinceParser createListaProvince (){
        return new ListaProvinceParser(mFacade);
    }

    public GuidaNeopatentatiParser createGuidaNeopatentati (String op, String numPatente, String username){
        return  new GuidaNeopatentatiParser(mFacade,op,numPatente,username);
    }

    /**
     * Offset then limit here; swapping them would page by the wrong amount.
     */
    public GetListVeicoliProprietarioParser createGetListVeicoliProprietario (String op, String cf, int offset, int limit){
        return  new GetListVeicoliProprietarioParser(mFacade, op, cf, offset, limit);
    }

    /**
     * Ten filters followed by offset and limit, all passed through in the listed order; any change
     * to the parser constructor must keep the same positions.
     */
    public RicercaPersonaFisicaParser createRicercaPersonaFisica(String codfisc, String cognome, String nome, String data, String regione,
                                                                 String provnas, String comunenas, String provres, String comuneres, int offset, int limit){
        return new RicercaPersonaFisicaParser(mFacade, codfisc, cognome, nome, data, regione, provnas, comunenas, provres, comuneres, offset, limit);
    }

    /**
     * Offset then limit, after the seven company filters.
     */
    public RicercaPersonaGiuridicaParser createRicercaPersonaGiuridica (String codfisc, String provsede, String comunesede, String ragsoc, String ragsocesatta, String dataRif, String attivita, int offset, int limit){
        return new RicercaPersonaGiuridicaParser(mFacade, codfisc, provsede, comunesede, ragsoc, ragsocesatta, dataRif, attivita, offset, limit);
    }

    /**
     * Old password comes before new one; swapping the two arguments would not be caught by the
     * compiler.
     */
    public ModificaPasswordParser createModificaPassword (String codfisc, String oldpsw, String newpsw){
        return new ModificaPasswordParser(mFacade, codfisc, oldpsw, newpsw);
    }

    public ResetPasswordParser createResetPassword (String codfisc, String nometel, String email, String poste){
        return new ResetPasswordParser(mFacade, codfisc, nometel, email, poste);
    }
}
