package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of style resources for dialogs, a lockscreen animation, classic text and a
 * transparent window.
 */
public final class R$style {
    public static final int Common_Dialog = 2131623968;
    public static final int LockscreenAnimation = 2131623985;
    public static final int lockscreen_classic_textstyle = 2131624083;
    public static final int window_transparent = 2131624099;
}
