/*
 * Integer dimension resource identifiers for the common dialog's sizes, margins and padding. Each
 * field holds only an ID, so the actual size has to be looked up through the platform's resources
 * at run time.
 */
package com.tallalix.freemelite.common;

public final class R$dimen {
    /**
     * Fields are in name order, not ID order. As compile-time constants, these values are copied
     * into any class that reads them, so a changed value only takes effect where that class is
     * recompiled.
     */
    public static final int common_dialog_bottom_height = 2131230724;
    public static final int common_dialog_bottom_margin = 2131230727;
    public static final int common_dialog_bottom_top = 2131230730;
    public static final int common_dialog_content_height = 2131230723;
    public static final int common_dialog_divide_bottom_margin = 2131230732;
    public static final int common_dialog_divide_top_margin = 2131230731;
    public static final int common_dialog_divide_width = 2131230729;
    public static final int common_dialog_left_margin = 2131230728;
    public static final int common_dialog_message_height = 2131230722;
    public static final int common_dialog_message_tsize = 2131230726;
    public static final int common_dialog_text_padding = 2131230733;
    public static final int common_dialog_text_paddingLeft = 2131230734;
    public static final int common_dialog_text_paddingRight = 2131230735;
    public static final int common_dialog_title_height = 2131230721;
    public static final int common_dialog_title_tsize = 2131230725;
    public static final int common_dialog_width = 2131230720;

}
