/*
 * Animation resource IDs for the app, one int per animation, meant for calls such as
 * AnimationUtils.loadAnimation or overridePendingTransition. All fourteen share the prefix 0x7f04,
 * where 0x7f marks the app's own package and 0x04 the anim type. Their low parts fill 0x1d through
 * 0x2a with no gap, although the constants are listed by name and not by value.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$anim {
    public static final int themeclub_android_grow_fade_in_from_bottom=0x7f040025;
    public static final int themeclub_android_push_down_in=0x7f040024;
    public static final int themeclub_android_push_down_out=0x7f040021;
    public static final int themeclub_android_push_up_in=0x7f040020;
    public static final int themeclub_android_push_up_out=0x7f040023;
    public static final int themeclub_android_shrink_fade_out_from_bottom=0x7f040026;
    public static final int themeclub_android_slide_in_right=0x7f04001e;
    public static final int themeclub_android_slide_in_up=0x7f040022;
    public static final int themeclub_android_slide_out_down=0x7f04001d;
    public static final int themeclub_android_slide_out_left=0x7f04001f;
    public static final int themeclub_android_wallpaper_close_enter=0x7f040029;
    public static final int themeclub_android_wallpaper_close_exit=0x7f04002a;
    public static final int themeclub_android_wallpaper_open_enter=0x7f040027;
    public static final int themeclub_android_wallpaper_open_exit=0x7f040028;
}
