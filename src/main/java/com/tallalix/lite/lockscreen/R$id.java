package com.tallalix.lite.lockscreen;

/**
 * Holds the view IDs used with findViewById for dialog parts, a list view, and the classic
 * lockscreen's time, date, status, unread, missed-call, camera and charge layouts. Each value must
 * equal the ID assigned in the packaged resources; a mismatch makes findViewById return null or
 * the wrong view.
 */
public final class R$id {

    public static final int content = 2131755547;

    public static final int item_touch_helper_previous_elevation = 2131755350;

    public static final int listview = 2131755550;

    public static final int lockscreen_classic_bottom_layout = 2131755623;

    public static final int lockscreen_classic_date_layout = 2131755626;

    public static final int lockscreen_classic_dismiss_image = 2131755636;

    public static final int lockscreen_classic_dismiss_layout = 2131755635;

    public static final int lockscreen_classic_dismisscall_count = 2131755637;

    public static final int lockscreen_classic_front_camera = 2131755638;

    public static final int lockscreen_classic_missed_layout = 2131755631;

    public static final int lockscreen_classic_status_date = 2131755627;

    public static final int lockscreen_classic_status_view = 2131755630;

    public static final int lockscreen_classic_time_layout = 2131755625;

    public static final int lockscreen_classic_time_parent = 2131755624;

    public static final int lockscreen_classic_unread_count = 2131755634;

    public static final int lockscreen_classic_unread_image = 2131755633;

    public static final int lockscreen_classic_unread_layout = 2131755632;

    public static final int lockscreen_classic_wallpaper = 2131755629;

    public static final int lockscreen_custom_layout = 2131755628;

    public static final int message = 2131755546;

    public static final int negativeButton = 2131755549;

    public static final int positiveButton = 2131755548;

    public static final int title = 2131755464;

    /**
     * The last four IDs are listed out of numeric order. Order inside the class has no effect,
     * because each constant is referenced by its name.
     */
    public static final int lockscreen_classic_charge_anim = 2131755641;

    public static final int charge_parent_layout_bg = 2131755639;

    public static final int charge_parent_layout = 2131755640;

    public static final int lockscreen_classic_charge_edotview = 2131755642;
}
