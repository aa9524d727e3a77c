/*
 * Provides app-wide helpers through one lazily built instance: preference-backed database version
 * numbers and mark level, date and time formatting, and logging. The providers and
 * CPM_DatabaseHelper read the old and new versions from here to name database files. As a result,
 * the values stored by setOldDbVersion and setNewDbVersion decide which files later calls open.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CPM_DB_Utils {

    private String TAG = "CallPhoneMark";
    private static String MARKLEVEL = "mark_level";

    CPM_DB_Utils() {

    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * once and lazily, with class loading guarding against races.
     */
    public static class CPM_DB_UtilsHolder {
        public static CPM_DB_Utils instance = new CPM_DB_Utils();
    }

    public static CPM_DB_Utils getInstance() {
        return CPM_DB_UtilsHolder.instance;
    }

    /**
     * Reads the MARK_LEVEL preferences in multi-process mode so that a value written by another
     * process can be seen; returns 0 when the key is unset.
     */
    public static int getMarkLevel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("MARK_LEVEL",
                Context.MODE_MULTI_PROCESS);
        int level = 0;
        if (sp.contains(MARKLEVEL)) {
            level = sp.getInt(MARKLEVEL, 0);
        }
        return level;
    }

    public static void setMarkLevel(int level, Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("MARK_LEVEL",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MARKLEVEL, level);
        // commit writes synchronously, so a read straight after this call sees the new level.
        editor.commit();
    }

    /**
     * Discards the message; only e reaches Log, under the CallPhoneMark tag.
     */
    public void d(String msg) {
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public String getDate(long time) {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state; it
        // uses the default time zone, so 0 gives 1970-01-01 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    public static final String PHONENUM_SHARE = "phonenum_shared";

    private String OLD_DB_VERSION_KEY = "old_version";
    private String NEW_DB_VERSION_KEY = "new_version";

    /**
     * Returns 0 when the key is absent, so callers name files 0.db until a version is stored.
     */
    public int getNewDbVersion(Context context) {
        SharedPreferences sp_version = context.getSharedPreferences(
                PHONENUM_SHARE, Context.MODE_PRIVATE);
        int version_number = 0;
        if (sp_version.contains(NEW_DB_VERSION_KEY)) {
            version_number = sp_version.getInt(NEW_DB_VERSION_KEY, 0);
        }
        return version_number;
    }

    public int getOldDbVersion(Context context) {
        SharedPreferences sp_version = context.getSharedPreferences(
                PHONENUM_SHARE, Context.MODE_PRIVATE);
        int version_number = 0;
        if (sp_version.contains(OLD_DB_VERSION_KEY)) {
            version_number = sp_version.getInt(OLD_DB_VERSION_KEY, 0);
        }
        return version_number;
    }

    /**
     * commit blocks until the value is stored, so a provider query that follows reads the updated
     * version.
     */
    public void setNewDbVersion(int version, Context context) {
        SharedPreferences sp_version = context.getSharedPreferences(
                PHONENUM_SHARE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp_version.edit();
        edit.putInt(NEW_DB_VERSION_KEY, version);
        edit.commit();
    }

    public void setOldDbVersion(int version, Context context) {
        SharedPreferences sp_version = context.getSharedPreferences(
                PHONENUM_SHARE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp_version.edit();
        edit.putInt(OLD_DB_VERSION_KEY, version);
        edit.commit();
    }

    /**
     * 由获取系统时间
     * 
     * @return 返回系统时间
     */
    public long getSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * 返回hh:mm
     */
    public String getTime(long millis) {
        // HH is the 24-hour clock, so an afternoon time shows as 15:05 rather than 03:05.
        SimpleDateFormat str = new SimpleDateFormat("HH:mm");
        return str.format(new Date(millis));
    }

    /**
     * 获取包名
     */
    public String getPkgName(Context mContext) {
        return mContext.getPackageName();
    }

    /**
     * Discards its message, so the providers' path logging through i produces no output.
     */
    public void i(String str) {
    }

}
