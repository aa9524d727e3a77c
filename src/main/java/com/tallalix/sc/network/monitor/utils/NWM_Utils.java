package com.tallalix.sc.network.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;
import com.tallalix.sc.network.monitor.database.NWM_TrafficAppModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the traffic monitor (SIM slots, per-card config strings, phone settings, dates)
 * kept in the "NWM_CONFIG" preferences, the counters of the device, and the size formats.
 * Config strings are space-separated "key:value " pairs, read and written by key (the key
 * includes its colon).
 */
public class NWM_Utils {
    private static final String TAG = "NWM_Utils";
    public static final String PREFS = "NWM_CONFIG";
    private static final String QTAGUID_STATS = "/proc/net/xt_qtaguid/stats";
    private static final String SPACE = " ";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).commit();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    private static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    // ---- config strings -------------------------------------------------------------------

    /**
     * The number after key in info, e.g. ("suite_month:500 sim_limit_percent:90 ", "suite_month:")
     * gives 500. A missing key, a null info or a value that is not a number gives 0.
     */
    public static long getValueByKey(String info, String key) {
        int pos = indexOfKey(info, key);
        if (pos < 0) {
            return 0L;
        }
        int start = pos + key.length();
        int end = info.indexOf(SPACE, start);
        String value = end < 0 ? info.substring(start) : info.substring(start, end);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** info with key set to value: replaced where the key stands, appended otherwise. */
    public static String setValueByKey(String info, String key, long value) {
        if (info == null) {
            info = "";
        }
        int pos = indexOfKey(info, key);
        if (pos < 0) {
            return info + key + value + SPACE;
        }
        int start = pos + key.length();
        int end = info.indexOf(SPACE, start);
        return info.substring(0, start) + value + (end < 0 ? SPACE : info.substring(end));
    }

    /** Where key starts a pair in info (at the start or after a space), or -1. */
    private static int indexOfKey(String info, String key) {
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(key)) {
            return -1;
        }
        int pos = info.indexOf(key);
        while (pos > 0 && info.charAt(pos - 1) != ' ') {
            pos = info.indexOf(key, pos + 1);
        }
        return pos;
    }

    public static String getSimInfoBySerialNumber(Context context, String serialNumber) {
        return getString(context, "sim_info_" + serialNumber);
    }

    public static void setSimInfoBySerialNumber(Context context, String serialNumber, String info) {
        putString(context, "sim_info_" + serialNumber, info);
    }

    /** The config of the card in slot 1; "" without a card. */
    public static String getSim1ConfigInfo(Context context) {
        String serial = getSim1SerialNumber(context);
        return TextUtils.isEmpty(serial) ? "" : getSimInfoBySerialNumber(context, serial);
    }

    public static void setSim1ConfigInfo(Context context, String info) {
        String serial = getSim1SerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            setSimInfoBySerialNumber(context, serial, info);
        }
    }

    public static String getSim2ConfigInfo(Context context) {
        String serial = getSim2SerialNumber(context);
        return TextUtils.isEmpty(serial) ? "" : getSimInfoBySerialNumber(context, serial);
    }

    public static void setSim2ConfigInfo(Context context, String info) {
        String serial = getSim2SerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            setSimInfoBySerialNumber(context, serial, info);
        }
    }

    public static String getPhoneSetting(Context context) {
        return getString(context, "phone_setting");
    }

    public static void setPhoneSetting(Context context, String setting) {
        putString(context, "phone_setting", setting);
    }

    // ---- SIM slots ------------------------------------------------------------------------

    public static String getSim1SerialNumber(Context context) {
        return getString(context, "sim1_serial");
    }

    public static void setSim1SerialNumber(Context context, String serial) {
        putString(context, "sim1_serial", serial);
    }

    public static String getSim2SerialNumber(Context context) {
        return getString(context, "sim2_serial");
    }

    public static void setSim2SerialNumber(Context context, String serial) {
        putString(context, "sim2_serial", serial);
    }

    public static boolean getSim1Insert(Context context) {
        return getBoolean(context, "sim1_insert");
    }

    public static void setSim1Insert(Context context, boolean insert) {
        putBoolean(context, "sim1_insert", insert);
    }

    public static boolean getSim2Insert(Context context) {
        return getBoolean(context, "sim2_insert");
    }

    public static void setSim2Insert(Context context, boolean insert) {
        putBoolean(context, "sim2_insert", insert);
    }

    public static String getSim1Operator(Context context) {
        return getString(context, "sim1_operator");
    }

    public static void setSim1Operator(Context context, String operator) {
        putString(context, "sim1_operator", operator);
    }

    public static String getSim2Operator(Context context) {
        return getString(context, "sim2_operator");
    }

    public static void setSim2Operator(Context context, String operator) {
        putString(context, "sim2_operator", operator);
    }

    /** The slot carrying mobile data, -1 for none. */
    public static int getRunningSimId(Context context) {
        return getInt(context, "running_sim_id", -1);
    }

    public static void setRunningSimId(Context context, int simId) {
        putInt(context, "running_sim_id", simId);
    }

    public static boolean getPhoneMultSim(Context context) {
        return getBoolean(context, "phone_mult_sim");
    }

    public static void setPhoneMultSim(Context context, boolean mult) {
        putBoolean(context, "phone_mult_sim", mult);
    }

    /**
     * The server's "singleproject" setting decides ("1" or "true" single, "0" or "false" dual);
     * without it the phone's slot count does.
     */
    public static boolean isSingleSIMProject(Context context) {
        String single = getString(context, "single_project");
        if ("1".equals(single) || "true".equalsIgnoreCase(single)) {
            return true;
        }
        if ("0".equals(single) || "false".equalsIgnoreCase(single)) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getPhoneCount() < NWM_GlobalConfig.SIM_MAX;
    }

    public static void setSingleProject(Context context, String single) {
        putString(context, "single_project", single);
    }

    // ---- dates, boot, adjust ---------------------------------------------------------------

    public static int getCurrentMonth(Context context) {
        return getInt(context, "current_month", 0);
    }

    public static void setCurrentMonth(Context context, int month) {
        putInt(context, "current_month", month);
    }

    public static int getCurrentDay(Context context) {
        return getInt(context, "current_day", 0);
    }

    public static void setCurrentDay(Context context, int day) {
        putInt(context, "current_day", day);
    }

    public static void setBootCompletedTime(Context context, long time) {
        putLong(context, "boot_completed_time", time);
    }

    /**
     * True while this boot's BOOT_COMPLETED has not come yet: the stored boot-completed time is
     * older than the moment the device started.
     */
    public static boolean isBoot(Context context) {
        long bootStart = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return getLong(context, "boot_completed_time") < bootStart;
    }

    /**
     * After a boot the kernel counters start again from zero: the stored baselines and the
     * running SIM are cleared.
     */
    public static void initMobileState(Context context, boolean isBoot) {
        if (isBoot) {
            NWM_TrafficUtils.setCurrentMobileValue(context, 0L);
            NWM_TrafficUtils.setCurrentWlanValue(context, 0L);
            setRunningSimId(context, -1);
        }
    }

    /** "<sim index> <number> <millis>" of the last SMS query, "" if none. */
    public static String getAutoAdjustActiveData(Context context) {
        return getString(context, "auto_adjust_active");
    }

    public static void setAutoAdjustActiveData(Context context, String data) {
        putString(context, "auto_adjust_active", data);
    }

    /** 0 unchanged, 1 or 2 as recorded when a plan changed. */
    public static int getIsSimSuitChange(Context context) {
        return getInt(context, "sim_suit_change", 0);
    }

    // ---- server control (NWM_DownLoadProfileSetting) --------------------------------------

    public static String getReadPermission(Context context) {
        return getString(context, "read_permission");
    }

    public static void setReadPermission(Context context, String permission) {
        putString(context, "read_permission", permission);
    }

    public static int getFirstBoot(Context context) {
        return getInt(context, "first_boot", 0);
    }

    public static void setFirstBoot(Context context, int first) {
        putInt(context, "first_boot", first);
    }

    public static long getBootTime(Context context) {
        return getLong(context, "boot_time");
    }

    public static void setBootTime(Context context, long time) {
        putLong(context, "boot_time", time);
    }

    public static int getStartControlTime(Context context) {
        return getInt(context, "start_control_time", 0);
    }

    public static void setStartControlTime(Context context, int days) {
        putInt(context, "start_control_time", days);
    }

    /** A system property through SystemProperties.get, "" when it cannot be read. */
    public static String getReflectInfo(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- counters --------------------------------------------------------------------------

    public static boolean getAndroidSupportXtQtaguid() {
        return new File(QTAGUID_STATS).canRead();
    }

    /**
     * Mobile bytes (received + sent) since boot: from xt_qtaguid where the kernel has it,
     * otherwise from TrafficStats. -1 when neither counts.
     */
    public static long readCurMobileData() {
        if (getAndroidSupportXtQtaguid()) {
            long sum = 0;
            for (NWM_TrafficAppModel m : readQtaguid()) {
                if (NWM_DBUtils.MOBILE_TYPE.equals(m.getType())) {
                    sum += m.getRX() + m.getTX();
                }
            }
            return sum;
        }
        long rx = TrafficStats.getMobileRxBytes();
        long tx = TrafficStats.getMobileTxBytes();
        if (rx == TrafficStats.UNSUPPORTED && tx == TrafficStats.UNSUPPORTED) {
            return -1;
        }
        return Math.max(rx, 0) + Math.max(tx, 0);
    }

    /** Wi-Fi bytes since boot: all traffic less the mobile part. */
    public static long readCurWlanData(Context context) {
        if (getAndroidSupportXtQtaguid()) {
            long sum = 0;
            for (NWM_TrafficAppModel m : readQtaguid()) {
                if (NWM_DBUtils.WIFI_TYPE.equals(m.getType())) {
                    sum += m.getRX() + m.getTX();
                }
            }
            return sum;
        }
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        if (rx == TrafficStats.UNSUPPORTED && tx == TrafficStats.UNSUPPORTED) {
            return -1;
        }
        long total = Math.max(rx, 0) + Math.max(tx, 0);
        long mobile = readCurMobileData();
        return mobile > 0 ? Math.max(total - mobile, 0) : total;
    }

    /**
     * One row per app (its uid as name) with the bytes it received and sent since boot. With
     * xt_qtaguid the rows are per uid and interface type ("wifi"/"mobile"); otherwise they come
     * from TrafficStats per installed app's uid, with an empty type.
     */
    public static List<NWM_TrafficAppModel> readCurUidDataFile(Context context) {
        if (getAndroidSupportXtQtaguid()) {
            return readQtaguid();
        }
        List<NWM_TrafficAppModel> list = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (seen.contains(info.uid)) {
                continue;
            }
            seen.add(info.uid);
            long rx = TrafficStats.getUidRxBytes(info.uid);
            long tx = TrafficStats.getUidTxBytes(info.uid);
            if (rx <= 0 && tx <= 0) {
                continue;
            }
            NWM_TrafficAppModel model = new NWM_TrafficAppModel();
            model.setAppName(NWM_PhoneInfoUtils.getNameByUid(context, info.uid));
            model.setRX(Math.max(rx, 0));
            model.setTX(Math.max(tx, 0));
            model.setType("");
            list.add(model);
        }
        return list;
    }

    /** Sums /proc/net/xt_qtaguid/stats per uid and interface type. */
    private static List<NWM_TrafficAppModel> readQtaguid() {
        List<NWM_TrafficAppModel> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(QTAGUID_STATS))) {
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                // idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes rx_packets tx_bytes ...
                if (f.length < 8 || f[1].equals("lo") || !f[2].equals("0x0")) {
                    continue;
                }
                String type = f[1].startsWith("wlan") ? NWM_DBUtils.WIFI_TYPE : NWM_DBUtils.MOBILE_TYPE;
                String uid = f[3];
                long rx = Long.parseLong(f[5]);
                long tx = Long.parseLong(f[7]);
                NWM_TrafficAppModel found = null;
                for (NWM_TrafficAppModel m : list) {
                    if (m.getAppName().equals(uid) && m.getType().equals(type)) {
                        found = m;
                        break;
                    }
                }
                if (found == null) {
                    found = new NWM_TrafficAppModel();
                    found.setAppName(uid);
                    found.setType(type);
                    list.add(found);
                }
                found.setRX(found.getRX() + rx);
                found.setTX(found.getTX() + tx);
            }
        } catch (Exception e) {
            NWM_LogUtil.Loge(TAG, "readQtaguid " + e);
        }
        return list;
    }

    // ---- formats ---------------------------------------------------------------------------

    /**
     * Size for display with one decimal: 0 gives "0KB", 1536 gives "1.5KB", 5 MiB gives "5.0MB".
     */
    public static String getFlowStringByLong(long value) {
        return format(value, "0.0");
    }

    /** Like getFlowStringByLong with two decimals, for the per-app list. */
    public static String getPreciseFlowStringByLong(long value) {
        return format(value, "0.00");
    }

    private static String format(long value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        if (value <= 0) {
            return "0KB";
        }
        if (value >= NWM_GlobalConfig.GB_TRAFFIC_UNIT) {
            return df.format(value / (double) NWM_GlobalConfig.GB_TRAFFIC_UNIT).replace(',', '.') + "GB";
        }
        if (value >= NWM_GlobalConfig.MB_TRAFFIC_UNIT) {
            return df.format(value / (double) NWM_GlobalConfig.MB_TRAFFIC_UNIT).replace(',', '.') + "MB";
        }
        return df.format(value / (double) NWM_GlobalConfig.KB_TRAFFIC_UNIT).replace(',', '.') + "KB";
    }
}
