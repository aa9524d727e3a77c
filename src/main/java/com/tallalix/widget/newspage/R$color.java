/*
 * Holds int identifiers for color resources, one field per color name, grouped by the prefixes c_,
 * common_ and newspage_. Within each prefix the values rise by one per line in listing order, with
 * two exceptions. The first is the four common_ entries without a state suffix. The second is the
 * four newspage_ fields declared without an initializer. Those four blank finals get their numbers
 * in the static block when the class initializes, so unlike every other field they are not
 * compile-time constants, and readers fetch them at run time instead of holding copied literals.
 */
package com.tallalix.widget.newspage;

public final class R$color {
    /**
     * The c_ run starts at 2131558419 and rises by one per line to c_white at 2131558470, giving
     * 52 consecutive values with no gaps. For example, c_status_bar_transparent_color, 25 lines
     * down, is 2131558444.
     */
    public static final int c_app_null_color = 2131558419;
    public static final int c_app_size_color = 2131558420;
    public static final int c_background_color = 2131558421;
    public static final int c_background_tab_pressed = 2131558422;
    public static final int c_color_1d1d1d = 2131558423;
    public static final int c_color_21a63b = 2131558424;
    public static final int c_color_55ccbe = 2131558425;
    public static final int c_color_939393 = 2131558426;
    public static final int c_divider_color = 2131558427;
    public static final int c_expand_color = 2131558428;
    public static final int c_expand_view_bg_color = 2131558429;
    public static final int c_fold_normal = 2131558430;
    public static final int c_get_app_list_text_color = 2131558431;
    public static final int c_layout_head_backgroud_color = 2131558432;
    public static final int c_layout_head_home_select_color = 2131558433;
    public static final int c_layout_head_tab_color = 2131558434;
    public static final int c_layout_head_title_color = 2131558435;
    public static final int c_listview_item_color = 2131558436;
    public static final int c_main_activity_bg = 2131558437;
    public static final int c_main_red = 2131558438;
    public static final int c_operate_color = 2131558439;
    public static final int c_pager_sliding_tab_strip_background_pressed = 2131558440;
    public static final int c_pop_menu_backgroud_color = 2131558441;
    public static final int c_rippel_color = 2131558442;
    public static final int c_sort_name_color = 2131558443;
    public static final int c_status_bar_transparent_color = 2131558444;
    public static final int c_status_bar_transparent_guide1_color = 2131558445;
    public static final int c_status_bar_transparent_guide2_color = 2131558446;
    public static final int c_status_bar_transparent_guide3_color = 2131558447;
    public static final int c_status_bar_transparent_mark_eight_color = 2131558448;
    public static final int c_status_bar_transparent_mark_fifth_color = 2131558449;
    public static final int c_status_bar_transparent_mark_first_color = 2131558450;
    public static final int c_status_bar_transparent_mark_forth_color = 2131558451;
    public static final int c_status_bar_transparent_mark_second_color = 2131558452;
    public static final int c_status_bar_transparent_mark_seventh_color = 2131558453;
    public static final int c_status_bar_transparent_mark_sixth_color = 2131558454;
    public static final int c_status_bar_transparent_mark_third_color = 2131558455;
    public static final int c_status_bar_transparent_mark_zero_color = 2131558456;
    public static final int c_status_bar_transparent_red_color = 2131558457;
    public static final int c_status_bar_transparent_security_color = 2131558458;
    public static final int c_status_bar_transparent_security_red_color = 2131558459;
    public static final int c_summary_color = 2131558460;
    public static final int c_tab_color = 2131558461;
    public static final int c_tab_split_color = 2131558462;
    public static final int c_tab_text_color_normal = 2131558463;
    public static final int c_tab_text_color_selected = 2131558464;
    public static final int c_tab_under_line_color = 2131558465;
    public static final int c_title_bar_select_color = 2131558466;
    public static final int c_title_bar_transparent_color = 2131558467;
    public static final int c_transparent = 2131558468;
    public static final int c_transparent_select = 2131558469;
    public static final int c_white = 2131558470;
    /**
     * The common_ values continue straight on from c_white, running 2131558471 to 2131558492 in
     * line order and skipping only the four unsuffixed sign-in entries.
     */
    public static final int common_action_bar_splitter = 2131558471;
    public static final int common_dialog_button_tcolor = 2131558472;
    public static final int common_dialog_message_tcolor = 2131558473;
    public static final int common_dialog_title_tcolor = 2131558474;
    public static final int common_divider_color = 2131558475;
    /**
     * This field and the three other common_ entries with no _default, _disabled, _focused or
     * _pressed suffix take 2131558700 to 2131558703. That is far above their suffixed siblings at
     * 2131558476 to 2131558491, so sorting by value separates them.
     */
    public static final int common_google_signin_btn_text_dark = 2131558700;
    public static final int common_google_signin_btn_text_dark_default = 2131558476;
    public static final int common_google_signin_btn_text_dark_disabled = 2131558477;
    public static final int common_google_signin_btn_text_dark_focused = 2131558478;
    public static final int common_google_signin_btn_text_dark_pressed = 2131558479;
    public static final int common_google_signin_btn_text_light = 2131558701;
    public static final int common_google_signin_btn_text_light_default = 2131558480;
    public static final int common_google_signin_btn_text_light_disabled = 2131558481;
    public static final int common_google_signin_btn_text_light_focused = 2131558482;
    public static final int common_google_signin_btn_text_light_pressed = 2131558483;
    public static final int common_plus_signin_btn_text_dark = 2131558702;
    public static final int common_plus_signin_btn_text_dark_default = 2131558484;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131558485;
    public static final int common_plus_signin_btn_text_dark_focused = 2131558486;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131558487;
    public static final int common_plus_signin_btn_text_light = 2131558703;
    public static final int common_plus_signin_btn_text_light_default = 2131558488;
    public static final int common_plus_signin_btn_text_light_disabled = 2131558489;
    public static final int common_plus_signin_btn_text_light_focused = 2131558490;
    public static final int common_plus_signin_btn_text_light_pressed = 2131558491;
    public static final int common_setting_item_pressed = 2131558492;
    /**
     * The newspage_ run goes from 2131558606 to 2131558650 at one per line, counting the blank
     * finals at their listed positions. For example, grid divider 2131558610 is followed by
     * disabled title 611, header title 612 and download num 613.
     */
    public static final int newspage_bottom_menu_bar_bg = 2131558606;
    public static final int newspage_card_ad_title_color = 2131558607;
    public static final int newspage_card_common_textcolor = 2131558608;
    public static final int newspage_card_footer_title_textcolor = 2131558609;
    public static final int newspage_card_grid_divider_color = 2131558610;
    /**
     * Declared blank, so 2131558611 arrives only from the static block. Another class reading it
     * sees the value after R$color initializes. It also cannot serve as a switch case label or an
     * annotation value, since it is not a constant expression.
     */
    public static final int newspage_card_header_disabled_title_textcolor;
    /**
     * Also blank; the static block gives it 2131558612, the next value after the disabled title
     * color above.
     */
    public static final int newspage_card_header_title_textcolor;
    public static final int newspage_card_hot_apps_download_num_textcolor = 2131558613;
    public static final int newspage_card_hot_apps_size_textcolor = 2131558614;
    public static final int newspage_card_hot_apps_title_textcolor = 2131558615;
    public static final int newspage_card_refresh_textcolor = 2131558616;
    public static final int newspage_feedback_edit_color = 2131558617;
    public static final int newspage_feedback_edit_hit_color = 2131558618;
    public static final int newspage_feedback_setting_color = 2131558619;
    public static final int newspage_feedback_setting_submit_color = 2131558620;
    public static final int newspage_feedback_title_text_color = 2131558621;
    public static final int newspage_tallalix_os_color = 2131558622;
    public static final int newspage_tallalix_os_page_bg = 2131558623;
    public static final int newspage_hot_video_item_bg = 2131558624;
    public static final int newspage_hot_videos_item_text_summay_textcolor = 2131558625;
    public static final int newspage_hot_videos_item_text_title_textcolor = 2131558626;
    public static final int newspage_hot_words_item_new_textcolor = 2131558627;
    /**
     * Blank, and filled in as 2131558628, which falls between hot words new (627) and no more tips
     * divider (629).
     */
    public static final int newspage_keywords_textcolor;
    public static final int newspage_no_more_tips_divider_color = 2131558629;
    public static final int newspage_no_more_tips_text_color = 2131558630;
    public static final int newspage_no_more_tips_textcolor = 2131558631;
    public static final int newspage_permission_transparent_background = 2131558632;
    public static final int newspage_private_news_page_bg = 2131558633;
    public static final int newspage_private_news_page_card_bg = 2131558634;
    public static final int newspage_search_background = 2131558635;
    /**
     * Blank, and filled in as 2131558636, which falls between search background (635) and search
     * result background (637).
     */
    public static final int newspage_search_box_hint_tips_textcolor;
    public static final int newspage_search_result_backgroud_color = 2131558637;
    public static final int newspage_search_result_color = 2131558638;
    public static final int newspage_search_title_color = 2131558639;
    public static final int newspage_search_weblist_divider_color = 2131558640;
    public static final int newspage_setting_backgroud_color = 2131558641;
    public static final int newspage_setting_cards_management_bg_color = 2131558642;
    public static final int newspage_setting_clear_cache_color = 2131558643;
    public static final int newspage_setting_list_divider_color = 2131558644;
    public static final int newspage_setting_title_background_color = 2131558645;
    public static final int newspage_settings_cache_hint_textcolor = 2131558646;
    public static final int newspage_settings_card_managerment_textcolor = 2131558647;
    public static final int newspage_top_menu_back_color = 2131558648;
    public static final int newspage_top_menu_title_color = 2131558649;
    public static final int newspage_transparent_background = 2131558650;

    static {
        newspage_card_header_title_textcolor = 2131558612;
        newspage_card_header_disabled_title_textcolor = 2131558611;
        newspage_keywords_textcolor = 2131558628;
        newspage_search_box_hint_tips_textcolor = 2131558636;
    }
}
