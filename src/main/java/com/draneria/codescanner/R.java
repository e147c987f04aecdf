package com.draneria.codescanner;

public final class R {

    public static final class color {
        public static final int C333333 = 2130968577;
        public static final int C4183D7 = 2130968578;
        public static final int CF8F9FC = 2130968581;
        public static final int drawer_shadow = 2130968630;
        public static final int gray_background = 2130968634;
        public static final int possible_result_points = 2130968652;
        public static final int result_view = 2130968661;
        public static final int viewfinder_mask = 2130968678;
        public static final int white = 2130968679;
    }

    public static final class id {
        public static final int about_version_code = 2131165205;
        public static final int auto_focus = 2131165231;
        public static final int decode = 2131165252;
        public static final int decode_failed = 2131165253;
        public static final int decode_succeeded = 2131165254;
        public static final int encode_failed = 2131165261;
        public static final int encode_succeeded = 2131165262;
        public static final int fl_content = 2131165271;
        public static final int gridview = 2131165276;
        public static final int launch_product_query = 2131165301;
        public static final int process_page = 2131165344;
        public static final int quit = 2131165348;
        public static final int restart_preview = 2131165352;
        public static final int return_scan_result = 2131165353;
        public static final int search_book_contents_failed = 2131165364;
        public static final int search_book_contents_succeeded = 2131165365;
        public static final int selected_view = 2131165375;
        public static final int split = 2131165381;
        public static final int surface_view = 2131165392;
        public static final int viewfinderview = 2131165422;
        public static final int webview = 2131165424;
    }

    public static final class layout {
        public static final int activity_camera = 2131296283;
    }

    public static final class raw {
        public static final int beep = 2131427328;
        public static final int keep = 2131427329;
        public static final int realm_properties = 2131427330;
    }

    public static final class string {
        public static final int app_name = 2131492893;
        public static final int hint = 2131492894;
        public static final int novehicle_notice = 2131492895;
        public static final int scan_text = 2131492896;
    }
}
