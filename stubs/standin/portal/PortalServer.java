/*
 * STAND-IN, not the real service: a small local replacement for the web services of the portale dell'automobilista
 * (hosts www.ilportaledellautomobilista.it and www2.ilportaledellautomobilista.it), which cannot be reached here.
 * One HTTPS server on the JDK's com.sun.net.httpserver answers, by request path, every SOAP, JSON-RPC and plain GET
 * call the app makes, in the forms its parsers read. Every answer is computed from the request's values and the
 * invented data set portal-data.txt (next to this file); password change and reset act on its in-memory accounts,
 * which are read afresh at every start.
 *
 * Run it on its own (port 443 needs root; the keystore is made by the Maven build, see README):
 *     java -cp target/classes standin.portal.PortalServer target/test-tls/server.p12 [port]
 * From a test: PortalServer.start() ... PortalServer.stop().
 * System properties: portal.keystore (default ${test.tls.dir}/server.p12, else target/test-tls/server.p12),
 * portal.keystore.password (changeit), portal.port (443), portal.data (stubs/standin/portal/portal-data.txt).
 */
package standin.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer implements HttpHandler {

    private static final String SECURE = "/eai/%s/services/secure/%s";
    private static final String FACADE = "/http://voas.ilportaledellautomobilista.it:7777/PortaleFacade/";
    private static final String XML_DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final ZoneId ROME = ZoneId.of("Europe/Rome");
    private static final DateTimeFormatter IT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Licence type codes the app tells apart (strings license_type_cqc_code / license_type_cig_code). */
    private static final String CQC = "CQC", CIG = "CIG";
    private static final String NOVICES_OK = "Guidabile da neopatentati", NOVICES_KO = "Non guidabile da neopatentati";

    private static PortalServer running;

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Map<String, List<String[]>> data;
    private final boolean verbose;

    //region start / stop

    /** Starts (or restarts, with fresh data) the stand-in with the keystore and port of the system properties. */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        String dir = System.getProperty("test.tls.dir", "target/test-tls");
        start(System.getProperty("portal.keystore", dir + "/server.p12"), Integer.getInteger("portal.port", 443), false);
    }

    public static synchronized void start(String keystore, int port, boolean verbose)
            throws IOException, GeneralSecurityException {
        stop();
        running = new PortalServer(keystore, port, verbose);
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        String dir = System.getProperty("test.tls.dir", "target/test-tls");
        String keystore = args.length > 0 ? args[0] : System.getProperty("portal.keystore", dir + "/server.p12");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("portal.port", 443);
        start(keystore, port, true);
        System.out.println("Portal stand-in on https://127.0.0.1:" + port
                + " for www. and www2.ilportaledellautomobilista.it (Ctrl-C stops it)");
    }

    private PortalServer(String keystore, int port, boolean verbose) throws IOException, GeneralSecurityException {
        this.data = load();
        this.verbose = verbose;
        char[] password = System.getProperty("portal.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        // The server's certificate comes from the local PKCS12 keystore, not the portal's own
        // certificate, so a client completes the TLS handshake only if it trusts that keystore's
        // certificate.
        SSLContext ctx = SSLContext.getInstance("TLS", tlsProvider());
        ctx.init(kmf.getKeyManagers(), null, null);
        // Listens on the loopback address only, so only clients on this machine can reach it,
        // unlike the public portal hosts it answers for.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Conscrypt whenever it is on the class path (Robolectric), else the default provider. Inside Robolectric the
     * client runs on Conscrypt, which each test installs as first provider; a server made before that (e.g. in the
     * first class's @BeforeClass) would get SunJSSE, whose TLS engine then fails for the rest of the JVM as soon as
     * Conscrypt is first.
     */
    private static Provider tlsProvider() throws GeneralSecurityException {
        Provider p = Security.getProvider("Conscrypt");
        try {
            if (p == null) p = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            p = null;
        }
        return p != null ? p : SSLContext.getDefault().getProvider();
    }

    /** Reads the data file: record type (first field) -> its records, fields split on '|'. */
    private static Map<String, List<String[]>> load() throws IOException {
        File file = new File(System.getProperty("portal.data", "stubs/standin/portal/portal-data.txt"));
        InputStream in = file.isFile() ? new FileInputStream(file) : PortalServer.class.getResourceAsStream("portal-data.txt");
        if (in == null) throw new IOException("portal data not found: " + file.getAbsolutePath());
        Map<String, List<String[]>> out = new HashMap<>();
        for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] r = line.split("\\|", -1);
            if (!out.containsKey(r[0])) out.put(r[0], new ArrayList<String[]>());
            out.get(r[0]).add(r);
        }
        return out;
    }

    //endregion

    //region HTTP

    private static final class Reply {
        final int status;
        final String type, body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Reply r;
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            r = answer(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body);
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain", "stand-in error: " + e);
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + r.status);
        }
        byte[] out = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type + "; charset=utf-8");
        ex.sendResponseHeaders(r.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Reply answer(String method, String path, String query, String body) {
        boolean get = method.equals("GET");
        Reply notAllowed = new Reply(405, "text/plain", "method not allowed");
        if (path.startsWith(FACADE)) return get ? facade(path.substring(FACADE.length()), params(query)) : notAllowed;
        if (path.equals("/appmobile/tariffario.jsp")) return get ? tariffario(params(query)) : notAllowed;
        if (path.equals("/iPatente/json")) return get ? notAllowed : new Reply(200, "application/json", json(body));
        String xml = get ? null : soap(path, body);
        return xml == null ? new Reply(404, "text/plain", "not found") : new Reply(200, "text/xml", xml);
    }

    private String soap(String path, String body) {
        String op = op(body);
        if (path.equals("/RicercaUfficiUMC/services/RicercaUfficiUMC")) return uffici(op, body);
        if (path.equals(String.format(SECURE, "Patente-ws", "saldoPuntiPatente"))) return patente(op, body);
        if (path.equals(String.format(SECURE, "AreaPortale-ws", "consultazioneStatoPratica"))) return pratiche(op, body);
        if (path.equals(String.format(SECURE, "AreaAnagrafica-ws", "gestioneComuni"))) return anagrafica(op, body);
        if (path.equals(String.format(SECURE, "AreaPratica-ws", "ricercaMediciCertificatori"))) return medici(op, body);
        if (path.equals(String.format(SECURE, "AreaTrasportoMerci-ws", "gestioneTrasportoPersone"))) return trasporto("Persone", op, body);
        if (path.equals(String.format(SECURE, "AreaTrasportoMerci-ws", "gestioneTrasportoMerci"))) return trasporto("Merci", op, body);
        for (String s : new String[]{"gestioneVeicoliProprietario", "ricercaOfficinePerCap", "ricercaOfficinePerComune",
                "verificaClasseAmbientaleVeicolo", "coperturaRCNew", "guidaNeopatentati"}) {
            if (!path.equals(String.format(SECURE, "AreaVeicolo-ws", s))) continue;
            String expected = s.equals("gestioneVeicoliProprietario") ? "getListVeicoliProprietario" : s.equals("coperturaRCNew") ? "coperturaRC" : s;
            return op.equals(expected) ? veicolo(op, body) : unknownOp("veic", op);
        }
        return null;
    }

    //endregion

    //region SOAP services

    /** S1 saldoPuntiPatente: the caller's own licences; S2 dettaglioPuntiPatente: a licence by type and number. */
    private String patente(String op, String body) {
        StringBuilder sb = new StringBuilder();
        if (op.equals("saldoPuntiPatente")) {
            String[] acc = user(body);
            if (acc == null) return authFault(null);
            for (String[] l : rows("licence", 1, acc[1])) {
                sb.append("<pat:saldo>").append(licence(l)).append("</pat:saldo>");
            }
            return envelope("pat", op, sb);
        }
        if (!op.equals("dettaglioPuntiPatente")) return unknownOp(null, op);
        if (!caller(body)) return authFault(null);
        String tipo = tag(body, "tipoDocumento"), num = tag(body, "numeroDocumento");
        for (String[] l : rows("licence", 2, tipo)) {
            if (!l[3].equalsIgnoreCase(num)) continue;
            String[] acc = rows("account", 1, l[1]).get(0);
            List<String[]> moves = movements(acc[1], tipo);
            sb.append(licence(l)).append(el("pat", "dataNascita", soapDate(iso(acc[6]))))
                    .append(el("pat", "nominativo", (acc[5] + " " + acc[4]).toUpperCase(Locale.ITALIAN)));
            for (String[] m : page(moves, tag(body, "numeroPagina"), tag(body, "numeroRecordPagina"))) {
                sb.append("<pat:movimento>").append(el("pat", "dataVariazionePunteggio", soapDate(iso(m[3]))))
                        .append(el("pat", "puntiEffettiviCredito", m[7])).append(el("pat", "puntiEffettiviDebito", m[8]))
                        .append(el("pat", "descrizioneEvento", m[5])).append(opt("pat", "dataEvento", soapDate(m[4])))
                        .append(opt("pat", "enteAccertatore", m[6])).append("</pat:movimento>");
            }
            return envelope("pat", op, sb.append(el("pat", "countRecord", "" + moves.size())));
        }
        return fault(null, "PAT02", "Documento " + tipo + " " + num + " non trovato");
    }

    private String licence(String[] l) {
        return el("pat", "tipoDocumento", l[2]) + el("pat", "numeroDocumento", l[3]) + el("pat", "descrizioneDocumento", l[4])
                + el("pat", "dataScadenza", soapDate(l[5])) + el("pat", "saldoPunti", "" + points(l[1], l[2]));
    }

    /** S3 / S4 consultazioneStatoPratica: the caller's licence and vehicle files; a pending one has no dataEvasione. */
    private String pratiche(String op, String body) {
        String[] acc = user(body);
        if (acc == null) return authFault(null);
        StringBuilder sb = new StringBuilder();
        if (op.equals("consultazioneStatoPraticaPatente")) {
            for (String[] f : rows("licencefile", 1, acc[1])) {
                sb.append("<por:pratichePatente>").append(el("por", "tipoPratica", f[2])).append(el("por", "codiceFiscale", acc[3]))
                        .append(el("por", "codiceUfficioProvincialeMCTCEmittente", f[3])).append(el("por", "cinDocumentoAbilitazione", f[4]))
                        .append(el("por", "codiceDocumentoAbilitazione", f[5])).append(el("por", "descrizioneStatoPratica", f[6]))
                        .append(el("por", "descrizioneTipoPratica", f[7])).append(el("por", "dataProtocollo", soapDate(f[8])))
                        .append(opt("por", "dataEvasione", soapDate(f[9]))).append("</por:pratichePatente>");
            }
        } else if (op.equals("consultazioneStatoPraticaVeicolo")) {
            for (String[] f : rows("vehiclefile", 1, acc[1])) {
                sb.append("<por:praticheVeicolo>").append(el("por", "codiceFiscale", acc[3])).append(el("por", "targaVeicolo", f[2]))
                        .append(el("por", "tipoPratica", f[3])).append(el("por", "tipoVeicolo", f[4]))
                        .append(el("por", "descrizioneStatoPratica", f[5])).append(el("por", "descrizioneTipoPratica", f[6]))
                        .append(el("por", "dataProtocollo", soapDate(f[7]))).append(opt("por", "dataEvasione", soapDate(f[8])))
                        .append("</por:praticheVeicolo>");
            }
        } else {
            return unknownOp(null, op);
        }
        return envelope("por", op, sb);
    }

    /** S6 getListProvince, S7 getListComuni (by province code). */
    private String anagrafica(String op, String body) {
        if (!caller(body)) return authFault("anag");
        StringBuilder sb = new StringBuilder();
        if (op.equals("getListProvince")) {
            for (String[] p : rows("province")) {
                sb.append("<anag:Provincia>").append(el("anag", "codiceProvincia", p[1]))
                        .append(el("anag", "descrizioneDenominazioneProvincia", p[3])).append("</anag:Provincia>");
            }
        } else if (op.equals("getListComuni")) {
            String prov = tag(body, "codiceProvincia");
            if (rows("province", 1, prov).isEmpty()) return esito("anag", op, "002", "Provincia " + prov + " non trovata");
            for (String[] c : rows("comune", 1, prov)) {
                sb.append("<anag:ComuneType>").append(el("anag", "codiceComune", c[2]))
                        .append(el("anag", "descrizioneUfficialeComune", c[3])).append("</anag:ComuneType>");
            }
        } else {
            return unknownOp("anag", op);
        }
        return envelope("anag", op, sb);
    }

    /** S8 listaProvince, S9 ricercaDettagliUfficio (by province sigla): XML documents sent as escaped text. */
    private String uffici(String op, String body) {
        StringBuilder sb = new StringBuilder();
        if (op.equals("listaProvince")) {
            sb.append("<province>");
            for (String[] p : rows("province")) {
                sb.append("<provincia prov=\"").append(x(p[2])).append("\" nome=\"").append(x(p[3])).append("\"/>");
            }
            sb.append("</province>");
        } else if (op.equals("ricercaDettagliUfficio")) {
            String sigla = tag(body, "provincia");
            if (sigla == null || sigla.isEmpty()) return fault(null, "UMC01", "Provincia non indicata");
            sb.append("<uffici>");
            for (String[] o : rows("office", 1, sigla.toUpperCase(Locale.ROOT))) {
                sb.append("<ufficio>").append(el("", "denominazione", o[2])).append(el("", "indirizzo", o[3]))
                        .append(el("", "cap", o[4])).append(el("", "comune", o[5])).append(el("", "prov", o[1]))
                        .append(el("", "telefono", o[6])).append(el("", "fax", o[7])).append(el("", "email", o[8]))
                        .append(el("", "note", o[9])).append(el("", "coordinate", o[10])).append("<orari>");
                for (String day : o[11].split(";")) {
                    String[] d = day.split("=", 2);
                    sb.append(el("", d[0], d[1]));
                }
                sb.append("</orari></ufficio>");
            }
            sb.append("</uffici>");
        } else {
            return unknownOp(null, op);
        }
        return envelope("ric", op, el("", op + "Return", sb.toString()));
    }

    /** S12 per CAP, S13 per comune: certifying doctors; no match = one empty entry. */
    private String medici(String op, String body) {
        if (!caller(body)) return authFault("prat");
        List<String[]> found;
        if (op.equals("ricercaMediciCertificatoriPerCap")) {
            found = rows("doctor", 3, tag(body, "codiceAvviamentoPostale"));
        } else if (op.equals("ricercaMediciCertificatoriPerComune")) {
            found = inComune(rows("doctor"), tag(body, "codiceProvincia"), tag(body, "codiceComune"));
        } else {
            return unknownOp("prat", op);
        }
        StringBuilder sb = new StringBuilder();
        for (String[] d : page(found, tag(body, "numeroPagina"), tag(body, "numeroRecordPagina"))) {
            sb.append("<prat:listaDettaglioMedici>").append(el("prat", "nominativo", d[4]))
                    .append(el("prat", "descrizioneProvincia", province(d[1])[3])).append(el("prat", "descrizioneComune", comune(d[1], d[2])[3]))
                    .append(el("prat", "codiceAvviamentoPostale", d[3])).append(el("prat", "indirizzo", d[5]))
                    .append("</prat:listaDettaglioMedici>");
        }
        return envelope("prat", op, found.isEmpty() ? "<prat:listaDettaglioMedici/>" : sb);
    }

    /** S5 (caller's vehicles), S10/S11 garages, S14/S15/S16 plate checks: the AreaVeicolo services. */
    private String veicolo(String op, String body) {
        if (op.equals("getListVeicoliProprietario")) {
            String[] acc = user(body);
            return acc == null ? authFault("veic") : envelope("veic", op, vehicles(acc[1], body));
        }
        if (!caller(body)) return authFault("veic");
        if (op.equals("ricercaOfficinePerCap") || op.equals("ricercaOfficinePerComune")) {
            List<String[]> found;
            if (op.equals("ricercaOfficinePerCap")) {
                found = rows("garage", 3, tag(body, "codiceAvviamentoPostale"));
            } else {
                found = inComune(rows("garage"), tag(body, "codiceProvincia"), tag(body, "codiceComune"));
                String type = tag(body, "codiceTipoVeicolo");
                for (String[] g : new ArrayList<>(found)) {
                    if (type != null && !("," + g[7] + ",").contains("," + type + ",")) found.remove(g);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (String[] g : page(found, tag(body, "numeroPagina"), tag(body, "numeroRecordPagina"))) {
                StringBuilder types = new StringBuilder();
                for (String t : g[7].split(",")) types.append(types.length() > 0 ? ", " : "").append(typeName(t));
                sb.append("<veic:Officina>").append(el("veic", "denominazioneOfficina", g[4]))
                        .append(el("veic", "provinciaResidenza", province(g[1])[2])).append(el("veic", "comuneResidenza", comune(g[1], g[2])[3]))
                        .append(el("veic", "codiceAvviamentoPostaleComune", g[3])).append(el("veic", "indirizzoResidenza", g[5]))
                        .append(el("veic", "numeroTelefono", g[6])).append(el("veic", "tipoVeicoloRevisione", types.toString()))
                        .append("</veic:Officina>");
            }
            return envelope("veic", op, sb.append(el("veic", "countRecord", "" + found.size())));
        }
        // plate checks: an unknown plate, or a known one with another vehicle type, is code 003 (vehicle data not found)
        boolean rc = op.equals("coperturaRC");
        if (!rc && !op.equals("verificaClasseAmbientaleVeicolo") && !op.equals("guidaNeopatentati")) return unknownOp("veic", op);
        String plate = tag(body, rc ? "targaVeicolo" : "targa");
        plate = plate == null ? "" : plate.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        String type = tag(body, "tipoVeicolo");
        List<String[]> hits = rows("vehicle", 3, plate);
        String[] v = hits.isEmpty() || (type != null && !type.equals(hits.get(0)[2])) ? null : hits.get(0);
        if (v == null) return esito("veic", op, "003", "Dati del veicolo con targa " + plate + " non trovati");
        String common = el("veic", "tipoVeicolo", v[2]) + el("veic", "descrizioneTipoVeicolo", typeName(v[2]));
        if (op.equals("verificaClasseAmbientaleVeicolo")) {
            if (v[6].isEmpty()) return esito("veic", op, "002", "Classe ambientale non disponibile per il veicolo " + plate);
            return envelope("veic", op, common + el("veic", "targa", v[3]) + el("veic", "categoriaAmbientale", v[6]));
        }
        if (op.equals("guidaNeopatentati")) {
            return envelope("veic", op, el("veic", "targa", v[3]) + el("veic", "tipoVeicolo", v[2])
                    + el("veic", "descrizioneGuidaNeopatentati", novices(v)));
        }
        boolean insured = insured(v);
        return envelope("veic", op, common + el("veic", "targaVeicolo", v[3]) + el("veic", "assicurazionePresente", "" + insured)
                + (insured ? el("veic", "compagniaAssicurativa", v[16]) + el("veic", "dataScadenzaPolizza", rfcDate(v[17])) : ""));
    }

    private String vehicles(String owner, String body) {
        StringBuilder sb = new StringBuilder();
        for (String[] v : page(rows("vehicle", 1, owner), tag(body, "numeroPagina"), tag(body, "numeroRecordPagina"))) {
            boolean insured = insured(v);
            sb.append("<veic:VeicoloProprietario>").append(el("veic", "tipoVeicolo", v[2]))
                    .append(el("veic", "descrizioneTipoVeicolo", typeName(v[2]))).append(el("veic", "targa", v[3]))
                    .append(el("veic", "destinazioneUso", v[4])).append(el("veic", "tipoCombustibile", v[5]))
                    .append(el("veic", "categoriaCompatibilitaAmbientale", v[6])).append(el("veic", "impiantoInstallato", v[7]))
                    .append(el("veic", "potenzaKw", v[8])).append(el("veic", "dataScadenzaRevisione", soapDate(v[15])))
                    .append(el("veic", "presenzaDispositivoAntiparticolato", v[13]))
                    .append(el("veic", "dataPrimaImmatricolazione", soapDate(v[14])))
                    .append(el("veic", "prescrizioniNeopatentati", novices(v))).append(el("veic", "cilindrata", v[10]))
                    .append(el("veic", "massa", "" + num(v[9]))).append(el("veic", "numeroPosti", "" + num(v[11])))
                    .append(el("veic", "descrizioneUso", v[12])).append(el("veic", "assicurazionePresente", "" + insured))
                    .append(el("veic", "descrizionePresenzaRca", insured ? "Copertura RCA presente" : "Copertura RCA assente"))
                    .append(el("veic", "dataScadenzaRevisioneFormatted", LocalDate.parse(v[15]).format(IT_DATE)))
                    .append("</veic:VeicoloProprietario>");
        }
        return sb.toString();
    }

    /** S17 / S18: transport-register persons and companies by P.IVA, REN number or codice fiscale. */
    private String trasporto(String kind, String op, String body) {
        if (!caller(body)) return authFault("ges");
        boolean fisica = op.startsWith("ricercaPersonaFisica");
        if (!fisica && !op.startsWith("ricercaPersonaGiuridica")) return unknownOp("ges", op);
        String cf = tag(body, "codiceFiscale"), ren = tag(body, "numeroAutorizzazioneRen"), piva = tag(body, "codicePartitaIva");
        if (cf == null && ren == null && piva == null) return fault("ges", "02", "Indicare un criterio di ricerca");
        int base = fisica ? 4 : 2; // persons: cf, piva, ren at 4, 5, 6; companies: piva, ren at 3, 4
        List<String[]> found = new ArrayList<>();
        for (String[] r : rows(fisica ? "person" : "company", 1, kind)) {
            if ((cf == null || fisica && r[4].equalsIgnoreCase(cf)) && (piva == null || r[base + 1].equals(piva))
                    && (ren == null || r[base + 2].equalsIgnoreCase(ren))) found.add(r);
        }
        if (found.isEmpty()) return esito("ges", op, "01", ""); // not found: the app then tries Merci
        String item = "ges:Persona" + (fisica ? "Fisica" : "Giuridica") + (kind.equals("Merci") ? "Merci" : "");
        StringBuilder sb = new StringBuilder();
        for (String[] r : page(found, tag(body, "numeroPagina"), tag(body, "numeroRecordPagina"))) {
            int i = fisica ? 7 : 5;
            sb.append('<').append(item).append('>');
            if (fisica) {
                sb.append(el("ges", "cognome", r[2])).append(el("ges", "nome", r[3])).append(el("ges", "codiceFiscale", r[4]));
            } else {
                sb.append(el("ges", "denominazioneImpresa", r[2])).append(el("ges", "descrizionePartitaIva", r[3]));
            }
            sb.append(el("ges", "sedeLegale", r[i])).append(el("ges", "settoreAttivita", r[i + 1]))
                    .append(el("ges", "datiResidenza", r[i + 2])).append(el("ges", "dataEnumeroAutorizzazioneRen", r[i + 3]))
                    .append(el("ges", "statoAutorizzazione", r[i + 4])).append(el("ges", "tipoAutorizzazione", r[i + 5]))
                    .append(el("ges", "statoIscrizioneAlbo", r[i + 6])).append("</").append(item).append('>');
        }
        return envelope("ges", op, sb.append(el("ges", "countRecord", "" + found.size())));
    }

    //endregion

    //region JSON-RPC and GET calls

    /** R1 modificapassword, R2 resetpassword: the result text goes under "errorMex" (the key WSJSONResponseBean reads). */
    private String json(String body) {
        String method = jsonString(body, "method"), result;
        if ("modificapassword".equals(method)) {
            String[] acc = account(jsonString(body, "uid"), jsonString(body, "oldpwd"));
            String newPassword = jsonString(body, "newpwd");
            if (acc == null) {
                result = "KO Utente o password attuale non corretti";
            } else if (newPassword == null || newPassword.trim().isEmpty() || newPassword.contains("#")) {
                result = "KO La nuova password non e' valida";
            } else {
                acc[2] = newPassword;
                result = "OK Password modificata";
            }
        } else if ("resetpassword".equals(method)) {
            result = "KO I dati inseriti non corrispondono a nessun utente registrato";
            for (String[] a : rows("account")) {
                if (a[3].equalsIgnoreCase(trim(jsonString(body, "codicefiscale"))) && a[4].equalsIgnoreCase(trim(jsonString(body, "nome")))
                        && a[5].equalsIgnoreCase(trim(jsonString(body, "cognome"))) && a[6].equals(trim(jsonString(body, "data")))) {
                    // The new password is made here and no mail is sent: it appears only on
                    // standard output, and only when verbose. The reply still reports a mail as
                    // sent, showing just the address's first character and everything from the '@'
                    // on.
                    a[2] = "Tmp" + (100000 + new SecureRandom().nextInt(900000));
                    if (verbose) System.out.println("mail to " + a[7] + ": new password " + a[2]);
                    result = "OK email inviata: " + a[7].charAt(0) + "***" + a[7].substring(a[7].indexOf('@'));
                }
            }
        } else {
            result = "KO Metodo " + method + " sconosciuto";
        }
        Matcher id = Pattern.compile("\"id\"\\s*:\\s*(-?\\d+)").matcher(body);
        return "{\"id\":" + (id.find() ? id.group(1) : "null") + ",\"errorMex\":\"" + result.replace("\"", "\\\"") + "\"}";
    }

    /** W1 SmartphoneAutenticazione, W2 SmartphonePunti{Patente,CQC,CIG}: the account comes from param0 (u#p#checksum#25). */
    private Reply facade(String service, Map<String, String> q) {
        String[] acc = null;
        for (String[] a : rows("account")) {
            if (param0(a[1], a[2]).equals(q.get("param0"))) acc = a;
        }
        String code = acc == null ? "01" : "00", text = acc == null ? "Credenziali non valide" : "Operazione eseguita";
        if (service.equals("SmartphoneAutenticazione") && "verificaAutenticazione".equals(q.get("invoke"))) {
            return xmlReply("<autenticazione>" + el("", "codice", code) + el("", "descrizione", text) + "</autenticazione>");
        }
        if (!service.startsWith("SmartphonePunti") || !"estrattoConto".equals(q.get("invoke"))) {
            return new Reply(404, "text/plain", "not found");
        }
        String doc = service.substring("SmartphonePunti".length());
        StringBuilder sb = new StringBuilder();
        for (String[] l : acc == null ? Collections.<String[]>emptyList() : rows("licence", 1, acc[1])) {
            boolean plain = !l[2].equals(CQC) && !l[2].equals(CIG);
            if (doc.equals("Patente") ? plain : l[2].equals(doc)) {
                for (String[] m : movements(acc[1], l[2])) {
                    sb.append("<item>").append(el("", "dataRicezione", m[3])).append(opt("", "dataEvento", rfcDate(m[4])))
                            .append(el("", "descrizioneEvento", m[5])).append(opt("", "enteAccertatoreEvento", m[6]))
                            .append(el("", "puntiACreditoEffettivi", m[7])).append(el("", "puntiADebitoEffettivi", m[8])).append("</item>");
                }
            }
        }
        if (acc != null && sb.length() == 0) {
            code = "02";
            text = "Nessun documento " + doc + " per l'utente";
        }
        return xmlReply("<estrattoConto>" + el("", "codice", code) + el("", "descrizione", text)
                + "<movimentoPuntiPatenteClientTO>" + sb + "</movimentoPuntiPatenteClientTO></estrattoConto>");
    }

    /** W3 tariffario.jsp: the national or Trento tariff tree; uspp must be the public param0. */
    private Reply tariffario(Map<String, String> q) {
        String which = q.get("tariffario");
        if (!param0("public", "public").equals(q.get("uspp"))) return new Reply(403, "text/plain", "forbidden");
        List<String[]> lines = rows("tariff", 1, which);
        if (lines.isEmpty()) return new Reply(404, "text/plain", "tariffario " + which + " not found");
        Map<String, Object> root = new LinkedHashMap<>();
        for (String[] t : lines) {
            Map<String, Object> node = root;
            String[] names = t[2].split(">");
            for (int i = 0; i < names.length; i++) {
                if (!node.containsKey(names[i])) node.put(names[i], i == names.length - 1 ? t[3] : new LinkedHashMap<String, Object>());
                if (i < names.length - 1) node = sub(node.get(names[i]));
            }
        }
        return xmlReply("<pratiche>" + livelli(root, 1, "") + "</pratiche>");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Object o) {
        return (Map<String, Object>) o;
    }

    /** One livelloN per entry: maps nest further, strings are the leaf's cc amounts ("ccNNN=amount;..."). */
    private static String livelli(Map<String, Object> level, int n, String key) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Map.Entry<String, Object> e : level.entrySet()) {
            String k = key + (key.isEmpty() ? "" : ".") + (++i);
            sb.append("<livello").append(n).append(" chiave=\"").append(k).append("\">")
                    .append(el("", n == 1 ? "categoria" : "descrizione", e.getKey()));
            if (e.getValue() instanceof String) {
                sb.append("<cc>");
                for (String cc : ((String) e.getValue()).split(";")) {
                    String[] p = cc.split("=");
                    sb.append(el("", p[0], p[1]));
                }
                sb.append("</cc>");
            } else {
                sb.append(livelli(sub(e.getValue()), n + 1, k));
            }
            sb.append("</livello").append(n).append('>');
        }
        return sb.toString();
    }

    //endregion

    //region data look-ups

    /** Records of a type whose field i equals value (all records without i). */
    private List<String[]> rows(String type, int i, String value) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : rows(type)) {
            if (r[i].equals(value)) out.add(r);
        }
        return out;
    }

    private List<String[]> rows(String type) {
        List<String[]> r = data.get(type);
        return r == null ? Collections.<String[]>emptyList() : r;
    }

    private List<String[]> inComune(List<String[]> all, String prov, String comune) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : all) {
            if (r[1].equals(prov) && r[2].equals(comune)) out.add(r);
        }
        return out;
    }

    private String[] province(String code) {
        return rows("province", 1, code).get(0);
    }

    private String[] comune(String prov, String code) {
        return inComune(rows("comune"), prov, code).get(0);
    }

    private String typeName(String code) {
        List<String[]> t = rows("vehicletype", 1, code);
        return t.isEmpty() ? code : t.get(0)[2];
    }

    private List<String[]> movements(String user, String docType) {
        List<String[]> out = new ArrayList<>();
        for (String[] m : rows("movement", 1, user)) {
            if (m[2].equals(docType)) out.add(m);
        }
        return out;
    }

    /** Points balance = sum of the licence's movements. */
    private int points(String user, String docType) {
        int sum = 0;
        for (String[] m : movements(user, docType)) sum += num(m[7]) - num(m[8]);
        return sum;
    }

    /** Cars: up to 105 kW and 75 kW/t; other vehicles: up to 35 kW. */
    private static String novices(String[] v) {
        double kw = v[8].isEmpty() ? 0 : Double.parseDouble(v[8]);
        int kg = num(v[9]);
        boolean ok = v[2].equals("A") ? kw <= 105 && (kg == 0 || kw * 1000 / kg <= 75) : kw <= 35;
        return ok ? NOVICES_OK : NOVICES_KO;
    }

    private static boolean insured(String[] v) {
        return !v[16].isEmpty() && !LocalDate.parse(v[17]).isBefore(LocalDate.now(ROME));
    }

    private String[] account(String username, String password) {
        for (String[] a : rows("account")) {
            if (a[1].equals(username) && a[2].equals(password)) return a;
        }
        return null;
    }

    /** The account of the WS-Security header, or null. */
    private String[] user(String body) {
        return account(tag(body, "Username"), tag(body, "Password"));
    }

    /** Public services: anonymous (PUBLIC/PUBLIC) or a valid account. */
    private boolean caller(String body) {
        return "PUBLIC".equals(tag(body, "Username")) && "PUBLIC".equals(tag(body, "Password")) || user(body) != null;
    }

    /** As IPatenteApp.getParam0: user#password#((len(user)+len(password))^2 mod 93)#25. */
    private static String param0(String u, String p) {
        return u + "#" + p + "#" + ((int) Math.pow(u.length() + p.length(), 2) % 93) + "#25";
    }

    //endregion

    //region XML and text helpers

    private static final Map<String, String> NS = new HashMap<>();

    static {
        String[] ns = {"pat", "patente", "por", "areaportale", "veic", "areaveicolo", "anag", "areaanagrafica",
                "prat", "areapratica", "ges", "gestionetrasporto", "ric", "ricercauffici"};
        for (int i = 0; i < ns.length; i += 2) NS.put(ns[i], "urn:portale:" + ns[i + 1]);
    }

    private static String envelope(String prefix, String op, CharSequence content) {
        return XML_DECL + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><" + prefix + ":" + op
                + "Response xmlns:" + prefix + "=\"" + NS.get(prefix) + "\">" + content + "</" + prefix + ":" + op
                + "Response></soapenv:Body></soapenv:Envelope>";
    }

    /** A business outcome (e.g. not found) inside a normal response, read through the service's codiceErrore. */
    private static String esito(String prefix, String op, String code, String description) {
        return envelope(prefix, op, el(prefix, "codiceErrore", code) + el(prefix, "descrizioneErrore", description));
    }

    /** A SOAP 1.1 Fault (sent with HTTP 200, as the app reads nothing else); detail carries the service's codes. */
    private static String fault(String prefix, String code, String message) {
        String detail = prefix == null ? "" : "<detail xmlns:" + prefix + "=\"" + NS.get(prefix) + "\">"
                + el(prefix, "codiceErrore", code) + el(prefix, "descrizioneErrore", message) + "</detail>";
        return XML_DECL + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><soapenv:Fault>"
                + "<faultcode>soapenv:Client</faultcode><faultstring>" + x(message) + "</faultstring>" + detail
                + "</soapenv:Fault></soapenv:Body></soapenv:Envelope>";
    }

    private static String authFault(String prefix) {
        return fault(prefix, "AUTH", "Utente o password non validi");
    }

    private static String unknownOp(String prefix, String op) {
        return fault(prefix, "OP", "Operazione non prevista: " + op);
    }

    private static String el(String prefix, String name, String value) {
        String q = prefix.isEmpty() ? name : prefix + ":" + name;
        return "<" + q + ">" + x(value) + "</" + q + ">";
    }

    /** el() for optional fields: nothing when the value is empty. */
    private static String opt(String prefix, String name, String value) {
        return value.isEmpty() ? "" : el(prefix, name, value);
    }

    private static String x(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Text of the first element with this local name (any prefix), unescaped; null when absent. */
    private static String tag(String xml, String local) {
        Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + local + "(?:\\s[^>]*)?>([^<]*)</(?:[\\w.-]+:)?" + local + "\\s*>").matcher(xml);
        if (!m.find()) return null;
        return m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** Local name of the operation element (first child of the SOAP Body). */
    private static String op(String xml) {
        Matcher m = Pattern.compile("<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\/", "/").replace("\\\\", "\\") : null;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null) return out;
        try {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return out;
    }

    private static Reply xmlReply(String xml) {
        return new Reply(200, "text/xml", XML_DECL + xml);
    }

    private static <T> List<T> page(List<T> all, String numPage, String perPage) {
        int n = num(numPage), size = num(perPage);
        if (n < 1 || size < 1) return all;
        int from = Math.min((n - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** yyyy-MM-dd -> yyyy-MM-dd+01:00 (the SOAP form whose last six characters the parsers drop). */
    private static String soapDate(String iso) {
        return iso.isEmpty() ? "" : iso + offset(iso);
    }

    /** yyyy-MM-dd -> yyyy-MM-dd+0100 (yyyy-MM-ddZ, read by the GET points parser and the RC check). */
    private static String rfcDate(String iso) {
        return iso.isEmpty() ? "" : iso + offset(iso).replace(":", "");
    }

    private static String offset(String iso) {
        return LocalDate.parse(iso).atStartOfDay(ROME).getOffset().getId();
    }

    private static String iso(String italian) {
        return LocalDate.parse(italian, IT_DATE).toString();
    }

    private static int num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    //endregion
}
