/*
 * Maps string names to int identifiers whose values do not follow declaration order.
 * c_action_settings, c_app_name and c_hello_world sit at 2131297301 to 2131297303, while
 * c_my_common_loading is 2131296359 and the ct_ names start at 2131296419.
 */
package com.tallalix.sc.clean.task;

public final class R$string {
	public static final int c_action_settings = 2131297301;
	public static final int c_app_name = 2131297302;
	public static final int c_hello_world = 2131297303;
	public static final int c_my_common_loading = 2131296359;
	public static final int ct_app_process = 2131296419;
	public static final int ct_app_trash = 2131296420;
	public static final int ct_auto_clean = 2131296421;
	public static final int ct_auto_clean_tips = 2131296422;
	public static final int ct_cache = 2131296423;
	public static final int ct_can_speed = 2131296424;
	public static final int ct_clean_btn = 2131296425;
	public static final int ct_cleantask_app = 2131296426;
	public static final int ct_cleantask_is_ok = 2131296427;
	public static final int ct_cleantask_list_text = 2131296428;
	public static final int ct_cleantask_text = 2131296429;
	public static final int ct_cleantask_text_toast_string = 2131296430;
	public static final int ct_dialog_msg = 2131296431;
	public static final int ct_dialog_ok = 2131296432;
	public static final int ct_dialog_postion = 2131296433;
	public static final int ct_dialog_setting = 2131296434;
	public static final int ct_dialog_title = 2131296435;
	/**
	 * The next field breaks both orders. It is declared between ct_dialog_title (2131296435) and
	 * ct_lock_screen (2131296436), which are consecutive, yet its value 2131297315 is above every
	 * other string here.
	 */
	public static final int ct_tallalix_os_name = 2131297315;
	public static final int ct_lock_screen = 2131296436;
	public static final int ct_low_memory = 2131296437;
	public static final int ct_recently = 2131296438;
	public static final int ct_release = 2131296439;
	public static final int ct_scan_complete = 2131296440;
	public static final int ct_scanning = 2131296441;
	public static final int ct_selfstart_increase_string = 2131296442;
	public static final int ct_selfstart_info_string = 2131296443;
	public static final int ct_selfstart_string = 2131296444;
	public static final int ct_settings = 2131296445;
	public static final int ct_speedup_string = 2131296446;
	public static final int ct_titleBar2_strings = 2131296447;
	public static final int ct_tr_cache = 2131296448;
	public static final int ct_unit = 2131296449;
	public static final int ct_waste_string = 2131296450;
	public static final int ct_white_list = 2131296451;
	public static final int ct_white_list_app = 2131296452;
	public static final int ct_white_list_tips = 2131296453;
	/**
	 * ct_with_memory closes the ct_ run at 2131296454. The run from ct_app_process at 2131296419
	 * holds every ct_ string except the one declared after ct_dialog_title.
	 */
	public static final int ct_with_memory = 2131296454;
}
