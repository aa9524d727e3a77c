/*
 * Maps layout names to int resource ids that Android inflates into view trees. A caller passing
 * one of them to setContentView or LayoutInflater.inflate gets the views that layout declares.
 * These are layout ids, not view ids, even though Java types both as int.
 */
package com.tallalix.widget.newspage;

/**
 * The fields are compile-time constants, so a caller compiled against an older value keeps using
 * it until that caller is rebuilt.
 */
public final class R$layout {
    public static final int banner_ads_view = 2130903057;
    public static final int c_activity_main = 2130903059;
    public static final int c_cleantask_mytoast = 2130903060;
    public static final int c_l_dialog = 2130903061;
    public static final int c_loading = 2130903062;
    public static final int c_loading_layout = 2130903063;
    public static final int c_title_bar_layout = 2130903064;
    public static final int c_toast_layout = 2130903065;
    public static final int common_dialog = 2130903069;
    public static final int common_dialog_singlechoice = 2130903070;
    public static final int common_preference_listview = 2130903071;

    public static final int newspage_history_item = 2130903157;
    public static final int newspage_hot_app_item = 2130903158;
    public static final int newspage_hot_apps_view = 2130903159;
    public static final int newspage_hot_novel_view = 2130903160;
    public static final int newspage_hot_sites_view = 2130903161;
    public static final int newspage_hot_video_item = 2130903162;
    public static final int newspage_hot_video_view = 2130903163;
    public static final int newspage_hot_words_item = 2130903164;
    public static final int newspage_hot_words_view = 2130903165;
    public static final int newspage_prompt_dialog = 2130903166;

    public static final int newspage_viva_ad_view = 2130903182;
    public static final int newspage_viva_read_item = 2130903183;
    public static final int newspage_viva_read_view = 2130903184;
    public static final int newspage_wechat_headlines_item = 2130903185;
    public static final int newspage_wechat_headlines_view = 2130903186;

    /**
     * Groups split by blank lines are not in value order; for example, newspage_card_ad_view
     * (2130903144) is declared after newspage_prompt_dialog (2130903166). Lookup goes by name
     * only.
     */
    public static final int newspage_card_ad_view = 2130903144;
    public static final int news_setting_layout = 2130903142;
    public static final int newspage_activity_web_view = 2130903143;
    public static final int newspage_divider = 2130903151;

    public static final int newspage_feedback_activity = 2130903152;
    public static final int newspage_settings_cutom_bar = 2130903174;
    /**
     * news_page here (2130903140) and R$id.news_page (2131755664) share a name but not a value.
     * Passing this one to findViewById still compiles, since both are int.
     */
    public static final int news_page = 2130903140;
    public static final int newspage_search_box = 2130903170;
    public static final int newspage_search_box_top = 2130903171;
    public static final int newspage_search_activity = 2130903169;
    public static final int newspage_channel_activity = 2130903149;
    public static final int newspage_cards_setting_activity = 2130903148;
    public static final int newspage_version_activity = 2130903180;

    public static final int news_page_header = 2130903141;
    public static final int newspage_custom_actionbar_view = 2130903150;
    public static final int newspage_card_header = 2130903145;
    public static final int newspage_card_header_change = 2130903146;
    public static final int newspage_search_view = 2130903172;
    public static final int newspage_setting_news_card_item = 2130903173;
    public static final int newspage_task_header = 2130903178;
    public static final int newspage_task_item = 2130903179;
    public static final int newspage_funny_pic_item = 2130903155;
    /**
     * These five fields are written in hex while the rest are decimal. Java gives the literal
     * 0x7F030088 the same int as its decimal spelling, so a search for a value must try both
     * forms.
     */
    public static final int newspage_taobao_recommend_item = 0x7F030088;
    public static final int newspage_taobao_recommend_view = 0x7F030089;
    public static final int newspage_carder_footer = 0x7F03006B;

    public static final int newspage_pull_to_refresh_header_horizontal = 0x7F03007F;

    public static final int newspage_pull_to_refresh_header_vertical = 0x7F030080;
    public static final int newspage_site_logo_item = 0x7F030087;


    public static final int newspage_funny_pics_view = 2130903156;
    public static final int newspage_feedback_cutom_bar = 2130903153;
    public static final int newspage_feedback_submit_dialog = 2130903154;
    public static final int newspage_version_cutom_bar = 2130903181;
}
