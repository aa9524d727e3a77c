/*
 * Maps layout names to int identifiers: c_ names at 2130903059 to 2130903065 and ct_ names at
 * 2130903090 to 2130903096, each run rising with the names.
 */
package com.tallalix.sc.clean.task;

public final class R$layout {
	public static final int c_activity_main = 2130903059;
	public static final int c_cleantask_mytoast = 2130903060;
	public static final int c_l_dialog = 2130903061;
	public static final int c_loading = 2130903062;
	public static final int c_loading_layout = 2130903063;
	public static final int c_title_bar_layout = 2130903064;
	public static final int c_toast_layout = 2130903065;
	public static final int ct_cleantask_finish = 2130903090;
	/**
	 * ct_cleantask_list repeats a name from R$id, where its value is 2131755555.
	 */
	public static final int ct_cleantask_list = 2130903091;
	public static final int ct_cleantask_list_item = 2130903092;
	public static final int ct_cleantask_main = 2130903093;
	public static final int ct_cleantask_plane = 2130903094;
	public static final int ct_settings = 2130903095;
	public static final int ct_settings_listview_item = 2130903096;
}
