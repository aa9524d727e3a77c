/*
 * Maps view names to fixed int ids, so layout declarations and Java code can refer to the same
 * view by name. A caller passing one of these values to findViewById gets the view that carries
 * that id inside the searched hierarchy, or null when none does. The class holds only constants
 * and does no work at run time. It is correct only while every value equals the id the app's
 * resource table gives the same name, because a mismatch would find the wrong view or none.
 */
package com.tallalix.widget.newspage;

/**
 * A top-level class named R$id has the same binary name, and the same R$id.class file, that a
 * nested class id inside a class R in this package would get, so the two cannot exist side by
 * side.
 */
public final class R$id {
    /**
     * Each field is public static final int with a constant initializer, so javac copies the
     * number into every class that reads it. A value changed here does not reach callers that were
     * already compiled until they are recompiled too.
     */
    public static final int EditText_PROM = 2131755765;
    /**
     * Declaration order has no effect, because code reads each field by name; a new field can go
     * anywhere in the class.
     */
    public static final int TextView_PROM = 2131755764;
    /**
     * Every value in this class is a positive int near 2.13 billion, below Integer.MAX_VALUE of
     * 2147483647, so none of them equals View.NO_ID, which is -1.
     */
    public static final int adView = 2131755774;
    public static final int banner_title = 2131755827;
    public static final int bottom_divider = 2131755720;
    public static final int bowser = 2131756183;
    public static final int cancle = 2131755530;
    public static final int card_ad_cancel = 2131755514;
    public static final int card_body = 2131755736;
    public static final int card_container = 2131755666;
    public static final int card_footer = 2131755719;
    /**
     * card_header through card_header_change_refresh_layout hold the consecutive values 2131755710
     * to 2131755716. Nothing here keeps that order, so code should name each field rather than add
     * offsets to card_header.
     */
    public static final int card_header = 2131755710;
    public static final int card_header_change = 2131755713;
    public static final int card_header_change_refresh = 2131755715;
    public static final int card_header_change_refresh_layout = 2131755716;
    public static final int card_header_change_title = 2131755714;
    public static final int card_header_refresh = 2131755712;
    public static final int card_header_title = 2131755711;
    public static final int card_info_more = 2131755721;
    public static final int card_info_text = 2131755722;
    public static final int clear_history = 2131755781;
    public static final int copy = 2131756182;
    public static final int custom_menu_back = 2131755727;
    public static final int custom_menu_title = 2131755728;
    public static final int feedbak_content = 2131755729;
    public static final int fl_inner = 2131755766;
    public static final int funny_pic_image = 2131755734;
    public static final int funny_pics_grid = 2131755738;
    public static final int gridview = 2131755246;
    public static final int history = 2131755740;
    public static final int history_search = 2131755779;
    public static final int history_view = 2131755777;
    /**
     * These four run from 2131755741 for hot_app_icon to 2131755744 for hot_app_download_num.
     * Sorted by value they go icon, title, size, download_num, which is not the name order they
     * are declared in.
     */
    public static final int hot_app_download_num = 2131755744;
    public static final int hot_app_icon = 2131755741;
    public static final int hot_app_size = 2131755743;
    public static final int hot_app_title = 2131755742;
    public static final int hot_novels_grid = 2131755752;
    public static final int hot_sites_grid = 2131755754;
    public static final int hot_videos_grid = 2131755758;
    public static final int hot_words_grid = 2131755763;
    public static final int hot_words_text = 2131755761;
    /**
     * icon and title are separate from every prefixed field such as hot_app_icon or c_ic_title.
     * Passing the bare name to findViewById on a layout that declares only a prefixed one returns
     * null.
     */
    public static final int icon = 2131755755;
    public static final int id_news_page_header = 2131755667;
    public static final int id_search_box = 2131755680;
    public static final int item = 2131755808;
    public static final int logo_banner = 2131755679;
    public static final int lvTasks = 2131755775;
    public static final int native_adview = 2131755513;
    public static final int news_container = 2131755665;
    public static final int newspage_about_tallalix_icon = 2131755809;
    public static final int newspage_card_ad_banner = 2131755704;
    public static final int newspage_card_ad_cancel = 2131755709;
    public static final int newspage_card_ad_graphi = 2131755705;
    public static final int newspage_card_ad_graphi_desription = 2131755708;
    public static final int newspage_card_ad_graphi_image = 2131755706;
    public static final int newspage_card_ad_graphi_title = 2131755707;
    public static final int newspage_card_manger = 2131755681;
    public static final int newspage_channel_id = 2131755724;
    public static final int newspage_current_version_text = 2131755813;
    public static final int newspage_customer_id = 2131755726;
    public static final int newspage_feedback = 2131755692;
    public static final int newspage_hot_apps_grid = 2131755750;
    public static final int newspage_hotapp_banner_image = 2131755749;
    public static final int newspage_id_card_banner = 2131755512;
    public static final int newspage_no_picture_mode_toggle = 2131755686;
    public static final int newspage_no_picture_switch_text = 2131755687;
    public static final int newspage_refresh_icon = 2131755675;
    public static final int newspage_refresh_time_text = 2131755676;
    public static final int newspage_setting_btn = 2131755677;
    public static final int newspage_setting_clear_cache = 2131755688;
    public static final int newspage_setting_clear_cache_hint = 2131755691;
    public static final int newspage_setting_clear_cache_title = 2131755690;
    public static final int newspage_soft_about = 2131755694;
    public static final int newspage_taobao_card_body = 2131755804;
    public static final int newspage_taobao_image_icon = 2131755798;
    public static final int newspage_taobao_list = 2131755806;
    public static final int newspage_taobao_recommend_price = 2131755801;
    public static final int newspage_taobao_recommend_sell = 2131755802;
    public static final int newspage_taobao_recommend_title = 2131755800;
    public static final int newspage_top_btn = 2131755673;
    public static final int novel_key_words = 2131755753;
    public static final int paged_view_indicator = 2131755594;
    public static final int progressbar1 = 2131755703;
    public static final int pull_to_refresh_image = 2131755767;
    public static final int pull_to_refresh_progress = 2131755768;
    public static final int pull_to_refresh_sub_text = 2131755770;
    public static final int pull_to_refresh_text = 2131755769;
    /**
     * refresh (2131756095) is a different id from newspage_refresh_icon (2131755675) and
     * card_header_refresh (2131755712), so none of the three can stand in for another.
     */
    public static final int refresh = 2131756095;
    public static final int right_divider = 2131755760;
    public static final int scrollview = 2131755390;
    public static final int search_app = 2131755785;
    public static final int search_box_view = 2131755786;
    public static final int search_box_view_top = 2131755790;
    public static final int search_edit = 2131755529;
    public static final int search_hint_text = 2131755788;
    public static final int search_hint_text_top = 2131755791;
    public static final int search_imageview = 2131755773;
    public static final int search_view_image = 2131755783;
    public static final int search_web = 2131755784;
    public static final int setting_card_item_name = 2131755792;
    public static final int setting_card_item_toggle = 2131755793;
    public static final int share = 2131756003;
    public static final int site_logo_img = 2131755796;
    public static final int site_logo_name = 2131755797;
    public static final int summary = 2131755756;
    public static final int test_text = 2131755670;
    public static final int title = 2131755464;
    public static final int title_icon_image = 2131755832;
    public static final int top_divider = 2131755737;
    public static final int top_search_box = 2131755671;
    public static final int tvHeader = 2131755807;
    public static final int video_key_words = 2131755759;
    public static final int viva_ad_image = 2131755817;
    public static final int viva_banner_image = 2131755826;
    public static final int viva_read_articletitle = 2131755820;
    public static final int viva_read_banner = 2131755825;
    public static final int viva_read_grid = 2131755829;
    public static final int viva_read_number = 2131755822;
    public static final int viva_read_time = 2131755823;
    /**
     * Java names are case-sensitive, so webView1 (2131755471) and webview (2131755428) are
     * separate ids, as is webview_parent. Picking the wrong spelling still compiles, then finds a
     * different view or none.
     */
    public static final int webView1 = 2131755471;
    public static final int webview = 2131755428;
    public static final int webview_back = 2131755698;
    public static final int webview_browser = 2131755700;
    public static final int webview_forward = 2131755699;
    public static final int webview_parent = 2131755696;
    public static final int webview_share = 2131755701;
    public static final int webview_update = 2131755702;
    public static final int wechat_card_body = 2131755836;
    public static final int wechat_headlines_grid = 2131755837;
    public static final int wechat_icon_title = 2131755831;
    public static final int wechat_icon_title_1 = 2131755834;
    public static final int wechat_title_relayout = 2131755818;
    public static final int wechat_title_relayout_1 = 2131755833;

    /**
     * The second block follows the same rules as the first. Placing a field in one block or the
     * other changes nothing, since every field is reached by name.
     */
    public static final int adjust_height = 2131755440;
    public static final int adjust_width = 2131755441;
    /**
     * Any of these names can serve as a switch case label, because a static final int with a
     * constant initializer is a constant expression. Two labels with the same value in one switch
     * would not compile.
     */
    public static final int anchored = 2131755431;
    public static final int auto = 2131755455;
    public static final int both = 2131755443;
    public static final int bottom_menu_bar = 2131755697;
    /**
     * The c_ run covers 26 names in a row, from c_action_settings at 2131755011 to c_title_bar_rl
     * at 2131755036, each one apart. cLodingWidget1 (2131755524) and cTitleBar1 (2131755523) lie
     * outside that run.
     */
    public static final int c_action_settings = 2131755011;
    public static final int c_ic_title = 2131755012;
    public static final int c_l_dialog_cancel = 2131755013;
    public static final int c_l_dialog_ok = 2131755014;
    public static final int c_l_ll_bottom = 2131755015;
    public static final int c_l_tv_message = 2131755016;
    public static final int c_l_tv_position = 2131755017;
    public static final int c_l_tv_title = 2131755018;
    public static final int c_loading_iv_funnel = 2131755019;
    public static final int c_loading_iv_pic = 2131755020;
    public static final int c_loading_tv_title = 2131755021;
    public static final int c_pager = 2131755022;
    public static final int c_pb = 2131755023;
    public static final int c_rb_name = 2131755024;
    public static final int c_rb_time = 2131755025;
    public static final int c_rg_category = 2131755026;
    public static final int c_tabs = 2131755027;
    public static final int c_title_bar_center_title = 2131755028;
    public static final int c_title_bar_left_icon = 2131755029;
    public static final int c_title_bar_left_title = 2131755030;
    public static final int c_title_bar_ll_center = 2131755031;
    public static final int c_title_bar_ll_left = 2131755032;
    public static final int c_title_bar_ll_right = 2131755033;
    public static final int c_title_bar_right_icon = 2131755034;
    public static final int c_title_bar_right_title = 2131755035;
    public static final int c_title_bar_rl = 2131755036;
    public static final int cLodingWidget1 = 2131755524;
    public static final int cTitleBar1 = 2131755523;
    /**
     * clickRemove (2131755435) and click_remove (2131755037) are two different ids, and
     * flingRemove takes 2131755436. A view tagged with one of these is not found through another.
     */
    public static final int clickRemove = 2131755435;
    public static final int click_remove = 2131755037;
    public static final int collapsed = 2131755432;
    public static final int content = 2131755547;
    public static final int current_text = 2131755812;
    public static final int ct_cleantask_toast_img = 2131755181;
    public static final int ct_cleantask_toast_text = 2131755182;
    public static final int dark = 2131755456;
    public static final int disabled = 2131755444;
    public static final int doubleRipple = 2131755458;
    public static final int drag_handle = 2131755245;
    public static final int expanded = 2131755433;
    public static final int feedback_arrow = 2131755731;
    public static final int feedback_go_back = 2131755730;
    public static final int feedback_submit_dialog_ok = 2131755732;
    public static final int flingRemove = 2131755436;
    public static final int flip = 2131755450;
    public static final int funny_pic_image_container = 2131755733;
    public static final int hidden = 2131755434;
    public static final int icon_only = 2131755452;
    public static final int image_mode = 2131755683;
    public static final int item_touch_helper_previous_elevation = 2131755350;
    public static final int light = 2131755457;
    public static final int listview = 2131755550;
    public static final int logo_layout = 2131755678;
    public static final int logo_version_name = 2131755811;
    public static final int manualOnly = 2131755445;
    public static final int message = 2131755546;
    public static final int negativeButton = 2131755549;
    /**
     * news_page here (2131755664) and R$layout.news_page (2130903140) share a name but not a
     * value. Both are plain int, so the compiler accepts either one where the other is meant.
     */
    public static final int news_page = 2131755664;
    public static final int newspage_card_body = 2131755747;
    public static final int newspage_card_hotapps = 2131755745;
    public static final int newspage_card_manger_image = 2131755682;
    public static final int newspage_channel_text = 2131755723;
    public static final int newspage_clear_cache_image = 2131755689;
    public static final int newspage_customer_text = 2131755725;
    public static final int newspage_feedback_image = 2131755693;
    public static final int newspage_hot_app_banner = 2131755748;
    public static final int newspage_logo_icon_image = 2131755810;
    public static final int newspage_no_imagemode = 2131755684;
    public static final int newspage_no_picture_text = 2131755685;
    public static final int newspage_taobao_top_divider = 2131755805;
    public static final int newspage_top_divider = 2131755746;
    public static final int no_more_card_text = 2131755669;
    public static final int no_more_card_tips = 2131755668;
    public static final int newspage_version_image = 2131755695;
    public static final int none = 2131755442;
    public static final int onDown = 2131755437;
    public static final int onLongPress = 2131755438;
    public static final int onMove = 2131755439;
    public static final int positiveButton = 2131755548;
    /**
     * These four pull names hold 2131755446 to 2131755449, one apart, while flip and rotate take
     * 2131755450 and 2131755451. Code comparing ids must match each name exactly and not test a
     * numeric range.
     */
    public static final int pullDownFromTop = 2131755446;
    public static final int pullFromEnd = 2131755447;
    public static final int pullFromStart = 2131755448;
    public static final int pullUpFromBottom = 2131755449;
    public static final int read_number_icon = 2131755821;
    public static final int rectangle = 2131755459;
    public static final int relayout_wechat = 2131755830;
    public static final int rightPanel = 2131755799;
    public static final int rotate = 2131755451;
    public static final int search_edit_linear = 2131755772;
    public static final int search_icon = 2131755787;
    public static final int search_layout = 2131755789;
    public static final int search_linearlayout = 2131755776;
    public static final int searchlinearlayout = 2131755771;
    public static final int setting_arrow = 2131755795;
    public static final int setting_go_back = 2131755794;
    public static final int setting_layout = 2131755674;
    public static final int simpleRipple = 2131755460;
    public static final int standard = 2131755453;
    public static final int top_btn = 2131755672;
    public static final int version_arrow = 2131755815;
    public static final int version_go_back = 2131755814;
    public static final int viva_ad_linear = 2131755816;
    public static final int viva_read_layout = 2131755819;
    public static final int viva_top_divider = 2131755828;
    public static final int wide = 2131755454;
    /**
     * These history fields sit apart from history and history_view above, yet every value is
     * distinct: history is 2131755740, history_view 2131755777, history_view1 2131755780 and
     * history_view2 2131755782.
     */
    public static final int history_text = 2131755778;
    public static final int card_taobao = 2131755803;
    public static final int history_icon = 2131755739;
    public static final int history_view1 = 2131755780;
    public static final int history_view2 = 2131755782;
    /**
     * Each card_ id differs from the grid or body id of the same topic, for example card_funnypics
     * 2131755735 against funny_pics_grid 2131755738, so a card's outer view and its inner grid are
     * found through different fields.
     */
    public static final int card_funnypics = 2131755735;
    public static final int card_vivaread = 2131755824;
    public static final int card_wechatheadlines = 2131755835;
    public static final int card_hotvideos = 2131755757;
    public static final int card_hotwords = 2131755762;
    public static final int card_hotnovels = 2131755751;
}
