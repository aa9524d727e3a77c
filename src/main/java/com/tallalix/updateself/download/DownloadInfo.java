package com.tallalix.updateself.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tallalix.updateself.custom.Custom;

import java.io.File;

/**
 * The saved record of one update package: where it comes from, its MD5 and size, whether it is a
 * background (type 2) or a user download (type 1), and how far it got.
 * <p>state: 1 new, 2 downloading, 3 paused, 4 downloaded.
 */
public class DownloadInfo {
    public static final int STATE_NEW = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETE = 4;

    public String md5;
    public String url;
    public int type;
    public int verCode;
    public long totalSize;
    public int state = STATE_NEW;

    public DownloadInfo(String md5, String url, int type, int verCode, long totalSize) {
        this.md5 = md5;
        this.url = url;
        this.type = type;
        this.verCode = verCode;
        this.totalSize = totalSize;
    }

    /**
     * The directory named by the service's UPDATESELF_DOWNLOADPATH meta-data, else
     * TallalixUpdateSelf on external storage.
     */
    static File getDownloadDir(Context context) {
        String path = Custom.getDownloadPtah(context);
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        return new File(Environment.getExternalStorageDirectory(), Custom.UPDATE_DIR_PATH);
    }

    /**
     * The verified package, ready to install.
     */
    public File getApkFile(Context context) {
        return new File(getDownloadDir(context), md5 + ".apk");
    }

    /**
     * The file the download is written to until it is complete.
     */
    public File getDownloadFile(Context context) {
        return new File(getDownloadDir(context), md5 + ".tmp");
    }

    /**
     * A download file of the full size becomes the APK file. True, with state 4, when the APK file
     * is there.
     */
    public boolean downloadComplete(Context context) {
        File download = getDownloadFile(context);
        File apk = getApkFile(context);
        if (download.exists() && download.length() == totalSize) {
            apk.delete();
            download.renameTo(apk);
        }
        if (apk.exists()) {
            state = STATE_COMPLETE;
            return true;
        }
        return false;
    }

    public void downloadPaused() {
        state = STATE_PAUSED;
    }
}
