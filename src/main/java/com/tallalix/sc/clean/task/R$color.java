/*
 * Maps color names to int resource identifiers, one constant per name, listed alphabetically.
 * Values rise with the name order in two unbroken runs: the c_ names take 2131558419 to 2131558470
 * and the ct_ names take 2131558513 to 2131558526, with no value in between. The number is an
 * identifier used to look a color up, not the color itself, so arithmetic on it yields no color.
 */
package com.tallalix.sc.clean.task;

public final class R$color {
	public static final int c_app_null_color = 2131558419;
	public static final int c_app_size_color = 2131558420;
	public static final int c_background_color = 2131558421;
	public static final int c_background_tab_pressed = 2131558422;
	/**
	 * A suffix such as the one in c_color_1d1d1d is only part of the field name. The field holds
	 * 2131558423, the fifth value of the c_ run.
	 */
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
	/**
	 * The guide1 to guide3 and mark_ colors take consecutive values 2131558445 to 2131558456. The
	 * mark_ names sort alphabetically, so mark_eight (2131558448) comes before mark_first
	 * (2131558450) and mark_zero is last; a value cannot be derived from the word in the name.
	 */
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
	/**
	 * c_transparent (2131558468) and ct_color_transparent (2131558519) are distinct identifiers,
	 * so comparing one with the other is never equal.
	 */
	public static final int c_transparent = 2131558468;
	public static final int c_transparent_select = 2131558469;
	public static final int c_white = 2131558470;
	/**
	 * ct_activity_bg opens the second run at 2131558513, 43 above c_white at 2131558470, so the
	 * two runs do not form one contiguous range.
	 */
	public static final int ct_activity_bg = 2131558513;
	public static final int ct_app_hint_color = 2131558514;
	public static final int ct_app_name_color = 2131558515;
	public static final int ct_app_num_color = 2131558516;
	public static final int ct_app_space_color = 2131558517;
	public static final int ct_clean_lay_color = 2131558518;
	public static final int ct_color_transparent = 2131558519;
	public static final int ct_line_color = 2131558520;
	public static final int ct_pro_num_color = 2131558521;
	public static final int ct_relative_finish_color = 2131558522;
	public static final int ct_scanning_color = 2131558523;
	public static final int ct_settings_lay_color = 2131558524;
	public static final int ct_titleBar2_color = 2131558525;
	public static final int ct_white_color = 2131558526;
}
