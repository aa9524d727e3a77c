package com.tallalix.themeclub.wallpaper.util;

import android.content.Context;
import android.os.Build;

public class NetworkUtil {
    /**
     * Product data sent with requests: "cp" is the maker of the phone, "model" its model.
     */
    public static String getProductData(Context context, String key) {
        if ("model".equals(key)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER;
    }
}
