package com.tallalix.sc.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Common helpers of the security modules: API-level checks, the double-tap guard, sizes and
 * permission checks.
 */
public class C_C_Util {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    public static boolean isAndroidSDK_api_19_plus() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAndroidSdk_api_21_plus() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAndroidSdk_api_22_plus() {
        return Build.VERSION.SDK_INT >= 22;
    }

    public static boolean isAndroidSdk_api_23_plus() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * True when this call comes less than FAST_CLICK_INTERVAL after the last one that was let
     * through; such a tap is to be ignored.
     */
    public static synchronized boolean isFastMultipleClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Switching mobile data on or off needs MODIFY_PHONE_STATE, which only a system build grants.
     */
    public static boolean isJudgeChangeNetWorkPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.MODIFY_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True once the device's first-start setup is done. */
    public static boolean systemFirstInitOK(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 1;
    }

    /** Parameter types of the first public method named methodName of clazz, or null if none. */
    public static Class<?>[] getParameterTypes(Class<?> clazz, String methodName) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)) {
                return method.getParameterTypes();
            }
        }
        return null;
    }

    /** text with the span what over its whole length. */
    public static SpannableString getSpannableString(Context context, String text, Object what, int flags) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(what, 0, text.length(), flags);
        return spannable;
    }

    /**
     * Size in B, KB, MB or GB (1024 steps). shorter drops the decimals.
     * For example 1536 gives "1.50 KB" (or "2 KB" when shorter).
     */
    public static String formatFileSize(long size, boolean shorter) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + " " + units[0];
        }
        return String.format(Locale.US, shorter ? "%.0f %s" : "%.2f %s", value, units[unit]);
    }
}
