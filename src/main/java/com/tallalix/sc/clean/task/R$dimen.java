/*
 * Maps dimension names to int resource identifiers. Unlike the colors, the values do not rise with
 * the alphabetical order of the names. They fall into separate ascending blocks, such as the c_l_
 * names at 2131230782 to 2131230795 and most ct_view_ names near 2131231500, so neither the order
 * of two fields nor their adjacency tells anything about their numbers.
 */
package com.tallalix.sc.clean.task;

public final class R$dimen {
	/**
	 * c_activity_horizontal_margin is 2131231319 and c_activity_vertical_margin, declared next, is
	 * 2131231457, 138 higher. c_l_box_width further down is lower than both at 2131230782.
	 */
	public static final int c_activity_horizontal_margin = 2131231319;
	public static final int c_activity_vertical_margin = 2131231457;
	public static final int c_ct_toast_margin_panel_dp = 2131231458;
	public static final int c_ct_toast_margin_view_dp = 2131231459;
	public static final int c_ct_toast_text_sp = 2131231460;
	/**
	 * The fourteen c_l_ fields take unbroken values 2131230782 to 2131230795 in name order. The
	 * ct_img_, ct_linear_ and similar fields continue that block from 2131230796 up to
	 * ct_titleBar2_margintop at 2131230817.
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
	public static final int c_loading_px_35_dp = 2131231461;
	public static final int c_title_bar_height = 2131231462;
	public static final int c_title_bar_texp_gap = 2131231463;
	/**
	 * c_title_bar_text_size, 2131231170, stands apart from its c_title_bar_ neighbours, which are
	 * 2131231462 and 2131231463.
	 */
	public static final int c_title_bar_text_size = 2131231170;
	/**
	 * The remaining ct_ names run from 2131231487 to 2131231508 in name order, interleaved in the
	 * listing with the 2131230796 block. For example, ct_line_height is 2131231491 but the next
	 * field, ct_linear_marginbottom, is 2131230810.
	 */
	public static final int ct_app_tv_hint_size = 2131231487;
	public static final int ct_app_tv_size = 2131231488;
	public static final int ct_btn_tv_size = 2131231489;
	public static final int ct_icon_margintop = 2131231490;
	public static final int ct_img_circle1_marginleft = 2131230796;
	public static final int ct_img_circle1_margintop = 2131230797;
	public static final int ct_img_circle2_marginleft = 2131230798;
	public static final int ct_img_circle2_margintop = 2131230799;
	public static final int ct_img_circle3_marginleft = 2131230800;
	public static final int ct_img_circle3_margintop = 2131230801;
	public static final int ct_img_circle4_marginleft = 2131230802;
	public static final int ct_img_circle4_margintop = 2131230803;
	public static final int ct_img_circle_marginleft = 2131230804;
	public static final int ct_img_circle_margintop = 2131230805;
	public static final int ct_img_meter_margintop = 2131230806;
	public static final int ct_img_ok_margintop = 2131230807;
	public static final int ct_img_re_marginbottom = 2131230808;
	public static final int ct_img_re_marginright = 2131230809;
	public static final int ct_line_height = 2131231491;
	public static final int ct_linear_marginbottom = 2131230810;
	public static final int ct_linear_show_marginbottom = 2131230811;
	public static final int ct_linear_sp = 2131230812;
	public static final int ct_mem_lay_margintop = 2131231492;
	public static final int ct_mem_lay_width = 2131231493;
	public static final int ct_plane_lay_margintop = 2131231494;
	public static final int ct_scanning_margintop = 2131231495;
	public static final int ct_selfstart_info_sp = 2131230813;
	public static final int ct_setting_icon = 2131231496;
	public static final int ct_text_recommend_height = 2131230814;
	public static final int ct_text_recommend_sp = 2131230815;
	public static final int ct_text_recommend_width = 2131230816;
	public static final int ct_titleBar2_margintop = 2131230817;
	public static final int ct_tv_13_sp = 2131231497;
	public static final int ct_view_50_dp = 2131231498;
	public static final int ct_view_60_dp = 2131231499;
	/**
	 * Names sort as text, so ct_view_margin_10_dp (2131231500) comes before ct_view_margin_3_dp
	 * (2131231503); the digits in a name do not give its position in the sequence.
	 */
	public static final int ct_view_margin_10_dp = 2131231500;
	public static final int ct_view_margin_20_dp = 2131231501;
	public static final int ct_view_margin_21_dp = 2131231502;
	public static final int ct_view_margin_3_dp = 2131231503;
	public static final int ct_view_margin_4_dp = 2131231504;
	public static final int ct_view_margin_5_dp = 2131231505;
	public static final int ct_view_margin_6_dp = 2131231506;
	public static final int ct_view_margin_8_dp = 2131231507;
	public static final int ct_view_margin_9_dp = 2131231508;
}
