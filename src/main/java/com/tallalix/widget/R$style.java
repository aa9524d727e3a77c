/*
 * Holds integer resource identifiers for style resources, one constant for each style name.
 */
package com.tallalix.widget;

public final class R$style {
    public static final int Common_Dialog = 2131623968;
    public static final int lockscreen_classic_textstyle = 2131624083;
    public static final int window_transparent = 2131624099;
}
