/*
 * Holds the integer ids of layout resources as compile-time constants, so callers can refer to a
 * layout by name. Every value starts with 0x7f03 and no two constants share a value. The values
 * rise in declaration order, which is also the alphabetical order of the names. Because they are
 * static final ints, the compiler copies each value into the classes that use it, so a change here
 * takes effect there only after those classes are recompiled.
 */
package com.obtezo.security.lite;

/** Layout resource identifiers. */
public final class LayoutIds {

	/**
	 * The c_ layouts take the contiguous ids 0x7f030013 through 0x7f030019, and no value in this
	 * class is lower than 0x7f030013.
	 */
	public static final int c_activity_main = 0x7f030013;
	public static final int c_cleantask_mytoast = 0x7f030014;
	public static final int c_l_dialog = 0x7f030015;
	public static final int c_loading = 0x7f030016;
	public static final int c_loading_layout = 0x7f030017;
	public static final int c_title_bar_layout = 0x7f030018;
	public static final int c_toast_layout = 0x7f030019;
	/**
	 * After c_toast_layout at 0x7f030019 the next id is 0x7f030020, so no constant here uses
	 * 0x7f03001a to 0x7f03001f; from here the cpm_ run continues without gaps to 0x7f030031.
	 */
	public static final int cpm_layout_callphoneentrymark = 0x7f030020;
	public static final int cpm_layout_cloud = 0x7f030021;
	public static final int cpm_layout_dialog_activity_mark_phone = 0x7f030022;
	public static final int cpm_layout_float = 0x7f030023;
	public static final int cpm_layout_floating = 0x7f030024;
	public static final int cpm_layout_gridview_item = 0x7f030025;
	public static final int cpm_layout_launcher_pad = 0x7f030026;
	public static final int cpm_layout_list_item = 0x7f030027;
	public static final int cpm_layout_list_item_all = 0x7f030028;
	public static final int cpm_layout_list_item_date = 0x7f030029;
	public static final int cpm_layout_plane = 0x7f03002a;
	public static final int cpm_layout_power = 0x7f03002b;
	public static final int cpm_layout_progress = 0x7f03002c;
	public static final int cpm_layout_progressbar = 0x7f03002d;
	public static final int cpm_layout_stars = 0x7f03002e;
	public static final int cpm_layout_take_off = 0x7f03002f;
	public static final int cpm_layout_uplevel = 0x7f030030;
	public static final int cpm_layoutbg = 0x7f030031;
	/**
	 * The ct_ layouts start right after cpm_layoutbg and run 0x7f030032 through 0x7f030038, so
	 * cpm_ and ct_ form one unbroken run.
	 */
	public static final int ct_cleantask_finish = 0x7f030032;
	public static final int ct_cleantask_list = 0x7f030033;
	public static final int ct_cleantask_list_item = 0x7f030034;
	public static final int ct_cleantask_main = 0x7f030035;
	public static final int ct_cleantask_plane = 0x7f030036;
	/**
	 * StringIds also declares ct_settings, with the different value 0x7f0900bd, so the class
	 * qualifier decides which id a caller gets.
	 */
	public static final int ct_settings = 0x7f030037;
	public static final int ct_settings_listview_item = 0x7f030038;
	/**
	 * After a jump from 0x7f030038, the hi_ ids run 0x7f030043 to 0x7f03004d without gaps.
	 */
	public static final int hi_activity_main = 0x7f030043;
	public static final int hi_add_blacknumber_main = 0x7f030044;
	public static final int hi_blacknumber_list_item = 0x7f030045;
	public static final int hi_blacknumber_main = 0x7f030046;
	public static final int hi_calllogs_list_item = 0x7f030047;
	public static final int hi_calllogs_main = 0x7f030048;
	public static final int hi_contact_list_item = 0x7f030049;
	public static final int hi_contact_list_layout = 0x7f03004a;
	public static final int hi_listview_item = 0x7f03004b;
	public static final int hi_listview_layout = 0x7f03004c;
	public static final int hi_plane_layout = 0x7f03004d;
	/**
	 * The ip_ ids 0x7f030054 to 0x7f030057 are contiguous.
	 */
	public static final int ip_list_apk_activity = 0x7f030054;
	public static final int ip_list_item = 0x7f030055;
	public static final int ip_list_item_children = 0x7f030056;
	public static final int ip_list_item_group = 0x7f030057;
	/**
	 * nwm_ begins at 0x7f030094, after the widest jump in this class, and runs unbroken to
	 * 0x7f0300a1.
	 */
	public static final int nwm_alertsettingdialog = 0x7f030094;
	public static final int nwm_closedialog = 0x7f030095;
	public static final int nwm_detailactivity = 0x7f030096;
	public static final int nwm_dropdownpop = 0x7f030097;
	public static final int nwm_firewallmain = 0x7f030098;
	public static final int nwm_hint_dialog = 0x7f030099;
	public static final int nwm_lv_items = 0x7f03009a;
	public static final int nwm_mainactivity = 0x7f03009b;
	public static final int nwm_manualadjustdialog = 0x7f03009c;
	public static final int nwm_promptdialog = 0x7f03009d;
	public static final int nwm_settingactivity = 0x7f03009e;
	public static final int nwm_showmonthlysuitedialog = 0x7f03009f;
	public static final int nwm_simple_list_item_4 = 0x7f0300a0;
	public static final int nwm_simple_list_item_5 = 0x7f0300a1;
	/**
	 * The sc_ ids cover 0x7f0300b1 to 0x7f0300b9 in order.
	 */
	public static final int sc_activity_my_new_launcher = 0x7f0300b1;
	public static final int sc_activity_my_new_launcher_checkbox = 0x7f0300b2;
	public static final int sc_activity_my_new_launcher_gridview = 0x7f0300b3;
	public static final int sc_activity_my_new_launcher_gridview_item = 0x7f0300b4;
	public static final int sc_activity_new_launcher = 0x7f0300b5;
	public static final int sc_guide_activity = 0x7f0300b6;
	public static final int sc_guide_activity_last_layout = 0x7f0300b7;
	public static final int sc_layout_setting = 0x7f0300b8;
	public static final int sc_layout_sliding_menu = 0x7f0300b9;
	/**
	 * sl_ closes the table with 0x7f0300be to 0x7f0300c3, and sl_lock_setting_activity holds the
	 * highest layout id declared here.
	 */
	public static final int sl_app_list_unlock_activity = 0x7f0300be;
	public static final int sl_app_list_unlock_item = 0x7f0300bf;
	public static final int sl_layout_privacy_digital_psw_enter = 0x7f0300c0;
	public static final int sl_layout_privacy_digital_psw_enter2 = 0x7f0300c1;
	public static final int sl_lock_app_list = 0x7f0300c2;
	public static final int sl_lock_setting_activity = 0x7f0300c3;




}
