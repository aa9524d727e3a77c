package com.tallalix.themeclub.wallpaper.base;

import android.os.Environment;

/**
 * Where the theme club keeps its downloaded resources, and the resource flags the wallpaper
 * screens pass as "com.tydtech.wallpaperchooser.extra_resource_flag".
 */
public class ResourceConstants {
    public static final int RESOURCE_FLAG_WALLPAPER = 0;
    public static final int RESOURCE_FLAG_LOCKSCREEN_WALLPAPER = 1;

    /** Downloaded wallpapers (and the launcher's default wallpaper copy) live here. */
    public static final String DOWNLOAD_WALLPAPER_FOLDER = Environment.getExternalStorageDirectory().getPath()
            + "/themes/wallpaper";
}
