/*
 * Maps drawable names to int resource identifiers in alphabetical order of the names. The c_ names
 * fill 2130837534 to 2130837646 with no gaps and the ct_ names fill 2130837812 to 2130837834, so
 * within each run a field's value is one more than the field above it. sc_logo stands alone at
 * 2130838472. Code that compares or passes these values should take them from the fields rather
 * than from written-out numbers.
 */
package com.tallalix.sc.clean.task;

public final class R$drawable {
	public static final int c_above_shadow = 2130837534;
	public static final int c_arrow_right = 2130837535;
	public static final int c_autorun_hint = 2130837536;
	public static final int c_back = 2130837537;
	public static final int c_below_shadow = 2130837538;
	/**
	 * c_btn_cancel_bg and c_btn_cancel_bg_press are 2130837539 and 2130837540. The same
	 * base-then-_press pairing with adjacent values holds for c_btn_enable_bg, c_dialog_left,
	 * c_dialog_right, c_l_green and c_l_white, and each pair is two independent identifiers.
	 */
	public static final int c_btn_cancel_bg = 2130837539;
	public static final int c_btn_cancel_bg_press = 2130837540;
	public static final int c_btn_disable_bg = 2130837541;
	/**
	 * Each _state name comes right after its base name or its _press variant. For example,
	 * c_btn_enable_red_bg is 2130837547, its _press is 2130837548 and its _state is 2130837549.
	 */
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
	 * The checkbox entries run from 2130837551 to 2130837558. c_chextbox_check_state sorts after
	 * every c_checkbox_ name because x follows c, so it takes 2130837558, the last of the group,
	 * and must be referenced exactly as spelled.
	 */
	public static final int c_checkbox_cancel = 2130837551;
	public static final int c_checkbox_disable = 2130837552;
	public static final int c_checkbox_drawable = 2130837553;
	public static final int c_checkbox_enable = 2130837554;
	public static final int c_checkbox_off = 2130837555;
	public static final int c_checkbox_on = 2130837556;
	public static final int c_checkbox_state = 2130837557;
	public static final int c_chextbox_check_state = 2130837558;
	/**
	 * The c_corner_list_item_ and c_list_item_ names form two parallel sets of six suffixes (down,
	 * head, middle, s_corner, s_right_angle, single). They take 2130837559 to 2130837564 and
	 * 2130837582 to 2130837587, with the same suffix order in both.
	 */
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
	 * c_dialoh_left_selector is 2130837570, one above c_dialog_right_selector, because dialoh
	 * sorts after every dialog_ name. It must be referenced with that exact spelling.
	 */
	public static final int c_dialoh_left_selector = 2130837570;
	public static final int c_ic_launcher = 2130837571;
	public static final int c_img_list_divide_normal = 2130837572;
	public static final int c_img_toast = 2130837573;
	public static final int c_img_toast_bg = 2130837574;
	public static final int c_l_box_bg = 2130837575;
	/**
	 * c_l_buttoon_green and c_l_buttoon_white (2130837576 and 2130837577) are distinct from
	 * c_l_green at 2130837578 and c_l_white at 2130837580.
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
	/**
	 * c_loading (2130837609) shares its name with R$layout.c_loading (2130903062). They are
	 * separate values in separate classes, so code must name the class it means.
	 */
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
	/**
	 * c_switch_slider_normal and c_switch_slider_normal_bak, 2130837626 and 2130837627, are two
	 * separate identifiers.
	 */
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
	 * ct_background at 2130837812 begins the ct_ run, 166 above c_title_bar_selector_background at
	 * 2130837646.
	 */
	public static final int ct_background = 2130837812;
	/**
	 * The digit names ct_zero to ct_nine are placed in alphabetical order, not numeric order:
	 * ct_eight is 2130837813, ct_one 2130837827 and ct_zero 2130837834. A digit d therefore cannot
	 * be turned into its field by adding d to ct_zero; ct_zero plus 1 is 2130837835, not ct_one.
	 */
	public static final int ct_eight = 2130837813;
	public static final int ct_five = 2130837814;
	public static final int ct_four = 2130837815;
	public static final int ct_img_bg = 2130837816;
	public static final int ct_img_lightning = 2130837817;
	public static final int ct_img_meter = 2130837818;
	public static final int ct_img_recommend = 2130837819;
	public static final int ct_img_self_start_bg = 2130837820;
	public static final int ct_img_toast = 2130837821;
	public static final int ct_img_toast_bg = 2130837822;
	public static final int ct_img_wheel_ok = 2130837823;
	public static final int ct_mem_background = 2130837824;
	public static final int ct_meter_bg = 2130837825;
	public static final int ct_nine = 2130837826;
	public static final int ct_one = 2130837827;
	public static final int ct_pointer = 2130837828;
	public static final int ct_seven = 2130837829;
	public static final int ct_six = 2130837830;
	public static final int ct_three = 2130837831;
	public static final int ct_two = 2130837832;
	public static final int ct_unit = 2130837833;
	public static final int ct_zero = 2130837834;
	/**
	 * sc_logo, 2130838472, lies far outside both runs and is the only name here without a c_ or
	 * ct_ prefix.
	 */
	public static final int sc_logo = 2130838472;
}
