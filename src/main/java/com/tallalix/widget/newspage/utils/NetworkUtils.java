package com.tallalix.widget.newspage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tallalix.widget.newspage.NpfConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * The news page's fetches by card code and its network-state checks. A card request is a packet
 * {"head": 84-character header with the code, "body": the request's own fields as a JSON string}
 * posted to the news server; the answer is {"head": ..., "body": "..."} and is handed back whole.
 * Any failure gives null.
 */
public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 25000;

    static String buildHeader(int msgCode) {
        UUID transaction = UUID.randomUUID();
        Header header = new Header();
        header.setBasicVer((byte) 0x01);
        header.setLength(84);
        header.setType((byte) 0x01);
        header.setReserved((short) 0x00);
        header.setFirstTransaction(transaction.getMostSignificantBits());
        header.setSecondTransaction(transaction.getLeastSignificantBits());
        header.setMessageCode(msgCode);
        return header.toString();
    }

    static String pack(int msgCode, JSONObject body) {
        try {
            JSONObject packet = new JSONObject();
            packet.put("head", buildHeader(msgCode));
            packet.put("body", body.toString());
            return packet.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String post(String urlString, String data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                buffer.write(buf, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            android.util.Log.w(TAG, "request to " + urlString + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static JSONObject deviceBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("imei", Utils.sImei);
            body.put("resolution", DownloadUtils.getDisplaySize());
            body.put("cp", DownloadUtils.getProjectName());
            body.put("td", DownloadUtils.getCustomerName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /** Card data by its code, such as 141205 for the hot apps. */
    public static String getStringFromServer(int code) {
        return post(NpfConstants.NEWS_SERVER_URL, pack(code, deviceBody()));
    }

    /** The same request for the data codes of the 1006xx range (logos, websites). */
    public static String getStringDataFromServer(int code) {
        return getStringFromServer(code);
    }

    /** Hot words; the server answers the words newer than version. */
    public static String getHotwordStringFromServer(int code, String version) {
        JSONObject body = deviceBody();
        try {
            body.put("ver", version == null ? "0" : version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(NpfConstants.NEWS_SERVER_URL, pack(code, body));
    }

    /** WeChat headlines, one page of the public accounts at a time. */
    public static String getWechatFromServer(int code, int publicCount, long publicTime) {
        JSONObject body = deviceBody();
        try {
            body.put("page", publicCount);
            body.put("time", publicTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(NpfConstants.NEWS_SERVER_URL, pack(code, body));
    }

    public static String getTaobaoRecommendData(Context context, int code) {
        return getStringFromServer(code);
    }

    public static String getVivaReadFromServer(Context context, int appId) {
        JSONObject body = deviceBody();
        try {
            body.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(NpfConstants.NEWS_SERVER_URL, pack(appId, body));
    }

    public static String getOnlineHotVideoInfo(Context context) {
        return DownloadUtils.openUrlGetResult(NpfConstants.HOT_VIDEO_URL, "utf-8");
    }

    public static String getOnlineHotVideoKeyWordsInfo(Context context) {
        return DownloadUtils.openUrlGetResult(NpfConstants.HOT_VIDEO_KEYWORDS_URL, "utf-8");
    }

    /** isInit asks the Viva ad list for the first time, otherwise its update. */
    public static String getVivaADFromServer(Context context, boolean isInit) {
        return DownloadUtils.openUrlGetResult(VivaAdUtils.buildVivaURL(context, isInit), "utf-8");
    }

    public static void clickVivaAdsToServer(String pid, int planId, String ip) {
        DownloadUtils.openUrlGetResult(VivaAdUtils.clickVivaURL(pid, planId, ip), "utf-8");
    }

    public static void showVivaAdsToServer(String pid, int planId, String ip) {
        DownloadUtils.openUrlGetResult(VivaAdUtils.showVivaURL(pid, planId, ip), "utf-8");
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifiEnabled(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the connected network is mobile data. */
    public static boolean checkDataConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The ConnectivityManager type of the connected network, or -1. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean needShowNetWorkErrorView(Context context) {
        return !isNetworkAvailable(context);
    }
}
