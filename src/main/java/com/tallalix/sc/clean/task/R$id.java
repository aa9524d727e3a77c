/*
 * Maps names to int identifiers, ordered by the character codes of the names, so uppercase letters
 * come before the underscore and the underscore before lowercase letters. Most c_ names take
 * 2131755011 to 2131755036 and most ct_ names start at 2131755162. A few, such as cTitleBar1,
 * ct_cleantask_list and the four at 2131755431 to 2131755434, sit in separate ranges. Several
 * names repeat ones in R$string, R$drawable or R$layout with different numbers, so the class is
 * part of what a reference means.
 */
package com.tallalix.sc.clean.task;

public final class R$id {
	/**
	 * anchored, collapsed, expanded and hidden are 2131755431 to 2131755434 in that order, four
	 * consecutive values apart from every other block here.
	 */
	public static final int anchored = 2131755431;
	/**
	 * app_lay, 2131755008, is the lowest value in the class, three below c_action_settings.
	 */
	public static final int app_lay = 2131755008;
	/**
	 * cLodingWidget1 (2131755524) and cTitleBar1 (2131755523) are listed in name order but their
	 * values run the other way, so here declaration order does not predict value.
	 */
	public static final int cLodingWidget1 = 2131755524;
	public static final int cTitleBar1 = 2131755523;
	/**
	 * c_action_settings is 2131755011 here and 2131297301 in R$string; the same name in two
	 * classes names two different values.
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
	public static final int collapsed = 2131755432;
	/**
	 * ct_appList (2131755162) and ct_app_list (2131755166) are distinct identifiers that differ
	 * only in case and an underscore. ct_appList comes first because L has a lower character code
	 * than the underscore.
	 */
	public static final int ct_appList = 2131755162;
	public static final int ct_appPro_lay = 2131755163;
	public static final int ct_app_Num = 2131755164;
	public static final int ct_app_hint = 2131755165;
	public static final int ct_app_list = 2131755166;
	public static final int ct_app_name = 2131755167;
	public static final int ct_app_pro_list = 2131755168;
	public static final int ct_app_setting_name = 2131755169;
	public static final int ct_app_space = 2131755170;
	public static final int ct_app_tr_list = 2131755171;
	/**
	 * ct_auto_clean is 2131755172 here and 2131296421 in R$string; they are different numbers.
	 */
	public static final int ct_auto_clean = 2131755172;
	public static final int ct_auto_clean_lay = 2131755173;
	public static final int ct_auto_clean_tv = 2131755174;
	public static final int ct_cache_lay = 2131755175;
	public static final int ct_cache_size = 2131755176;
	public static final int ct_cache_tv = 2131755177;
	public static final int ct_can_speed = 2131755178;
	public static final int ct_clean_btn = 2131755179;
	public static final int ct_clean_btn_lay = 2131755180;
	/**
	 * ct_cleantask_list breaks the ct_ run with 2131755555, and R$layout has a field of the same
	 * name at 2130903091, so each must be qualified by its class.
	 */
	public static final int ct_cleantask_list = 2131755555;
	public static final int ct_cleantask_toast_img = 2131755181;
	public static final int ct_cleantask_toast_text = 2131755182;
	public static final int ct_free_mem = 2131755183;
	public static final int ct_free_mem_unit = 2131755184;
	public static final int ct_icon = 2131755185;
	public static final int ct_img_bg_id = 2131755186;
	public static final int ct_img_meter_id = 2131755187;
	public static final int ct_img_ok_id = 2131755188;
	public static final int ct_img_re_id = 2131755189;
	public static final int ct_img_wheel = 2131755190;
	public static final int ct_ins_num = 2131755191;
	public static final int ct_iv_proApp = 2131755192;
	public static final int ct_iv_trApp = 2131755193;
	public static final int ct_line_1 = 2131755194;
	public static final int ct_line_2 = 2131755195;
	public static final int ct_linear_show_id = 2131755196;
	public static final int ct_linear_speed_id = 2131755197;
	public static final int ct_list_bg = 2131755198;
	public static final int ct_list_hide = 2131755199;
	public static final int ct_lock_screen = 2131755200;
	public static final int ct_lock_screen_lay = 2131755201;
	public static final int ct_low_memory = 2131755202;
	public static final int ct_low_memory_lay = 2131755203;
	public static final int ct_lowmem_btn = 2131755204;
	public static final int ct_mem_lay = 2131755205;
	public static final int ct_mem_num_lay = 2131755206;
	public static final int ct_mem_num_one = 2131755207;
	public static final int ct_mem_num_two = 2131755208;
	public static final int ct_meter_bg = 2131755209;
	public static final int ct_plane_lay = 2131755210;
	/**
	 * ct_pointer is 2131755211 here and 2130837828 in R$drawable, and ct_meter_bg likewise differs
	 * between the two classes.
	 */
	public static final int ct_pointer = 2131755211;
	public static final int ct_pro_num = 2131755212;
	public static final int ct_relative_finish = 2131755213;
	public static final int ct_relative_ok_id = 2131755214;
	public static final int ct_relative_recommend = 2131755215;
	public static final int ct_relative_recommend_id = 2131755216;
	public static final int ct_rl_center = 2131755217;
	public static final int ct_rl_wheel = 2131755218;
	public static final int ct_scanning = 2131755219;
	public static final int ct_scanning_num = 2131755220;
	public static final int ct_screen_btn = 2131755221;
	public static final int ct_select = 2131755222;
	public static final int ct_select_all = 2131755223;
	public static final int ct_setTitlebar = 2131755224;
	public static final int ct_setting_icon = 2131755225;
	public static final int ct_settings_middle = 2131755226;
	public static final int ct_settings_top = 2131755227;
	public static final int ct_showtApp = 2131755228;
	public static final int ct_sliding_layout = 2131755229;
	public static final int ct_state_sbtn = 2131755230;
	public static final int ct_text_clean_waste = 2131755231;
	public static final int ct_text_recommend_btn_id = 2131755232;
	public static final int ct_text_recommend_id = 2131755233;
	public static final int ct_text_speed_percent_id = 2131755234;
	public static final int ct_text_toast = 2131755235;
	/**
	 * ct_titleBar2 (2131755236) and ct_titlebar (2131755237) differ only in case and the trailing
	 * 2; the uppercase B sorts first.
	 */
	public static final int ct_titleBar2 = 2131755236;
	public static final int ct_titlebar = 2131755237;
	public static final int ct_tr_cache = 2131755238;
	public static final int ct_tr_text = 2131755239;
	public static final int ct_trashApp = 2131755240;
	public static final int ct_trash_lay = 2131755241;
	public static final int ct_trash_select_all = 2131755242;
	public static final int ct_white_list = 2131755243;
	public static final int ct_white_num = 2131755244;
	/**
	 * doubleRipple, rectangle and simpleRipple take 2131755458 to 2131755460, another small
	 * consecutive block separate from the rest.
	 */
	public static final int doubleRipple = 2131755458;
	public static final int expanded = 2131755433;
	public static final int hidden = 2131755434;
	public static final int rectangle = 2131755459;
	public static final int simpleRipple = 2131755460;
}
