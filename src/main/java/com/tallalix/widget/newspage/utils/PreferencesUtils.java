/*
 * Reads and writes typed values in one SharedPreferences file, PREFERENCE_NAME, which every
 * accessor opens again with PREFERENCE_MODE on each call. Each getter has a short form that passes
 * a fixed default (null, -1 or false) to the long form. Each setter opens an editor, stores one
 * key and commits it at once, returning whether the write succeeded. The string constants are key
 * names within that file, and a value must be read back with the getter of the type it was written
 * with, since SharedPreferences throws ClassCastException on a mismatch.
 */
package com.tallalix.widget.newspage.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "NewsPrivatePage";

    /**
     * MODE_MULTI_PROCESS makes getSharedPreferences reload the file when it has changed on disk,
     * so values written by another process of the app can be seen once the file is opened again.
     */
    public static final int PREFERENCE_MODE = Context.MODE_MULTI_PROCESS;

    /** 不显示图片模式  **/
    public static final String EXTRA_NO_PICTURE_MODE = "no_picture_mode";


    public static final String EXTRA_ADS_SWITCH = "ads_switch";

    /**统计数据**/
    public static final String EXTRA_STATISTIC_TIME = "statistic_time";

    public static final String EXTRA_REFREHS_DAY = "refresh_day";

    // 广告最后更新时间
    public static final String EXTRA_ADS_TIME = "ads_time";

    // 自身的更新配置
    public static final String EXTRA_UPDATE_SELF = "updateself";

    public static final String REFRESH_UPDATE_TIME = "update_time";

    public static final String EXTRA_SHOW_WEBSITE_CARD = "show_website_card";

    public static final String EXTRA_SEARCH_ENGING_URL = "extra_search_enging_url";
    public static final String EXTRA_PERMISSON_ALLOW_UPDATE = "permission_allow_update";

    public static final String PREFERENCE_NAME_TIME = "NewsPageTime";

    public static final String EXTRA_USER_FIRST_UPDATE_TIME = "user_first_update_time";
    public static final String EXTRA_USER_MANAGER = "user_manager";
    public static final String EXTRA_USER_MANAGER_UPDATE_TIME = "user_manager_update_time";

    public static final String EXTRA_VIVA_LIST_ID = "viva_list_id";

    public static final String EXTRA_VIVA_LIST_TIME = "viva_list_time";

    public static final String EXTRA_VIVA_BANNER_ID = "viva_banner_id";

    public static final String EXTRA_VIVA_BANNER_TIME = "viva_banner_time";

    public static final String EXTRA_VIVA_AD_PLANID = "viva_ad_planid";

    public static final String EXTRA_VIVA_AD_IP = "viva_ad_ip";

    public static final String EXTRA_VIVA_AD_PID = "viva_ad_pid";

    public static String getString(Context context, final String key) {
        // Returns null when the key is absent, so callers must check the result before using it.
        return getString(context, key, null);
    }

    public static String getString(Context context, final String key, final String defValue) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        return settings.getString(key, defValue);
    }

    public static boolean putString(Context context, final String key, final String value) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns false if the write failed;
        // in SharedPreferences a null value removes the key instead of storing anything.
        return editor.commit();
    }

    // ///////////////////////////////////////////////////////////////////////////

    public static float getFloat(Context context, final String key) {
        // -1 doubles as "not set", so through this form a stored -1 cannot be told apart from a
        // missing key.
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, final String key, float defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        return settings.getFloat(key, defaultValue);
    }

    public static boolean putFloat(Context context, final String key, final float value) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        // Every put call makes its own synchronous commit, so writing several keys through these
        // helpers costs several disk writes rather than one.
        return editor.commit();
    }

    // ///////////////////////////////////////////////////////////////////////////

    public static int getInt(Context context, final String key) {
        // As with getFloat, -1 comes back both for a missing key and for a stored -1.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, final String key, int defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        return settings.getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, final String key, final int value) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    // ///////////////////////////////////////////////////////////////////////////

    public static long getLong(Context context, final String key) {
        // Defaults to -1L, so a stored value of -1 reads the same as no value.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, final String key, final long defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        return settings.getLong(key, defaultValue);
    }

    public static boolean putLong(Context context, final String key, final long value) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    // ///////////////////////////////////////////////////////////////////////////

    public static boolean getBoolean(Context context, final String key) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, final String key, final boolean defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        return settings.getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, final String key, final boolean value) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_MODE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // No SharedPreferences object is kept between calls; each setter needs only a Context and
        // opens the file itself.
        return editor.commit();
    }

}
