/*
 * Gathers device, network and app details for usage statistics and turns Statistic records into
 * JSON strings. A device identifier is fetched by reflection once, when the class loads. It is
 * reused both in the common-info JSON and in the names of statistics files under external storage.
 * The Wi-Fi MAC is cached in a static field that only getLocalMacAddress fills, so
 * getCommonInfoJsonStr reports the placeholder unless getLocalMacAddress ran first. Every method
 * catches its own exceptions and returns a fallback instead of throwing: an empty string, "other",
 * null or the placeholder.
 */
package com.tallalix.widget.newspage.statisticdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalUtil {
    public static final String STATISTIC_VER = "001004";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_3G = "3g";
    public static final String NETWORK_2G = "2g";
    public static final String NETWORK_LTE = "lte";
    public static final String NETWORK_UNKOWN = "other";

    /**
     * Same value as STATISTIC_VER; this is the constant written under the "xm" key.
     */
    private static final String XM = "001004";
    /**
     * Evaluated once during class initialization, so the reflective lookup in getDeviceUUID runs
     * before any other member of this class is used.
     */
    public static final String deviceUUID = getDeviceUUID();
    public static final String AND = Build.VERSION.RELEASE;
    public static final String MD = Build.MODEL;
    public static final String PAGE_TABLE = "newspage_statistic_info";
    public static final String STATISTIC_FILE_PATHNAME = "/.security/User_improvement/001004/";
    public static final String DEFAULT_WIFI_MAC = "TYDTECHDEFAULTWIFIMAC";
    /**
     * Mutable cache shared by all callers; it holds DEFAULT_WIFI_MAC until getLocalMacAddress
     * finds a real address.
     */
    public static String sWifiMac = DEFAULT_WIFI_MAC;
    public static final String DEFAULT_IMEI = "TYDTECHDEFAULTIMEI";
    public static final String DEFAULT_IMSI = "";

    /**
     * Indexed by ConnectivityManager's numeric network type, so entry order must match those type
     * values: entry 0 is "mobile", entry 1 is "wifi" and entry 9 is "ethernet".
     */
    private static String[] networkType = {"mobile", "wifi", "mms", "mobile_supl",
            "mobile_dun", "mobile_hipri", "wimax", "bluetooth", "dummy", "ethernet",
            "mobile_fota", "mobile_ims", "mobile_cbs", "wifi_p2p", "mobile_ia",
            "mobile_emergency", "proxy", "vpn"};

    /**
     * Yields 14 digits from year down to second, used as the file-name suffix so names sort by
     * creation time. One instance is shared by every caller.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Returns the first regular file in pathName whose name contains deviceUUID; otherwise creates
     * pathName + deviceUUID + "_" + timestamp. pathName must end with "/". Returns null when
     * pathName is null or the new file already exists or can't be created.
     */
    public static File createFile(String pathName) {

        if (pathName == null) {
            return null;
        }
        File path = new File(pathName);
        File file = null;

        if (path.exists() && path.isDirectory()) {
            //判断文件是否存在
            File[] list = path.listFiles();
            if (list != null) {
                // The first match in listFiles order wins, so when several files for this device
                // exist, whichever the listing puts first is returned.
                for (File f : list) {
                    if (f.isFile() && f.getName().contains(deviceUUID)) {
                        return f;
                    }
                }
            }
        } else {
            // Runs when the path is missing or is not a directory. If the directory can't be made,
            // createNewFile below throws and the method returns null.
            path.mkdirs();
        }

        // 创建文件
        String fileString = pathName + deviceUUID + "_" + DATEFORMAT.format(new Date());

        file = new File(fileString);

        try {
            // createNewFile returns false when the name already exists, for example when two calls
            // land in the same second.
            if (!file.createNewFile()) {
                file = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    /**
     * Returns "" if any put fails. uuid, MD and AND were read at class load, mac is whatever
     * sWifiMac holds now, and the rest are fetched from Utils and DownloadUtils on each call.
     */
    public static String getCommonInfoJsonStr(Context context) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUUID);
            jsonObject.put("v", Build.VERSION.RELEASE);
            jsonObject.put("xm", XM);
            jsonObject.put("IS", Utils.getImsi(context));
            jsonObject.put("IE", Utils.getImei(context));
            jsonObject.put("MD", MD);
            jsonObject.put("mac", sWifiMac);
            // Both "v" and "AND" carry Build.VERSION.RELEASE.
            jsonObject.put("AND", AND);
            jsonObject.put("v_2", String.valueOf(Utils.getAppVersionCode(context)));
            jsonObject.put("ch", DownloadUtils.getProductData(context, "cp"));
            jsonObject.put("cst", DownloadUtils.getProductData(context, "td"));
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Finds the system binder registered as "TydNativeMisc" through the hidden ServiceManager
     * class, wraps it with the Stub's asInterface and calls getDeviceUUID on the result. Any
     * failure along this chain, such as a missing class or service, is caught; it yields "", and
     * so does a null result.
     */
    public static String getDeviceUUID() {
        Object result = null;
        try {

            Class<?> serviceManager = Class
                    .forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService",
                    new Class[]{String.class});
            // getService is static, so this instance only fills the receiver slot of invoke, which
            // Method.invoke ignores for static methods.
            Object instance = serviceManager.newInstance();
            Object binder = getService.invoke(instance,
                    new Object[]{new String("TydNativeMisc")});
            Class<?> cls = Class.forName("com.tallalix.internal.server.INativeMiscService$Stub");
            Method asInterface = cls.getMethod("asInterface",
                    new Class[]{IBinder.class});
            // asInterface is static as well; cls as receiver is ignored.
            Object miscService = asInterface.invoke(cls, binder);
            Method getDeviceUUIDMethod = miscService.getClass().getMethod("getDeviceUUID", (Class[]) null);
            result = getDeviceUUIDMethod.invoke(miscService);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result != null ? result.toString() : "";
    }

    // 获取WIFI mac地址
    public static String getLocalMacAddress(Context context) {
        // Once a real address is cached, later calls return it without touching WifiManager.
        String result;
        if (!sWifiMac.equals(DEFAULT_WIFI_MAC)) {
            //非初始默认值
            result = sWifiMac;
        } else {
            //初始默认值
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                // A null address leaves the cache unchanged, and an empty one is reset to the
                // placeholder by the check below.
                if (info.getMacAddress() != null) {
                    sWifiMac = info.getMacAddress();
                }
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(sWifiMac)) {
                sWifiMac = DEFAULT_WIFI_MAC;
            }
            result = sWifiMac;
        }
        return result;
    }


    /**
     * An active mobile connection with subtype LTE gives "lte", GPRS or EDGE gives "2g", and any
     * other mobile subtype gives "3g". Ethernet (type 9) comes straight from the table as
     * "ethernet". No active network, or any exception, leaves "other".
     */
    public static String getNetworkType(Context context) {
        String type = NETWORK_UNKOWN;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                int mNetworkType = networkInfo.getType();
                // An index past the table's end throws inside the try before the assignment, so
                // type keeps "other".
                type = networkType[mNetworkType];
                if (mNetworkType == ConnectivityManager.TYPE_MOBILE) {
                    int subType = networkInfo.getSubtype();
                    if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE) {//2G
                        type = NETWORK_2G;
                    } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {// LTE
                        type = NETWORK_LTE;
                    } else {//3G
                        type = NETWORK_3G;
                    }
                } else if (mNetworkType == ConnectivityManager.TYPE_WIFI) {
                    type = NETWORK_WIFI;
                }
            }
        } catch (Exception e) {

        }
        return type;
    }

    public static String getSdCardDirectory() {
        // Only the fully mounted state counts; read-only or removed storage makes this return
        // null.
        boolean sdcardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdcardExist) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return null;
    }

    /**
     * Alias for infoToJsonStr with the same output.
     */
    public static String getStatisticDateString(Statistic statistic) {
        return infoToJsonStr(statistic);
    }

    /**
     * Ends with "/", so createFile can append the file name; null unless external storage is mounted.
     */
    public static String getStatisticFilePathName() {
        String sdCardDirectory = getSdCardDirectory();
        if (sdCardDirectory == null) {
            return null;
        }
        return sdCardDirectory + STATISTIC_FILE_PATHNAME;
    }

    /**
     * Null input gives "". pn, lc and e_dt are not written. For a null string field,
     * JSONObject.put removes the key, so unset fields are absent rather than empty.
     */
    public static String infoToJsonStr(Statistic statistic) {
        String json = "";
        if (statistic != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ac_id", statistic.getAc_id());
                jsonObject.put("op_id", statistic.getOp_id());
                jsonObject.put("col_id", statistic.getCol_id());
                jsonObject.put("pos_id", statistic.getPos_id());
                jsonObject.put("pos_id_2", statistic.getPos_id_2());
                jsonObject.put("ad", statistic.getAd());
                jsonObject.put("net_t", statistic.getNet_t());
                jsonObject.put("ad_n", statistic.getAd_n());
                jsonObject.put("f", statistic.getF());
                jsonObject.put("ver", statistic.getVer());
                jsonObject.put("ct", statistic.getCt());
                jsonObject.put("s_dt", statistic.getS_dt());
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Shorter record for start and end events, carrying only the action, the start and end times
     * and the network type. Null input gives "".
     */
    public static String startAndEndTimeInfoToJsonStr(Statistic statistic) {
        String json = "";
        if (statistic != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ac_id", statistic.getAc_id());
                jsonObject.put("s_dt", statistic.getS_dt());
                jsonObject.put("e_dt", statistic.getE_dt());
                jsonObject.put("net_t", statistic.getNet_t());
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
