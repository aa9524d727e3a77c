/*
 * Gives each layout resource an int ID for setContentView, LayoutInflater.inflate and similar
 * calls. The c_ layouts take 2130903059 to 2130903065 and the cpm_ layouts 2130903072 to
 * 2130903089, each run without gaps.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$layout {
    public static final int c_activity_main = 2130903059;
    public static final int c_cleantask_mytoast = 2130903060;
    public static final int c_l_dialog = 2130903061;
    /**
     * c_loading and c_loading_layout are two layouts, and R$drawable.c_loading is a third resource
     * with the same field name, so only the class qualifier picks which one is meant.
     */
    public static final int c_loading = 2130903062;
    public static final int c_loading_layout = 2130903063;
    public static final int c_title_bar_layout = 2130903064;
    public static final int c_toast_layout = 2130903065;
    public static final int cpm_layout_callphoneentrymark = 2130903072;
    public static final int cpm_layout_cloud = 2130903073;
    public static final int cpm_layout_dialog_activity_mark_phone = 2130903074;
    /**
     * cpm_layout_float and cpm_layout_floating are distinct layouts with adjacent values.
     */
    public static final int cpm_layout_float = 2130903075;
    public static final int cpm_layout_floating = 2130903076;
    public static final int cpm_layout_gridview_item = 2130903077;
    public static final int cpm_layout_launcher_pad = 2130903078;
    public static final int cpm_layout_list_item = 2130903079;
    public static final int cpm_layout_list_item_all = 2130903080;
    public static final int cpm_layout_list_item_date = 2130903081;
    public static final int cpm_layout_plane = 2130903082;
    public static final int cpm_layout_power = 2130903083;
    public static final int cpm_layout_progress = 2130903084;
    public static final int cpm_layout_progressbar = 2130903085;
    public static final int cpm_layout_stars = 2130903086;
    public static final int cpm_layout_take_off = 2130903087;
    public static final int cpm_layout_uplevel = 2130903088;
    public static final int cpm_layoutbg = 2130903089;
}
