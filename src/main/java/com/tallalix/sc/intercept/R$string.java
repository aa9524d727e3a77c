/*
 * Gives ids of string resources, which code resolves through getString or getText so that the text
 * shown follows the device's locale. The fields hold ids only, and the text lives in the resource
 * table.
 */
package com.tallalix.sc.intercept;

public final class R$string {
	/**
	 * This c_action_settings is a string id, 0x7f090415; R$id has a field with the same name and
	 * another value.
	 */
	public static final int c_action_settings = 0x7f090415;
	public static final int c_app_name = 0x7f090416;
	public static final int c_hello_world = 0x7f090417;
	/**
	 * String ids here fall into several separate ranges, for example c_my_common_loading at
	 * 0x7f090067 and c_app_name at 0x7f090416.
	 */
	public static final int c_my_common_loading = 0x7f090067;
	public static final int ct_cleantask_text_toast_string = 0x7f0900ae;
	/**
	 * The hi_ ids run from 0x7f090122 to 0x7f090149 in name order, except hi_plane_text_level and
	 * hi_plane_text_marknumber_count, which hold 0x7f09042b and 0x7f09042c.
	 */
	public static final int hi_activity_main_title = 0x7f090122;
	public static final int hi_add_blacknumber_string = 0x7f090123;
	public static final int hi_addsingle_string = 0x7f090124;
	public static final int hi_addsingle_sure_string = 0x7f090125;
	/**
	 * hi_app_name and c_app_name are two strings with different ids, so choosing the field chooses
	 * which text appears.
	 */
	public static final int hi_app_name = 0x7f090126;
	/**
	 * This hi_back is a string; R$drawable.hi_back has the same name and the value 0x7f020191.
	 */
	public static final int hi_back = 0x7f090127;
	public static final int hi_blackbumber_addfail_string = 0x7f090128;
	public static final int hi_blackbumber_isempty_string = 0x7f090129;
	public static final int hi_blackbumber_isexisted_string = 0x7f09012a;
	public static final int hi_blackbumber_unchoice_string = 0x7f09012b;
	public static final int hi_blacknumber_manager_string = 0x7f09012c;
	public static final int hi_blacknumber_phonenumber_string = 0x7f09012d;
	public static final int hi_blacknumber_text_null = 0x7f09012e;
	public static final int hi_blaknumber_cancel_string = 0x7f09012f;
	public static final int hi_blaknumber_ok_string = 0x7f090130;
	public static final int hi_callhistory_empty_number_toast_string = 0x7f090131;
	public static final int hi_callhistory_string = 0x7f090132;
	public static final int hi_callhistory_unacquire_number_toast_string = 0x7f090133;
	public static final int hi_calllog_unknow_phonenumber = 0x7f090134;
	public static final int hi_contact_tv_empty_string = 0x7f090135;
	public static final int hi_delete_harassment = 0x7f090136;
	public static final int hi_delete_harassment_count = 0x7f090137;
	public static final int hi_delete_harassment_empty = 0x7f090138;
	public static final int hi_interceptremind_note_string = 0x7f090139;
	public static final int hi_interceptremind_string = 0x7f09013a;
	public static final int hi_listview_button_addblacklist_string = 0x7f09013b;
	public static final int hi_listview_empty_string = 0x7f09013c;
	public static final int hi_listview_item_text_phonenum_string = 0x7f09013d;
	public static final int hi_listview_item_text_time_string = 0x7f09013e;
	public static final int hi_listview_null = 0x7f09013f;
	public static final int hi_listview_text_empty_string = 0x7f090140;
	public static final int hi_listview_text_intercept_string = 0x7f090141;
	public static final int hi_listview_text_string = 0x7f090142;
	public static final int hi_notification_msg = 0x7f090143;
	public static final int hi_notification_title = 0x7f090144;
	public static final int hi_phonebook_string = 0x7f090145;
	public static final int hi_plane_text_grade = 0x7f090146;
	public static final int hi_plane_text_level = 0x7f09042b;
	public static final int hi_plane_text_marknumber = 0x7f090147;
	public static final int hi_plane_text_marknumber_count = 0x7f09042c;
	public static final int hi_setting_string = 0x7f090148;
	public static final int hi_yesterday = 0x7f090149;
}
