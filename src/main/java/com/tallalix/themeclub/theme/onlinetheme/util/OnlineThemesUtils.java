package com.tallalix.themeclub.theme.onlinetheme.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class OnlineThemesUtils {
    private static int sDownloadCount;

    /** Keeps the number of downloads not yet reported. */
    public static void savaDownloadCount(int count) {
        sDownloadCount = count;
    }

    /** The external storage root, or null when it is not mounted. */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    private static File cacheFile(String fileName) {
        String sd = getSDPath();
        if (sd == null) {
            return null;
        }
        return new File(sd + "/themes/cache", fileName);
    }

    /**
     * Caches a server reply under the name; a null reply (a failed request) leaves the last good
     * copy in place.
     */
    public static void saveListViewData(String data, String fileName) {
        File file = cacheFile(fileName);
        if (data == null || file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The cached reply, or null when there is none. */
    public static String getListViewData(String fileName) {
        File file = cacheFile(fileName);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            return new String(data, 0, read, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The package name inside an APK file, or null when it cannot be read. */
    public static String getApkFileInfo(String apkPath, Context context) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static View getContentViewByLayout(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Tells the server, off the main thread, that a theme (isTheme 1) or lock screen (0) was
     * downloaded once more.
     */
    public static void postDownloadTimes(final int id, final int isTheme) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("id", id);
                    body.put("type", isTheme == 1 ? "01" : "02");
                    int pending;
                    synchronized (OnlineThemesUtils.class) {
                        pending = sDownloadCount;
                        sDownloadCount = 0;
                    }
                    body.put("count", pending + 1);
                    JSONObject packet = new JSONObject();
                    packet.put("head", NetworkUtil.buildHeadData(MessageCode.DOWNLOAD_TIMES));
                    packet.put("body", body.toString());
                    boolean sent = NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, packet.toString()) != null;
                    if (!sent) {
                        synchronized (OnlineThemesUtils.class) {
                            sDownloadCount += pending + 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
