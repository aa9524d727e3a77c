/*
 * Holds integer identifiers for drawable resources as public static final constants, one per named
 * image, state variant or background used by the widget's screens. Nothing here runs: callers read
 * a field and hand the number to Android calls that take a drawable resource ID. The values fall
 * into runs by name prefix (alert_dialog_, c_, common_, ct_, newspage_, sc_, widget_). Inside a
 * run the numbers mostly rise by one, with jumps between runs. No state is shared beyond the
 * constants themselves, so the order in which code reads them does not matter.
 */
package com.tallalix.widget.newspage;

/**
 * A final class with only static fields, so it is never subclassed and needs no instance; every
 * member is read as R$drawable.name. Each field is a static final int set from a literal, which
 * makes it a compile-time constant. Code that reads one gets the number copied into its own class
 * file when it is compiled. If a value here is changed, callers that were compiled earlier keep
 * the old number until they are rebuilt. The constants can also serve as case labels in a switch.
 */
public final class R$drawable
{
  /**
   * The alert_dialog_ run holds consecutive values from 2130837507 through 2130837516, one per
   * name. The pieces for a dialog's background, its buttons and its title bar are each referenced
   * by their own ID, not worked out from the dialog's base ID.
   */
  public static final int alert_dialog_background = 2130837507;
  public static final int alert_dialog_button = 2130837508;
  public static final int alert_dialog_button_normal = 2130837509;
  public static final int alert_dialog_button_press = 2130837510;
  public static final int alert_dialog_left_button = 2130837511;
  public static final int alert_dialog_left_button_normal = 2130837512;
  public static final int alert_dialog_left_button_press = 2130837513;
  public static final int alert_dialog_right_button = 2130837514;
  public static final int alert_dialog_right_button_normal = 2130837515;
  public static final int alert_dialog_right_button_press = 2130837516;
  public static final int alert_dialog_title_bar = 2130837517;
  /**
   * The numbering jumps here: alert_dialog_title_bar is 2130837517 and c_above_shadow is
   * 2130837534, so no field in this class holds the 16 values in between. Code must not step from
   * one constant to the next by adding 1 across a run boundary; it has to name each field it
   * needs.
   */
  public static final int c_above_shadow = 2130837534;
  public static final int c_arrow_right = 2130837535;
  public static final int c_autorun_hint = 2130837536;
  public static final int c_back = 2130837537;
  public static final int c_below_shadow = 2130837538;
  public static final int c_btn_cancel_bg = 2130837539;
  public static final int c_btn_cancel_bg_press = 2130837540;
  public static final int c_btn_disable_bg = 2130837541;
  public static final int c_btn_disable_bg_state = 2130837542;
  public static final int c_btn_divider_white_bg = 2130837543;
  public static final int c_btn_enable_bg = 2130837544;
  public static final int c_btn_enable_bg_press = 2130837545;
  public static final int c_btn_enable_bg_state = 2130837546;
  public static final int c_btn_enable_red_bg = 2130837547;
  public static final int c_btn_enable_red_bg_press = 2130837548;
  public static final int c_btn_enable_red_bg_state = 2130837549;
  public static final int c_btn_white_bg = 2130837550;
  /**
   * The c_checkbox_ names and c_chextbox_check_state are all separate constants (2130837551
   * through 2130837558). Picking one name over a similar-looking one gives a different drawable,
   * so names must be copied exactly as spelled here.
   */
  public static final int c_checkbox_cancel = 2130837551;
  public static final int c_checkbox_disable = 2130837552;
  public static final int c_checkbox_drawable = 2130837553;
  public static final int c_checkbox_enable = 2130837554;
  public static final int c_checkbox_off = 2130837555;
  public static final int c_checkbox_on = 2130837556;
  public static final int c_checkbox_state = 2130837557;
  public static final int c_chextbox_check_state = 2130837558;
  public static final int c_corner_list_item_down_bg = 2130837559;
  public static final int c_corner_list_item_head_bg = 2130837560;
  public static final int c_corner_list_item_middle_bg = 2130837561;
  public static final int c_corner_list_item_s_corner_bg = 2130837562;
  public static final int c_corner_list_item_s_right_angle_bg = 2130837563;
  public static final int c_corner_list_item_single_bg = 2130837564;
  public static final int c_dialog_left = 2130837565;
  public static final int c_dialog_left_press = 2130837566;
  public static final int c_dialog_right = 2130837567;
  public static final int c_dialog_right_press = 2130837568;
  public static final int c_dialog_right_selector = 2130837569;
  /**
   * c_dialoh_left_selector (2130837570) is declared next to c_dialog_right_selector (2130837569)
   * but is its own constant with its own value. A reference must use this exact name to resolve.
   */
  public static final int c_dialoh_left_selector = 2130837570;
  public static final int c_ic_launcher = 2130837571;
  public static final int c_img_list_divide_normal = 2130837572;
  public static final int c_img_toast = 2130837573;
  public static final int c_img_toast_bg = 2130837574;
  public static final int c_l_box_bg = 2130837575;
  /**
   * c_l_buttoon_green and c_l_buttoon_white are distinct from c_l_green and c_l_white. Their
   * values are 2130837576 and 2130837577, against 2130837578 and 2130837580, so each name points
   * at a different drawable.
   */
  public static final int c_l_buttoon_green = 2130837576;
  public static final int c_l_buttoon_white = 2130837577;
  public static final int c_l_green = 2130837578;
  public static final int c_l_green_press = 2130837579;
  public static final int c_l_white = 2130837580;
  public static final int c_l_white_press = 2130837581;
  public static final int c_list_item_down = 2130837582;
  public static final int c_list_item_head = 2130837583;
  public static final int c_list_item_middle = 2130837584;
  public static final int c_list_item_s_corner = 2130837585;
  public static final int c_list_item_s_right_angle = 2130837586;
  public static final int c_list_item_single = 2130837587;
  public static final int c_listview_bg = 2130837588;
  public static final int c_listview_bg_press = 2130837589;
  public static final int c_listview_bg_state = 2130837590;
  public static final int c_listview_bottom = 2130837591;
  public static final int c_listview_bottom_press = 2130837592;
  public static final int c_listview_bottom_state = 2130837593;
  public static final int c_listview_bottom_underline = 2130837594;
  public static final int c_listview_divider = 2130837595;
  public static final int c_listview_middle = 2130837596;
  public static final int c_listview_middle_color_focus = 2130837597;
  public static final int c_listview_middle_no_underline = 2130837598;
  public static final int c_listview_middle_no_underline_press = 2130837599;
  public static final int c_listview_middle_normal = 2130837600;
  public static final int c_listview_middle_state = 2130837601;
  public static final int c_listview_middle_underline = 2130837602;
  public static final int c_listview_press_corner = 2130837603;
  public static final int c_listview_top = 2130837604;
  public static final int c_listview_top_no_underline = 2130837605;
  public static final int c_listview_top_no_underline_press = 2130837606;
  public static final int c_listview_top_no_underline_press_corner = 2130837607;
  public static final int c_listview_top_state = 2130837608;
  public static final int c_loading = 2130837609;
  public static final int c_loading_funnel = 2130837610;
  public static final int c_loading_funnel_small = 2130837611;
  public static final int c_loading_small = 2130837612;
  public static final int c_menu = 2130837613;
  public static final int c_notification = 2130837614;
  public static final int c_pager_sliding_tab_strip_background = 2130837615;
  public static final int c_safe_icon = 2130837616;
  public static final int c_selector_switch_slider = 2130837617;
  public static final int c_selector_switch_state = 2130837618;
  public static final int c_selector_switch_state_blue = 2130837619;
  public static final int c_selector_switch_state_gray = 2130837620;
  public static final int c_setting = 2130837621;
  public static final int c_state_above = 2130837622;
  public static final int c_state_bottom = 2130837623;
  public static final int c_switch_frame = 2130837624;
  public static final int c_switch_slider_disable = 2130837625;
  public static final int c_switch_slider_normal = 2130837626;
  public static final int c_switch_slider_normal_bak = 2130837627;
  public static final int c_switch_state_blue = 2130837628;
  public static final int c_switch_state_disable = 2130837629;
  public static final int c_switch_state_disable_blue = 2130837630;
  public static final int c_switch_state_disable_gray = 2130837631;
  public static final int c_switch_state_gray = 2130837632;
  public static final int c_switch_state_mask = 2130837633;
  public static final int c_switch_state_normal = 2130837634;
  public static final int c_tip_box = 2130837635;
  public static final int c_tip_button_left_normal = 2130837636;
  public static final int c_tip_button_left_pressed = 2130837637;
  public static final int c_tip_button_left_style = 2130837638;
  public static final int c_tip_button_right_normal = 2130837639;
  public static final int c_tip_button_right_pressed = 2130837640;
  public static final int c_tip_button_right_style = 2130837641;
  public static final int c_tip_cb_normal = 2130837642;
  public static final int c_tip_cb_pressed = 2130837643;
  public static final int c_tip_check_box_style = 2130837644;
  public static final int c_title_bar_bg = 2130837645;
  public static final int c_title_bar_selector_background = 2130837646;
  /**
   * Another jump: c_title_bar_selector_background is 2130837646 and common_full_open_on_phone is
   * 2130837666, so 19 numbers in between belong to no field here. From this point the common_ run
   * climbs by one per line up to 2130837708.
   */
  public static final int common_full_open_on_phone = 2130837666;
  public static final int common_google_signin_btn_icon_dark = 2130837667;
  public static final int common_google_signin_btn_icon_dark_disabled = 2130837668;
  public static final int common_google_signin_btn_icon_dark_focused = 2130837669;
  public static final int common_google_signin_btn_icon_dark_normal = 2130837670;
  public static final int common_google_signin_btn_icon_dark_pressed = 2130837671;
  public static final int common_google_signin_btn_icon_light = 2130837672;
  public static final int common_google_signin_btn_icon_light_disabled = 2130837673;
  public static final int common_google_signin_btn_icon_light_focused = 2130837674;
  public static final int common_google_signin_btn_icon_light_normal = 2130837675;
  public static final int common_google_signin_btn_icon_light_pressed = 2130837676;
  public static final int common_google_signin_btn_text_dark = 2130837677;
  public static final int common_google_signin_btn_text_dark_disabled = 2130837678;
  public static final int common_google_signin_btn_text_dark_focused = 2130837679;
  public static final int common_google_signin_btn_text_dark_normal = 2130837680;
  public static final int common_google_signin_btn_text_dark_pressed = 2130837681;
  public static final int common_google_signin_btn_text_light = 2130837682;
  public static final int common_google_signin_btn_text_light_disabled = 2130837683;
  public static final int common_google_signin_btn_text_light_focused = 2130837684;
  public static final int common_google_signin_btn_text_light_normal = 2130837685;
  public static final int common_google_signin_btn_text_light_pressed = 2130837686;
  public static final int common_ic_googleplayservices = 2130837687;
  public static final int common_plus_signin_btn_icon_dark = 2130837688;
  public static final int common_plus_signin_btn_icon_dark_disabled = 2130837689;
  public static final int common_plus_signin_btn_icon_dark_focused = 2130837690;
  public static final int common_plus_signin_btn_icon_dark_normal = 2130837691;
  public static final int common_plus_signin_btn_icon_dark_pressed = 2130837692;
  public static final int common_plus_signin_btn_icon_light = 2130837693;
  public static final int common_plus_signin_btn_icon_light_disabled = 2130837694;
  public static final int common_plus_signin_btn_icon_light_focused = 2130837695;
  public static final int common_plus_signin_btn_icon_light_normal = 2130837696;
  public static final int common_plus_signin_btn_icon_light_pressed = 2130837697;
  public static final int common_plus_signin_btn_text_dark = 2130837698;
  public static final int common_plus_signin_btn_text_dark_disabled = 2130837699;
  public static final int common_plus_signin_btn_text_dark_focused = 2130837700;
  public static final int common_plus_signin_btn_text_dark_normal = 2130837701;
  public static final int common_plus_signin_btn_text_dark_pressed = 2130837702;
  public static final int common_plus_signin_btn_text_light = 2130837703;
  public static final int common_plus_signin_btn_text_light_disabled = 2130837704;
  public static final int common_plus_signin_btn_text_light_focused = 2130837705;
  public static final int common_plus_signin_btn_text_light_normal = 2130837706;
  public static final int common_plus_signin_btn_text_light_pressed = 2130837707;
  public static final int common_setting_btn_selector = 2130837708;
  /**
   * The ct_ pair starts at 2130837821, 113 above common_setting_btn_selector (2130837708).
   * ct_img_toast and ct_img_toast_bg are separate from c_img_toast and c_img_toast_bg (2130837573
   * and 2130837574), even though the names share a stem.
   */
  public static final int ct_img_toast = 2130837821;
  public static final int ct_img_toast_bg = 2130837822;
  /**
   * The newspage_ run begins at 2130838161, 339 above ct_img_toast_bg, and is the largest block in
   * the class.
   */
  public static final int newspage_about_us_icon = 2130838161;
  public static final int newspage_activity_back = 2130838162;
  public static final int newspage_arrow_left = 2130838163;
  public static final int newspage_arrow_left_normal = 2130838164;
  public static final int newspage_arrow_left_press = 2130838165;
  public static final int newspage_arrow_right_normal = 2130838166;
  public static final int newspage_arrow_right_press = 2130838167;
  /**
   * Declaration order does not follow value order here. The unenable variant is written first but
   * holds 2130838170, while newspage_back_web_normal and newspage_back_web_press below it hold
   * 2130838168 and 2130838169. Any code that walks the fields in source order must not assume the
   * values rise.
   */
  public static final int newspage_back_web_unenable = 2130838170;
  public static final int newspage_back_web_normal = 2130838168;
  public static final int newspage_back_web_press = 2130838169;
  public static final int newspage_back_webview_selector = 2130838171;
  public static final int newspage_baidu_icon = 2130838172;
  public static final int newspage_bannar_delete_web_normal = 2130838173;
  public static final int newspage_bannar_delete_web_press = 2130838174;
  public static final int newspage_banner_delete_webview_selector = 2130838175;
  public static final int newspage_banner_left_selector = 2130838176;
  public static final int newspage_banner_right_selector = 2130838177;
  public static final int newspage_bg_selector = 2130838178;
  public static final int newspage_browser_web_normal = 2130838179;
  public static final int newspage_browser_web_press = 2130838180;
  public static final int newspage_browser_webview_selector = 2130838181;
  public static final int newspage_card_ad_bg = 2130838182;
  public static final int newspage_card_ad_cancel = 2130838183;
  public static final int newspage_card_ad_click = 2130838184;
  public static final int newspage_card_ad_icom = 2130838185;
  public static final int newspage_card_ad_image = 2130838186;
  public static final int newspage_card_bg = 2130838187;
  public static final int newspage_card_bg1 = 2130838188;
  public static final int newspage_card_disabled_img = 2130838189;
  public static final int newspage_card_info_more = 2130838190;
  public static final int newspage_card_item_bg = 2130838191;
  public static final int newspage_card_manger_icon = 2130838192;
  public static final int newspage_card_refresh = 2130838193;
  public static final int newspage_card_refresh_change = 2130838194;
  public static final int newspage_clear_cache_icon = 2130838195;
  public static final int newspage_close_icon = 2130838196;
  /**
   * Every newspage_deafault_site_logo_N has its own value, and N is not the offset from a base.
   * For example, logo_1 is 2130838198 and logo_10 is 2130838199, while logo_2 is 2130838203,
   * because the values follow text order of the names. The numbers 12 through 15 and 17 have no
   * field, so a logo ID cannot be computed from N and a missing N has no constant.
   */
  public static final int newspage_deafault_site_bg = 2130838197;
  public static final int newspage_deafault_site_logo_1 = 2130838198;
  public static final int newspage_deafault_site_logo_10 = 2130838199;
  public static final int newspage_deafault_site_logo_11 = 2130838200;
  public static final int newspage_deafault_site_logo_16 = 2130838201;
  public static final int newspage_deafault_site_logo_18 = 2130838202;
  public static final int newspage_deafault_site_logo_2 = 2130838203;
  public static final int newspage_deafault_site_logo_3 = 2130838204;
  public static final int newspage_deafault_site_logo_4 = 2130838205;
  public static final int newspage_deafault_site_logo_5 = 2130838206;
  public static final int newspage_deafault_site_logo_6 = 2130838207;
  public static final int newspage_deafault_site_logo_7 = 2130838208;
  public static final int newspage_deafault_site_logo_8 = 2130838209;
  public static final int newspage_deafault_site_logo_9 = 2130838210;
  public static final int newspage_default_banner = 2130838211;
  public static final int newspage_default_banner_img = 2130838212;
  public static final int newspage_default_card_ad = 2130838213;
  /**
   * This pair is declared out of value order: newspage_default_card_icon holds 2130838215 and the
   * newspage_default_card_icom line after it holds 2130838214. They are two different constants,
   * so swapping the names swaps the drawable shown.
   */
  public static final int newspage_default_card_icon = 2130838215;
  public static final int newspage_default_card_icom = 2130838214;
  public static final int newspage_default_funny_pic = 2130838216;
  public static final int newspage_default_icon = 2130838217;
  public static final int newspage_default_logo = 2130838218;
  public static final int newspage_default_ptr_flip = 2130838219;
  public static final int newspage_default_ptr_rotate = 2130838220;
  public static final int newspage_default_video_icon = 2130838221;
  public static final int newspage_default_website_logo = 2130838222;
  public static final int newspage_default_wechat_image = 2130838223;
  public static final int newspage_feedback_arrow_right = 2130838224;
  public static final int newspage_feedback_icon = 2130838225;
  public static final int newspage_feedback_input_edit_disable = 2130838226;
  public static final int newspage_feedback_input_edit_pressed = 2130838227;
  /**
   * Same layout as the back-web group: newspage_forward_web_unenable is declared first with
   * 2130838230, while normal and press below hold 2130838228 and 2130838229, and the selector
   * follows with 2130838231.
   */
  public static final int newspage_forward_web_unenable = 2130838230;
  public static final int newspage_forward_web_normal = 2130838228;
  public static final int newspage_forward_web_press = 2130838229;
  public static final int newspage_forward_webview_selector = 2130838231;
  public static final int newspage_free_wifi_icon = 2130838232;
  public static final int newspage_header_view_bg = 2130838233;
  public static final int newspage_horizontal_divider = 2130838234;
  public static final int newspage_hot_video_key_image = 2130838235;
  public static final int newspage_ic_launcher = 2130838236;
  public static final int newspage_ic_launcher_page_point_focused = 2130838237;
  public static final int newspage_ic_launcher_page_point_normal = 2130838238;
  public static final int newspage_indicator_arrow = 2130838239;
  public static final int newspage_indicator_bg_bottom = 2130838240;
  public static final int newspage_indicator_bg_top = 2130838241;
  public static final int newspage_ku_chuang_icon = 2130838242;
  public static final int newspage_list_item_selector = 2130838243;
  public static final int newspage_menu_more_web = 2130838244;
  public static final int newspage_no_picture_mode_icon = 2130838245;
  public static final int newspage_private_icon = 2130838246;
  public static final int newspage_private_icon_focus = 2130838247;
  public static final int newspage_search_box_bg = 2130838248;
  public static final int newspage_search_box_bg_one = 2130838249;
  public static final int newspage_search_box_layout_bg = 2130838250;
  public static final int newspage_search_btn_cancel = 2130838251;
  public static final int newspage_search_btn_cancel_press = 2130838252;
  public static final int newspage_search_clean = 2130838253;
  public static final int newspage_search_clean_icon = 2130838254;
  public static final int newspage_search_history_clear = 2130838255;
  public static final int newspage_search_history_icon = 2130838256;
  public static final int newspage_search_icon = 2130838257;
  public static final int newspage_search_image = 2130838258;
  public static final int newspage_search_sites_icon = 2130838259;
  public static final int newspage_search_text_cancle = 2130838260;
  public static final int newspage_search_view_box_bg = 2130838261;
  public static final int newspage_search_view_image_bg = 2130838262;
  public static final int newspage_searchbox_btn_selector = 2130838263;
  public static final int newspage_setting_card_drag_item = 2130838264;
  public static final int newspage_settings_icon = 2130838265;
  public static final int newspage_share_web_normal = 2130838266;
  public static final int newspage_share_web_press = 2130838267;
  public static final int newspage_share_webview_selector = 2130838268;
  /**
   * The newspage_sliding_btn_ constants (2130838269 through 2130838276) share their suffixes with
   * the widget_sliding_btn_ constants at the end of the class (2130838724 through 2130838731) but
   * not their values. A caller using one set gets a different drawable than the matching name in
   * the other set.
   */
  public static final int newspage_sliding_btn_frame = 2130838269;
  public static final int newspage_sliding_btn_mask = 2130838270;
  public static final int newspage_sliding_btn_off = 2130838271;
  public static final int newspage_sliding_btn_off_disable = 2130838272;
  public static final int newspage_sliding_btn_on = 2130838273;
  public static final int newspage_sliding_btn_on_disable = 2130838274;
  public static final int newspage_sliding_btn_slider = 2130838275;
  public static final int newspage_sliding_btn_slider_pressed = 2130838276;
  public static final int newspage_taobao_deafault = 2130838277;
  public static final int newspage_top_btn_bg = 2130838278;
  public static final int newspage_update_web_normal = 2130838279;
  public static final int newspage_update_web_press = 2130838280;
  public static final int newspage_update_webview_selector = 2130838281;
  public static final int newspage_version_logo = 2130838282;
  public static final int newspage_vertical_divider = 2130838283;
  public static final int newspage_viva_read_icon = 2130838284;
  public static final int newspage_webview_background = 2130838285;
  public static final int newspage_webview_progressbar_style = 2130838286;
  public static final int newspage_wechat_two_icon = 2130838287;
  /**
   * The three newspage_obtezo_ fields continue the newspage_ numbering at 2130838288 through
   * 2130838290, even though they come after newspage_wechat_two_icon (2130838287) rather than in
   * alphabetical place.
   */
  public static final int newspage_obtezo_cloud_icon = 2130838288;
  public static final int newspage_obtezo_market_icon = 2130838289;
  public static final int newspage_obtezo_voiceassistant_icon = 2130838290;
  /**
   * sc_logo stands alone at 2130838472, 182 above the last newspage_ value (2130838290). No nearby
   * field can be reached from it by adding an offset.
   */
  public static final int sc_logo = 2130838472;
  /**
   * The widget_ run starts at 2130838724, 252 above sc_logo, and rises by one per line through
   * widget_sliding_btn_slider_pressed at 2130838731, the largest value in the class.
   */
  public static final int widget_sliding_btn_frame = 2130838724;
  public static final int widget_sliding_btn_mask = 2130838725;
  public static final int widget_sliding_btn_off = 2130838726;
  public static final int widget_sliding_btn_off_disable = 2130838727;
  public static final int widget_sliding_btn_on = 2130838728;
  public static final int widget_sliding_btn_on_disable = 2130838729;
  public static final int widget_sliding_btn_slider = 2130838730;
  public static final int widget_sliding_btn_slider_pressed = 2130838731;
}
