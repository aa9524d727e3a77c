package com.tallalix.themeclub.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class LCDUtil {
    /**
     * The screen size as "width*height" in pixels, portrait first ("720*1280"); the server picks
     * theme previews for it.
     */
    public static String getLCD(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        return w + "*" + h;
    }
}
