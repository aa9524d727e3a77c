/*
 * Eleven constants, with ordinals 0 (WIDGET) through 10 (SHORTCUT).
 */
package com.tallalix.home;

public enum Launcher$Tog_title {
    WIDGET,
    THEME,
    OLAB,
    WALLPAPER,
    SETTING,
    PRIVATE,
    LIVEWEATHER,
    EFFECT,
    MAGICTRACK,
    RECOMMEND,
    SHORTCUT
}
