/*
 * Five style identifiers, listed by name with uppercase first, so CT_CustomCheckboxTheme comes
 * before lower values.
 */
package com.tallalix.sc.clean.task;

public final class R$style {
	public static final int CT_CustomCheckboxTheme = 2131623964;
	public static final int c_app_base_theme = 2131623940;
	public static final int c_app_theme = 2131624073;
	public static final int c_loading_dialog_style = 2131624074;
	public static final int ct_dialog = 2131624076;
}
