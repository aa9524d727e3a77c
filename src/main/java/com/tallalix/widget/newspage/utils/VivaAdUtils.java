/*
 * Builds request URLs for an ad service. The click and show URLs take a placement id, plan id and
 * IP from the caller, and BuildVivaURL takes the same three values from stored preferences.
 * buildVivaURL instead describes the device: the init or getAd endpoint, OS, Android id, app id,
 * model and a coarse network class. Every method returns the URL string only and sends nothing.
 */
package com.tallalix.widget.newspage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VivaAdUtils {

    private static final String VIVA_INIT_URL = "http://addata.vivame.net.cn/init";
    private static final String VIVA_CLCIK_URL = "http://addata.vivame.net.cn/click";
    private static final String VIVA_SHOW_URL = "http://addata.vivame.net.cn/show";
    private static final String VIVA_UPDATA_URL = "http://addata.vivame.net.cn/getAd";
    private static final String OPERATION_SYSTEM = "android";
    // vivame appId
    private static final String APP_NAME = "com.tallalix.widget.newspage";

    /**
     * Parameter values are concatenated as given, without URL encoding, so the caller must pass
     * query-safe text.
     */
    public static String clickVivaURL(String pid, int planid, String ip) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(VIVA_CLCIK_URL);
        String pid1 = "?pid=" + pid;
        String planid1 = "&planid=" + planid;
        String ip1 = "&ip=" + ip;
        urlBuffer.append(pid1);
        urlBuffer.append(planid1);
        urlBuffer.append(ip1);
        return urlBuffer.toString();
    }

    /**
     * Same query shape as clickVivaURL, aimed at the show endpoint.
     */
    public static String showVivaURL(String pid, int planid, String ip) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(VIVA_SHOW_URL);
        String pid1 = "?pid=" + pid;
        String planid1 = "&planid=" + planid;
        String ip1 = "&ip=" + ip;
        urlBuffer.append(pid1);
        urlBuffer.append(planid1);
        urlBuffer.append(ip1);
        return urlBuffer.toString();
    }

    /**
     * Reads pid, planid and ip from PreferencesUtils under the viva_ad_ keys; values must have
     * been saved there beforehand, or whatever PreferencesUtils returns for a missing key is
     * appended.
     */
    public static String BuildVivaURL(Context context) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(VIVA_UPDATA_URL);
        String pid = "?pid=" + PreferencesUtils.getString(context, "viva_ad_pid");
        String planid = "&planid=" + PreferencesUtils.getInt(context, "viva_ad_planid");
        String ip = "&ip=" + PreferencesUtils.getString(context, "viva_ad_ip");
        urlBuffer.append(pid);
        urlBuffer.append(planid);
        urlBuffer.append(ip);
        return urlBuffer.toString();
    }

    /**
     * isInit picks the init endpoint, otherwise the getAd endpoint; the parameters that follow are
     * the same for both.
     */
    public static String buildVivaURL(Context context, boolean isInit) {
        StringBuffer urlBuffer = new StringBuffer();
        if (isInit) {
            urlBuffer.append(VIVA_INIT_URL);
        } else {
            urlBuffer.append(VIVA_UPDATA_URL);
        }
        // os is appended first so that it takes the '?' and every later parameter can begin with
        // '&'.
        urlBuffer.append("?os=").append(OPERATION_SYSTEM);
        String phoneImei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (phoneImei != null) {
            // The cid parameter is left out entirely when the Android id is null.
            urlBuffer.append("&cid=" + phoneImei);
        }
        try {
            // URLEncoder encodes only the parameter values; '&' and '=' separators are sent as is.
            // Spaces in Build.MODEL become '+'.
            urlBuffer.append("&appId=").append(URLEncoder.encode(APP_NAME, "UTF-8"));
            urlBuffer.append("&osv=").append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only Wi-Fi, the listed mobile subtypes and the -1 result from NetworkUtils add a net
        // parameter.
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == ConnectivityManager.TYPE_WIFI){
            urlBuffer.append("&net=WIFI");
        } else if (networkType == ConnectivityManager.TYPE_MOBILE){
            int subType = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo().getSubtype();
            // Any mobile subtype not listed below, such as LTE, adds no net parameter.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    urlBuffer.append("&net=3G");
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    urlBuffer.append("&net=2G");
                    break;
            }

        } else if (networkType == -1) {
            // A network type of -1 from NetworkUtils is sent as net=0.
            urlBuffer.append("&net=0");
        }
        return urlBuffer.toString();
    }
}
