/*
 * Assigns constant ids to drawable resources, which code loads through Resources or Context
 * drawable lookups or sets as backgrounds and icons by id, while layouts reach the same entries by
 * name. The c_ entries run without gaps from 0x7f02001e to 0x7f02008e and the hi_ entries from
 * 0x7f020191 to 0x7f0201bc. The ct_ and sc_logo entries lie apart from both runs, so an id in one
 * group cannot be derived from an id in another. The values must match the resource table built
 * alongside them, because a lookup with a number that matches no entry fails or returns a
 * different resource.
 */
package com.tallalix.sc.intercept;

/**
 * Holds no state; its constants are only keys into the resource table.
 */
public final class R$drawable {
	public static final int c_above_shadow = 0x7f02001e;
	public static final int c_arrow_right = 0x7f02001f;
	public static final int c_autorun_hint = 0x7f020020;
	/**
	 * c_back (0x7f020021) and hi_back (0x7f020191) are different drawables, so using one field in
	 * place of the other changes which image is drawn.
	 */
	public static final int c_back = 0x7f020021;
	public static final int c_below_shadow = 0x7f020022;
	/**
	 * Each field with a _press or _state suffix is its own resource with its own id; for example
	 * c_btn_cancel_bg is 0x7f020023 and c_btn_cancel_bg_press is 0x7f020024. Loading a base id
	 * returns that one drawable only.
	 */
	public static final int c_btn_cancel_bg = 0x7f020023;
	public static final int c_btn_cancel_bg_press = 0x7f020024;
	public static final int c_btn_disable_bg = 0x7f020025;
	public static final int c_btn_disable_bg_state = 0x7f020026;
	public static final int c_btn_divider_white_bg = 0x7f020027;
	public static final int c_btn_enable_bg = 0x7f020028;
	public static final int c_btn_enable_bg_press = 0x7f020029;
	public static final int c_btn_enable_bg_state = 0x7f02002a;
	public static final int c_btn_enable_red_bg = 0x7f02002b;
	public static final int c_btn_enable_red_bg_press = 0x7f02002c;
	public static final int c_btn_enable_red_bg_state = 0x7f02002d;
	public static final int c_btn_white_bg = 0x7f02002e;
	/**
	 * The c_checkbox_ fields hold seven distinct ids, 0x7f02002f to 0x7f020035, so each drawable
	 * used from code needs its own field.
	 */
	public static final int c_checkbox_cancel = 0x7f02002f;
	public static final int c_checkbox_disable = 0x7f020030;
	public static final int c_checkbox_drawable = 0x7f020031;
	public static final int c_checkbox_enable = 0x7f020032;
	public static final int c_checkbox_off = 0x7f020033;
	public static final int c_checkbox_on = 0x7f020034;
	public static final int c_checkbox_state = 0x7f020035;
	public static final int c_chextbox_check_state = 0x7f020036;
	public static final int c_corner_list_item_down_bg = 0x7f020037;
	public static final int c_corner_list_item_head_bg = 0x7f020038;
	public static final int c_corner_list_item_middle_bg = 0x7f020039;
	public static final int c_corner_list_item_s_corner_bg = 0x7f02003a;
	public static final int c_corner_list_item_s_right_angle_bg = 0x7f02003b;
	public static final int c_corner_list_item_single_bg = 0x7f02003c;
	public static final int c_dialog_left = 0x7f02003d;
	public static final int c_dialog_left_press = 0x7f02003e;
	public static final int c_dialog_right = 0x7f02003f;
	public static final int c_dialog_right_press = 0x7f020040;
	public static final int c_dialog_right_selector = 0x7f020041;
	public static final int c_dialoh_left_selector = 0x7f020042;
	public static final int c_ic_launcher = 0x7f020043;
	public static final int c_img_list_divide_normal = 0x7f020044;
	/**
	 * c_img_toast and c_img_toast_bg (0x7f020045, 0x7f020046) are separate from ct_img_toast and
	 * ct_img_toast_bg (0x7f02013d, 0x7f02013e); the names differ by one letter, but these are four
	 * resources.
	 */
	public static final int c_img_toast = 0x7f020045;
	public static final int c_img_toast_bg = 0x7f020046;
	public static final int c_l_box_bg = 0x7f020047;
	public static final int c_l_buttoon_green = 0x7f020048;
	public static final int c_l_buttoon_white = 0x7f020049;
	public static final int c_l_green = 0x7f02004a;
	public static final int c_l_green_press = 0x7f02004b;
	public static final int c_l_white = 0x7f02004c;
	public static final int c_l_white_press = 0x7f02004d;
	/**
	 * The c_list_item_ and c_corner_list_item_ fields each name their own entry, and their ids
	 * step by one in name order across this block.
	 */
	public static final int c_list_item_down = 0x7f02004e;
	public static final int c_list_item_head = 0x7f02004f;
	public static final int c_list_item_middle = 0x7f020050;
	public static final int c_list_item_s_corner = 0x7f020051;
	public static final int c_list_item_s_right_angle = 0x7f020052;
	public static final int c_list_item_single = 0x7f020053;
	public static final int c_listview_bg = 0x7f020054;
	public static final int c_listview_bg_press = 0x7f020055;
	public static final int c_listview_bg_state = 0x7f020056;
	public static final int c_listview_bottom = 0x7f020057;
	public static final int c_listview_bottom_press = 0x7f020058;
	public static final int c_listview_bottom_state = 0x7f020059;
	public static final int c_listview_bottom_underline = 0x7f02005a;
	public static final int c_listview_divider = 0x7f02005b;
	public static final int c_listview_middle = 0x7f02005c;
	public static final int c_listview_middle_color_focus = 0x7f02005d;
	public static final int c_listview_middle_no_underline = 0x7f02005e;
	public static final int c_listview_middle_no_underline_press = 0x7f02005f;
	public static final int c_listview_middle_normal = 0x7f020060;
	public static final int c_listview_middle_state = 0x7f020061;
	public static final int c_listview_middle_underline = 0x7f020062;
	/**
	 * c_listview_press_corner and c_listview_top_no_underline_press_corner are unrelated ids,
	 * 0x7f020063 and 0x7f020067, despite the shared ending in their names.
	 */
	public static final int c_listview_press_corner = 0x7f020063;
	public static final int c_listview_top = 0x7f020064;
	public static final int c_listview_top_no_underline = 0x7f020065;
	public static final int c_listview_top_no_underline_press = 0x7f020066;
	public static final int c_listview_top_no_underline_press_corner = 0x7f020067;
	public static final int c_listview_top_state = 0x7f020068;
	/**
	 * c_loading, c_loading_funnel, c_loading_funnel_small and c_loading_small are four ids,
	 * 0x7f020069 to 0x7f02006c, so code chooses a size by choosing a field.
	 */
	public static final int c_loading = 0x7f020069;
	public static final int c_loading_funnel = 0x7f02006a;
	public static final int c_loading_funnel_small = 0x7f02006b;
	public static final int c_loading_small = 0x7f02006c;
	public static final int c_menu = 0x7f02006d;
	public static final int c_notification = 0x7f02006e;
	public static final int c_pager_sliding_tab_strip_background = 0x7f02006f;
	public static final int c_safe_icon = 0x7f020070;
	/**
	 * Attribute ids in R$attr such as sliderDrawable (0x7f0100e6) belong to another resource type
	 * than drawable ids such as this one (0x7f020071), so one cannot be passed where the other is
	 * expected.
	 */
	public static final int c_selector_switch_slider = 0x7f020071;
	public static final int c_selector_switch_state = 0x7f020072;
	public static final int c_selector_switch_state_blue = 0x7f020073;
	public static final int c_selector_switch_state_gray = 0x7f020074;
	public static final int c_setting = 0x7f020075;
	public static final int c_state_above = 0x7f020076;
	public static final int c_state_bottom = 0x7f020077;
	public static final int c_switch_frame = 0x7f020078;
	public static final int c_switch_slider_disable = 0x7f020079;
	public static final int c_switch_slider_normal = 0x7f02007a;
	public static final int c_switch_slider_normal_bak = 0x7f02007b;
	public static final int c_switch_state_blue = 0x7f02007c;
	public static final int c_switch_state_disable = 0x7f02007d;
	public static final int c_switch_state_disable_blue = 0x7f02007e;
	public static final int c_switch_state_disable_gray = 0x7f02007f;
	public static final int c_switch_state_gray = 0x7f020080;
	public static final int c_switch_state_mask = 0x7f020081;
	public static final int c_switch_state_normal = 0x7f020082;
	/**
	 * The c_tip_ fields hold the ten consecutive ids 0x7f020083 to 0x7f02008c.
	 */
	public static final int c_tip_box = 0x7f020083;
	public static final int c_tip_button_left_normal = 0x7f020084;
	public static final int c_tip_button_left_pressed = 0x7f020085;
	public static final int c_tip_button_left_style = 0x7f020086;
	public static final int c_tip_button_right_normal = 0x7f020087;
	public static final int c_tip_button_right_pressed = 0x7f020088;
	public static final int c_tip_button_right_style = 0x7f020089;
	public static final int c_tip_cb_normal = 0x7f02008a;
	public static final int c_tip_cb_pressed = 0x7f02008b;
	public static final int c_tip_check_box_style = 0x7f02008c;
	/**
	 * c_title_bar_bg and c_title_bar_selector_background close the c_ run at 0x7f02008e.
	 */
	public static final int c_title_bar_bg = 0x7f02008d;
	public static final int c_title_bar_selector_background = 0x7f02008e;
	/**
	 * The ct_ ids begin a separate short run at 0x7f02013d.
	 */
	public static final int ct_img_toast = 0x7f02013d;
	public static final int ct_img_toast_bg = 0x7f02013e;
	public static final int hi_back = 0x7f020191;
	/**
	 * hi_back_prassed is its own resource at 0x7f020192, one past hi_back.
	 */
	public static final int hi_back_prassed = 0x7f020192;
	public static final int hi_blacknumber_add_menu_bg = 0x7f020193;
	public static final int hi_blacknumber_add_menu_press_bg = 0x7f020194;
	public static final int hi_blacknumber_item_bg = 0x7f020195;
	public static final int hi_blacknumber_item_line = 0x7f020196;
	public static final int hi_blacknumber_list_delete_button = 0x7f020197;
	public static final int hi_blacknumber_list_delete_normal_button = 0x7f020198;
	public static final int hi_blacknumber_list_delete_press_button = 0x7f020199;
	public static final int hi_blacknumber_menu_add_button = 0x7f02019a;
	public static final int hi_blacknumber_menu_add_disable_button = 0x7f02019b;
	public static final int hi_blacknumber_menu_cancel_bg = 0x7f02019c;
	public static final int hi_blacknumber_menu_cancel_button = 0x7f02019d;
	public static final int hi_blacknumber_menu_cancel_press_bg = 0x7f02019e;
	public static final int hi_blacknumber_popwindow_bg = 0x7f02019f;
	public static final int hi_blacknumberlist_null = 0x7f0201a0;
	public static final int hi_callhistory_button = 0x7f0201a1;
	/**
	 * hi_calllog_in, hi_calllog_miss and hi_calllog_out are three consecutive ids, 0x7f0201a2 to
	 * 0x7f0201a4; code that picks among them has to name a field, because the ints carry no
	 * meaning beyond the lookup.
	 */
	public static final int hi_calllog_in = 0x7f0201a2;
	public static final int hi_calllog_miss = 0x7f0201a3;
	public static final int hi_calllog_out = 0x7f0201a4;
	/**
	 * hi_checkbox_selected and hi_checkbox_unselect are two drawables, 0x7f0201a5 and 0x7f0201a6,
	 * so showing both states needs both ids.
	 */
	public static final int hi_checkbox_selected = 0x7f0201a5;
	public static final int hi_checkbox_unselect = 0x7f0201a6;
	public static final int hi_divider = 0x7f0201a7;
	public static final int hi_header_bg = 0x7f0201a8;
	public static final int hi_header_icon_back = 0x7f0201a9;
	public static final int hi_img_bg = 0x7f0201aa;
	public static final int hi_img_guide = 0x7f0201ab;
	public static final int hi_img_list_divide_normal = 0x7f0201ac;
	public static final int hi_img_list_divide_press = 0x7f0201ad;
	public static final int hi_img_null = 0x7f0201ae;
	/**
	 * hi_img_plane and hi_img_plane1 are distinct resources, 0x7f0201af and 0x7f0201b0.
	 */
	public static final int hi_img_plane = 0x7f0201af;
	public static final int hi_img_plane1 = 0x7f0201b0;
	public static final int hi_img_setting_normal = 0x7f0201b1;
	public static final int hi_img_setting_pressing = 0x7f0201b2;
	public static final int hi_listview_divide = 0x7f0201b3;
	public static final int hi_listview_item_normal = 0x7f0201b4;
	public static final int hi_popwindow_add_button = 0x7f0201b5;
	public static final int hi_pw_add_button = 0x7f0201b6;
	public static final int hi_pw_add_button_bg = 0x7f0201b7;
	public static final int hi_pw_add_button_line = 0x7f0201b8;
	public static final int hi_pw_add_button_press_bg = 0x7f0201b9;
	public static final int hi_selector_add_blacklist = 0x7f0201ba;
	public static final int hi_selector_settings = 0x7f0201bb;
	public static final int hi_title_background = 0x7f0201bc;
	/**
	 * sc_logo, 0x7f0203c8, lies far past the hi_ run and is the only sc_ entry in this class.
	 */
	public static final int sc_logo = 0x7f0203c8;
}
