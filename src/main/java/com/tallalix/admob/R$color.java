/*
 * Holds integer identifiers for color resources, one static final field per color, for Android
 * resource lookups. These are compile-time constants, so their values are copied into every class
 * that reads them, and a change here takes effect only after those classes are recompiled.
 */
package com.tallalix.admob;

public final class R$color {
    public static final int common_action_bar_splitter = 2131558471;
    /**
     * The four names with no state suffix, this one, its _light partner and the two plus ones, use
     * 2131558700 to 2131558703, apart from the run starting at 2131558471 that holds the other
     * entries.
     */
    public static final int common_google_signin_btn_text_dark = 2131558700;
    /**
     * Each set of default, disabled, focused and pressed takes four consecutive values: the google
     * dark set runs from 2131558476 to 2131558479, and the next set starts at 2131558480.
     */
    public static final int common_google_signin_btn_text_dark_default = 2131558476;
    public static final int common_google_signin_btn_text_dark_disabled = 2131558477;
    public static final int common_google_signin_btn_text_dark_focused = 2131558478;
    public static final int common_google_signin_btn_text_dark_pressed = 2131558479;
    public static final int common_google_signin_btn_text_light = 2131558701;
    public static final int common_google_signin_btn_text_light_default = 2131558480;
    public static final int common_google_signin_btn_text_light_disabled = 2131558481;
    public static final int common_google_signin_btn_text_light_focused = 2131558482;
    public static final int common_google_signin_btn_text_light_pressed = 2131558483;
    public static final int common_plus_signin_btn_text_dark = 2131558702;
    public static final int common_plus_signin_btn_text_dark_default = 2131558484;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131558485;
    public static final int common_plus_signin_btn_text_dark_focused = 2131558486;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131558487;
    public static final int common_plus_signin_btn_text_light = 2131558703;
    public static final int common_plus_signin_btn_text_light_default = 2131558488;
    public static final int common_plus_signin_btn_text_light_disabled = 2131558489;
    public static final int common_plus_signin_btn_text_light_focused = 2131558490;
    public static final int common_plus_signin_btn_text_light_pressed = 2131558491;
}
