package it.alritor.poste.wsclient;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f080097;
    }
    public static final class string {
        public static final int app_name=0x7f0e0022;
        public static final int err_creating_request=0x7f0e005c;
        public static final int err_executing_request=0x7f0e005d;
        public static final int err_instantiating_client=0x7f0e005e;
        public static final int err_network_error=0x7f0e005f;
        public static final int err_network_unavailable=0x7f0e0060;
        public static final int err_reading_response=0x7f0e0061;
        public static final int errore_connessione=0x7f0e0066;
        public static final int generic_error=0x7f0e0073;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0f0006;
        public static final int AppTheme=0x7f0f0007;
    }
}
