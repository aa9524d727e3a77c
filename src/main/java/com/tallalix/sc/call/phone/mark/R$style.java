/*
 * Gives each style and theme resource an int ID, the kind of value passed to Activity.setTheme or
 * to a Dialog constructor's theme argument.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$style {
    public static final int APPPhoneSettingsTheme = 2131623936;
    public static final int AppTheme = 2131623938;
    public static final int Transfer = 2131624055;
    public static final int c_app_base_theme = 2131623940;
    public static final int c_app_theme = 2131624073;
    public static final int c_loading_dialog_style = 2131624074;
    public static final int cpm_mark_dialog_style = 2131624075;
    public static final int menu_item_line = 2131623941;
    public static final int settings_tv_show = 2131624094;
}
