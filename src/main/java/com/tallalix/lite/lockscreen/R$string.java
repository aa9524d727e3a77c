package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of string resources for the amplitude factor, lockscreen messages, SIM info texts
 * and date/week widget formats. amplitude_factor is a string resource, so code that needs a number
 * from it must parse the text it reads. Each value must equal the ID in the packaged resource
 * table.
 */
public final class R$string {
    public static final int amplitude_factor = 2131297298;
    public static final int lockscreen_activity_not_found = 2131296666;
    public static final int lockscreen_low_battery = 2131296668;
    public static final int lockscreen_sim_info_cm = 2131296671;
    public static final int lockscreen_sim_info_ct = 2131296672;
    public static final int lockscreen_sim_info_cu = 2131296673;
    public static final int lockscreen_sim_info_ed = 2131296674;
    public static final int tyd_widget_date_daytxt = 2131297365;
    public static final int tyd_widget_date_default_format = 2131297366;
    public static final int tyd_widget_date_monthtxt = 2131297367;
    public static final int tyd_widget_date_yeartxt = 2131297368;
    public static final int tyd_widget_week_default_format = 2131297369;
}
