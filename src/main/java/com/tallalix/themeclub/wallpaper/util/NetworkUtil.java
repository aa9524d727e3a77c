package com.tallalix.themeclub.wallpaper.util;

import android.content.Context;
import android.os.Build;

public class NetworkUtil {
    /**
     * Product data sent with requests; "cp", the one asked for, is the maker of the phone.
     */
    public static String getProductData(Context context, String key) {
        return Build.MANUFACTURER;
    }
}
