/*
 * Lists ids of layout resources, which code passes to setContentView or LayoutInflater.inflate to
 * build a view tree. Views inside those trees are then found through the ids in R$id.
 */
package com.tallalix.sc.intercept;

public final class R$layout {
	public static final int c_activity_main = 0x7f030013;
	public static final int c_cleantask_mytoast = 0x7f030014;
	public static final int c_l_dialog = 0x7f030015;
	public static final int c_loading = 0x7f030016;
	public static final int c_loading_layout = 0x7f030017;
	public static final int c_title_bar_layout = 0x7f030018;
	public static final int c_toast_layout = 0x7f030019;
	/**
	 * The c_ layouts hold 0x7f030013 to 0x7f030019 and the hi_ layouts 0x7f030043 to 0x7f03004d,
	 * so hi_activity_main and c_activity_main are different files.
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
}
