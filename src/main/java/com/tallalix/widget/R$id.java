/*
 * Holds integer resource identifiers for view ids, one constant for each id name, used to find
 * views inside inflated layouts.
 */
package com.tallalix.widget;

public final class R$id {
    public static final int content = 2131755547;
    public static final int item_touch_helper_previous_elevation = 2131755350;
    public static final int listview = 2131755550;
    /**
     * The lockscreen_classic ids name the containers of the lockscreen date and time layout.
     */
    public static final int lockscreen_classic_bottom_layout = 2131755623;
    public static final int lockscreen_classic_date_layout = 2131755626;
    public static final int lockscreen_classic_status_date = 2131755627;
    public static final int lockscreen_classic_time_layout = 2131755625;
    public static final int lockscreen_classic_time_parent = 2131755624;
    public static final int message = 2131755546;
    public static final int negativeButton = 2131755549;
    public static final int positiveButton = 2131755548;
    public static final int title = 2131755464;
}
