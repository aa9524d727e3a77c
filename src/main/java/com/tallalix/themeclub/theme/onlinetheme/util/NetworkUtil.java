package com.tallalix.themeclub.theme.onlinetheme.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class NetworkUtil {
    /** Length of the packet head: version, type, reserved, length, transaction id and code. */
    public static final int HEAD_LENGTH = 84;

    /**
     * The active network's type (ConnectivityManager.TYPE_*), or -1 when there is no connection.
     */
    public static int getConnectedType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }

    /**
     * The packet head for a message code, as the JSON text that goes under "head": basic version
     * 1, type 1, length 84, a random transaction id in two halves, and the code.
     */
    public static String buildHeadData(int msgCode) {
        UUID transactionID = UUID.randomUUID();
        JSONObject head = new JSONObject();
        try {
            head.put("basicVer", 1);
            head.put("length", HEAD_LENGTH);
            head.put("type", 1);
            head.put("reserved", 0);
            head.put("firstTransaction", transactionID.getMostSignificantBits());
            head.put("secondTransaction", transactionID.getLeastSignificantBits());
            head.put("messageCode", msgCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return head.toString();
    }

    /**
     * Posts the packet as UTF-8 text and returns the reply, or null when the server cannot be
     * reached or does not answer 200.
     */
    public static String accessNetworkByPost(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
