/*
 * Integer color resource identifiers, named for dialog title, message and button text, a divider
 * and a pressed setting item.
 */
package com.tallalix.freemelite.common;

public final class R$color {
    public static final int common_dialog_button_tcolor = 2131296258;
    public static final int common_dialog_message_tcolor = 2131296257;
    public static final int common_dialog_title_tcolor = 2131296256;
    public static final int common_divider_color = 2131296259;
    public static final int common_setting_item_pressed = 2131296260;

}
