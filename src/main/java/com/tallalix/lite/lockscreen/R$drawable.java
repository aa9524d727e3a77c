package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of drawable resources: dialog backgrounds and buttons, a setting button selector,
 * the default lockscreen wallpaper, and the classic lockscreen's icons, charge images and dot
 * image. Each value must match the packaged resource table, or getDrawable and similar calls
 * resolve to a different image or throw Resources.NotFoundException.
 */
public final class R$drawable {
    public static final int alert_dialog_background = 2130837507;
    /**
     * The dialog button drawables come in groups of a base entry followed by _normal and _press
     * entries; each of these is a separate resource with its own ID.
     */
    public static final int alert_dialog_button = 2130837508;
    public static final int alert_dialog_button_normal = 2130837509;
    public static final int alert_dialog_button_press = 2130837510;
    public static final int alert_dialog_left_button = 2130837511;
    public static final int alert_dialog_left_button_normal = 2130837512;
    public static final int alert_dialog_left_button_press = 2130837513;
    public static final int alert_dialog_right_button = 2130837514;
    public static final int alert_dialog_right_button_normal = 2130837515;
    public static final int alert_dialog_right_button_press = 2130837516;
    public static final int alert_dialog_title_bar = 2130837517;
    public static final int common_setting_btn_selector = 2130837708;
    public static final int default_wallpaper_lockscreen = 2130837842;
    public static final int lockscreen_classic_bottom_press = 2130838106;
    public static final int lockscreen_classic_camera = 2130838107;
    public static final int lockscreen_classic_charge_bg = 2130838108;
    public static final int lockscreen_classic_charge_percent = 2130838109;
    public static final int lockscreen_classic_dialer = 2130838110;
    public static final int lockscreen_classic_dimisscall = 2130838111;
    public static final int lockscreen_classic_dimisscall_pressed = 2130838112;
    /**
     * The drawable whose name relates it to the animated charging dots.
     */
    public static final int lockscreen_classic_edot_middle = 2130838113;
    public static final int lockscreen_classic_front_camera_normal = 2130838114;
    public static final int lockscreen_classic_front_camera_press = 2130838115;
    public static final int lockscreen_classic_low_battery_percent = 2130838116;
    public static final int lockscreen_classic_sms = 2130838117;
    public static final int lockscreen_classic_unlock_arrow = 2130838118;
    public static final int lockscreen_classic_unread = 2130838119;
    public static final int lockscreen_classic_unread_count = 2130838120;
    public static final int lockscreen_classic_unread_pressed = 2130838121;
}
