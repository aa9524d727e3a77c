package com.tallalix.sc.call.phone.mark.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statics of the call-mark module: its preferences (the CPM_Constant.PHONENUM_SHARE file, which
 * CPM_DB_Utils reads for the db versions too), score and level, whether the floating window
 * service runs, device ids, and the checks on the offline db files in the app's databases dir.
 */
public class CPM_Util {
    private static final String TAG = "CallPhoneMark";
    /** Score where each level starts: level 0 to 4. */
    private static final int[] LEVEL_SCORE = {0, 20, 100, 200, 400};
    /** The application context of the last preference call; the db-file checks take their dir from it. */
    private static Context sAppContext;

    private static SharedPreferences prefs(Context context) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return context.getSharedPreferences(CPM_Constant.PHONENUM_SHARE, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanSharePreference(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanSharedPreference(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getIntSharedPreference(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    public static void setIntSharedPreference(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getLongSharedPreference(String key, Context context) {
        return prefs(context).getLong(key, 0L);
    }

    public static void setLongSharedPreference(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).commit();
    }

    /** "" when the key is absent. */
    public static String getStringShpf(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setStringSharedPreference(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean containsKey(String key, Context context) {
        return prefs(context).contains(key);
    }

    public static void deleteKey(String key, Context context) {
        prefs(context).edit().remove(key).commit();
    }

    /**
     * The mark score: 4 points a first mark, 2 every other mark, plus the points the server gave
     * ("num"); saved under "score".
     */
    public static int getScore(Context context) {
        CPM_TabDAL dal = CPM_TabDAL.getDal(context);
        int first = dal.getFirstMarkPerson();
        int others = dal.getAllCountPerson() - first;
        int score = first * 4 + others * 2 + getIntSharedPreference("num", context);
        setIntSharedPreference("score", score, context);
        return score;
    }

    /** Level 0 to 4 of a score: the last level whose start it has reached. */
    public static int getLevel(int score) {
        int level = 0;
        for (int i = 0; i < LEVEL_SCORE.length; i++) {
            if (score >= LEVEL_SCORE[i]) {
                level = i;
            }
        }
        return level;
    }

    /** The score the entry screen has shown: the next visit animates from here. */
    public static void changeLastScore(Context context) {
        int score = Math.max(getScore(context), getIntSharedPreference("notification", context));
        setIntSharedPreference("lastScore", score, context);
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(CPM_Constant.NOTIFICATION_ID);
    }

    /** The name of a mark type, from cpm_tag_Type; null outside it. */
    public static String returnType(int type, Context context) {
        String[] types = context.getResources().getStringArray(R.array.cpm_tag_Type);
        return type >= 0 && type < types.length ? types[type] : null;
    }

    /** Whether the floating window service runs. */
    public static boolean isWorked(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (CPM_FloatingWindowService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for a number not to be offered for marking: empty, a short service number (under 7
     * digits), or one in the contacts.
     */
    public static boolean toJudgeNumber(String number, Context context) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() < 7) {
            return true;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e("toJudgeNumber--" + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** imei, imsi and mac of the device ("" where it cannot be read). */
    public static Map<String, String> getMacIMEI(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        String imei = "";
        String imsi = "";
        String mac = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            e("getMacIMEI--" + e);
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        } catch (Exception e) {
            e("getMacIMEI--" + e);
        }
        map.put("imei", imei == null ? "" : imei);
        map.put("imsi", imsi == null ? "" : imsi);
        map.put("mac", mac == null ? "" : mac);
        return map;
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getPhoneScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getPhoneScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The height the view wants when left unconstrained. */
    public static int measureView(View view, Context context) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    private static File dbFile(String name) {
        return sAppContext.getDatabasePath(name);
    }

    /** Whether the file exists in the app's databases dir. */
    public static boolean existDB(String name) {
        return dbFile(name).exists();
    }

    /** Size of the file in the app's databases dir, 0 when absent. */
    public static long sizeDB(String name) {
        File file = dbFile(name);
        return file.exists() ? file.length() : 0L;
    }

    public static boolean deleteDB(String name, Context context) {
        return context.deleteDatabase(name);
    }

    public static boolean deleteZIP(String name, Context context) {
        return context.getDatabasePath(name).delete();
    }

    public static void i(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void phoneLogInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void phoneLogErr(String tag, String msg) {
        Log.e(tag, msg);
    }
}
