/*
 * Static helpers for theme files: copying streams into files, extracting one zip entry to a path,
 * building and creating a theme folder under external storage, checking for an icons file under
 * /data/theme/, caching the device id, debug logging and broadcasting a key lock mode. copyFile
 * opens the source and hands the stream to copyToFile, which does the writing and syncing. The
 * three-argument moveFile finds a zip entry and passes its stream to the two-argument moveFile.
 * The static IMEI cache and mIsTallalixPhone flag are shared by every caller, including
 * ThirdPartTallalixThemeUtil.
 */
package com.tallalix.home.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ThemeUtil {
    public static final String ICONS = "icons";
    public static final String DEST_THEME_DIR = "/data/theme/";
    public static final String KEY_EDITOR_VERSION = "persist.sys.tallalix.EditorVersion";
    public static final String KEY_UUID = "persist.sys.tallalix.theme_uuid";
    public static final String INTENT_APPLY_COMPLETE = "android.intent.action.completeApply";
    public static final String ACTION_THEME_SERVICE = "com.tallalix.service.SetResourceService";
    public static final String APPLY_STATUS = "apply_status";
    public static final String LAUNCHER = "com.tallalix.home";
    public static final String THEME_APK_FOR_MD5 = "theme.apk";
    public static final String KEY_FOR_THEME_APK = "assets/key";
    public static final String KEY_FOR_THEME_APK_NEW = "key";
    public static final String FRAMEWORK_RES_PATH = "/system/framework/framework-res.apk";
    public static final String SYSTEM_THEME_PREFIX = "/system/framework/";
    public static final String FILE_PATH = "file path";
    public static final String PACKAGE_NAME = "package name";
    public static final String PRODUCT_TYPE = "product type";

    /**
     * Values for the mode argument of setPauseEventMode.
     */
    public static final int KEY_LOCK_MODE_NORMAL = 0;
    public static final int KEY_LOCK_MODE_POWER = 1;
    public static final int KEY_LOCK_MODE_POWER_HOME = 2;
    public static final int COMPLETE = 3;
    public static final int PRODUCT_CHANGE_OK = 0;
    public static final int PRODUCT_INUSING = 1;
    public static final int PRODUCT_INVILD = 2;
    /**
     * 1048576 is 1024 * 1024 bytes.
     */
    public static final int BUFF_SIZE = 1048576;

    public static final String TAG = "ThemeUtil";
    /**
     * Gates myLog; when false, myLog writes nothing.
     */
    public static final boolean LOGEV = true;
    public static final int THEME_TYPE = 3;

    private static final String[] ROM_THEME_WALLPAPER_PATH = {
            "res/drawable-xxhdpi/tallalix_default_wallpaper.png",
            "res/drawable-hdpi/tallalix_default_wallpaper.png"};
    private static final String[] PREFIX_THEME_WALLPAPER = {
            "res/drawable/tallalix_default_wallpaper.png",
            "res/drawable/default_wallpaper.png",
            "res/drawable/tallalix_default_wallpaper.jpg",
            "res/drawable/default_wallpaper.jpg"};
    private static String[] sSpecialThirdpartIcons;
    private static String DES_KEY = "DES_KEY_PLACEHOLDER";
    private static String IMEI = null;
    private static Object INVALID_OBJECT = null;
    public static int KEY_FILE_NOTEXIST = -2;
    public static int THEME_FAILED = -1;
    /**
     * ThirdPartTallalixThemeUtil.getDrawable checks this first; when false it always returns the
     * plain resource drawable.
     */
    public static boolean mIsTallalixPhone = true;


    /**
     * Returns false if the source cannot be opened, otherwise copyToFile's result; a failed close
     * of the source is only logged.
     */
    public static boolean copyFile(File src, File dest) {
        FileInputStream inputStream;
        boolean bState = false;

        try {
            inputStream = new FileInputStream(src);
        } catch (IOException e) {
            return bState;
        }

        try {
            bState = copyToFile(inputStream, dest);
        } catch (Exception e) {
            e.printStackTrace();
            return bState;
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bState;
    }

    /**
     * The caller owns inputStream: it is read to the end but not closed here, while destFile's
     * stream is always closed before returning.
     */
    public static boolean copyToFile(InputStream inputStream, File destFile) {
        boolean bState = false;
        FileOutputStream out = null;
        int byteread = 0;

        try {
            if (destFile.exists()) {
                destFile.delete();
            }
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];
            // A read of 0 or -1 ends the copy, so a stream that returns 0 before its end gives a
            // truncated file.
            while ((byteread = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            bState = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // On a copy error the partly written destination is left on disk and false is
            // returned.
            return bState;
        }

        if (out != null) {
            try {
                out.flush();
                // Flushing and syncing push the bytes to storage before close; if either fails,
                // the error is logged and the method still returns true.
                out.getFD().sync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bState;
    }

    public static int decryptTheme(Context mcontext, String path, String outputPath, boolean bOldTheme) {

        return THEME_FAILED;
    }

    /**
     * The id is stored in the static IMEI after the first call; if getDeviceId returns null,
     * nothing is cached and the next call queries TelephonyManager again.
     */
    public static String getImei(Context context) {
        if (null == IMEI) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
        }
        return IMEI;
    }

    public static String getSDRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * No separator is inserted, so the string resource must supply the leading slash, e.g.
     * "/storage/emulated/0" plus "/Themes" gives "/storage/emulated/0/Themes". A failed mkdirs is
     * only logged and the path is returned anyway.
     */
    public static String getThemePath(Context mContext, int res) {
        String str = getSDRoot() + mContext.getString(res);
        ThemeUtil.myLog(str);
        File file = new File(str);
        if (!(file.exists()) || !(file.isDirectory())) {
            ThemeUtil.myLog("getThemePath:create dir!");

            try {
                boolean flag = file.mkdirs();
                ThemeUtil.myLog("getThemePath:falg = " + flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static Bitmap getWpbyOldTheme(String path) {
        return null;
    }

    public static Bitmap getWpbyRomTheme(String path) {
        return null;
    }

    /**
     * True exactly when /data/theme/icons does not exist.
     */
    public static boolean isDefaultTheme() {
        File files = new File(DEST_THEME_DIR + ICONS);
        return !files.exists();
    }

    /**
     * Copies in 1,024,000-byte chunks; the nested finally closes out even when closing inputStream
     * throws, and both streams are closed on success or failure.
     */
    public static void moveFile(InputStream inputStream, String dest) throws IOException {
        FileOutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[1024 * 1000];
            int byteread = 0;
            while ((byteread = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
        } finally {
            try {
                inputStream.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * If the zip has no entry named file, nothing is written and dest is not created; the zip is
     * closed in every case.
     */
    public static void moveFile(String src, String file, String dest) throws IOException {
        ZipFile zip = new ZipFile(src);
        try {
            ZipEntry entry = zip.getEntry(file);
            InputStream in = null;
            if (entry != null) {
                in = zip.getInputStream(entry);
                moveFile(in, dest);
                // The inner moveFile has already closed this stream, so this close repeats it.
                if (in != null) {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    public static void myLog(String msg) {
        if (LOGEV) {
            Log.d(TAG, msg);
        }
    }

    /**
     * The broadcast carries mode under "KeyLockMode" plus a fixed process name.
     */
    public static void setPauseEventMode(int mode, Context context) {
        Intent intent = new Intent("com.tallalix.intent.action.KEY_LOCK_MODE");
        intent.putExtra("KeyLockMode", mode);
        intent.putExtra("ProcessName", "com.android.individuationSettings:individuationSetting");
        context.sendBroadcast(intent);
    }

}
