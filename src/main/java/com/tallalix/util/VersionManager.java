package com.tallalix.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class VersionManager {

    /**
     * Honeycomb MR2 is API 13.
     */
    public static boolean isLaterThanHoneycombMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    /**
     * KitKat is API 19.
     */
    public static boolean isKitkatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
