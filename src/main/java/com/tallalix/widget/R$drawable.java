/*
 * Holds integer resource identifiers for drawable resources, one constant for each drawable name.
 */
package com.tallalix.widget;

public final class R$drawable {
    /**
     * Button drawables come in groups of three names: the plain name, a normal state and a press
     * state, for the center, left and right dialog buttons.
     */
    public static final int alert_dialog_background = 2130837507;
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
}
