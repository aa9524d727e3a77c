package com.tallalix.updateself.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;

import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.updateself.update.UpdateMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

/**
 * The update module's saved state, one preference file: the new version found, the download
 * record and size, the query time and the flags the receiver, service and dialog share.
 */
public class Util {
    private static final String TAG = "Util";
    private static final String PREFS = "updateself";

    private static final String KEY_NEW_INFO = "new_info";
    private static final String KEY_DOWNLOAD_INFO = "download_info";
    private static final String KEY_DOWNLOAD_SIZE = "download_size";
    private static final String KEY_LAST_QUERY = "last_query_time";
    private static final String KEY_FIRST_ENTER = "first_enter";
    private static final String KEY_ENTRY = "entry";
    private static final String KEY_DIALOG_VISIBLE = "dialog_visible";
    private static final String KEY_TIMEOUT = "timeout";
    private static final String KEY_OLD_VERSION = "old_version";
    private static final String KEY_PID = "pid";
    private static final String KEY_APP_TYPE = "app_is_services";
    private static final String KEY_AUTO_UPDATE = "auto_update";
    private static final String KEY_DEFAULT_ICON = "default_icon";
    private static final String KEY_LAUNCHER_ACTIVITY = "launcher_activity";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A system property, or def when it is unset or empty.
     */
    public static String getDefaultTheme(Context context, String key, String def) {
        try {
            return SystemProperties.get(key, def);
        } catch (Throwable t) {
            return def;
        }
    }

    /**
     * Lower-case hex MD5 of the file, or "" when it can't be read.
     */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Installs through the package manager's shell command, which only a system app may use;
     * false when that is not possible, so the caller opens the installer instead.
     */
    public static boolean backgroundInstallAPK(File file) {
        try {
            Process process = new ProcessBuilder("pm", "install", "-r", file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            boolean success = false;
            String line;
            while ((line = reader.readLine()) != null) {
                success |= line.contains("Success");
            }
            reader.close();
            return process.waitFor() == 0 && success;
        } catch (Exception e) {
            Logcat.d(TAG, "backgroundInstallAPK not possible: " + e);
            return false;
        }
    }

    // ---- the new version found by the last query

    public static NewUpdateInfo getNewInfo(Context context) {
        String json = prefs(context).getString(KEY_NEW_INFO, null);
        if (json == null) {
            return null;
        }
        try {
            return NewUpdateInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * null removes the saved info.
     */
    public static void saveNewInfo(Context context, NewUpdateInfo info) {
        if (info == null) {
            prefs(context).edit().remove(KEY_NEW_INFO).commit();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("verCode", info.verCode);
            json.put("fileUrl", info.fileUrl);
            json.put("md5", info.md5);
            json.put("fileSize", info.totelsize);
            json.put("policy", info.policy);
            json.put("updateFrequency", info.updateFrequency);
            json.put("title", info.dTitle);
            json.put("content", info.dContent);
            prefs(context).edit().putString(KEY_NEW_INFO, json.toString()).commit();
        } catch (JSONException e) {
            Logcat.w(TAG, "saveNewInfo", e);
        }
    }

    /**
     * The saved info, or defaults (a query every DEFAULT_UPDATE_FREQUENCY hours) when there is none.
     */
    public static NewUpdateInfo loadUpdateInfo(Context context) {
        NewUpdateInfo info = getNewInfo(context);
        if (info == null) {
            info = new NewUpdateInfo();
            info.updateFrequency = UpdateMonitor.DEFAULT_UPDATE_FREQUENCY;
        }
        return info;
    }

    // ---- the download record

    public static DownloadInfo getDownloadInfo(Context context) {
        String json = prefs(context).getString(KEY_DOWNLOAD_INFO, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            DownloadInfo info = new DownloadInfo(o.getString("md5"), o.optString("url", null),
                    o.optInt("type", 1), o.optInt("verCode", 0), o.optLong("totalSize", 0));
            info.state = o.optInt("state", DownloadInfo.STATE_NEW);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * null removes the saved record.
     */
    public static void saveDownloadInfo(Context context, DownloadInfo info) {
        if (info == null) {
            clearDownloadInfo(context);
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("md5", info.md5);
            o.put("url", info.url);
            o.put("type", info.type);
            o.put("verCode", info.verCode);
            o.put("totalSize", info.totalSize);
            o.put("state", info.state);
            prefs(context).edit().putString(KEY_DOWNLOAD_INFO, o.toString()).commit();
        } catch (JSONException e) {
            Logcat.w(TAG, "saveDownloadInfo", e);
        }
    }

    public static void clearDownloadInfo(Context context) {
        prefs(context).edit().remove(KEY_DOWNLOAD_INFO).remove(KEY_DOWNLOAD_SIZE).commit();
    }

    public static int getDownloadSize(Context context) {
        return prefs(context).getInt(KEY_DOWNLOAD_SIZE, 0);
    }

    public static void saveDownloadSize(Context context, int size) {
        prefs(context).edit().putInt(KEY_DOWNLOAD_SIZE, size).commit();
    }

    /**
     * Forgets the update once it is installed: new info, download record and size, timeout.
     */
    public static void ClearAllSaveInfo(Context context) {
        prefs(context).edit().remove(KEY_NEW_INFO).remove(KEY_DOWNLOAD_INFO).remove(KEY_DOWNLOAD_SIZE)
                .remove(KEY_TIMEOUT).commit();
    }

    // ---- query time

    public static long getLastQueryTime(Context context) {
        return prefs(context).getLong(KEY_LAST_QUERY, 0);
    }

    public static void markQueryTimeNow(Context context) {
        prefs(context).edit().putLong(KEY_LAST_QUERY, System.currentTimeMillis()).commit();
    }

    // ---- flags

    public static boolean getFirstEnter(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_ENTER, false);
    }

    public static void saveFirstEnter(Context context, boolean firstEnter) {
        prefs(context).edit().putBoolean(KEY_FIRST_ENTER, firstEnter).commit();
    }

    public static boolean getEnrtyInfo(Context context) {
        return prefs(context).getBoolean(KEY_ENTRY, false);
    }

    public static void saveEnrtyInfo(Context context, boolean entered) {
        prefs(context).edit().putBoolean(KEY_ENTRY, entered).commit();
    }

    public static boolean getDialogVisible(Context context) {
        return prefs(context).getBoolean(KEY_DIALOG_VISIBLE, false);
    }

    public static void saveDialogVisible(Context context, boolean visible) {
        prefs(context).edit().putBoolean(KEY_DIALOG_VISIBLE, visible).commit();
    }

    public static boolean isTimeout(Context context) {
        return prefs(context).getBoolean(KEY_TIMEOUT, false);
    }

    public static void saveTimeout(Context context, boolean timeout) {
        prefs(context).edit().putBoolean(KEY_TIMEOUT, timeout).commit();
    }

    public static void clearTimeout(Context context) {
        prefs(context).edit().remove(KEY_TIMEOUT).commit();
    }

    /**
     * The version code saved when a query found a new version; -1 when none was saved.
     */
    public static int getOldVersion(Context context) {
        return prefs(context).getInt(KEY_OLD_VERSION, -1);
    }

    public static void saveOldVersion(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_OLD_VERSION, versionCode).commit();
    }

    /**
     * The pid of the process that last started the monitor; -1 when none was saved.
     */
    public static int getProgressPid(Context context) {
        return prefs(context).getInt(KEY_PID, -1);
    }

    public static void saveProgressPid(Context context, int pid) {
        prefs(context).edit().putInt(KEY_PID, pid).commit();
    }

    public static boolean isAppIsServices(Context context) {
        return prefs(context).getBoolean(KEY_APP_TYPE, false);
    }

    public static void saveAppType(Context context, boolean isServices) {
        prefs(context).edit().putBoolean(KEY_APP_TYPE, isServices).commit();
    }

    /**
     * Automatic checks are on until the user turns them off.
     */
    public static boolean isAutoUpdate(Context context) {
        return prefs(context).getBoolean(KEY_AUTO_UPDATE, true);
    }

    public static void setAutoUpdate(Context context, boolean autoUpdate) {
        prefs(context).edit().putBoolean(KEY_AUTO_UPDATE, autoUpdate).commit();
    }

    /**
     * The notification icon set by the app; -1 when none was set.
     */
    public static int readDefaultIcon(Context context) {
        return prefs(context).getInt(KEY_DEFAULT_ICON, -1);
    }

    public static void saveDefaultIcon(Context context, int icon) {
        prefs(context).edit().putInt(KEY_DEFAULT_ICON, icon).commit();
    }

    public static void saveLauncherActivity(Context context, String launcherActivity) {
        prefs(context).edit().putString(KEY_LAUNCHER_ACTIVITY, launcherActivity).commit();
    }
}
