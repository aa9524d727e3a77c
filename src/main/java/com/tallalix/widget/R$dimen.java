/*
 * Holds integer resource identifiers for dimension resources, one constant for each dimension
 * name, which layouts and code look up instead of fixed sizes.
 */
package com.tallalix.widget;

public final class R$dimen {
    /**
     * The common_dialog entries cover the widths, heights, margins, paddings and text sizes named
     * for the common dialog layouts.
     */
    public static final int common_dialog_bottom_height = 2131231467;
    public static final int common_dialog_bottom_margin = 2131231468;
    public static final int common_dialog_bottom_top = 2131231469;
    public static final int common_dialog_content_height = 2131231470;
    public static final int common_dialog_divide_bottom_margin = 2131231471;
    public static final int common_dialog_divide_top_margin = 2131231472;
    public static final int common_dialog_divide_width = 2131231473;
    public static final int common_dialog_left_margin = 2131231474;
    public static final int common_dialog_message_height = 2131231475;
    public static final int common_dialog_message_tsize = 2131231476;
    public static final int common_dialog_text_padding = 2131231477;
    public static final int common_dialog_text_paddingLeft = 2131231478;
    public static final int common_dialog_text_paddingRight = 2131231479;
    public static final int common_dialog_title_height = 2131231480;
    public static final int common_dialog_title_tsize = 2131231481;
    public static final int common_dialog_width = 2131231317;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231643;
    /**
     * The lockscreen entries name text sizes and a top margin for the lockscreen date and time
     * layouts.
     */
    public static final int lockscreen_ampm_textsize = 2131231321;
    public static final int lockscreen_classic_datewidget_mt = 2131231247;
    public static final int lockscreen_timeview_textsize = 2131231322;
}
