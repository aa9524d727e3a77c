/*
 * Static helpers used by the news page widget: they launch activities, browsers and a video
 * player, read device identifiers, format sizes and counts, and size list views. Every launch
 * funnels through startActivitySafely, which adds FLAG_ACTIVITY_NEW_TASK and turns launch failures
 * into a toast, a fallback Runnable or a false return. The IMEI and Wi-Fi MAC lookups keep their
 * results in shared static fields, and each one treats its DEFAULT_ constant as meaning not yet
 * read. All methods are static and none needs a prior setup call.
 */
package com.tallalix.widget.newspage.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.model.HotVideo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    public static final String URL_HTTP_HEAD = "http://";
    public static final String URL_HTTPS_HEAD = "https://";

    // We are using "012345678912345" to represent the default deviceId or IMEI.
    public static final String DEFAULT_IMEI = "012345678912345";
    /**
     * Cached device id shared by all callers; while it still equals DEFAULT_IMEI, getImei queries
     * the system again.
     */
    public static String sImei = DEFAULT_IMEI;

    // We are using an empty string to represent the default imsi.
    public static final String DEFAULT_IMSI = "";
    /**
     * Overwritten on every getImsi call and never read as a cache.
     */
    public static String sImsi = DEFAULT_IMSI;

    // We are using "EXAMPLEDEFAULTWIFIMAC" to represent the default wifi mac address.
    public static final String DEFAULT_WIFI_MAC = "EXAMPLEDEFAULTWIFIMAC";
    /**
     * Cached MAC address; the DEFAULT_WIFI_MAC value makes getWifiMacAddr retry the lookup on the
     * next call.
     */
    public static String sWifiMac = DEFAULT_WIFI_MAC;

    public static final String DEFAULT_UA_ID = "h3";

    /**
     * Opens the URL with ACTION_VIEW in a new task, since the context need not be an Activity;
     * when no app can handle it, the user sees a short toast instead of an exception.
     */
    public static final void downloadApp(Context context,String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {//没有可以打开浏览器的程序就提示先安装浏览器
            Toast.makeText(context, R.string.newspage_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only strings that PinyinUtils reports as Chinese are percent-encoded as UTF-8; any other
     * string, and any string whose encoding throws, comes back unchanged.
     */
    public static String encodeUrlString(String url){
        if(PinyinUtils.isChinese(url)) {
            try {
                url = URLEncoder.encode(url, "utf-8");
                url = url.replace("=", "=");
                url = url.replace("&", "&");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        return url;

    }

    /**
     * Reads this package's own PackageInfo; returns 0 if the lookup throws.
     */
    public static int getAppVersionCode(Context context){
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    /**
     * Same lookup as getAppVersionCode; returns an empty string if the lookup throws.
     */
    public static String getAppVersionName(Context context){
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Returns true for every call; the context is not used.
     */
    public static boolean getHotAppsEnabled(Context context){
        return true;
    }

    /**
     * Gets the resource id as an int field of the framework's internal dimen class by reflection,
     * then resolves it to pixels with the caller's resources; any failure along the way is printed
     * and 0 is returned.
     */
    public static int getStatusBarHeight(Context context)
    {
        int statusBarHeight = 0;
        try {
            // Read the hidden framework dimension id via reflection
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e){
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Returns the cached id once a real one has been read; otherwise asks TelephonyManager each
     * time.
     */
    public static String getImei(Context context) {
        if (!sImei.equals(DEFAULT_IMEI)) {
            return sImei;
        }

        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // A throw here, for example from a missing phone permission, is swallowed and leaves
            // sImei at its previous value.
            sImei = tm.getDeviceId();
        } catch (Exception e) {}

        // A null or empty id resets the field to the sentinel, so the next call tries again.
        if (TextUtils.isEmpty(sImei)) {
            sImei = DEFAULT_IMEI;
        }

        return sImei;
    }

    /**
     * Queries the subscriber id on every call with no caching; a null result or a swallowed
     * exception yields an empty string.
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            sImsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {}

        if (sImsi == null) {
            sImsi = DEFAULT_IMSI;
        }

        return sImsi;
    }

    /**
     * Same caching scheme as getImei: the first non-empty MAC read is kept, and the default value
     * is returned until one is read.
     */
    public static String getWifiMacAddr(Context context) {
        if (!sWifiMac.equals(DEFAULT_WIFI_MAC)) {
            return sWifiMac;
        }

        try {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info.getMacAddress() != null)
                sWifiMac = info.getMacAddress();
        } catch (Exception e) {}

        if (TextUtils.isEmpty(sWifiMac)) {
            sWifiMac = DEFAULT_WIFI_MAC;
        }

        return sWifiMac;
    }

    /**
     * Picks the largest unit that keeps the value at 1 or above and prints it with two decimals,
     * e.g. 1536 bytes with si=false gives exp 1, prefix K and "1.50 KB".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit, including 0 and negative numbers, are printed as plain bytes,
        // which also keeps log() and charAt(exp-1) away from invalid input.
        if (bytes < unit) return bytes + " B";
        // exp is the floor of log base unit; for 1500000 with si=true, log1000 is about 2.06, so
        // exp is 2 and the result is "1.50 MB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Counts under 10000 all give the same string, formatted with the fixed value 10000.
     */
    public static String humanReadableDownloadNum(Context context, long downloadNum) {
        if (downloadNum < 10000)
            return context.getResources().getString(R.string.newspage_app_download_num, 10000);

        int unit = 10000;

        // exp is the floor of log base 10000: 25000 gives exp 1, which formats 2.5 with the
        // ten-thousand string; 300000000 gives exp 2, which formats 3.0 with the hundred-million
        // string. Larger exponents also use the hundred-million string.
        int exp = (int) (Math.log(downloadNum) / Math.log(unit));
        Resources res = context.getResources();
        return exp == 1 ? res.getString(R.string.newspage_ten_thousand, downloadNum / Math.pow(10000, exp))
                : res.getString(R.string.newspage_one_hundred_millon, downloadNum / Math.pow(10000, exp));
    }

    /**
     * Walks all interfaces in enumeration order and returns the first non-loopback IPv4 address
     * found; with none, or on any exception, it returns the loopback text.
     */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enAddress = intf.getInetAddresses();
                     enAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            // do nothing
        }

        return "127.0.0.1";// 获取失败的情况下返回
    }

    /**
     * Sets the ListView's height to fit all of its rows, by measuring each row the adapter builds;
     * the view must already have layout params. A null adapter leaves the view untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows; e.g. 3 rows of 40 px with 2 px dividers give
        // 120 + 2*2 = 124. The max(0, …) keeps an empty adapter at 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Without a fallback, a missing activity shows the not-found toast.
     */
    public static boolean startActivitySafely(Context context, Intent intent, Object tag) {
        return startActivitySafely(context, intent, tag, null);
    }

    /**
     * Returns true only when startActivity did not throw. A SecurityException always shows the
     * toast; an ActivityNotFoundException runs act when it is given and otherwise shows the toast.
     * Both are logged with the tag.
     */
    public static boolean startActivitySafely(Context context, Intent intent, Object tag, Runnable act) {
        boolean success;
        Log.d(TAG, "startActivity intent = " + intent + ", tag = " + tag);

        // Needed because callers may pass a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.newspage_activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, e);
            success = false;
        } catch (ActivityNotFoundException e) {
            if (act != null) {
                act.run();
            } else {
                Toast.makeText(context, R.string.newspage_activity_not_found, Toast.LENGTH_SHORT).show();
            }
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
            success = false;
        }

        return success;
    }

    /**
     * Builds a deep-link URI carrying the video's aid and cid and targets one player package
     * explicitly, so only that app can receive the intent. A null hotVideo does nothing.
     */
    public static void startPlayActivity(Context context, HotVideo hotVideo,final Runnable act){
        if(hotVideo != null) {
            String aid = hotVideo.getAid();
            String cid = hotVideo.getCid();
            StringBuilder url = new StringBuilder(32);
            url.append("qiyimobile://self/res.made");
            url.append("?").append("identifier" + "=" + "qymobile");
            url.append("&").append("aid"+ "=" + aid);
            url.append("&").append("cid"+ "=" + cid);
            url.append("&").append("to"+ "=" + "1");
            url.append("&").append("from_type" + "=" +"27");
            url.append("&").append("from_sub_type"+"="+"111");
            url.append("&").append("progress" + "=" + "0");
            url.append("&").append("feedback_broadCast"+"="+"com.online.vedio.play.records");
            Intent intent = new Intent();
            intent.setData(Uri.parse(url.toString()));
            intent.setAction("android.intent.action.qiyivideo.player");
            intent.setPackage("com.qiyi.video");
            // The wrapper Runnable is never null, so a missing player app never shows the toast:
            // it runs act, or does nothing when act is null.
            startActivitySafely(context, intent, "Video", new Runnable() {
                @Override
                public void run() {
                    if (act != null) {
                        act.run();
                    }
                }
            });
        }

    }

    /**
     * Opens the URL exactly as given with ACTION_VIEW; a null or empty URL is ignored.
     */
    public static void startTrueBrowser(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivitySafely(context, intent, url);
        }
    }

    /**
     * Sends the URL, plus the success flag as an extra, to whatever activity handles the custom
     * action; a null or empty URL does nothing.
     */
    public static void startBrowser(Context context, String url, boolean success) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith(URL_HTTP_HEAD) && !url.startsWith(URL_HTTPS_HEAD))
                url = URL_HTTP_HEAD + url;

            String op = "tallalix.intent.browser.WebViewActivity";
            Intent intent = new Intent(op);
            intent.putExtra("extra_website_url", url);
            intent.putExtra("extra_website_flag", success);
            startActivitySafely(context, intent, url);
        }
    }


    /** A cache size for the settings screen, such as "1.50 MB". */
    public static String formatFileSize(long size) {
        return humanReadableByteCount(size, false);
    }

    /** Runs a command of the image cache (AsyncImageCache.COMMAND_*) and hands back its answer. */
    public static Object execute(AsyncImageCache cache, int command, Object arg) {
        // Returns null without calling the cache when no cache is given.
        return cache == null ? null : cache.execute(command, arg);
    }
}
