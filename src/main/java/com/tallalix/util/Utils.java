/*
 * Device and app helpers: formatting byte counts, reading the SDK level and this package's
 * version, reading telephony and Wi-Fi identifiers, finding a local IPv4 address, and launching
 * view intents. The identifier getters store their results in public static fields. getImei and
 * getWifiMacAddr return the cached value once it differs from its default and query the system
 * only while it still equals it; getImsi and getLAC query on every call. Exceptions from system
 * services are swallowed, and the default or previous value is returned instead. startTrueBrowser
 * and the three-argument startActivitySafely both end in the four-argument startActivitySafely.
 */
package com.tallalix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.tallalix.updateself.helper.Logcat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Keeps at least one integer digit and exactly two decimals, so 1.5 formats as 1.50.
     */
    public final static DecimalFormat SIZE_FORMAT = new DecimalFormat("###0.00");
    public final static float ONE_KB = 1024;
    public final static float ONE_MB = ONE_KB * ONE_KB;
    /**
     * The units are powers of 1024: 1024, 1048576 and 1073741824.
     */
    public final static float ONE_GB = ONE_MB * ONE_KB;

    /**
     * Cache filled by getImei; while it still equals DEFAULT_IMEI, getImei asks the telephony
     * service again.
     */
    public static String sImei = "012345678912345";
    public static String sImsi = "";
    public static int sLac = -1;
    public static String sWifiMac = "TYDTECHDEFAULTWIFIMAC";

    public static final String DEFAULT_UA_ID = "h3";
    public static final String DEFAULT_IMEI = "012345678912345";
    public static final String DEFAULT_IMSI = "";
    public static final int DEFAULT_LAC = -1;
    public static final String DEFAULT_WIFI_MAC = "TYDTECHDEFAULTWIFIMAC";

    public static final String URL_HTTP_HEAD = "http://";
    public static final String URL_HTTPS_HEAD = "https://";

    public static final String SIZE_FORMAT_STR = "###0.00";

    /**
     * Opens the URL with ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it,
     * and when no activity handles the URL nothing happens.
     */
    public static final void downloadApp(Context context, final String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (ActivityNotFoundException exception) {

        }
    }

    public static String formatSize(long size) {
        // Sizes of 20 GB and more keep this label because none of the branches below matches them.
        String formatSize = "20GB+";
        // Negative sizes also land here, so -5 gives -5B.
        if (size < ONE_KB) {
            formatSize = String.valueOf(size) + "B";
        } else if (size < ONE_MB) {
            // Example: 1536 is at least ONE_KB and below ONE_MB, so it becomes 1536 / 1024 = 1.5,
            // formatted as 1.50KB.
            String srcSize = SIZE_FORMAT.format(size / (double) ONE_KB);

            StringBuilder builder = new StringBuilder(srcSize)
                    .append("KB");
            formatSize = builder.toString();
        } else if (size < ONE_GB) {
            StringBuilder builder = new StringBuilder(
                    SIZE_FORMAT.format(size / (double) ONE_MB)).append("MB");
            formatSize = builder.toString();
        } else if (size < 20 * ONE_GB) {
            StringBuilder builder = new StringBuilder(
                    SIZE_FORMAT.format(size / (double) ONE_GB)).append("GB");
            formatSize = builder.toString();
        }
        return formatSize;
    }

    public static int getAndroidOSVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; an unparsable value leaves 0.
            version = Integer.valueOf(Build.VERSION.SDK).intValue();
        } catch (NumberFormatException e) {
        }
        return version;
    }

    // Gets the currently installed version code of the package itself.
    public static int getAppVersionCode(Context context) {
        int verCode = 0;
        try {
            // Flags 0 asks for the basic PackageInfo only; any failure is logged and 0 is
            // returned.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (Exception e) {
            Logcat.e(TAG, "Exception", e);
        }
        return verCode;
    }

    // Gets the currently installed version name of the package.
    public static String getAppVersionName(Context context) {
        String verName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            verName = pInfo.versionName;
        } catch (Exception e) {
            // After logging, the initial value set above is returned.
            Logcat.e(TAG, "Exception", e);
        }
        return verName;
    }

    public static boolean getHotAppsEnabled(Context context) {
        // Ignores the context and always returns true.
        return true;
    }

    public static String getImei(Context context) {
        // Once a real IMEI is cached, it is returned without another system call.
        if (!DEFAULT_IMEI.equals(sImei))
            return sImei;
        try {
            // Any exception, such as a missing permission, leaves sImei unchanged; a null or empty
            // result is replaced by the default below.
            sImei = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception ex) {
        }
        if (TextUtils.isEmpty(sImei)) {
            sImei = DEFAULT_IMEI;
        }
        return sImei;
    }

    public static String getImsi(Context context) {
        try {
            // Asked on every call, unlike getImei; a null subscriber id falls back to
            // DEFAULT_IMSI.
            sImsi = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getSubscriberId();
        } catch (Exception ex) {
        }
        if (sImsi == null) {
            sImsi = DEFAULT_IMSI;
        }
        return sImsi;
    }

    public static int getLAC(Context context) {
        try {
            TelephonyManager telephonymanager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The cast expects a GSM cell location; another type or a null location throws, and
            // sLac keeps its previous value.
            GsmCellLocation gsmcelllocation = (GsmCellLocation) telephonymanager
                    .getCellLocation();
            sLac = gsmcelllocation.getLac();
        } catch (Exception ex) {
        }
        if (sLac == DEFAULT_LAC) {
            sLac = DEFAULT_LAC;
        }
        return sLac;
    }

    // get local ip @ xx.xx.xx.xx
    public static String getLocalIp() {
        try {
            // Walks every interface and address in enumeration order and returns the first
            // non-loopback IPv4 address, skipping IPv6 ones.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no such address exists or the enumeration throws.
        return "127.0.0.1";
    }

    public static String getWifiMacAddr(Context context) {
        if (!DEFAULT_WIFI_MAC.equals(sWifiMac))
            return sWifiMac;
        try {
            WifiInfo wifiInfo = ((WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // A null MAC leaves the cached default in place.
            if (wifiInfo.getMacAddress() != null) {
                sWifiMac = wifiInfo.getMacAddress();
            }
        } catch (Exception ex) {
        }
        if (TextUtils.isEmpty(sWifiMac)) {
            sWifiMac = DEFAULT_WIFI_MAC;
        }
        return sWifiMac;
    }

    // Returns true if it succeeds in launching the intent.
    public static boolean startActivitySafely(Context context, Intent intent,
                                              Object tag) {
        // Delegates with no failure callback.
        return startActivitySafely(context, intent, tag, null);
    }

    public static boolean startActivitySafely(Context context, Intent intent,
                                              Object tag, Runnable failureRunnable) {
        // The flag is added to the caller's own intent object, so the caller sees it changed after
        // the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException ex) {
            Logcat.e(TAG, "Launcher does not have the permission to launch "
                    + intent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, ex);
        } catch (ActivityNotFoundException e) {
            // The callback runs only when no activity matches; a SecurityException is logged and
            // returns false without it.
            if (failureRunnable != null) {
                failureRunnable.run();
            }
            Logcat.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return false;
    }

    public static void startTrueBrowser(Context c, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The URL doubles as the tag shown in failure logs; a null or empty URL starts
            // nothing.
            startActivitySafely(c, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url);
        }
    }
}
