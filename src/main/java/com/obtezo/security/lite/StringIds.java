/*
 * Holds the integer ids of string resources as compile-time constants, grouped by name prefix and
 * mostly in alphabetical order within each group. Every value starts with 0x7f09 and no two
 * constants share a value, so none equals a layout id in LayoutIds, all of which start with
 * 0x7f03. The ids form two increasing sequences that interleave through the file. The bulk
 * sequence runs from 0x7f090067 to 0x7f09033d. Fifteen constants instead take ids from 0x7f090415
 * to 0x7f090448 while sitting among their prefix groups. As static final ints, the values are
 * copied into referencing classes at compile time, so an edit here needs those classes recompiled.
 */
package com.obtezo.security.lite;

/** String resource identifiers. */
public final class StringIds {

	/**
	 * c_action_settings, c_app_name and c_hello_world belong to the high sequence and hold
	 * 0x7f090415 to 0x7f090417.
	 */
	public static final int c_action_settings = 0x7f090415;
	public static final int c_app_name = 0x7f090416;
	public static final int c_hello_world = 0x7f090417;
	/**
	 * c_my_common_loading holds 0x7f090067, the lowest id in the class, even though it is listed
	 * after three much higher c_ values.
	 */
	public static final int c_my_common_loading = 0x7f090067;
	/**
	 * The bulk sequence jumps from 0x7f090067 to 0x7f090082 here. Apart from six high ids, the
	 * cpm_ values then run without gaps to 0x7f0900a2, and ct_app_process continues at 0x7f0900a3.
	 */
	public static final int cpm_app_name = 0x7f090082;
	public static final int cpm_back = 0x7f090083;
	public static final int cpm_btn_mark_contacts = 0x7f090084;
	public static final int cpm_btn_unmark_contacts = 0x7f090085;
	public static final int cpm_callphone_name = 0x7f090086;
	public static final int cpm_checkbox = 0x7f090087;
	public static final int cpm_congra = 0x7f090088;
	public static final int cpm_dis = 0x7f090089;
	public static final int cpm_indiv = 0x7f09008a;
	public static final int cpm_marked = 0x7f09008b;
	public static final int cpm_marked_toast = 0x7f09008c;
	public static final int cpm_marknumber_notification_tickerText = 0x7f09008d;
	public static final int cpm_marknumber_notification_title = 0x7f09008e;
	public static final int cpm_myMark = 0x7f09008f;
	public static final int cpm_mytextMySign = 0x7f090090;
	public static final int cpm_peoplefirst = 0x7f090091;
	public static final int cpm_peoplemark = 0x7f090092;
	public static final int cpm_settings = 0x7f090093;
	/**
	 * cpm_taskaffinity_name, cpm_textdata, cpm_textnum and cpm_texttime take the high ids
	 * 0x7f09041b to 0x7f09041e, while cpm_text_dialog_nums_null_string among them stays in the
	 * bulk run at 0x7f090094.
	 */
	public static final int cpm_taskaffinity_name = 0x7f09041b;
	public static final int cpm_text_dialog_nums_null_string = 0x7f090094;
	public static final int cpm_textdata = 0x7f09041c;
	public static final int cpm_textnum = 0x7f09041d;
	public static final int cpm_texttime = 0x7f09041e;
	public static final int cpm_times = 0x7f090095;
	public static final int cpm_title = 0x7f090096;
	public static final int cpm_toastmarked = 0x7f090097;
	public static final int cpm_tv_agent = 0x7f090098;
	public static final int cpm_tv_expressage = 0x7f090099;
	/**
	 * cpm_tv_grade (0x7f09041f) and cpm_tv_number (0x7f090420) are the group's other high ids. The
	 * constants around them keep counting 0x7f090099, 0x7f09009a and so on as if those two were
	 * absent.
	 */
	public static final int cpm_tv_grade = 0x7f09041f;
	public static final int cpm_tv_mark_1 = 0x7f09009a;
	public static final int cpm_tv_mark_num = 0x7f09009b;
	public static final int cpm_tv_mark_sub = 0x7f09009c;
	public static final int cpm_tv_mark_uesr = 0x7f09009d;
	public static final int cpm_tv_markas = 0x7f09009e;
	public static final int cpm_tv_molest = 0x7f09009f;
	public static final int cpm_tv_number = 0x7f090420;
	public static final int cpm_tv_sales = 0x7f0900a0;
	public static final int cpm_tv_swindle = 0x7f0900a1;
	public static final int cpm_tv_takeout = 0x7f0900a2;
	/**
	 * The ct_ strings run from 0x7f0900a3 to 0x7f0900c6 without gaps, except ct_tallalix_os_name.
	 */
	public static final int ct_app_process = 0x7f0900a3;
	public static final int ct_app_trash = 0x7f0900a4;
	public static final int ct_auto_clean = 0x7f0900a5;
	public static final int ct_auto_clean_tips = 0x7f0900a6;
	public static final int ct_cache = 0x7f0900a7;
	public static final int ct_can_speed = 0x7f0900a8;
	public static final int ct_clean_btn = 0x7f0900a9;
	public static final int ct_cleantask_app = 0x7f0900aa;
	public static final int ct_cleantask_is_ok = 0x7f0900ab;
	public static final int ct_cleantask_list_text = 0x7f0900ac;
	public static final int ct_cleantask_text = 0x7f0900ad;
	public static final int ct_cleantask_text_toast_string = 0x7f0900ae;
	public static final int ct_dialog_msg = 0x7f0900af;
	public static final int ct_dialog_ok = 0x7f0900b0;
	public static final int ct_dialog_postion = 0x7f0900b1;
	public static final int ct_dialog_setting = 0x7f0900b2;
	public static final int ct_dialog_title = 0x7f0900b3;
	/**
	 * ct_tallalix_os_name is placed between ct_dialog_title and ct_lock_screen, out of
	 * alphabetical order, and takes the high id 0x7f090423. Its neighbours 0x7f0900b3 and
	 * 0x7f0900b4 therefore stay adjacent.
	 */
	public static final int ct_tallalix_os_name = 0x7f090423;
	public static final int ct_lock_screen = 0x7f0900b4;
	public static final int ct_low_memory = 0x7f0900b5;
	public static final int ct_recently = 0x7f0900b6;
	public static final int ct_release = 0x7f0900b7;
	/**
	 * Names sort by character code, and '_' comes before lowercase letters, so ct_scan_complete
	 * (0x7f0900b8) precedes ct_scanning (0x7f0900b9).
	 */
	public static final int ct_scan_complete = 0x7f0900b8;
	public static final int ct_scanning = 0x7f0900b9;
	public static final int ct_selfstart_increase_string = 0x7f0900ba;
	public static final int ct_selfstart_info_string = 0x7f0900bb;
	public static final int ct_selfstart_string = 0x7f0900bc;
	public static final int ct_settings = 0x7f0900bd;
	public static final int ct_speedup_string = 0x7f0900be;
	public static final int ct_titleBar2_strings = 0x7f0900bf;
	public static final int ct_tr_cache = 0x7f0900c0;
	public static final int ct_unit = 0x7f0900c1;
	public static final int ct_waste_string = 0x7f0900c2;
	public static final int ct_white_list = 0x7f0900c3;
	public static final int ct_white_list_app = 0x7f0900c4;
	public static final int ct_white_list_tips = 0x7f0900c5;
	public static final int ct_with_memory = 0x7f0900c6;
	/**
	 * The hi_ group starts at 0x7f090122, so 0x7f0900c7 to 0x7f090121 are not used by any constant
	 * here. Apart from two high ids, its values run unbroken to 0x7f090149.
	 */
	public static final int hi_activity_main_title = 0x7f090122;
	public static final int hi_add_blacknumber_string = 0x7f090123;
	public static final int hi_addsingle_string = 0x7f090124;
	public static final int hi_addsingle_sure_string = 0x7f090125;
	public static final int hi_app_name = 0x7f090126;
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
	/**
	 * hi_plane_text_level (0x7f09042b) and hi_plane_text_marknumber_count (0x7f09042c) are the
	 * group's high ids, and the constants around them go 0x7f090146, 0x7f090147, 0x7f090148
	 * without skipping.
	 */
	public static final int hi_plane_text_level = 0x7f09042b;
	public static final int hi_plane_text_marknumber = 0x7f090147;
	public static final int hi_plane_text_marknumber_count = 0x7f09042c;
	public static final int hi_setting_string = 0x7f090148;
	public static final int hi_yesterday = 0x7f090149;
	/**
	 * The seventeen ip_ ids run without gaps from 0x7f090164 to 0x7f090174.
	 */
	public static final int ip_btn_delete_string = 0x7f090164;
	public static final int ip_c_title_string = 0x7f090165;
	public static final int ip_list_apk_batch_delete_btn_cancel_string = 0x7f090166;
	public static final int ip_list_apk_batch_delete_btn_string = 0x7f090167;
	public static final int ip_list_apk_delete_all_btn_string = 0x7f090168;
	public static final int ip_list_apk_delete_succeed_apk_string = 0x7f090169;
	public static final int ip_list_apk_delete_succeed_rubbish_string = 0x7f09016a;
	public static final int ip_list_apk_group_installed_string = 0x7f09016b;
	public static final int ip_list_apk_group_uninstall_string = 0x7f09016c;
	public static final int ip_list_apk_version_high_string = 0x7f09016d;
	public static final int ip_list_apk_version_install_string = 0x7f09016e;
	public static final int ip_list_apk_version_lower_string = 0x7f09016f;
	public static final int ip_list_apk_version_update_string = 0x7f090170;
	public static final int ip_list_txt_empty_string = 0x7f090171;
	public static final int ip_ok = 0x7f090172;
	public static final int ip_permissions_tv = 0x7f090173;
	public static final int ip_prodialog_message = 0x7f090174;
	/**
	 * nwm_ is the largest group: 89 constants, rising by one each from 0x7f090236 to 0x7f09028e.
	 */
	public static final int nwm_alert_note_text = 0x7f090236;
	public static final int nwm_alert_percent_summary_text = 0x7f090237;
	public static final int nwm_alert_text = 0x7f090238;
	public static final int nwm_apps_traffic_button_text = 0x7f090239;
	public static final int nwm_background_text = 0x7f09023a;
	public static final int nwm_cancel_text = 0x7f09023b;
	public static final int nwm_close_disconect_text = 0x7f09023c;
	public static final int nwm_close_network_content_text = 0x7f09023d;
	public static final int nwm_close_network_text = 0x7f09023e;
	public static final int nwm_close_network_title_text = 0x7f09023f;
	public static final int nwm_close_reconect_text = 0x7f090240;
	public static final int nwm_data_usage_limit_body_text = 0x7f090241;
	public static final int nwm_data_usage_limit_snoozed_body_text = 0x7f090242;
	public static final int nwm_data_usage_mobile_limit_snoozed_title_text = 0x7f090243;
	public static final int nwm_data_usage_mobile_suit_snoozed_title_text = 0x7f090244;
	public static final int nwm_data_usage_network_limit_title_text = 0x7f090245;
	public static final int nwm_data_usage_suit_snoozed_body_text = 0x7f090246;
	public static final int nwm_data_usage_warning_body_text = 0x7f090247;
	public static final int nwm_data_usage_warning_title_text = 0x7f090248;
	public static final int nwm_date_month_text = 0x7f090249;
	public static final int nwm_date_today_text = 0x7f09024a;
	public static final int nwm_firewall_hint_text_text = 0x7f09024b;
	public static final int nwm_firewall_manager_button_text = 0x7f09024c;
	public static final int nwm_firewall_mobile_notsupport_text = 0x7f09024d;
	public static final int nwm_firewall_title_text = 0x7f09024e;
	public static final int nwm_flow_none_text = 0x7f09024f;
	public static final int nwm_flow_ranking_list_text = 0x7f090250;
	public static final int nwm_foreground_text = 0x7f090251;
	public static final int nwm_manual_adjust_call_query_text = 0x7f090252;
	public static final int nwm_manual_adjust_discribe_text = 0x7f090253;
	public static final int nwm_manual_adjust_edit_callnumber_text = 0x7f090254;
	public static final int nwm_manual_adjust_edit_smscontent_text = 0x7f090255;
	public static final int nwm_manual_adjust_edit_smsnumber_text = 0x7f090256;
	public static final int nwm_manual_adjust_query_text = 0x7f090257;
	public static final int nwm_manual_adjust_sending_sms_text = 0x7f090258;
	public static final int nwm_manual_adjust_sms_query_text = 0x7f090259;
	public static final int nwm_manual_adjust_title_text = 0x7f09025a;

	/**
	 * Continues directly from 0x7f09025a, so the blank line above marks no break in the numbering.
	 */
	public static final int nwm_mobile_mobile_cm_text = 0x7f09025b;
	public static final int nwm_mobile_mobile_ct_text = 0x7f09025c;
	public static final int nwm_mobile_mobile_cu_text = 0x7f09025d;
	public static final int nwm_mobile_title_text = 0x7f09025e;
	public static final int nwm_month_hint_text = 0x7f09025f;
	public static final int nwm_month_left_text = 0x7f090260;
	public static final int nwm_month_overdraft_text = 0x7f090261;
	public static final int nwm_monthly_suite_hint_context_text = 0x7f090262;
	public static final int nwm_monthly_suite_limit_text = 0x7f090263;
	public static final int nwm_monthly_suite_please_set_text = 0x7f090264;
	public static final int nwm_monthly_suite_title_text = 0x7f090265;
	public static final int nwm_not_insert_sim_text = 0x7f090266;
	public static final int nwm_not_setted_monthly_suite_limit_text = 0x7f090267;
	public static final int nwm_ok_text = 0x7f090268;
	public static final int nwm_over_limit_auto_close_text = 0x7f090269;
	public static final int nwm_over_limit_content_text = 0x7f09026a;
	public static final int nwm_over_limit_title_text = 0x7f09026b;
	public static final int nwm_over_suit_content_text = 0x7f09026c;
	public static final int nwm_over_suit_title_text = 0x7f09026d;
	public static final int nwm_permission_internet_text = 0x7f09026e;
	public static final int nwm_please_confirm_content_text = 0x7f09026f;
	public static final int nwm_please_reset_monthused_text = 0x7f090270;
	public static final int nwm_progress_limit_text = 0x7f090271;
	public static final int nwm_progress_remind_text = 0x7f090272;
	public static final int nwm_prompt_overtraffic_button_text = 0x7f090273;
	public static final int nwm_prompt_overtraffic_content_text = 0x7f090274;
	public static final int nwm_prompt_overtraffic_notificationcontent_text = 0x7f090275;
	public static final int nwm_prompt_overtraffic_notificationtitle_text = 0x7f090276;
	public static final int nwm_prompt_overtraffic_title_text = 0x7f090277;
	public static final int nwm_receive_text = 0x7f090278;
	public static final int nwm_reconet_network_text = 0x7f090279;
	public static final int nwm_send_text = 0x7f09027a;
	public static final int nwm_service_not_started_text = 0x7f09027b;
	public static final int nwm_setting_text = 0x7f09027c;
	/**
	 * Alphabetical order puts each sim*_invalid_text before its sim*_text, so 0x7f09027d to
	 * 0x7f090280 go sim1 invalid, sim1, sim2 invalid, sim2.
	 */
	public static final int nwm_sim1_invalid_text = 0x7f09027d;
	public static final int nwm_sim1_text = 0x7f09027e;
	public static final int nwm_sim2_invalid_text = 0x7f09027f;
	public static final int nwm_sim2_text = 0x7f090280;
	public static final int nwm_sim_auto_adjust_failed_text = 0x7f090281;
	public static final int nwm_sim_send_adjusttraffic_sms_text = 0x7f090282;
	public static final int nwm_sim_signle_project_menu_text = 0x7f090283;
	public static final int nwm_sim_single_text = 0x7f090284;
	public static final int nwm_sim_state_donot_know_text = 0x7f090285;
	public static final int nwm_sms_key_flow_text = 0x7f090286;
	public static final int nwm_sms_key_left_text = 0x7f090287;
	public static final int nwm_sms_key_used_text = 0x7f090288;
	public static final int nwm_string_label = 0x7f090289;
	public static final int nwm_suite_limit_msg_text = 0x7f09028a;
	public static final int nwm_today_hint_text = 0x7f09028b;
	public static final int nwm_traffic_notification_text = 0x7f09028c;
	public static final int nwm_wifi_title_text = 0x7f09028d;
	public static final int nwm_wlan_text = 0x7f09028e;
	/**
	 * The sc_ ids are contiguous from 0x7f0902cb to 0x7f0902e1, except for three constants in the
	 * high sequence at 0x7f090446 to 0x7f090448.
	 */
	public static final int sc_app_name = 0x7f0902cb;
	public static final int sc_channel_apk_installation = 0x7f0902cc;
	public static final int sc_channel_call_phone_mark = 0x7f0902cd;
	public static final int sc_channel_clean_task = 0x7f0902ce;
	public static final int sc_channel_find_phone = 0x7f0902cf;
	public static final int sc_channel_harassment = 0x7f0902d0;
	public static final int sc_channel_light = 0x7f0902d1;
	public static final int sc_channel_newwork_manager = 0x7f0902d2;
	public static final int sc_channel_power_savimg = 0x7f0902d3;
	public static final int sc_channel_pure_backgroud = 0x7f0902d4;
	public static final int sc_channel_smart_permission = 0x7f0902d5;
	public static final int sc_channel_soft_lock = 0x7f0902d6;
	public static final int sc_channel_untrouble = 0x7f0902d7;
	public static final int sc_channel_visitor = 0x7f0902d8;
	public static final int sc_guide_tv1 = 0x7f0902d9;
	public static final int sc_guide_tv2 = 0x7f0902da;
	public static final int sc_optimizeing_ok = 0x7f0902db;
	public static final int sc_score_summ = 0x7f0902dc;
	/**
	 * These two high ids sit between sc_score_summ (0x7f0902dc) and sc_set_about (0x7f0902dd),
	 * which stay adjacent in the bulk sequence.
	 */
	public static final int sc_service_process_name = 0x7f090446;
	public static final int sc_service_reciver_process_name = 0x7f090447;
	public static final int sc_set_about = 0x7f0902dd;
	public static final int sc_set_about_version = 0x7f0902de;
	public static final int sc_set_category_tip = 0x7f0902df;
	public static final int sc_setting = 0x7f0902e0;
	public static final int sc_sliding_menu_features = 0x7f0902e1;
	/**
	 * sc_taskaffinity_name, at 0x7f090448, holds the largest value in the class.
	 */
	public static final int sc_taskaffinity_name = 0x7f090448;
	/**
	 * The security_ constants take 0x7f0902e4 to 0x7f0902e7, two ids past
	 * sc_sliding_menu_features, and no constant here uses 0x7f0902e2 or 0x7f0902e3.
	 */
	public static final int security_centre_set_share = 0x7f0902e4;
	public static final int security_centre_share_from = 0x7f0902e5;
	public static final int security_optimized_apps = 0x7f0902e6;
	public static final int security_optimized_memory = 0x7f0902e7;
	/**
	 * sl_ is the last bulk group, with 46 contiguous ids from 0x7f090310 to 0x7f09033d.
	 */
	public static final int sl_add_locking = 0x7f090310;
	public static final int sl_addlock = 0x7f090311;
	public static final int sl_app_list_add_add_select = 0x7f090312;
	public static final int sl_app_list_add_all_select = 0x7f090313;
	public static final int sl_app_list_add_listbutton = 0x7f090314;
	public static final int sl_app_list_empty = 0x7f090315;
	public static final int sl_app_name = 0x7f090316;
	public static final int sl_change_password_sucessed = 0x7f090317;
	public static final int sl_clear_all = 0x7f090318;
	public static final int sl_dialog_text = 0x7f090319;
	/**
	 * The digit strings sl_zero to sl_nine are ordered by spelling, not by digit, so a digit's id
	 * cannot be found by adding the digit to one base: sl_one is 0x7f09032d, sl_two is 0x7f090338
	 * and sl_zero is 0x7f09033d.
	 */
	public static final int sl_eight = 0x7f09031a;
	public static final int sl_enter_new_psw = 0x7f09031b;
	public static final int sl_enter_new_psw_16 = 0x7f09031c;
	public static final int sl_enter_new_psw_16_again = 0x7f09031d;
	public static final int sl_enter_psw_16 = 0x7f09031e;
	public static final int sl_enter_psw_16_again = 0x7f09031f;
	public static final int sl_enter_psw_16_again_error = 0x7f090320;
	public static final int sl_enter_psw_16_empty = 0x7f090321;
	public static final int sl_enter_psw_16_error = 0x7f090322;
	public static final int sl_finger_print_failed = 0x7f090323;
	public static final int sl_finger_print_lock_screen_tv = 0x7f090324;
	public static final int sl_five = 0x7f090325;
	public static final int sl_four = 0x7f090326;
	public static final int sl_lock_add_text = 0x7f090327;
	public static final int sl_lock_setting = 0x7f090328;
	public static final int sl_lock_temp_addapp = 0x7f090329;
	public static final int sl_next_step = 0x7f09032a;
	public static final int sl_nine = 0x7f09032b;
	public static final int sl_ok = 0x7f09032c;
	public static final int sl_one = 0x7f09032d;
	public static final int sl_security_item_change_password = 0x7f09032e;
	public static final int sl_security_item_hint2 = 0x7f09032f;
	public static final int sl_security_untrouble = 0x7f090330;
	public static final int sl_select_all = 0x7f090331;
	public static final int sl_select_all_not = 0x7f090332;
	/**
	 * With an uppercase C, sl_send_password_to_Contact still sorts after sl_security_untrouble and
	 * sl_select_all_not, because the comparison is decided earlier, where 'n' follows 'l' and 'c'.
	 */
	public static final int sl_send_password_to_Contact = 0x7f090333;
	public static final int sl_send_password_to_Contact_nosim = 0x7f090334;
	public static final int sl_seven = 0x7f090335;
	public static final int sl_six = 0x7f090336;
	public static final int sl_three = 0x7f090337;
	public static final int sl_two = 0x7f090338;
	public static final int sl_un_locking = 0x7f090339;
	public static final int sl_unlock = 0x7f09033a;
	public static final int sl_unlock_app = 0x7f09033b;
	public static final int sl_unlock_button = 0x7f09033c;
	/**
	 * sl_zero holds 0x7f09033d, the top of the bulk sequence, which is still below every id in the
	 * 0x7f0904xx sequence.
	 */
	public static final int sl_zero = 0x7f09033d;




}
