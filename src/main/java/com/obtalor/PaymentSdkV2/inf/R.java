package com.obtalor.PaymentSdkV2.inf;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int gsdk_webview_backgame = 2130837914;
        public static final int gsdk_webview_refresh = 2130837915;
        public static final int jsdk_base_tips_board = 2130837918;
        public static final int jsdk_base_tips_close = 2130837919;
        public static final int jsdk_login_tips_board = 2130837920;

        private drawable() {}
    }

    public static final class id {
        public static final int gsdk_webview_but = 2131558400;
        public static final int gsdk_webview_context = 2131558403;
        public static final int gsdk_webview_id_backgame = 2131558402;
        public static final int gsdk_webview_id_refresh = 2131558401;
        public static final int ltpay_header = 2131558404;
        public static final int tips_body = 2131558407;
        public static final int tips_button = 2131558408;
        public static final int tips_colse = 2131558406;
        public static final int tips_title = 2131558405;

        private id() {}
    }

    public static final class layout {
        public static final int gsdk_webview_dialog = 2130968731;
        public static final int jsdk_base_tips_dialog = 2130968732;
        public static final int jsdk_login_tips_dialog = 2130968733;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131623936;

        private string() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131099649;
        public static final int ywfile_paths = 2131099652;

        private xml() {}
    }
}
