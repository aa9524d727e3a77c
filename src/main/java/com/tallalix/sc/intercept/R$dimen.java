/*
 * Lists constant ids of dimension resources, which code reads through Resources methods such as
 * getDimension or getDimensionPixelSize; these scale the stored value to the device's pixel
 * density. Layout XML refers to the same entries by name. The ids fall into several separate runs,
 * and the fields are ordered by name, so neighbouring fields do not always hold neighbouring ids.
 */
package com.tallalix.sc.intercept;

/**
 * Holds only static int constants; nothing here is computed at run time.
 */
public final class R$dimen {
	/**
	 * activity_horizontal_margin and c_activity_horizontal_margin are two resources, 0x7f080256
	 * and 0x7f080257, so changing the value behind one leaves the other as it is.
	 */
	public static final int activity_horizontal_margin = 0x7f080256;
	public static final int activity_vertical_margin = 0x7f0802cb;
	public static final int c_activity_horizontal_margin = 0x7f080257;
	public static final int c_activity_vertical_margin = 0x7f0802e1;
	public static final int c_ct_toast_margin_panel_dp = 0x7f0802e2;
	public static final int c_ct_toast_margin_view_dp = 0x7f0802e3;
	public static final int c_ct_toast_text_sp = 0x7f0802e4;
	/**
	 * The fields from c_l_box_width through c_l_title_top hold the fourteen consecutive ids
	 * 0x7f08003e to 0x7f08004b.
	 */
	public static final int c_l_box_width = 0x7f08003e;
	public static final int c_l_button_height = 0x7f08003f;
	public static final int c_l_button_margin_left = 0x7f080040;
	public static final int c_l_button_width = 0x7f080041;
	public static final int c_l_l_bottom = 0x7f080042;
	public static final int c_l_l_top = 0x7f080043;
	public static final int c_l_message_line_spacing = 0x7f080044;
	public static final int c_l_message_margin_left = 0x7f080045;
	public static final int c_l_message_margin_right = 0x7f080046;
	public static final int c_l_message_text_size = 0x7f080047;
	public static final int c_l_position_top = 0x7f080048;
	public static final int c_l_title_bottom = 0x7f080049;
	public static final int c_l_title_text_size = 0x7f08004a;
	public static final int c_l_title_top = 0x7f08004b;
	public static final int c_loading_px_35_dp = 0x7f0802e5;
	public static final int c_title_bar_height = 0x7f0802e6;
	public static final int c_title_bar_texp_gap = 0x7f0802e7;
	/**
	 * The id of c_title_bar_text_size, 0x7f0801c2, sits outside the 0x7f0802e_ run of the other
	 * c_title_bar fields.
	 */
	public static final int c_title_bar_text_size = 0x7f0801c2;
	/**
	 * hi_PanelHeight looks like the panelHeight attribute in R$attr, but it is a dimension id of
	 * another resource type and cannot be used in place of the attribute id.
	 */
	public static final int hi_PanelHeight = 0x7f080039;
	public static final int hi_activity_horizontal_margin = 0x7f080331;
	public static final int hi_activity_vertical_margin = 0x7f080332;
	public static final int hi_balcknumber_add_menu_width = 0x7f080333;
	public static final int hi_balcknumber_hint_text_height = 0x7f080334;
	public static final int hi_balcknumber_list_item_padding_height = 0x7f080335;
	public static final int hi_balcknumber_menu_padding_y = 0x7f080336;
	/**
	 * hi_balcknumber_menu_width has id 0x7f08003c, apart from the run starting at 0x7f080333 that
	 * holds the other hi_balcknumber fields.
	 */
	public static final int hi_balcknumber_menu_width = 0x7f08003c;
	public static final int hi_blacknumber_button_line_height = 0x7f080337;
	public static final int hi_blacknumber_list_item_height = 0x7f080338;
	public static final int hi_blacknumber_list_item_width = 0x7f080339;
	public static final int hi_blacknumber_menu_item_height = 0x7f08033a;
	public static final int hi_blacknumber_middle_font_1 = 0x7f08033b;
	public static final int hi_blacknumber_middle_font_2 = 0x7f08033c;
	public static final int hi_blacknumber_middle_font_3 = 0x7f08033d;
	public static final int hi_blacknumber_middle_font_4 = 0x7f08033e;
	public static final int hi_blacknumber_padding_top = 0x7f08033f;
	public static final int hi_blacknumber_padding_width = 0x7f080340;
	public static final int hi_calllog_number_marginleft = 0x7f080341;
	public static final int hi_common_title_height = 0x7f080342;
	public static final int hi_contact_listitem_linear_letter_height = 0x7f080343;
	public static final int hi_contact_listitem_rl_height = 0x7f080344;
	public static final int hi_contact_listitem_rl_margin_left = 0x7f080345;
	public static final int hi_contact_listitem_rl_margin_right = 0x7f080346;
	public static final int hi_contact_listitem_text_letter_margin_left = 0x7f080347;
	public static final int hi_contact_listitem_text_letter_margin_right = 0x7f080348;
	public static final int hi_contact_listitem_text_letter_sp = 0x7f080349;
	public static final int hi_contact_listitem_text_num_sp = 0x7f08034a;
	/**
	 * hi_img_pane_guide_dp and hi_null_height, together with hi_PanelHeight and
	 * hi_balcknumber_menu_width, hold the low ids 0x7f080039 to 0x7f08003c, just below the c_l_
	 * block.
	 */
	public static final int hi_img_pane_guide_dp = 0x7f08003a;
	public static final int hi_listview_button_addblacklist_height = 0x7f08034b;
	public static final int hi_listview_button_addblacklist_marginbottom = 0x7f08034c;
	public static final int hi_listview_button_addblacklist_margintop = 0x7f08034d;
	public static final int hi_listview_button_addblacklist_width = 0x7f08034e;
	public static final int hi_listview_item_height = 0x7f08034f;
	public static final int hi_listview_item_text_phonenum_marginleft = 0x7f080350;
	public static final int hi_listview_item_text_phonenum_sp = 0x7f080351;
	public static final int hi_listview_item_text_time_marginright = 0x7f080352;
	public static final int hi_listview_item_text_time_sp = 0x7f080353;
	public static final int hi_listview_layout_addblacklist_height = 0x7f080354;
	public static final int hi_listview_linearlayout_height = 0x7f080355;
	public static final int hi_listview_text_empty_marginright = 0x7f080356;
	public static final int hi_listview_text_empty_sp = 0x7f080357;
	public static final int hi_listview_text_intercept_marginleft = 0x7f080358;
	public static final int hi_listview_text_intercept_sp = 0x7f080359;
	public static final int hi_listview_text_null_padding_top = 0x7f08035a;
	public static final int hi_listview_text_sp = 0x7f08035b;
	public static final int hi_null_height = 0x7f08003b;
	public static final int hi_plane_text_sp = 0x7f08035c;
	public static final int hi_titleLinearLayout_height = 0x7f08035d;
	public static final int hi_titleRelativeLayout_paddingLeft = 0x7f08035e;
	public static final int hi_titleTextView_size = 0x7f08035f;
	public static final int hi_titleText_paddingRight = 0x7f080360;
	public static final int hi_titleText_size = 0x7f080361;
	/**
	 * hi_title_text_size (0x7f080362), hi_titleText_size (0x7f080361) and hi_titleTextView_size
	 * (0x7f08035f) are three resources whose names differ only in case and underscores; Java field
	 * names are case-sensitive, so each one must be written exactly.
	 */
	public static final int hi_title_text_size = 0x7f080362;
}
