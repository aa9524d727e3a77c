/*
 * Holds integer resource identifiers for string resources, with the same names as the strings
 * LockscreenDateViewText reads.
 */
package com.tallalix.widget;

public final class R$string {
    public static final int tyd_widget_date_daytxt = 2131297365;
    public static final int tyd_widget_date_default_format = 2131297366;
    public static final int tyd_widget_date_monthtxt = 2131297367;
    public static final int tyd_widget_date_yeartxt = 2131297368;
    public static final int tyd_widget_week_default_format = 2131297369;
}
