package com.tallalix.weatherdata;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Network and data helpers of the weather fetch.
 */
public class DataUtils {
    private static final String TAG = "weatherupdate";
    /**
     * The weather server (a placeholder host; stubs/ holds its replacement).
     */
    public static final String WEATHER_SERVER_URL = "http://weather.example:3057/weather";
    private static final int TIMEOUT = 15000;

    public static boolean haveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks the weather server for the city's weather. Returns the reply text, or null when the
     * server cannot be reached or does not answer 200. extra, when given, is added to the query.
     */
    public static String connectToServer(int cityCode, String extra) {
        HttpURLConnection conn = null;
        try {
            String query = "?citycode=" + cityCode + (extra == null ? "" : "&" + extra);
            conn = (HttpURLConnection) new URL(WEATHER_SERVER_URL + query).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "connectToServer " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Parses a server reply for the city; null when it is an error reply or cannot be parsed.
     */
    public static WeatherInfo handleData(String result, int cityCode) {
        return WeatherInfo.stringToWeatherInfo(result, cityCode);
    }

    /**
     * The time of day as zero-padded 24-hour "HH:mm", e.g. "07:05".
     */
    public static String getTimeString(Context context, long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
