package com.tallalix.sc.common.buried.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.UUID;

/**
 * Reads the device facts that a statistics record carries (BS_CP). A value that cannot be read
 * (no permission, no radio) is "".
 */
public class BS_CPUtils {
    private static final BS_CPUtils INSTANCE = new BS_CPUtils();

    private BS_CPUtils() {
    }

    public static BS_CPUtils getInstance() {
        return INSTANCE;
    }

    /** Android release. */
    public String getAND() {
        return Build.VERSION.RELEASE;
    }

    /** Model. */
    public String getMD() {
        return Build.MODEL;
    }

    /** Maker. */
    public String getMF() {
        return Build.MANUFACTURER;
    }

    /** Platform (board). */
    public String getPT() {
        return Build.HARDWARE;
    }

    /** "imei", "imsi" and "mac". */
    public HashMap<String, String> getMacIMEI(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        String imei = "";
        String imsi = "";
        String mac = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId() != null ? tm.getDeviceId() : "";
            imsi = tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
        } catch (Exception e) {
            // no permission or no radio
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress() != null ? info.getMacAddress() : "";
            }
        } catch (Exception e) {
            // no wifi
        }
        map.put("imei", imei);
        map.put("imsi", imsi);
        map.put("mac", mac);
        return map;
    }

    /** The cell the phone is on, "lac,cid", or "". */
    public String getLBS(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            android.telephony.CellLocation location = tm.getCellLocation();
            if (location instanceof android.telephony.gsm.GsmCellLocation) {
                android.telephony.gsm.GsmCellLocation gsm = (android.telephony.gsm.GsmCellLocation) location;
                return gsm.getLac() + "," + gsm.getCid();
            }
        } catch (Exception e) {
            // no permission
        }
        return "";
    }

    /** Screen size in pixels, "width*height". */
    public String getLCD(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "mobile" or "none". */
    public String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** Total memory in bytes. */
    public String getRAM(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.totalMem);
    }

    /** Size of the data partition in bytes. */
    public String getROM() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(fs.getTotalBytes());
    }

    /** A random id made on first use and kept in the app's preferences. */
    public synchronized String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("BS_CP", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
