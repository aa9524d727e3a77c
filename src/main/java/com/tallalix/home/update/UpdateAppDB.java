/*
 * Checks a server for a newer app-type database and installs it when its checksum matches. update
 * reads the stored version and sends it to the server through getUrlDate. The JSON reply gives a
 * checksum, a download URL and a version. When that version differs from the stored one, downFile
 * writes the file to a temp path, UpdateUtil.getFileMd5 checks it, and the file is renamed to
 * apptypenew.db. The new version and the time are recorded only after that. Every network and
 * parse error is logged and swallowed, so nothing here throws to the caller.
 */
package com.tallalix.home.update;

import android.content.Context;
import android.util.Log;

import com.tallalix.apk.updateself.UpdateUtil;
import com.tallalix.home.LauncherModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateAppDB {
    public static final String TAG = "UpdateAppDB";
    public static final String UPDATE_URL = "http://folder-api.example:2970/market_api/typeupdate?ver=";

    /**
     * Deletes any file already at path, then copies the response body in 4096-byte chunks. If the
     * transfer fails, only a log line marks it and a partial file can remain, so callers check the
     * content afterwards.
     */
    public static void downFile(String url, String path) {

        InputStream is = null;
        OutputStream os = null;
        File fn = new File(path);
        if (fn.exists()) {
            fn.delete();
        }
        try {
            URL myURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
            is = conn.getInputStream();

            fn = new File(path);
            os = new FileOutputStream(fn);
            byte[] bytes = new byte[4096];
            int length = -1;
            while ((length = is.read(bytes)) != -1) {
                os.write(bytes, 0, length);
            }
            os.flush();
        } catch (Exception e) {
            Log.v(TAG, "downFile 1 e = " + e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                Log.v(TAG, "downFile 1 e = " + e);
            }
        }
    }

    /**
     * Lines are joined with no separator, so line breaks are lost. Any failure, including
     * connecting, yields an empty or truncated string rather than an exception.
     */
    public static String getUrlDate(String url) {
        BufferedReader in = null;
        StringBuffer sb = new StringBuffer();
        try {
            URL realUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) realUrl
                    .openConnection();
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }

        } catch (Exception e) {
            Log.v(TAG, "getUrl 1 e = " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Log.v(TAG, "getUrl 2 e = " + e);
                }
            }
        }
        // On failure whatever was read so far is returned
        return sb.toString();
    }

    public static void update(Context context) {
        String oldVersion = LauncherModel.getUpdateDBVersion(context);

        Log.v(TAG, "old update version = " + oldVersion);

        // The stored version goes straight into the query string, so the server sees which version
        // the client already has.
        String url = UPDATE_URL + oldVersion;
        String data = getUrlDate(url);
        Log.v(TAG, "url data = " + data);
        try {
            // An empty or cut-off reply makes this constructor throw. The catch below absorbs it
            // and leaves the stored version unchanged.
            JSONObject json = new JSONObject(data);
            String md5 = json.getString("md5");
            String downUrl = json.getString("url");
            String version = json.getString("ver");
            Log.v(TAG, "md5 = " + md5 + " downUrl = " + downUrl + " ver = " + version);
            // Any difference in the version string triggers a download, not only a higher one.
            if (!oldVersion.equals(version)) {
                downFile(downUrl, "/data/data/com.tallalix.freemelite.cn/databases/appTypeTemp.db");

                // Only install the downloaded database if its checksum matches
                String md5New = UpdateUtil.getFileMd5("/data/data/com.tallalix.freemelite.cn/databases/appTypeTemp.db");
                if (md5New != null && md5New.equals(md5)) {
                    File newXmlFile = new File("/data/data/com.tallalix.freemelite.cn/databases", "apptypenew.db");
                    File oldXmlFile = new File("/data/data/com.tallalix.freemelite.cn/databases/appTypeTemp.db");
                    oldXmlFile.renameTo(newXmlFile);
                    // Recorded only once installed, so a failed download is tried again
                    LauncherModel.setUpdateDBVersion(context, version);
                    // Stored in whole seconds, for example 1700000000123 ms becomes 1700000000.
                    long curTime = System.currentTimeMillis() / 1000;
                    LauncherModel.setUpdateDBTime(context, curTime);
                    Log.v(TAG, "md5 == " + md5New + " curTime = " + curTime);
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "update e = " + e);
        }
    }
}
