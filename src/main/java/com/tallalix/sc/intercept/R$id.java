/*
 * Gives constant ids to views and items named in layout and menu XML. Code finds a view with
 * findViewById or tells items apart by comparing ids. Each value in this class is distinct from
 * the others. The same id may be set in several layouts, and findViewById returns the first match
 * inside whichever view tree it searches. As static final ints with literal values, these are
 * constant expressions that callers can use as switch case labels.
 */
package com.tallalix.sc.intercept;

/**
 * Holds only static constants; there is nothing to construct.
 */
public final class R$id {
	/**
	 * anchored, collapsed, expanded and hidden hold 0x7f1001a7 to 0x7f1001aa, and doubleRipple,
	 * rectangle and simpleRipple hold 0x7f1001c2 to 0x7f1001c4; these seven fields have neither
	 * the c_ nor the hi_ prefix.
	 */
	public static final int anchored = 0x7f1001a7;
	/**
	 * cLodingWidget1 (0x7f100204) and cTitleBar1 (0x7f100203) hold the highest ids in this class,
	 * so id order does not follow field order.
	 */
	public static final int cLodingWidget1 = 0x7f100204;
	public static final int cTitleBar1 = 0x7f100203;
	/**
	 * This c_action_settings is a view or item id, 0x7f100003; R$string has a field with the same
	 * name and a different value, 0x7f090415, and using the wrong class's field looks up an
	 * unrelated resource.
	 */
	public static final int c_action_settings = 0x7f100003;
	public static final int c_ic_title = 0x7f100004;
	/**
	 * c_l_dialog_cancel and c_l_dialog_ok have different ids, so one listener attached to both can
	 * tell them apart by comparing the clicked view's id with each.
	 */
	public static final int c_l_dialog_cancel = 0x7f100005;
	public static final int c_l_dialog_ok = 0x7f100006;
	public static final int c_l_ll_bottom = 0x7f100007;
	public static final int c_l_tv_message = 0x7f100008;
	public static final int c_l_tv_position = 0x7f100009;
	public static final int c_l_tv_title = 0x7f10000a;
	public static final int c_loading_iv_funnel = 0x7f10000b;
	public static final int c_loading_iv_pic = 0x7f10000c;
	public static final int c_loading_tv_title = 0x7f10000d;
	public static final int c_pager = 0x7f10000e;
	public static final int c_pb = 0x7f10000f;
	/**
	 * c_rb_name (0x7f100010) and c_rb_time (0x7f100011) are distinct constant expressions, so code
	 * that receives one of them can branch on it in a switch.
	 */
	public static final int c_rb_name = 0x7f100010;
	public static final int c_rb_time = 0x7f100011;
	public static final int c_rg_category = 0x7f100012;
	public static final int c_tabs = 0x7f100013;
	/**
	 * The c_title_bar_ fields hold the nine consecutive ids 0x7f100014 to 0x7f10001c.
	 */
	public static final int c_title_bar_center_title = 0x7f100014;
	public static final int c_title_bar_left_icon = 0x7f100015;
	public static final int c_title_bar_left_title = 0x7f100016;
	public static final int c_title_bar_ll_center = 0x7f100017;
	public static final int c_title_bar_ll_left = 0x7f100018;
	public static final int c_title_bar_ll_right = 0x7f100019;
	public static final int c_title_bar_right_icon = 0x7f10001a;
	public static final int c_title_bar_right_title = 0x7f10001b;
	public static final int c_title_bar_rl = 0x7f10001c;
	public static final int collapsed = 0x7f1001a8;
	/**
	 * The ct_cleantask_toast_ ids name views, not images; R$drawable.ct_img_toast is a separate
	 * table entry with a different value.
	 */
	public static final int ct_cleantask_toast_img = 0x7f1000ad;
	public static final int ct_cleantask_toast_text = 0x7f1000ae;
	public static final int doubleRipple = 0x7f1001c2;
	public static final int expanded = 0x7f1001a9;
	/**
	 * The hi_ ids run without gaps from 0x7f1000ef to 0x7f100139, with one id per field in name
	 * order, 75 in all.
	 */
	public static final int hi_add_single_number_line_id = 0x7f1000ef;
	public static final int hi_add_single_number_ok_id = 0x7f1000f0;
	public static final int hi_addblacknumber_button = 0x7f1000f1;
	public static final int hi_allow = 0x7f1000f2;
	public static final int hi_blacknum_title_id = 0x7f1000f3;
	public static final int hi_blacknumber_calllog_text_layout = 0x7f1000f4;
	public static final int hi_blacknumber_listview = 0x7f1000f5;
	public static final int hi_blacknumber_listview_layout = 0x7f1000f6;
	public static final int hi_blacknumber_name = 0x7f1000f7;
	public static final int hi_blacknumber_null_imageview = 0x7f1000f8;
	public static final int hi_blacknumber_null_img = 0x7f1000f9;
	public static final int hi_blacknumber_num = 0x7f1000fa;
	public static final int hi_blacknumber_text_layout = 0x7f1000fb;
	/**
	 * hi_bottom_layout (0x7f1000fc) and hi_buttom_layout (0x7f1000fd) are two ids, so a view
	 * tagged with one is not found by a lookup with the other.
	 */
	public static final int hi_bottom_layout = 0x7f1000fc;
	public static final int hi_buttom_layout = 0x7f1000fd;
	public static final int hi_calllog1_type = 0x7f1000fe;
	public static final int hi_calllog_button_ok = 0x7f1000ff;
	public static final int hi_calllog_count = 0x7f100100;
	public static final int hi_calllog_duration = 0x7f100101;
	public static final int hi_calllog_name = 0x7f100102;
	public static final int hi_calllog_number = 0x7f100103;
	public static final int hi_calllogs_list = 0x7f100104;
	public static final int hi_cancel_menu_id = 0x7f100105;
	public static final int hi_center_layout = 0x7f100106;
	public static final int hi_contact_button_addblacklist_id = 0x7f100107;
	public static final int hi_contact_button_addblacklist_layout_id = 0x7f100108;
	public static final int hi_contact_listitem_cbx_id = 0x7f100109;
	public static final int hi_contact_listitem_linear_letter_id = 0x7f10010a;
	public static final int hi_contact_listitem_text_letter_id = 0x7f10010b;
	public static final int hi_contact_listitem_text_num_id = 0x7f10010c;
	public static final int hi_contact_listview_id = 0x7f10010d;
	public static final int hi_contact_title_id = 0x7f10010e;
	public static final int hi_contact_tv_empty_id = 0x7f10010f;
	public static final int hi_delete_button = 0x7f100110;
	public static final int hi_dragView = 0x7f100111;
	public static final int hi_fromaddsingle_id = 0x7f100112;
	public static final int hi_fromcallhistory_id = 0x7f100113;
	public static final int hi_fromphonebook_id = 0x7f100114;
	public static final int hi_ic_title_id = 0x7f100115;
	public static final int hi_img_pane_guide = 0x7f100116;
	public static final int hi_img_plane_id = 0x7f100117;
	public static final int hi_interceptremind_switch = 0x7f100118;
	public static final int hi_interceptremind_text1 = 0x7f100119;
	public static final int hi_interceptremind_text_layout = 0x7f10011a;
	public static final int hi_left_layout = 0x7f10011b;
	public static final int hi_linear_plane = 0x7f10011c;
	public static final int hi_listview_button_addblacklist_id = 0x7f10011d;
	public static final int hi_listview_button_addblacklist_layout_id = 0x7f10011e;
	public static final int hi_listview_item_text_phonename_id = 0x7f10011f;
	public static final int hi_listview_item_text_phonenum_id = 0x7f100120;
	public static final int hi_listview_item_text_time_id = 0x7f100121;
	public static final int hi_listview_list = 0x7f100122;
	public static final int hi_listview_text_empty = 0x7f100123;
	public static final int hi_listview_text_null = 0x7f100124;
	public static final int hi_loading = 0x7f100125;
	public static final int hi_marknumber_layout = 0x7f100126;
	/**
	 * hi_marknumber_switch and hi_marknumber_switch_state are separate ids, 0x7f100127 and
	 * 0x7f100128, and each finds only the view that carries it.
	 */
	public static final int hi_marknumber_switch = 0x7f100127;
	public static final int hi_marknumber_switch_state = 0x7f100128;
	public static final int hi_marknumber_text = 0x7f100129;
	public static final int hi_middle_layout = 0x7f10012a;
	public static final int hi_plane_id = 0x7f10012b;
	public static final int hi_plane_text_level = 0x7f10012c;
	public static final int hi_plane_text_number_count = 0x7f10012d;
	public static final int hi_records_title_id = 0x7f10012e;
	public static final int hi_right_layout = 0x7f10012f;
	public static final int hi_rl_lv = 0x7f100130;
	public static final int hi_rl_main = 0x7f100131;
	public static final int hi_rl_sub = 0x7f100132;
	public static final int hi_select_checkbox = 0x7f100133;
	public static final int hi_single_balcknumber_edit = 0x7f100134;
	public static final int hi_sliding_layout = 0x7f100135;
	public static final int hi_switch_on_off = 0x7f100136;
	public static final int hi_switch_smart_app_state = 0x7f100137;
	public static final int hi_top_layout = 0x7f100138;
	public static final int hi_tv_null = 0x7f100139;
	public static final int hidden = 0x7f1001aa;
	public static final int rectangle = 0x7f1001c3;
	public static final int simpleRipple = 0x7f1001c4;
}
