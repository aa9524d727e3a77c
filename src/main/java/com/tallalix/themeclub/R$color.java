/*
 * Color resource IDs of type 0x7f09, for lookups such as Resources.getColor or for references from
 * layouts. The five common_ entries use the low values 0x00 to 0x04. The twelve themeclub_ entries
 * fill 0x00c6 to 0x00d1 with no gap.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$color {
    public static final int common_dialog_button_tcolor=0x7f090002;
    public static final int common_dialog_message_tcolor=0x7f090001;
    public static final int common_dialog_title_tcolor=0x7f090000;
    public static final int common_divider_color=0x7f090003;
    public static final int common_setting_item_pressed=0x7f090004;
    /**
     * The constants are listed by name, not by value: themeclub_custom_color holds the lowest
     * themeclub_ value, 0x00c6, and themeclub_custom_background_color holds the highest, 0x00d1.
     */
    public static final int themeclub_background_color=0x7f0900c8;
    public static final int themeclub_bottom_bar_divider_color=0x7f0900c9;
    public static final int themeclub_custom_background_color=0x7f0900d1;
    public static final int themeclub_custom_bottom_color=0x7f0900d0;
    public static final int themeclub_custom_color=0x7f0900c6;
    public static final int themeclub_custom_top_color=0x7f0900c7;
    public static final int themeclub_detail_brief_text_color=0x7f0900ce;
    public static final int themeclub_detail_intro_divider_color=0x7f0900cf;
    public static final int themeclub_detail_intro_text_color=0x7f0900cd;
    public static final int themeclub_list_item_color=0x7f0900cb;
    public static final int themeclub_list_item_soft_name=0x7f0900ca;
    public static final int themeclub_theme_name_color=0x7f0900cc;
}
