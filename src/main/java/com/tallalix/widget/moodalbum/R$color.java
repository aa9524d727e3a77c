/*
 * Color resource IDs for Resources.getColor or getColorStateList; the entries jump from 0x0004 to
 * 0x0032, so they are not contiguous.
 */
package com.tallalix.widget.moodalbum;

public final class R$color {
    public static final int common_dialog_title_tcolor=0x7f090000;
    public static final int common_dialog_message_tcolor=0x7f090001;
    public static final int common_dialog_button_tcolor=0x7f090002;
    public static final int common_divider_color=0x7f090003;
    public static final int common_setting_item_pressed=0x7f090004;
    /**
     * Declared before date_color although its value is one higher; lookups use the value, not the
     * position.
     */
    public static final int moodalbum_info_color=0x7f090033;
    public static final int moodalbum_date_color=0x7f090032;
    public static final int moodalbum_time_line_text_color=0x7f090034;
    public static final int moodalbum_button_tcolor=0x7f090035;
    public static final int moodalbum_edit_text_hint_color=0x7f090036;
    public static final int moodalbum_text_color=0x7f090037;
    public static final int moodalbum_btn_text_color=0x7f090038;
}
