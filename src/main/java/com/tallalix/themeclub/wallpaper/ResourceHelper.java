package com.tallalix.themeclub.wallpaper;

import com.tallalix.themeclub.R;
import com.tallalix.themeclub.wallpaper.base.ResourceConstants;

public class ResourceHelper {
    /** The name of the kind of resource a flag stands for: wallpaper or lock-screen wallpaper. */
    public static int getTitleIdByFlag(int resourceFlag) {
        if (resourceFlag == ResourceConstants.RESOURCE_FLAG_LOCKSCREEN_WALLPAPER) {
            return R.string.themeclub_theme_component_title_lockwallpaper;
        }
        return R.string.themeclub_theme_component_title_wallpaper;
    }
}
