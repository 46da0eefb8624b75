/*
 * Converts the response beans returned by the remote consultation services into the app's own
 * output objects. These cover licences with point balances, licence and vehicle case status, owned
 * vehicles, provinces, municipalities, workshops, certifying doctors, and legal and natural
 * persons. Each public adapter walks the response's list in order, passes every element through a
 * private per-item helper, and stores the new list on a new wrapper. Date fields go through one
 * shared day/month/year formatter. Offices arrive instead as key/value maps and take their
 * coordinates either from the map or from geocoding their address.
 */
package it.renvilio.portaleautomobilista.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import it.renvilio.portaleautomobilista.model.common.CommonComuneBean;
import it.renvilio.portaleautomobilista.model.common.CommonOfficinaBean;
import it.renvilio.portaleautomobilista.model.common.CommonPatenteBean;
import it.renvilio.portaleautomobilista.model.common.CommonProvinciaBean;
import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;
import it.renvilio.portaleautomobilista.model.output.ListaComuniBOList;
import it.renvilio.portaleautomobilista.model.output.ListaMediciBOList;
import it.renvilio.portaleautomobilista.model.output.ListaOfficineBOList;
import it.renvilio.portaleautomobilista.model.output.ListaPatentiBOList;
import it.renvilio.portaleautomobilista.model.output.ListaPersoneFisicheBOList;
import it.renvilio.portaleautomobilista.model.output.ListaPersoneGiuridicheBOList;
import it.renvilio.portaleautomobilista.model.output.ListaPratichePatenteBOList;
import it.renvilio.portaleautomobilista.model.output.ListaPraticheVeicoloBOList;
import it.renvilio.portaleautomobilista.model.output.ListaProvinceBOList;
import it.renvilio.portaleautomobilista.model.output.ListaUfficiMotorizzazioneCivileBOList;
import it.renvilio.portaleautomobilista.model.output.ListaVeicoliBO;
import it.renvilio.portaleautomobilista.model.output.MedicoBO;
import it.renvilio.portaleautomobilista.model.output.PersonaFisicaBO;
import it.renvilio.portaleautomobilista.model.output.PersonaGiuridicaBO;
import it.renvilio.portaleautomobilista.model.output.PraticaPatenteBO;
import it.renvilio.portaleautomobilista.model.output.PraticaVeicoloBO;
import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;
import it.alritor.poste.ipatente.action.consultazionestatopraticapatente.ConsultazioneStatoPraticaPatenteResponseBean;
import it.alritor.poste.ipatente.action.consultazionestatopraticapatente.PraticaPatenteBean;
import it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo.ConsultazioneStatoPraticaVeicoloResponseBean;
import it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo.PraticaVeicoloBean;
import it.alritor.poste.ipatente.action.getlistcomuni.ComuneBean;
import it.alritor.poste.ipatente.action.getlistcomuni.GetListComuniResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercap.GetListOfficinePerCapResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercomune.GetListOfficinePerComuneResponseBean;
import it.alritor.poste.ipatente.action.getlistofficinepercomune.OfficinaBean;
import it.alritor.poste.ipatente.action.getlistprovince.GetListProvinceResponseBean;
import it.alritor.poste.ipatente.action.getlistprovince.ProvinciaBean;
import it.alritor.poste.ipatente.action.getlistveicoloproprietario.GetListVeicoliProprietarioResponseBean;
import it.alritor.poste.ipatente.action.getlistveicoloproprietario.VeicoloBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricap.ListaMediciCertificatoriCapResponseBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricomune.ListaMediciCertificatoriComuneResponseBean;
import it.alritor.poste.ipatente.action.listamedicicertificatoricomune.MedicoBean;
import it.alritor.poste.ipatente.action.ricercapersonafisica.PersonaFisica;
import it.alritor.poste.ipatente.action.ricercapersonafisica.RicercaPersonaFisicaResponseBean;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.PersonaGiuridica;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.RicercaPersonaGiuridicaResponseBean;
import it.alritor.poste.ipatente.action.saldopuntipatente.PatenteBean;
import it.alritor.poste.ipatente.action.saldopuntipatente.SaldoPuntiPatenteResponseBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * All members are static and no instance is ever needed; the only object shared between calls is
 * the date formatter.
 */
public class BeanAdapter {

    /**
     * Log tag used when geocoding an office address fails in adaptUffici.
     */
    public static final String TAG = "BeanAdapter";

    /**
     * Pattern dd/MM/yyyy gives a two-digit day and month and a four-digit year separated by
     * slashes; one instance is created once and reused by every adapter that formats a Date.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * Maps each licence in the response's list, in order, to a CommonPatenteBean; an empty input
     * list yields a wrapper holding an empty list.
     */
    public static ListaPatentiBOList adaptPuntiPatente(SaldoPuntiPatenteResponseBean input) {

        ListaPatentiBOList output = new ListaPatentiBOList();

        List<PatenteBean> listPatentiInput = input.getListPatenti();

        List<CommonPatenteBean> listaPatentiOutput = new ArrayList<>();

        for (PatenteBean patenteInput : listPatentiInput) {
            CommonPatenteBean patenteOutput = adaptPatente(patenteInput);
            listaPatentiOutput.add(patenteOutput);
        }

        output.setPatenti(listaPatentiOutput);

        // A new wrapper and list are built on every call; nothing is cached between calls.
        return output;
    }

    /**
     * Copies type, number and description unchanged, turns the expiry Date into dd/MM/yyyy text
     * and the point balance into its string form.
     */
    private static CommonPatenteBean adaptPatente(PatenteBean patenteInput) {
        CommonPatenteBean patenteOutput = new CommonPatenteBean();
        
        patenteOutput.setTipoDocumento(patenteInput.getTipoDoc());
        patenteOutput.setNumeroDocumento(patenteInput.getNumDoc());

        patenteOutput.setDescrizioneTipoDocumento(patenteInput.getDescDoc());
        // The expiry date is formatted with no null check, so every licence is expected to carry
        // one.
        patenteOutput.setDataScadenza(dateFormat.format(patenteInput.getDataScadDoc()));
        // Concatenation with an empty string produces the text form of the balance.
        patenteOutput.setSaldoPunti("" + patenteInput.getSaldoPunti());
        
        return patenteOutput;
    }

    /**
     * Same pattern as adaptPuntiPatente: one PraticaPatenteBO per input case, in input order, on a
     * fresh wrapper.
     */
    public static ListaPratichePatenteBOList adaptPratichePatente(ConsultazioneStatoPraticaPatenteResponseBean input) {
        ListaPratichePatenteBOList output = new ListaPratichePatenteBOList();

        List<PraticaPatenteBO> listaPratichePatenteOutput = new ArrayList<>();

        List<PraticaPatenteBean> inputPratichePatente = input.getListPratica();

        for (PraticaPatenteBean praticaPatenteBean : inputPratichePatente) {
            PraticaPatenteBO praticaPatenteOutput = adaptPraticaPatente(praticaPatenteBean);
            listaPratichePatenteOutput.add(praticaPatenteOutput);
        }

        output.setPratichePatente(listaPratichePatenteOutput);

        return output;
    }

    /**
     * Both dates are formatted with the shared pattern; a file still pending has no completion date.
     */
    private static PraticaPatenteBO adaptPraticaPatente(PraticaPatenteBean praticaPatenteInput) {

        PraticaPatenteBO praticaPatenteOutput = new PraticaPatenteBO();
        praticaPatenteOutput.setCinDocumentoAbilitazione(praticaPatenteInput.getCinDocAbilitazione());
        praticaPatenteOutput.setCodiceDocumentoAbilitazione(praticaPatenteInput.getCodiceDocAbilitazione());
        praticaPatenteOutput.setCodiceFiscale(praticaPatenteInput.getCodFiscale());
        praticaPatenteOutput.setTipoPratica(praticaPatenteInput.getTipoPratica());
        praticaPatenteOutput.setCodiceUfficioProvincialeMCTCEmittente(praticaPatenteInput.getCodUffProvMCTCEmittente());
        // When the completion date is absent the setter is not called at all, so the output keeps
        // its field's initial value instead of receiving formatted text.
        if (praticaPatenteInput.getDataEvasione() != null)
            praticaPatenteOutput.setDataEvasione(dateFormat.format(praticaPatenteInput.getDataEvasione()));
        // The protocol date has no null check, so every case reaching here is expected to carry
        // one.
        praticaPatenteOutput.setDataProtocollo(dateFormat.format(praticaPatenteInput.getDataProtocollo()));
        praticaPatenteOutput.setDescrizioneStatoPratica(praticaPatenteInput.getDescStatoPratica());
        praticaPatenteOutput.setDescrizioneTipoPratica(praticaPatenteInput.getDescTipoPratica());

        return praticaPatenteOutput;

    }

    /**
     * Converts vehicle case results one for one, preserving order; the list stored on the output
     * is newly built, not the input list.
     */
    public static ListaPraticheVeicoloBOList adaptPraticheVeicolo(ConsultazioneStatoPraticaVeicoloResponseBean responseBean) {

        ListaPraticheVeicoloBOList output = new ListaPraticheVeicoloBOList();
        List<PraticaVeicoloBO> listaPraticheVeicoloOutput = new ArrayList<>();
        List<PraticaVeicoloBean> listaPraticheVeicoloInput = responseBean.getListPratica();

        for (PraticaVeicoloBean praticaVeicoloBean : listaPraticheVeicoloInput) {

            PraticaVeicoloBO singolaPraticaVeicolo = adaptPraticaVeicolo(praticaVeicoloBean);
            listaPraticheVeicoloOutput.add(singolaPraticaVeicolo);

        }

        output.setPraticheVeicolo(listaPraticheVeicoloOutput);

        return output;
    }

    /**
     * The protocol and completion dates go through the shared formatter; a file still pending has no completion date.
     */
    private static PraticaVeicoloBO adaptPraticaVeicolo(PraticaVeicoloBean praticaVeicoloBean) {

        PraticaVeicoloBO output = new PraticaVeicoloBO();

        output.setCodiceFiscale(praticaVeicoloBean.getCodFiscale());
        output.setTargaVeicolo(praticaVeicoloBean.getTargaVeicolo());
        output.setTipoPratica(praticaVeicoloBean.getTipoPratica());
        output.setTipoVeicolo(praticaVeicoloBean.getTipoVeicolo());

        output.setDataProtocollo(dateFormat.format(praticaVeicoloBean.getDataProtocollo()));
        if (praticaVeicoloBean.getDataEvasione() != null)
            output.setDataEvasione(dateFormat.format(praticaVeicoloBean.getDataEvasione()));

        output.setDescrizioneStatoPratica(praticaVeicoloBean.getDescStatoPratica());
        output.setDescrizioneTipoPratica(praticaVeicoloBean.getDescTipoPratica());

        return output;
    }

    /**
     * Builds the owned-vehicle list by passing each VeicoloBean through adaptVeicolo in input
     * order.
     */
    public static ListaVeicoliBO adaptVeicoliProprietario(GetListVeicoliProprietarioResponseBean responseBean) {

        ListaVeicoliBO output = new ListaVeicoliBO();

        List<CommonVeicoloBean> veicoliOutput = new ArrayList<>();

        List<VeicoloBean> veicoliInput = responseBean.getListVeicoli();
        for (VeicoloBean veicoloBean : veicoliInput) {
            CommonVeicoloBean veicoloOutput = adaptVeicolo(veicoloBean);
            veicoliOutput.add(veicoloOutput);
        }

        output.setVeicoli(veicoliOutput);

        return output;
    }

    /**
     * Mostly a one-to-one field copy; the revision expiry and first registration Dates are the
     * only values run through the shared formatter.
     */
    private static CommonVeicoloBean adaptVeicolo(VeicoloBean veicoloBean) {
        
        CommonVeicoloBean output = new CommonVeicoloBean();
        
        output.setTipoVeicolo(veicoloBean.getTipoVeic());
        output.setDescrizioneTipoVeicolo(veicoloBean.getDescTipoVeic());
        output.setTarga(veicoloBean.getTarga());
        output.setDestinazioneUso(veicoloBean.getDestUso());
        output.setDescrizioneUso(veicoloBean.getDescrUso());
        output.setTipoConbustibile(veicoloBean.getTipoCombust());
        output.setCompatibilitaAmbientale(veicoloBean.getCatCompatAmb());
        output.setImpiantoInstallato(veicoloBean.getImpiantoInst());
        output.setPotenzaKW(veicoloBean.getPotenzaKw());
        // Both Dates in this method are formatted with no null check, so each vehicle is expected
        // to carry a revision expiry and a first registration date.
        output.setDataScadenzaRevisione(dateFormat.format(veicoloBean.getDataScadRev()));
        output.setDispositivoAntiparticolato(veicoloBean.getPresDispoAntipartic());
        output.setDataPrimaImmatricolazione(dateFormat.format(veicoloBean.getDataPrimaImmatr()));
        output.setPrescrizioneNeoPatentati(veicoloBean.getPrescrNeopat());
        output.setCilindrata(veicoloBean.getCilindrata());
        // Mass, seat count and the insurance flag become strings by concatenation with an empty
        // string; a boolean flag yields the text true or false.
        output.setMassa(""+veicoloBean.getMassa());
        output.setNumeroPosti(""+veicoloBean.getNumPosti());
        output.setDescrizioneUso(veicoloBean.getDescrUso());
        output.setPresenzaRCA(""+veicoloBean.isAssicPresente());
        output.setDescPresenzaRCA(veicoloBean.getDescPresenzaRCA());
        // Unlike dataScadenzaRevisione, this value is copied straight from the input without going
        // through dateFormat.
        output.setDataScadenzaRevisioneFormatted(veicoloBean.getDataScadRevFormatted());

        return output;
    }

    /**
     * Maps each ProvinciaBean to a code and name pair, keeping the order the service returned.
     */
    public static ListaProvinceBOList adaptGetListProvince(GetListProvinceResponseBean input) {

        ListaProvinceBOList output = new ListaProvinceBOList();

        List<CommonProvinciaBean> listaProvinceOutput = new ArrayList<>();

        List<ProvinciaBean> listaProvinceInput = input.getListProvince();

        for (ProvinciaBean provinciaBean : listaProvinceInput) {

            CommonProvinciaBean provinciaOutput = adaptProvincia(provinciaBean);
            listaProvinceOutput.add(provinciaOutput);

        }

        output.setProvince(listaProvinceOutput);

        return output;
    }

    private static CommonProvinciaBean adaptProvincia(ProvinciaBean provinciaBean) {
        CommonProvinciaBean output = new CommonProvinciaBean();
        output.setCodice(provinciaBean.getCodiceProvincia());
        output.setDenominazione(provinciaBean.getDescDenominazioneProvincia());
        return output;
    }

    /**
     * Same one-for-one mapping for municipalities, carrying over only the code and official
     * description.
     */
    public static ListaComuniBOList adaptGetListComuni(GetListComuniResponseBean input) {

        ListaComuniBOList output = new ListaComuniBOList();
        List<CommonComuneBean> listComuniOutput = new ArrayList<>();
        List<ComuneBean> listComuniInput = input.getListComune();

        for (ComuneBean comuneBean : listComuniInput) {
            CommonComuneBean comuneOutput = adaptComune(comuneBean);
            listComuniOutput.add(comuneOutput);
        }

        output.setComuni(listComuniOutput);

        return output;
    }

    private static CommonComuneBean adaptComune(ComuneBean comuneBean) {

        CommonComuneBean comuneOutput = new CommonComuneBean();
        comuneOutput.setCodice(comuneBean.getCodiceComune());
        comuneOutput.setDescrizioneUfficiale(comuneBean.getDescUfficialeComune());
        return comuneOutput;
    }

    /**
     * Workshop list for a search by municipality; the per-CAP response has its own overload below
     * that produces the same output shape.
     */
    public static ListaOfficineBOList adaptGetListOfficine(GetListOfficinePerComuneResponseBean input) {

        ListaOfficineBOList output = new ListaOfficineBOList();
        List<CommonOfficinaBean> listaOfficineOutput = new ArrayList<>();
        List<OfficinaBean> listaOfficineInput = input.getListOfficina();

        for (OfficinaBean officinaBean : listaOfficineInput) {
            CommonOfficinaBean officinaOutput = adaptOfficina(officinaBean);
            listaOfficineOutput.add(officinaOutput);
        }

        output.setOfficine(listaOfficineOutput);

        return output;
    }

    /**
     * Copies the workshop's name, province, municipality, CAP, address, phone number and revision
     * vehicle type with no conversion.
     */
    private static CommonOfficinaBean adaptOfficina(OfficinaBean officinaBean) {
        
        CommonOfficinaBean output = new CommonOfficinaBean();

        output.setDenominazioneOfficina(officinaBean.getDenominazioneOfficina());
        output.setProvincia(officinaBean.getProvinciaResidenza());
        output.setComune(officinaBean.getComuneResidenza());
        output.setCap(officinaBean.getCapComune());
        output.setIndirizzo(officinaBean.getIndirizzoResidenza());
        output.setNumeroTelefono(officinaBean.getNumeroTelefono());
        output.setTipoVeicoloRevisione(officinaBean.getTipoVeicoloRevisione());

        return output;
    }

    /**
     * Overload for the per-CAP response: its OfficinaBean is a different class from the imported
     * per-municipality one, so it is written fully qualified and needs its own adaptOfficina,
     * though both fill CommonOfficinaBean identically.
     */
    public static ListaOfficineBOList adaptGetListOfficine(GetListOfficinePerCapResponseBean input) {
        ListaOfficineBOList output = new ListaOfficineBOList();
        List<CommonOfficinaBean> listaOfficineOutput = new ArrayList<>();
        List<it.alritor.poste.ipatente.action.getlistofficinepercap.OfficinaBean> listaOfficineInput = input.getListOfficina();

        for (it.alritor.poste.ipatente.action.getlistofficinepercap.OfficinaBean officinaBean : listaOfficineInput) {
            CommonOfficinaBean officinaOutput = adaptOfficina(officinaBean);
            listaOfficineOutput.add(officinaOutput);
        }

        output.setOfficine(listaOfficineOutput);

        return output;
    }

    /**
     * Same field mapping as the per-municipality adaptOfficina, applied to the per-CAP bean type.
     */
    private static CommonOfficinaBean adaptOfficina(it.alritor.poste.ipatente.action.getlistofficinepercap.OfficinaBean officinaBean) {
        CommonOfficinaBean output = new CommonOfficinaBean();

        output.setDenominazioneOfficina(officinaBean.getDenominazioneOfficina());
        output.setProvincia(officinaBean.getProvinciaResidenza());
        output.setComune(officinaBean.getComuneResidenza());
        output.setCap(officinaBean.getCapComune());
        output.setIndirizzo(officinaBean.getIndirizzoResidenza());
        output.setNumeroTelefono(officinaBean.getNumeroTelefono());
        output.setTipoVeicoloRevisione(officinaBean.getTipoVeicoloRevisione());

        return output;
    }

    /**
     * Builds one office per map, reading fields by fixed lowercase keys; a key missing from a map
     * makes get return null, which goes straight to the setter. The Context is used only to create
     * a Geocoder for offices without usable coordinates.
     */
    public static ListaUfficiMotorizzazioneCivileBOList adaptUffici(Context context, ArrayList<TreeMap<String, String>> listaUfficiInput) {

        // Key names expected in each office map; the coordinate string is read separately under
        // the key "coordinate".
        final String FIELD_LABEL_COMUNE = "comune";
        final String FIELD_LABEL_FAX = "fax";
        final String FIELD_LABEL_EMAIL = "email";
        final String FIELD_LABEL_INDIRIZZO = "indirizzo";
        final String FIELD_LABEL_CAP = "cap";
        final String FIELD_LABEL_NOTE = "note";
        final String FIELD_LABEL_ORARI = "orari";
        final String FIELD_LABEL_PROVINCIA = "prov";
        final String FIELD_LABEL_TELEFONO = "telefono";
        final String FIELD_LABEL_DENOMINAZIONE = "denominazione";


        ListaUfficiMotorizzazioneCivileBOList output = new ListaUfficiMotorizzazioneCivileBOList();

        List<UfficioMotorizzazioneCivileBO> uffici = new ArrayList<>();

        // Input order is kept and every map produces an office, whether or not coordinates are
        // found.
        for (TreeMap<String, String> officeMap : listaUfficiInput) {
            UfficioMotorizzazioneCivileBO ufficio = new UfficioMotorizzazioneCivileBO();

            ufficio.setComune(officeMap.get(FIELD_LABEL_COMUNE));
            ufficio.setFax(officeMap.get(FIELD_LABEL_FAX));
            ufficio.setEmail(officeMap.get(FIELD_LABEL_EMAIL));
            ufficio.setIndirizzo(officeMap.get(FIELD_LABEL_INDIRIZZO));
            ufficio.setCap(officeMap.get(FIELD_LABEL_CAP));
            ufficio.setNote(officeMap.get(FIELD_LABEL_NOTE));
            ufficio.setOrari(officeMap.get(FIELD_LABEL_ORARI));
            ufficio.setProvincia(officeMap.get(FIELD_LABEL_PROVINCIA));
            ufficio.setTelefono(officeMap.get(FIELD_LABEL_TELEFONO));
            ufficio.setTitolo(officeMap.get(FIELD_LABEL_DENOMINAZIONE));

            //longitudine e latitudine sono rappresentate in un'unica stringa con valori separati da virgola, in quest'ordine
            String listaCoordinate = officeMap.get("coordinate");
            // split drops trailing empty strings, so "10.5," gives one element and falls to
            // geocoding, while ",43.2" gives two elements with an empty first one and is rejected
            // by the isEmpty check.
            String[] coordinate = listaCoordinate.split(",");

            // Example: "10.5,43.2" gives longitude 10.5 and latitude 43.2. A non-numeric part
            // makes Double.valueOf throw NumberFormatException, which is not caught here, since
            // only IOException is handled below.
            if(coordinate.length==2 && !coordinate[0].isEmpty() && !coordinate[1].isEmpty()){
                ufficio.setLatitude(Double.valueOf(coordinate[1]));
                ufficio.setLongitude(Double.valueOf(coordinate[0]));
            }
            else{
                //in mancanza di coordinate valide si ricorre alla geocodifica dell'indirizzo
                String addressToBeGeocoded = ufficio.getCompleteAddress(", ",", ");

                try {
                    // Asks for at most one match; the lookup is synchronous, so the loop waits on
                    // it for every office lacking valid coordinates.
                    List<Address> geocodifyInfo = new Geocoder(context).getFromLocationName(addressToBeGeocoded,1);

                    // With no match, or no geocoding backend, the office keeps its coordinates unset.
                    if(geocodifyInfo != null && !geocodifyInfo.isEmpty()){

                        Address locationCoord = geocodifyInfo.get(0);

                        // Latitude and longitude are checked separately, so a match can leave one
                        // coordinate set and the other null.
                        if(locationCoord.hasLatitude()) {
                            ufficio.setLatitude(locationCoord.getLatitude());
                        }
                        else{
                            ufficio.setLatitude(null);
                        }

                        if(locationCoord.hasLongitude()) {
                            ufficio.setLongitude(locationCoord.getLongitude());
                        }
                        else{
                            ufficio.setLongitude(null);
                        }

                    }

                } catch (IOException e) {
                    // A failed lookup is only logged with the office's string form; the office is
                    // still added below with coordinates unset.
                    Log.e(TAG, "Cannot get coordinates for office "+ufficio, e);
                }

            }


            uffici.add(ufficio);

        }

        output.setUffici(uffici);

        return output;
    }

    /**
     * Doctors found by municipality; fromComune is set to true so the list records which search
     * produced it, while the per-CAP variant sets false.
     */
    public static ListaMediciBOList adaptListMediciComune(ListaMediciCertificatoriComuneResponseBean responseBean) {

        ListaMediciBOList output = new ListaMediciBOList();

        List<MedicoBO> medici = new ArrayList<>();

        for (MedicoBean medicoBean : responseBean.getListMedici()) {
            MedicoBO medicoBO = adaptMedicoComune(medicoBean);
            medici.add(medicoBO);
        }

        output.setMedici(medici);
        output.setFromComune(true);

        return output;
    }

    /**
     * Copies name, province, municipality, CAP and address; the per-CAP helper below does the same
     * copy on its own bean type.
     */
    private static MedicoBO adaptMedicoComune(MedicoBean medicoBean) {

        MedicoBO output = new MedicoBO();

        output.setNominativo(medicoBean.getNominativo());
        output.setProvincia(medicoBean.getDescProvincia());
        output.setComune(medicoBean.getDescComune());
        output.setCap(medicoBean.getCap());
        output.setIndirizzo(medicoBean.getIndirizzo());

        return output;
    }

    /**
     * Per-CAP doctor search, using the fully qualified MedicoBean from the per-CAP package because
     * the imported one belongs to the per-municipality response.
     */
    public static ListaMediciBOList adaptListMediciCap(ListaMediciCertificatoriCapResponseBean responseBean) {

        ListaMediciBOList output = new ListaMediciBOList();

        List<MedicoBO> medici = new ArrayList<>();

        for (it.alritor.poste.ipatente.action.listamedicicertificatoricap.MedicoBean medicoBean : responseBean.getListMedici()) {
            MedicoBO medicoBO = adaptMedicoCap(medicoBean);
            medici.add(medicoBO);
        }

        output.setMedici(medici);
        output.setFromComune(false);

        return output;
    }

    private static MedicoBO adaptMedicoCap(it.alritor.poste.ipatente.action.listamedicicertificatoricap.MedicoBean medicoBean) {

        MedicoBO output = new MedicoBO();

        output.setNominativo(medicoBean.getNominativo());
        output.setProvincia(medicoBean.getDescProvincia());
        output.setComune(medicoBean.getDescComune());
        output.setCap(medicoBean.getCap());
        output.setIndirizzo(medicoBean.getIndirizzo());

        return output;
    }

    /**
     * Maps each legal person found by the search, in order, to a PersonaGiuridicaBO.
     */
    public static ListaPersoneGiuridicheBOList adaptPersoneGiuridiche(RicercaPersonaGiuridicaResponseBean responseBean) {
        ListaPersoneGiuridicheBOList output = new ListaPersoneGiuridicheBOList();

        List<PersonaGiuridicaBO> personeGiuridiche = new ArrayList<>();

        for (PersonaGiuridica personaGiuridica : responseBean.getListPersone()) {
            PersonaGiuridicaBO personaGiuridicaBO = adaptPersonaGiuridica(personaGiuridica);
            personeGiuridiche.add(personaGiuridicaBO);
        }

        output.setPersoneGiuridiche(personeGiuridiche);

        return output;
    }

    /**
     * Straight field copy; the authorization date-and-number value is passed through as is,
     * without the shared date formatter.
     */
    private static PersonaGiuridicaBO adaptPersonaGiuridica(PersonaGiuridica personaGiuridica) {

        PersonaGiuridicaBO output = new PersonaGiuridicaBO();

        output.setDenominazioneImpresa(personaGiuridica.getDenomImpresa());
        output.setDescrizionePIVA(personaGiuridica.getDescrPiva());
        output.setSettoreAttivita(personaGiuridica.getSettAttivita());
        output.setDataAurotizzazioneENumeroREN(personaGiuridica.getDataENumAuthRen());
        output.setDatiResidenza(personaGiuridica.getDatiResidenza());
        output.setStatoAutorizzazione(personaGiuridica.getStatoAuth());
        output.setTipoAutorizzazione(personaGiuridica.getTipoAuth());

        return output;
    }

    /**
     * Same one-for-one conversion for natural persons, preserving the order of the search results.
     */
    public static ListaPersoneFisicheBOList adaptPersoneFisiche(RicercaPersonaFisicaResponseBean responseBean) {
        ListaPersoneFisicheBOList output = new ListaPersoneFisicheBOList();

        List<PersonaFisicaBO> listaPersoneFisiche = new ArrayList<>();

        for (PersonaFisica personaFisica : responseBean.getListPersone()) {
            PersonaFisicaBO personaFisicaBO = adaptPersonaFisica(personaFisica);
            listaPersoneFisiche.add(personaFisicaBO);
        }

        output.setPersoneFisiche(listaPersoneFisiche);

        return output;
    }

    /**
     * Straight field copy with no formatting, including the authorization date-and-number value.
     */
    private static PersonaFisicaBO adaptPersonaFisica(PersonaFisica personaFisica) {

        PersonaFisicaBO output = new PersonaFisicaBO();

        output.setCognome(personaFisica.getCognome());
        output.setNome(personaFisica.getNome());
        output.setCodiceFiscale(personaFisica.getCodFisc());
        output.setSettoreAttivita(personaFisica.getSettoreAttivita());
        output.setDatiResidenza(personaFisica.getDatiResidenza());
        output.setDataAurotizzazioneENumeroREN(personaFisica.getDataENumAuthRen());
        output.setStatoAutorizzazione(personaFisica.getStatoAuth());
        output.setTipoAutorizzazione(personaFisica.getTipoAuth());

        return output;
    }
}
