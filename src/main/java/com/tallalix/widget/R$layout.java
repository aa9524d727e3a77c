/*
 * Holds integer resource identifiers for layout resources, one constant for each layout name.
 */
package com.tallalix.widget;

public final class R$layout {
    public static final int common_dialog = 2130903069;
    public static final int common_dialog_singlechoice = 2130903070;
    public static final int common_preference_listview = 2130903071;
    public static final int lockscreen_common_date_and_time = 2130903133;
}
