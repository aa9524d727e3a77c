/*
 * Holds constant ids of color resources, which code passes to a Resources or Context color lookup,
 * while layout XML reaches the same entries by name. The ints are keys into the resource table and
 * carry no color value themselves. As compile-time constants they are copied into each class that
 * reads them, so a changed id needs those classes compiled again.
 */
package com.tallalix.sc.intercept;

/**
 * Holds only static ids; there is nothing to construct.
 */
public final class R$color {
	/**
	 * The c_ ids run without gaps from 0x7f0d0013 to 0x7f0d0046, with one id per field in this
	 * block in name order.
	 */
	public static final int c_app_null_color = 0x7f0d0013;
	public static final int c_app_size_color = 0x7f0d0014;
	public static final int c_background_color = 0x7f0d0015;
	public static final int c_background_tab_pressed = 0x7f0d0016;
	/**
	 * The digits in this field's name are not part of its int value; the color it stands for comes
	 * only from the resource lookup.
	 */
	public static final int c_color_1d1d1d = 0x7f0d0017;
	public static final int c_color_21a63b = 0x7f0d0018;
	public static final int c_color_55ccbe = 0x7f0d0019;
	public static final int c_color_939393 = 0x7f0d001a;
	public static final int c_divider_color = 0x7f0d001b;
	public static final int c_expand_color = 0x7f0d001c;
	public static final int c_expand_view_bg_color = 0x7f0d001d;
	public static final int c_fold_normal = 0x7f0d001e;
	public static final int c_get_app_list_text_color = 0x7f0d001f;
	public static final int c_layout_head_backgroud_color = 0x7f0d0020;
	public static final int c_layout_head_home_select_color = 0x7f0d0021;
	public static final int c_layout_head_tab_color = 0x7f0d0022;
	public static final int c_layout_head_title_color = 0x7f0d0023;
	public static final int c_listview_item_color = 0x7f0d0024;
	public static final int c_main_activity_bg = 0x7f0d0025;
	public static final int c_main_red = 0x7f0d0026;
	public static final int c_operate_color = 0x7f0d0027;
	public static final int c_pager_sliding_tab_strip_background_pressed = 0x7f0d0028;
	public static final int c_pop_menu_backgroud_color = 0x7f0d0029;
	public static final int c_rippel_color = 0x7f0d002a;
	public static final int c_sort_name_color = 0x7f0d002b;
	public static final int c_status_bar_transparent_color = 0x7f0d002c;
	public static final int c_status_bar_transparent_guide1_color = 0x7f0d002d;
	public static final int c_status_bar_transparent_guide2_color = 0x7f0d002e;
	public static final int c_status_bar_transparent_guide3_color = 0x7f0d002f;
	public static final int c_status_bar_transparent_mark_eight_color = 0x7f0d0030;
	public static final int c_status_bar_transparent_mark_fifth_color = 0x7f0d0031;
	public static final int c_status_bar_transparent_mark_first_color = 0x7f0d0032;
	public static final int c_status_bar_transparent_mark_forth_color = 0x7f0d0033;
	public static final int c_status_bar_transparent_mark_second_color = 0x7f0d0034;
	public static final int c_status_bar_transparent_mark_seventh_color = 0x7f0d0035;
	public static final int c_status_bar_transparent_mark_sixth_color = 0x7f0d0036;
	public static final int c_status_bar_transparent_mark_third_color = 0x7f0d0037;
	public static final int c_status_bar_transparent_mark_zero_color = 0x7f0d0038;
	public static final int c_status_bar_transparent_red_color = 0x7f0d0039;
	public static final int c_status_bar_transparent_security_color = 0x7f0d003a;
	public static final int c_status_bar_transparent_security_red_color = 0x7f0d003b;
	public static final int c_summary_color = 0x7f0d003c;
	public static final int c_tab_color = 0x7f0d003d;
	public static final int c_tab_split_color = 0x7f0d003e;
	public static final int c_tab_text_color_normal = 0x7f0d003f;
	public static final int c_tab_text_color_selected = 0x7f0d0040;
	public static final int c_tab_under_line_color = 0x7f0d0041;
	public static final int c_title_bar_select_color = 0x7f0d0042;
	public static final int c_title_bar_transparent_color = 0x7f0d0043;
	public static final int c_transparent = 0x7f0d0044;
	public static final int c_transparent_select = 0x7f0d0045;
	public static final int c_white = 0x7f0d0046;
	/**
	 * The hi_ ids start a separate run at 0x7f0d009e and end at 0x7f0d00af, so no id here can be
	 * worked out by adding an offset to one in the c_ block.
	 */
	public static final int hi_background_color = 0x7f0d009e;
	public static final int hi_bg = 0x7f0d009f;
	public static final int hi_blacknumber_bg_color = 0x7f0d00a0;
	public static final int hi_blacknumber_bg_white_color = 0x7f0d00a1;
	public static final int hi_blacknumber_color1 = 0x7f0d00a2;
	public static final int hi_blacknumber_color2 = 0x7f0d00a3;
	public static final int hi_contact_listitem_linear_letter_color = 0x7f0d00a4;
	public static final int hi_contact_listitem_text_num_color = 0x7f0d00a5;
	public static final int hi_listview_add_blacklist_color = 0x7f0d00a6;
	public static final int hi_listview_empty_color_enable = 0x7f0d00a7;
	public static final int hi_listview_empty_color_normal = 0x7f0d00a8;
	public static final int hi_listview_empty_color_press = 0x7f0d00a9;
	public static final int hi_listview_intercept_color = 0x7f0d00aa;
	public static final int hi_listview_item_text_phonenum_color = 0x7f0d00ab;
	public static final int hi_listview_item_text_time_color = 0x7f0d00ac;
	public static final int hi_listview_text_null_color = 0x7f0d00ad;
	public static final int hi_status_bar_transparent_color = 0x7f0d00ae;
	public static final int hi_white_color = 0x7f0d00af;
	/**
	 * This id, 0x7f0d0130, lies well past 0x7f0d00af, where the run above ends, although it shares
	 * the hi_ prefix; each id must come from its own field.
	 */
	public static final int hi_harassment_empty_text_selector = 0x7f0d0130;
}
