/*
 * Device checks based on Build fields and one system property. They are combined to decide whether
 * a soft menu key or a translucent navigation bar applies. isNeedSoftMenuKey combines the
 * navigation and Huawei checks, and isTransNavigationBar also requires KitKat or later through
 * VersionManager.
 */
package com.tallalix.util;

import android.os.Build;
import android.view.KeyCharacterMap;

public class BuildModelUtil {
    public static String getSystemProperty(String propName) {
        return SystemPropertyUtils.get(propName);
    }

    public static boolean isHasNavigation() {
        boolean hasNavigation = true;
        // Key code 3 is KEYCODE_HOME. A hardware home key, or a system that fails the
        // VersionManager version check, counts as having no on-screen navigation.
        if (!VersionManager.isLaterThanHoneycombMR2() || KeyCharacterMap.deviceHasKey(3)) {
            hasNavigation = false;
        }
        return hasNavigation;
    }

    public static boolean isHuawei() {
        return Build.MODEL.contains("HUAWEI") || isHuaweiEmotionUI() || Build.MODEL.contains("U8860") || Build.MODEL.contains("U8818") || Build.MODEL.contains("U9200") || Build.MODEL.contains("U9500") || Build.MODEL.contains("U8836D") || Build.MODEL.contains("T9200") || Build.MODEL.contains("T8830") || Build.MODEL.contains("S8830") || Build.MODEL.contains("C8812") || Build.MODEL.contains("U8812");
    }

    public static boolean isHuaweiAndNeedSoftMenuKey() {
        return Build.MODEL.startsWith("HUAWEI P6") || Build.MODEL.contains("HUAWEI D2-2010");
    }

    public static boolean isHuaweiEmotionUI() {
        // Detects Huawei's EMUI by the text "EmotionUI" in the ro.build.version.emui property.
        return getSystemProperty("ro.build.version.emui").contains("EmotionUI");
    }

    public static boolean isNeedSoftMenuKey() {
        // Huawei devices with navigation are excluded, except the models matched by
        // isHuaweiAndNeedSoftMenuKey, which return true either way.
        return (isHasNavigation() && !isHuawei()) || isHuaweiAndNeedSoftMenuKey();
    }

    public static boolean isRemoveSmartBar() {
        // Matches on Build.DISPLAY substrings for specific Flyme version prefixes.
        return Build.DISPLAY.contains("Flyme 2.") || Build.DISPLAY.contains("Flyme OS 3.") || Build.DISPLAY.contains("Flyme OS 2.");
    }

    public static boolean isTransNavigationBar() {
        return VersionManager.isKitkatOrLater() && isNeedSoftMenuKey();
    }

    public static final boolean isVivo() {
        return Build.BRAND.equals("vivo");
    }
}
