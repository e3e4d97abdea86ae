package com.lanvalio.xiaochufang_android;

public final class R {
    public static final class anim {
        public static final int in_from_right = 2130968576;
        public static final int list_anim = 2130968577;
        public static final int list_anim_layout = 2130968578;
        public static final int out_to_left = 2130968579;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bg_color = 2131099648;
        public static final int contents_text = 2131099649;
        public static final int encode_view = 2131099650;
        public static final int grgray = 2131099674;
        public static final int header = 2131099673;
        public static final int help_button_view = 2131099651;
        public static final int help_view = 2131099652;
        public static final int possible_result_points = 2131099653;
        public static final int result_image_border = 2131099654;
        public static final int result_minor_text = 2131099655;
        public static final int result_points = 2131099656;
        public static final int result_text = 2131099657;
        public static final int result_view = 2131099658;
        public static final int sbc_header_text = 2131099659;
        public static final int sbc_header_view = 2131099660;
        public static final int sbc_layout_view = 2131099662;
        public static final int sbc_list_item = 2131099661;
        public static final int sbc_page_number_text = 2131099663;
        public static final int sbc_snippet_text = 2131099664;
        public static final int share_text = 2131099665;
        public static final int share_view = 2131099666;
        public static final int status_text = 2131099668;
        public static final int status_view = 2131099667;
        public static final int transparent = 2131099669;
        public static final int viewfinder_frame = 2131099670;
        public static final int viewfinder_laser = 2131099671;
        public static final int viewfinder_mask = 2131099672;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int add = 2130837504;
        public static final int beijinghualianchaoshi = 2130837505;
        public static final int bg001 = 2130837506;
        public static final int bg002 = 2130837507;
        public static final int bg003 = 2130837508;
        public static final int bg005 = 2130837509;
        public static final int bg006 = 2130837510;
        public static final int bofenglianhua = 2130837511;
        public static final int capture = 2130837512;
        public static final int cell_bg = 2130837513;
        public static final int center = 2130837514;
        public static final int chongbaichaoshi = 2130837515;
        public static final int custom_progressbar = 2130837516;
        public static final int dangdangwang = 2130837517;
        public static final int darunfa = 2130837518;
        public static final int donghua001 = 2130837519;
        public static final int down_view = 2130837520;
        public static final int gg = 2130837521;
        public static final int gouwu = 2130837522;
        public static final int gray_shape = 2130837523;
        public static final int gray_shape_heart = 2130837524;
        public static final int head_bg = 2130837525;
        public static final int heart_64 = 2130837526;
        public static final int heart_64rad = 2130837527;
        public static final int history_image_shape = 2130837528;
        public static final int history_imagex_shape = 2130837529;
        public static final int ic_launcher = 2130837530;
        public static final int ic_preference_single_normal = 2130837531;
        public static final int ic_pulltorefresh_arrow = 2130837532;
        public static final int ic_pulltorefresh_arrow_up = 2130837533;
        public static final int icon = 2130837534;
        public static final int jialefu = 2130837535;
        public static final int jingdongshangcheng = 2130837536;
        public static final int leftimage = 2130837537;
        public static final int lidanchaoshi = 2130837538;
        public static final int link_input_qrcode = 2130837539;
        public static final int loadimage = 2130837540;
        public static final int mm = 2130837541;
        public static final int mucai = 2130837542;
        public static final int navbar_image = 2130837543;
        public static final int qq_icon = 2130837544;
        public static final int refresh_arrow_down = 2130837545;
        public static final int refresh_arrow_up = 2130837546;
        public static final int renrenle = 2130837547;
        public static final int right = 2130837548;
        public static final int right2 = 2130837549;
        public static final int scan = 2130837550;
        public static final int scan_iamge = 2130837551;
        public static final int scan_line = 2130837552;
        public static final int search_blue = 2130837553;
        public static final int search_circle_blue = 2130837554;
        public static final int searchbar_blueright = 2130837555;
        public static final int searchbar_bluerleft = 2130837556;
        public static final int shape = 2130837557;
        public static final int sina_icon = 2130837558;
        public static final int suningyigou = 2130837559;
        public static final int touxiang = 2130837560;
        public static final int trash_64 = 2130837561;
        public static final int tx_shape = 2130837562;
        public static final int tx_shape_collect = 2130837563;
        public static final int tx_shape_imageview = 2130837564;
        public static final int tx_shape_view = 2130837565;
        public static final int up_view = 2130837566;
        public static final int view = 2130837567;
        public static final int wangdian = 2130837568;
        public static final int woerma = 2130837569;
        public static final int xlistview_arrow = 2130837570;
        public static final int yamaxun = 2130837571;
        public static final int yihaodian = 2130837572;
        public static final int yixunwang = 2130837573;
        public static final int zanwu = 2130837574;
    }

    public static final class id {
        public static final int action_settings = 2131230853;
        public static final int autoCompleteTextView1 = 2131230761;
        public static final int auto_focus = 2131230720;
        public static final int barcode_scan_button = 2131230762;
        public static final int btn_cancel_scan = 2131230811;
        public static final int caipubutton = 2131230764;
        public static final int cell1_imageButton1 = 2131230776;
        public static final int cell1_imageView1 = 2131230774;
        public static final int cell1_textView1 = 2131230775;
        public static final int cell2_textView1 = 2131230778;
        public static final int cell2_textView2 = 2131230777;
        public static final int cell3_imageView1 = 2131230780;
        public static final int cell3_textView1 = 2131230779;
        public static final int collect_cell1_imageView = 2131230813;
        public static final int collect_cell2_imageView = 2131230814;
        public static final int collect_cell2_textView1 = 2131230815;
        public static final int collect_cell2_textView2 = 2131230816;
        public static final int collect_cell2_textView3 = 2131230817;
        public static final int collect_gif2 = 2131230812;
        public static final int collectbreak_bt = 2131230736;
        public static final int collectbutton = 2131230765;
        public static final int collectlistView1 = 2131230737;
        public static final int cook_imageView1 = 2131230743;
        public static final int cook_list_cell_progressBar1 = 2131230748;
        public static final int cook_list_textView1 = 2131230742;
        public static final int cookbookbreak_bt = 2131230732;
        public static final int cookbooklistview = 2131230734;
        public static final int cookhistory_break_bt = 2131230738;
        public static final int cookhistory_listview = 2131230739;
        public static final int cooklistView1 = 2131230744;
        public static final int cooklist_loadView = 2131230745;
        public static final int cooklist_textView1 = 2131230747;
        public static final int cooklistbreak_bt = 2131230741;
        public static final int coolist_imageView1 = 2131230746;
        public static final int decode = 2131230721;
        public static final int decode_failed = 2131230722;
        public static final int decode_succeeded = 2131230723;
        public static final int deleteButton = 2131230763;
        public static final int encode_failed = 2131230724;
        public static final int encode_succeeded = 2131230725;
        public static final int frameLayout1 = 2131230740;
        public static final int gohistorybutton = 2131230768;
        public static final int headView_Main = 2131230834;
        public static final int history_cell1_textView1 = 2131230820;
        public static final int history_cell1_textView2 = 2131230821;
        public static final int history_cell1_view1 = 2131230822;
        public static final int history_cell1_view2 = 2131230823;
        public static final int history_cell1_view3 = 2131230824;
        public static final int history_cell1_view4 = 2131230825;
        public static final int history_cell2_textView1 = 2131230828;
        public static final int history_cell2_textView2 = 2131230829;
        public static final int history_cell2_view1 = 2131230830;
        public static final int history_cell2_view2 = 2131230831;
        public static final int history_cell2_view3 = 2131230832;
        public static final int history_cell2_view4 = 2131230833;
        public static final int hitsory_cell1_bgView = 2131230818;
        public static final int hitsory_cell1_imageView1 = 2131230819;
        public static final int hitsory_cell2_bgView = 2131230826;
        public static final int hitsory_cell2_imageView1 = 2131230827;
        public static final int imageView1 = 2131230751;
        public static final int img2 = 2131230750;
        public static final int launch_product_query = 2131230726;
        public static final int login_break_bt = 2131230752;
        public static final int login_editText1 = 2131230755;
        public static final int login_editText2 = 2131230757;
        public static final int login_login_button = 2131230760;
        public static final int login_regis_button1 = 2131230758;
        public static final int login_title_textView1 = 2131230753;
        public static final int login_user_textview = 2131230754;
        public static final int main_addbuttonview = 2131230769;
        public static final int main_pull_refresh_view = 2131230799;
        public static final int main_tx_view1 = 2131230766;
        public static final int makeCookbreak_bt = 2131230771;
        public static final int make_cook_textView1 = 2131230772;
        public static final int makecooklistView1 = 2131230773;
        public static final int mian_addressText = 2131230770;
        public static final int path_headimage = 2131230835;
        public static final int preview_view = 2131230809;
        public static final int pull_to_load_image = 2131230838;
        public static final int pull_to_load_progress = 2131230837;
        public static final int pull_to_load_text = 2131230839;
        public static final int pull_to_refresh_header = 2131230836;
        public static final int pull_to_refresh_image = 2131230841;
        public static final int pull_to_refresh_progress = 2131230840;
        public static final int pull_to_refresh_text = 2131230842;
        public static final int pull_to_refresh_updated_at = 2131230843;
        public static final int qq_geButton1 = 2131230759;
        public static final int quit = 2131230727;
        public static final int register_break_bt = 2131230781;
        public static final int register_button1 = 2131230791;
        public static final int register_editText1 = 2131230784;
        public static final int register_editText2 = 2131230786;
        public static final int register_editText3 = 2131230788;
        public static final int register_editText4 = 2131230789;
        public static final int register_textView1 = 2131230783;
        public static final int register_textView2 = 2131230785;
        public static final int register_textView3 = 2131230787;
        public static final int register_textView4 = 2131230790;
        public static final int register_title_textView1 = 2131230782;
        public static final int relativeLayout1 = 2131230735;
        public static final int restart_preview = 2131230728;
        public static final int return_scan_result = 2131230729;
        public static final int search_book_contents_failed = 2131230730;
        public static final int search_book_contents_succeeded = 2131230731;
        public static final int sina_oauth_imageButton2 = 2131230756;
        public static final int sub_cook_book_title = 2131230793;
        public static final int sub_cookboo_cell_imageBt = 2131230796;
        public static final int sub_cookboo_cell_imageView1 = 2131230794;
        public static final int sub_cookboo_cell_textView1 = 2131230795;
        public static final int sub_cookbookbreak_bt = 2131230792;
        public static final int textView1 = 2131230733;
        public static final int title = 2131230749;
        public static final int tx_imageView = 2131230767;
        public static final int user_cell1_button1 = 2131230801;
        public static final int user_cell1_button2 = 2131230802;
        public static final int user_cell1_button3 = 2131230803;
        public static final int user_info_cell2_textView1 = 2131230804;
        public static final int user_info_cell2imageView1 = 2131230805;
        public static final int user_info_cell3_button1 = 2131230808;
        public static final int user_info_cell3_textView1 = 2131230806;
        public static final int user_info_cell3_textView2 = 2131230807;
        public static final int user_info_listview = 2131230800;
        public static final int userinfo_break_bt = 2131230797;
        public static final int userinfo_title_textView1 = 2131230798;
        public static final int viewfinder_view = 2131230810;
        public static final int xlistview_footer_content = 2131230844;
        public static final int xlistview_footer_hint_textview = 2131230846;
        public static final int xlistview_footer_progressbar = 2131230845;
        public static final int xlistview_header_arrow = 2131230851;
        public static final int xlistview_header_content = 2131230847;
        public static final int xlistview_header_hint_textview = 2131230849;
        public static final int xlistview_header_progressbar = 2131230852;
        public static final int xlistview_header_text = 2131230848;
        public static final int xlistview_header_time = 2131230850;
    }

    public static final class layout {
        public static final int activity_cook_book = 2130903040;
        public static final int activity_cook_collect = 2130903041;
        public static final int activity_cook_history = 2130903042;
        public static final int activity_cook_list = 2130903043;
        public static final int activity_cook_list_cell = 2130903044;
        public static final int activity_cookbooklist = 2130903045;
        public static final int activity_list_cell_section = 2130903046;
        public static final int activity_load = 2130903047;
        public static final int activity_login = 2130903048;
        public static final int activity_main = 2130903049;
        public static final int activity_make_cook = 2130903050;
        public static final int activity_makecook_cell1 = 2130903051;
        public static final int activity_makecook_cell2 = 2130903052;
        public static final int activity_makecook_cell3 = 2130903053;
        public static final int activity_register = 2130903054;
        public static final int activity_sub_cook_book = 2130903055;
        public static final int activity_sub_cookbook_cell = 2130903056;
        public static final int activity_user_info = 2130903057;
        public static final int activity_user_info_cell1 = 2130903058;
        public static final int activity_user_info_cell2 = 2130903059;
        public static final int activity_user_info_cell3 = 2130903060;
        public static final int activity_user_info_cell4 = 2130903061;
        public static final int camera = 2130903062;
        public static final int collect_listview_cell1 = 2130903063;
        public static final int collect_listview_cell2 = 2130903064;
        public static final int fragment_main = 2130903065;
        public static final int history_listview_cell1 = 2130903066;
        public static final int history_listview_cell2 = 2130903067;
        public static final int item_main_viewheader = 2130903068;
        public static final int refresh_footer = 2130903069;
        public static final int refresh_header = 2130903070;
        public static final int xlistview_footer = 2130903071;
        public static final int xlistview_header = 2130903072;
    }

    public static final class menu {
        public static final int cook_book = 2131427328;
        public static final int cook_list = 2131427329;
        public static final int load = 2131427330;
        public static final int login = 2131427331;
        public static final int main = 2131427332;
        public static final int make_cook = 2131427333;
        public static final int register = 2131427334;
        public static final int sub_cook_book = 2131427335;
        public static final int user_info = 2131427336;
    }

    public static final class raw {
        public static final int beep = 2131034112;
        public static final int realm_properties = 2131034113;
    }

    public static final class string {
        public static final int action_settings = 2131296258;
        public static final int app_name = 2131296256;
        public static final int click_for_more = 2131296288;
        public static final int hello_world = 2131296257;
        public static final int image_desc = 2131296279;
        public static final int label_last_time = 2131296281;
        public static final int label_update = 2131296280;
        public static final int loading = 2131296287;
        public static final int pull_down_for_refresh = 2131296282;
        public static final int pull_to_refresh_footer_pull_label = 2131296274;
        public static final int pull_to_refresh_footer_refreshing_label = 2131296275;
        public static final int pull_to_refresh_footer_release_label = 2131296273;
        public static final int pull_to_refresh_pull_label = 2131296276;
        public static final int pull_to_refresh_refreshing_label = 2131296278;
        public static final int pull_to_refresh_release_label = 2131296277;
        public static final int pull_up_for_more = 2131296285;
        public static final int refreshing = 2131296284;
        public static final int release_for_more = 2131296286;
        public static final int release_for_refresh = 2131296283;
        public static final int title_activity_cook_book = 2131296260;
        public static final int title_activity_cook_collect = 2131296290;
        public static final int title_activity_cook_history = 2131296289;
        public static final int title_activity_cook_list = 2131296262;
        public static final int title_activity_load = 2131296259;
        public static final int title_activity_login = 2131296270;
        public static final int title_activity_make_cook = 2131296269;
        public static final int title_activity_register = 2131296271;
        public static final int title_activity_sub_cook_book = 2131296261;
        public static final int title_activity_user_info = 2131296272;
        public static final int xlistview_footer_hint_normal = 2131296267;
        public static final int xlistview_footer_hint_ready = 2131296268;
        public static final int xlistview_header_hint_loading = 2131296265;
        public static final int xlistview_header_hint_normal = 2131296263;
        public static final int xlistview_header_hint_ready = 2131296264;
        public static final int xlistview_header_last_time = 2131296266;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
    }
}
