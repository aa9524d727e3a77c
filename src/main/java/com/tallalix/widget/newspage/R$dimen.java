/*
 * Holds a flat table of public static final int constants, one per named dimension entry, with no
 * methods, so callers only ever read the fields. Most fields are initialized where they are
 * declared with a literal, which makes each a constant variable that javac copies into the
 * bytecode of any class that reads it. The rest are blank finals that get their values in the
 * static initializer at the end, so they are not constant variables and are read from this class
 * at run time. Reading one of those fields triggers this class's initialization; reading a
 * constant variable does not.
 */
package com.tallalix.widget.newspage;

/**
 * Final and holding only static members, so there is nothing to subclass or override; with no
 * constructor declared, the compiler supplies a public no-argument one because the class itself is
 * public.
 */
public final class R$dimen {
    /**
     * Initialized in place with a literal, so this field and every other one written this way is
     * inlined by javac into its callers; changing a value here only reaches code that is
     * recompiled against it.
     */
    public static final int c_activity_horizontal_margin = 2131231319;
    public static final int c_activity_vertical_margin = 2131231457;
    public static final int c_ct_toast_margin_panel_dp = 2131231458;
    public static final int c_ct_toast_margin_view_dp = 2131231459;
    public static final int c_ct_toast_text_sp = 2131231460;
    /**
     * This c_l_ run counts up by exactly one, from 2131230782 at c_l_box_width to 2131230795 at
     * c_l_title_top, with one value per name and no gaps.
     */
    public static final int c_l_box_width = 2131230782;
    public static final int c_l_button_height = 2131230783;
    public static final int c_l_button_margin_left = 2131230784;
    public static final int c_l_button_width = 2131230785;
    public static final int c_l_l_bottom = 2131230786;
    public static final int c_l_l_top = 2131230787;
    public static final int c_l_message_line_spacing = 2131230788;
    public static final int c_l_message_margin_left = 2131230789;
    public static final int c_l_message_margin_right = 2131230790;
    public static final int c_l_message_text_size = 2131230791;
    public static final int c_l_position_top = 2131230792;
    public static final int c_l_title_bottom = 2131230793;
    public static final int c_l_title_text_size = 2131230794;
    public static final int c_l_title_top = 2131230795;
    /**
     * Declaration order and value order differ here: c_title_bar_text_size follows 2131231463 yet
     * holds 2131231170, so no field's value can be inferred from its neighbours.
     */
    public static final int c_loading_px_35_dp = 2131231461;
    public static final int c_title_bar_height = 2131231462;
    public static final int c_title_bar_texp_gap = 2131231463;
    public static final int c_title_bar_text_size = 2131231170;
    /**
     * card_ad_icom_height and card_ad_icom_width are separate constants from the
     * newspage_card_ad_icom_ pair further down (2131230925 and 2131230926 against 2131230951 and
     * 2131230953), so callers must use the exact name they need.
     */
    public static final int card_ad_icom_height = 2131230925;
    public static final int card_ad_icom_width = 2131230926;
    /**
     * The common_dialog_ fields from here through common_dialog_title_tsize rise by one from
     * 2131231467 to 2131231481, but common_dialog_width below falls outside that run at
     * 2131231317.
     */
    public static final int common_dialog_bottom_height = 2131231467;
    public static final int common_dialog_bottom_margin = 2131231468;
    public static final int common_dialog_bottom_top = 2131231469;
    public static final int common_dialog_content_height = 2131231470;
    public static final int common_dialog_divide_bottom_margin = 2131231471;
    public static final int common_dialog_divide_top_margin = 2131231472;
    public static final int common_dialog_divide_width = 2131231473;
    public static final int common_dialog_left_margin = 2131231474;
    public static final int common_dialog_message_height = 2131231475;
    public static final int common_dialog_message_tsize = 2131231476;
    public static final int common_dialog_text_padding = 2131231477;
    public static final int common_dialog_text_paddingLeft = 2131231478;
    public static final int common_dialog_text_paddingRight = 2131231479;
    public static final int common_dialog_title_height = 2131231480;
    public static final int common_dialog_title_tsize = 2131231481;
    public static final int common_dialog_width = 2131231317;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231643;
    public static final int newspage_app_card_item_top = 2131230947;
    /**
     * Declared without an initializer, so this blank final is not a constant variable: it cannot
     * serve as a switch case label or an annotation value, and each read loads it from this class
     * after the static block has set it to 2131230948.
     */
    public static final int newspage_card_ad_body_height;
    /**
     * Returns to the in-place form; its value, 2131230949, is one past the blank final above, so
     * the numbers don't show which fields use which form.
     */
    public static final int newspage_card_ad_click_right = 2131230949;
    public static final int newspage_card_ad_desription_size = 2131230950;
    public static final int newspage_card_ad_icom_height = 2131230951;
    public static final int newspage_card_ad_icom_left = 2131230952;
    public static final int newspage_card_ad_icom_width = 2131230953;
    public static final int newspage_card_ad_icon_bottom = 2131230954;
    public static final int newspage_card_ad_icon_right = 2131230955;
    public static final int newspage_card_ad_icon_top = 2131230956;
    public static final int newspage_card_ad_text_between = 2131230957;
    public static final int newspage_card_ad_title_size = 2131230958;
    public static final int newspage_card_footer_divider_margin_left = 2131230959;
    public static final int newspage_card_footer_divider_margin_right = 2131230960;
    public static final int newspage_card_footer_height = 2131230961;
    public static final int newspage_card_footer_padding_left = 2131230962;
    public static final int newspage_card_footer_padding_right = 2131230963;
    public static final int newspage_card_footer_text_padding_left = 2131230964;
    public static final int newspage_card_footer_textsize = 2131230965;
    public static final int newspage_card_header_blank_height = 2131230966;
    public static final int newspage_card_header_blank_width = 2131230967;
    public static final int newspage_card_header_height = 2131230968;
    public static final int newspage_card_header_icon_left = 2131230969;
    public static final int newspage_card_header_padding_left = 2131230970;
    public static final int newspage_card_header_padding_right = 2131230971;
    public static final int newspage_card_header_padding_to_left = 2131230972;
    public static final int newspage_card_header_padding_to_right = 2131230973;
    public static final int newspage_card_header_text_padding_right = 2131230974;
    public static final int newspage_card_header_textsize = 2131230975;
    public static final int newspage_card_hot_apps_download_num_textsize = 2131230976;
    public static final int newspage_card_hot_apps_size_textsize = 2131230977;
    public static final int newspage_card_hot_apps_title_textsize = 2131230978;
    public static final int newspage_divider_height = 2131230979;
    /**
     * The compiler requires each blank final like this one to be assigned exactly once before
     * class initialization ends, so deleting its line in the static block, where it gets
     * 2131230980, stops the build.
     */
    public static final int newspage_drift_slop;
    public static final int newspage_feedback_buttom_padding_top = 2131230981;
    public static final int newspage_feedback_edit_layout_height = 2131230982;
    public static final int newspage_feedback_edit_layout_top = 2131230983;
    public static final int newspage_feedback_edit_padding = 2131230984;
    public static final int newspage_feedback_setting_submit_size = 2131230985;
    public static final int newspage_feedback_title_padding = 2131230986;
    public static final int newspage_feedback_title_size = 2131230987;
    public static final int newspage_funny_pic_grid_botton = 2131231653;
    public static final int newspage_funny_pic_grid_horizontal = 2131231654;
    public static final int newspage_funny_pic_grid_left = 2131231655;
    public static final int newspage_funny_pic_grid_right = 2131231656;
    public static final int newspage_funny_pic_grid_top = 2131231657;
    public static final int newspage_funny_pic_grid_vertical = 2131231658;
    /**
     * This field and newspage_funny_pics_img_width below are distinct constants, 2131230988 and
     * 2131230990, so the exact spelling decides which value a caller reads.
     */
    public static final int newspage_funny_pics_image_width = 2131230988;
    public static final int newspage_funny_pics_img_height;
    public static final int newspage_funny_pics_img_width;
    public static final int newspage_funny_pics_item_height = 2131230991;
    public static final int newspage_funny_pics_item_width = 2131230992;
    public static final int newspage_header_blank_height = 2131230993;
    public static final int newspage_header_blank_width = 2131230994;
    public static final int newspage_header_footer_left_right_padding = 2131230995;
    public static final int newspage_header_footer_top_bottom_padding = 2131230996;
    public static final int newspage_header_logo_height = 2131230997;
    public static final int newspage_header_logo_margin_top = 2131230998;
    public static final int newspage_header_logo_width = 2131230999;
    public static final int newspage_header_setting_margin_right = 2131231000;
    public static final int newspage_header_setting_margin_top = 2131231001;
    public static final int newspage_hot_app_banner_width = 2131231002;
    /**
     * Three consecutive blank finals; the static block gives them 2131231003, 2131231004 and
     * 2131231005, which fill the gap between 2131231002 above and 2131231006 on the indicator
     * margin field.
     */
    public static final int newspage_hot_apps_card_banner_height;
    public static final int newspage_hot_apps_card_banner_width;
    public static final int newspage_hot_apps_card_body_banner_height;
    public static final int newspage_hot_apps_card_body_banner_indicator_margin_bottom = 2131231006;
    public static final int newspage_hot_apps_card_body_padding_left = 2131231007;
    /**
     * A lone blank final inside an in-place run; it receives 2131231008, which sits between its
     * neighbours at 2131231007 and 2131231009.
     */
    public static final int newspage_hot_apps_card_body_padding_right;
    public static final int newspage_hot_apps_grid_botton = 2131231009;
    public static final int newspage_hot_apps_grid_horizontal = 2131231010;
    public static final int newspage_hot_apps_grid_left = 2131231011;
    public static final int newspage_hot_apps_grid_right = 2131231012;
    public static final int newspage_hot_apps_grid_top = 2131231013;
    public static final int newspage_hot_apps_grid_vertical = 2131231014;
    public static final int newspage_hot_apps_icon_height = 2131231015;
    public static final int newspage_hot_apps_icon_width = 2131231016;
    public static final int newspage_hot_apps_text_padding_left = 2131231017;
    /**
     * These two hold 2131231659 and 2131231660, well above the values of the surrounding
     * newspage_hot_ fields.
     */
    public static final int newspage_hot_movies_banner_height = 2131231659;
    public static final int newspage_hot_movies_banner_width = 2131231660;
    public static final int newspage_hot_site_grid_botton = 2131231018;
    public static final int newspage_hot_site_grid_height = 2131231019;
    public static final int newspage_hot_site_grid_horizontal = 2131231020;
    public static final int newspage_hot_site_grid_left = 2131231021;
    public static final int newspage_hot_site_grid_right = 2131231022;
    public static final int newspage_hot_site_grid_top = 2131231023;
    public static final int newspage_hot_site_grid_vertical = 2131231024;
    public static final int newspage_hot_sites_item_height = 2131231025;
    public static final int newspage_hot_video_grid_botton = 2131231026;
    public static final int newspage_hot_video_grid_horizontal = 2131231027;
    public static final int newspage_hot_video_grid_left = 2131231028;
    public static final int newspage_hot_video_grid_right = 2131231029;
    public static final int newspage_hot_video_grid_top = 2131231030;
    public static final int newspage_hot_video_grid_vertical = 2131231031;
    public static final int newspage_hot_videos_img_height;
    public static final int newspage_hot_videos_img_width;
    public static final int newspage_hot_videos_item_height = 2131231034;
    public static final int newspage_hot_videos_item_text_padding_left = 2131231035;
    public static final int newspage_hot_videos_item_text_padding_right = 2131231036;
    public static final int newspage_hot_videos_item_text_summay_textsize = 2131231037;
    public static final int newspage_hot_videos_item_text_title_textsize = 2131231038;
    public static final int newspage_hot_videos_item_width = 2131231039;
    public static final int newspage_hot_words_item_height = 2131231040;
    public static final int newspage_hot_words_item_padding_left = 2131231041;
    public static final int newspage_hot_words_item_padding_right = 2131231042;
    public static final int newspage_hot_words_textsize = 2131231043;
    public static final int newspage_indicator_corner_radius = 2131231044;
    /**
     * Both indicator padding fields are blank finals, set to 2131231045 and 2131231046, bracketed
     * by 2131231044 above and 2131231047 below.
     */
    public static final int newspage_indicator_internal_padding;
    public static final int newspage_indicator_right_padding;
    public static final int newspage_key_words_height = 2131231047;
    public static final int newspage_key_words_padding_left = 2131231048;
    public static final int newspage_key_words_padding_right = 2131231049;
    public static final int newspage_key_words_text_horizontal_padding;
    public static final int newspage_key_words_textsize;
    public static final int newspage_min_height = 2131231052;
    /**
     * Blank final between newspage_min_height and newspage_min_width; its value, 2131231053, falls
     * between their 2131231052 and 2131231054, so its position matches its number.
     */
    public static final int newspage_min_len_for_fling;
    public static final int newspage_min_width = 2131231054;
    public static final int newspage_no_more_tips_paddingBottom = 2131231055;
    public static final int newspage_no_more_tips_paddingLeft = 2131231056;
    public static final int newspage_no_more_tips_paddingRight = 2131231057;
    public static final int newspage_no_more_tips_paddingTop = 2131231058;
    /**
     * Declared before the two text padding fields but holding the larger value, 2131231061 against
     * 2131231059 and 2131231060, another place where listing order and value order part.
     */
    public static final int newspage_no_more_tips_textsize = 2131231061;
    public static final int newspage_no_more_tips_text_paddingLeft = 2131231059;
    public static final int newspage_no_more_tips_text_paddingRight = 2131231060;
    public static final int newspage_page_point_internal_space = 2131231062;
    public static final int newspage_page_point_normal_wight = 2131231063;
    public static final int newspage_search_box_height = 2131231064;
    public static final int newspage_search_box_hint_tips_textsize;
    public static final int newspage_search_box_icon_padding_left = 2131231066;
    public static final int newspage_search_box_padding_bottom = 2131231067;
    public static final int newspage_search_box_padding_left = 2131231068;
    public static final int newspage_search_box_padding_right = 2131231069;
    public static final int newspage_search_box_padding_top = 2131231070;
    public static final int newspage_search_cancel_width = 2131231071;
    public static final int newspage_search_content_hight = 2131231072;
    public static final int newspage_search_edit_width = 2131231073;
    public static final int newspage_search_layout_hight = 2131231074;
    public static final int newspage_search_padding_left = 2131231075;
    public static final int newspage_search_padding_right = 2131231076;
    /**
     * newspage_search_result_height and newspage_search_result_hight on the next line are
     * different constants, 2131231077 and 2131231078; swapping one for the other compiles without
     * complaint but reads the other value.
     */
    public static final int newspage_search_result_height = 2131231077;
    public static final int newspage_search_result_hight = 2131231078;
    public static final int newspage_search_result_paddingLeft;
    public static final int newspage_search_result_text_paddingLeft = 2131231080;
    public static final int newspage_search_result_text_size = 2131231081;
    public static final int newspage_search_result_width = 2131231082;
    public static final int newspage_search_size = 2131231661;
    public static final int newspage_search_title_text_size = 2131231083;
    /**
     * Blank final set to 2131231084 in the static block, separate from newspage_touch_slop further
     * down, which gets 2131231103.
     */
    public static final int newspage_search_touch_slop;
    public static final int newspage_setting_card_item_left = 2131231085;
    public static final int newspage_setting_card_manger_bottom = 2131231086;
    public static final int newspage_setting_card_manger_top = 2131231087;
    public static final int newspage_setting_clear_cache_top = 2131231088;
    public static final int newspage_setting_title_padding_right = 2131231089;
    public static final int newspage_settings_cache_textsize = 2131231090;
    public static final int newspage_settings_card_management_height = 2131231091;
    public static final int newspage_settings_item_height = 2131231092;
    public static final int newspage_settings_padding_left = 2131231093;
    public static final int newspage_settings_tab_height = 2131231094;
    public static final int newspage_settings_title_textsize = 2131231095;
    public static final int newspage_taobao_img_height;
    public static final int newspage_taobao_img_width;
    public static final int newspage_taobao_item_height = 2131231664;
    public static final int newspage_taobao_listview_height = 2131231665;
    public static final int newspage_task_item_height = 2131231096;
    public static final int newspage_task_item_padding_left = 2131231097;
    public static final int newspage_top_refresh_image_height = 2131231098;
    public static final int newspage_top_refresh_image_width = 2131231099;
    public static final int newspage_top_refresh_text_size = 2131231100;
    public static final int newspage_top_refresh_text_to_right = 2131231101;
    public static final int newspage_top_setting_image_width = 2131231102;
    /**
     * The last blank final declared; after it, every field up to the end is initialized in place,
     * rising by one from 2131231104 to 2131231109.
     */
    public static final int newspage_touch_slop;
    public static final int newspage_wechat_layout_height_1 = 2131231104;
    public static final int newspage_wechat_layout_height_2 = 2131231105;
    public static final int newspage_wechat_public_size = 2131231106;
    public static final int newspage_wechat_read_title_top = 2131231107;
    public static final int newspage_wechat_title_padding_left = 2131231108;
    public static final int newspage_wechat_title_size = 2131231109;

    static {
        // Runs once, on the class's first initialization, and assigns each of the 21 blank finals
        // declared above exactly once; every right-hand side is an independent literal, so
        // reordering these lines changes nothing.
        newspage_card_ad_body_height = 2131230948;
        newspage_drift_slop = 2131230980;
        newspage_funny_pics_img_height = 2131230989;
        newspage_funny_pics_img_width = 2131230990;
        // These three values are the ones missing from the in-place run around the hot apps banner
        // fields, so the table's numbers stay contiguous from 2131231002 to 2131231008.
        newspage_hot_apps_card_banner_height = 2131231003;
        newspage_hot_apps_card_banner_width = 2131231004;
        newspage_hot_apps_card_body_banner_height = 2131231005;
        newspage_hot_apps_card_body_padding_right = 2131231008;
        newspage_hot_videos_img_height = 2131231032;
        newspage_hot_videos_img_width = 2131231033;
        newspage_indicator_internal_padding = 2131231045;
        newspage_indicator_right_padding = 2131231046;
        newspage_key_words_text_horizontal_padding = 2131231050;
        newspage_key_words_textsize = 2131231051;
        // 2131231053 is the only value between 2131231052 and 2131231054, the values given in
        // place to the two fields declared on either side of this one.
        newspage_min_len_for_fling = 2131231053;
        newspage_search_box_hint_tips_textsize = 2131231065;
        newspage_search_result_paddingLeft = 2131231079;
        newspage_search_touch_slop = 2131231084;
        // The two img fields take 2131231662 and 2131231663, just below the 2131231664 and
        // 2131231665 given in place to the item_height and listview_height fields declared after
        // them.
        newspage_taobao_img_height = 2131231662;
        newspage_taobao_img_width = 2131231663;
        // Final assignment of the block; once it completes, class initialization is done and every
        // field holds the value it keeps for the rest of the run, since none of them can be
        // reassigned.
        newspage_touch_slop = 2131231103;
    }
}
