package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of layout resources for common dialogs, a preference list, and the lockscreen's
 * date/time, custom and status layouts, as passed to inflate calls.
 */
public final class R$layout {
    public static final int common_dialog = 2130903069;
    public static final int common_dialog_singlechoice = 2130903070;
    public static final int common_preference_listview = 2130903071;
    public static final int lockscreen_common_date_and_time = 2130903133;
    public static final int lockscreen_custom_layout = 2130903134;
    public static final int lockscreen_fun_custom_layout = 2130903135;
    public static final int lockscreen_status_layout = 2130903136;
}
