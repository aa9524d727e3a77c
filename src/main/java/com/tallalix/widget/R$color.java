/*
 * Holds integer resource identifiers for color resources, one constant for each color name.
 */
package com.tallalix.widget;

public final class R$color {
    public static final int common_dialog_button_tcolor = 2131558472;
    public static final int common_dialog_message_tcolor = 2131558473;
    public static final int common_dialog_title_tcolor = 2131558474;
    public static final int common_divider_color = 2131558475;
    public static final int common_setting_item_pressed = 2131558492;
}
