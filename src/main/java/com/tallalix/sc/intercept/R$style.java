/*
 * Lists ids of style and theme resources, applied through setTheme, a dialog's theme argument or
 * style attributes in layouts.
 */
package com.tallalix.sc.intercept;

public final class R$style {
	public static final int AppBaseTheme = 0x7f0e0001;
	public static final int AppTheme = 0x7f0e0002;
	public static final int c_app_base_theme = 0x7f0e0004;
	public static final int c_app_theme = 0x7f0e0089;
	public static final int c_loading_dialog_style = 0x7f0e008a;
	public static final int hi_AnimBottom = 0x7f0e008e;
	public static final int hi_AppTheme = 0x7f0e008f;
}
