/*
 * Lists integer identifiers for drawable resources as static final fields. The values are
 * consecutive and follow the alphabetical order of the names, from 2130837666 for the first field
 * to 2130837707 for the last. Each of the 42 fields therefore gets its own number with no gaps, so
 * inserting or renaming an entry in this order would shift the values that follow it.
 */
package com.tallalix.admob;

public final class R$drawable {
    public static final int common_full_open_on_phone = 2130837666;
    /**
     * Entries named _btn_ come in sets of five: a base name followed by its disabled, focused,
     * normal and pressed forms. The icon_dark set, for example, spans 2130837667 to 2130837671.
     */
    public static final int common_google_signin_btn_icon_dark = 2130837667;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837668;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837669;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837670;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837671;
    public static final int common_google_signin_btn_icon_light = 2130837672;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837673;
    public static final int common_google_signin_btn_icon_light_focused = 2130837674;
    public static final int common_google_signin_btn_icon_light_normal = 2130837675;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837676;
    /**
     * Text sets come after the icon sets under the same prefix: text_dark at 2130837677 is ten
     * past icon_dark at 2130837667, which is two sets of five later.
     */
    public static final int common_google_signin_btn_text_dark = 2130837677;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837678;
    public static final int common_google_signin_btn_text_dark_focused = 2130837679;
    public static final int common_google_signin_btn_text_dark_normal = 2130837680;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837681;
    public static final int common_google_signin_btn_text_light = 2130837682;
    public static final int common_google_signin_btn_text_light_disabled = 2130837683;
    public static final int common_google_signin_btn_text_light_focused = 2130837684;
    public static final int common_google_signin_btn_text_light_normal = 2130837685;
    public static final int common_google_signin_btn_text_light_pressed = 2130837686;
    /**
     * This standalone entry sits between the google sets and the plus sets, so the plus sets start
     * one value later, at 2130837688.
     */
    public static final int common_ic_googleplayservices = 2130837687;
    /**
     * The plus sets repeat the google layout of four sets of five, with icon before text and dark
     * before light, and end with text_light_pressed at 2130837707.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837688;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837689;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837690;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837691;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837692;
    public static final int common_plus_signin_btn_icon_light = 2130837693;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837694;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837695;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837696;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837697;
    public static final int common_plus_signin_btn_text_dark = 2130837698;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837699;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837700;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837701;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837702;
    public static final int common_plus_signin_btn_text_light = 2130837703;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837704;
    public static final int common_plus_signin_btn_text_light_focused = 2130837705;
    public static final int common_plus_signin_btn_text_light_normal = 2130837706;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837707;
}
