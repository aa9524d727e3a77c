/*
 * Holds the integer IDs of array resources, for calls such as Resources.getStringArray.
 */
package com.tallalix.lite.lockscreen;

public final class R$array {
    public static final int am_pm = 2131361809;
    public static final int tyd_widget_date_eng = 2131361850;
    public static final int tyd_widget_week_cn = 2131361851;
    public static final int tyd_widget_week_eng = 2131361852;
    public static final int tyd_widget_week_standard = 2131361853;
}
