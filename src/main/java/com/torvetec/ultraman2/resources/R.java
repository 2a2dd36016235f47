package com.torvetec.ultraman2.resources;

public final class R {

    public static final class string {
        public static final int app_name = 2131623936;
        public static final int game_view_content_description = 2131623937;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131230729;
        public static final int UnityThemeSelector = 2131230728;
        public static final int UnityThemeSelector_Translucent = 2131230730;
    }

    public static final class xml {
        public static final int network_security_config = 2131099649;
        public static final int ywfile_paths = 2131099652;
    }

    public static final class mipmap {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
        public static final int ic_launcher_background = 2130903041;
        public static final int ic_launcher_foreground = 2130903042;
    }

    public static final class drawable {
        public static final int gsdk_webview_backgame = 2130837914;
        public static final int gsdk_webview_refresh = 2130837915;
        public static final int icon = 2130837917;
        public static final int jsdk_base_tips_board = 2130837918;
        public static final int jsdk_base_tips_close = 2130837919;
        public static final int layout_board = 2130837921;
        public static final int ltpay_close = 2130837922;
        public static final int ltpay_common2_btn_disable = 2130837923;
        public static final int ltpay_common2_btn_normal = 2130837924;
        public static final int ltpay_common2_btn_pressed = 2130837925;
        public static final int ltpay_drawable_btn_bg_color2 = 2130837926;
        public static final int ltpay_drawable_btn_text_color2 = 2130837927;
        public static final int ltpay_drawable_edit_color = 2130837928;
        public static final int ltpay_drawable_ui_bg = 2130837929;
        public static final int quicklogin_close = 2130837934;
        public static final int unity_static_splash = 2130837987;
    }

    public static final class attr {}

    public static final class layout {
        public static final int gsdk_webview_dialog = 2130968731;
        public static final int jsdk_base_tips_dialog = 2130968732;
        public static final int ltpay_layout_certifiaction = 2130968750;
        public static final int ltpay_layout_certifiaction2 = 2130968751;
        public static final int ltpay_layout_certifiaction3 = 2130968752;
        public static final int ltpay_layout_login = 2130968753;
        public static final int ltpay_layout_quickregister = 2130968754;
        public static final int ltpay_layout_tip_quickregister = 2130968755;
        public static final int ltpay_layout_tips = 2130968756;
        public static final int ltpay_layout_tips2 = 2130968757;
    }

    public static final class id {
        public static final int gsdk_webview_but = 2131558400;
        public static final int gsdk_webview_context = 2131558403;
        public static final int gsdk_webview_id_backgame = 2131558402;
        public static final int gsdk_webview_id_refresh = 2131558401;
        public static final int ltcertifiaction_btn_submit = 2131558413;
        public static final int ltcertifiaction_cid = 2131558412;
        public static final int ltcertifiaction_close = 2131558410;
        public static final int ltcertifiaction_edit_account = 2131558411;
        public static final int ltcertifiaction_header = 2131558409;
        public static final int ltlogin_btn_login = 2131558418;
        public static final int ltlogin_edit_account = 2131558415;
        public static final int ltlogin_edit_password = 2131558416;
        public static final int ltlogin_getVerification_Code = 2131558417;
        public static final int ltlogin_guest_mode = 2131558419;
        public static final int ltlogin_guestmode = 2131558425;
        public static final int ltlogin_header = 2131558414;
        public static final int ltlogin_quick_reg = 2131558424;
        public static final int ltlogin_quick_register = 2131558420;
        public static final int ltlogin_quickregister_body = 2131558422;
        public static final int ltlogin_start_game = 2131558423;
        public static final int ltpay_header = 2131558404;
        public static final int ltpay_title = 2131558421;
        public static final int ltprevent_commit = 2131558428;
        public static final int ltprevent_content = 2131558427;
        public static final int ltprevent_title = 2131558426;
        public static final int tips_body = 2131558407;
        public static final int tips_button = 2131558408;
        public static final int tips_colse = 2131558406;
        public static final int tips_title = 2131558405;
    }
}
