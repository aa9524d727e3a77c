/*
 * Holds the IDs of dimension resources for dialog layout, drag scrolling and the classic
 * lockscreen's time, charge and date views. Each value must equal the ID the packaged resource
 * table assigns; a changed number makes lookups return another dimension or fail with
 * Resources.NotFoundException.
 */
package com.tallalix.lite.lockscreen;

public final class R$dimen {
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
    /**
     * common_dialog_width lies outside the consecutive run of the other common_dialog IDs, so IDs
     * cannot be assumed contiguous within a name group.
     */
    public static final int common_dialog_width = 2131231317;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231643;
    public static final int lockscreen_ampm_textsize = 2131231321;
    public static final int lockscreen_classic_charge_drawtextsize = 2131231647;
    public static final int lockscreen_classic_charge_drawtextsize_chinese = 2131231648;
    /**
     * The four chargeview IDs, with the mb, ml, mr and mt suffixes, and the datewidget and camera
     * entries after them run consecutively, unlike the entries around them.
     */
    public static final int lockscreen_classic_chargeview_mb = 2131231243;
    public static final int lockscreen_classic_chargeview_ml = 2131231244;
    public static final int lockscreen_classic_chargeview_mr = 2131231245;
    public static final int lockscreen_classic_chargeview_mt = 2131231246;
    public static final int lockscreen_classic_datewidget_mt = 2131231247;
    public static final int lockscreen_classic_status_camera_mb = 2131231248;
    public static final int lockscreen_timeview_textsize = 2131231322;
}
