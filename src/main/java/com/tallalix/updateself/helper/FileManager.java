/*
 * Decides what to do with a previously saved update download and installs a finished package.
 * deleteUnuselessFile compares the stored DownloadInfo with the new update's md5, deletes files
 * from another version, starts installing a complete apk whose md5 matches, and keeps a partial
 * download only while it is still resumable. installApkFile checks the stored package's md5, then
 * broadcasts a quiet-install request, tries Util.backgroundInstallAPK and falls back to the system
 * installer screen.
 */
package com.tallalix.updateself.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.download.HttpManager;

import java.io.File;

public class FileManager
{
    private static final String TAG = "FileManager";

    /**
     * >>>>>>>>>>>>>>>>>>>>>> 升级包文件管理 >>>>>>>>>>>>>>>>>>>>。
     *
     * @param shortDownload the new update info.
     * @return 0 - no useful file exist, 1 - matching apk file exist and install started, 2 - usable download file exist.
     */
    public static int deleteUnuselessFile(Context context, HttpManager.NewUpdateInfo shortDownload)
    {
        // Result code; stays 0 unless a resumable partial download is found further down.
        int existUnuselessFile = 0;

        DownloadInfo historyDownload = Util.getDownloadInfo(context);

        if (historyDownload == null)
        {
            Logcat.e(FileManager.TAG, "deleteUnuselessFile no history download info exist, do nothing");
            return existUnuselessFile;
        }

        if (shortDownload == null)
        {
            Logcat.e(FileManager.TAG, "deleteUnuselessFile no new download info exist, do nothing");
            return existUnuselessFile;
        }

        // 升级记录文件，版本变化清除
        if (!historyDownload.md5.equals(shortDownload.md5))
        {
            Logcat.e(FileManager.TAG, "deleteUnuselessFile delete history download info exist, do nothing");

            // A changed md5 means the stored files belong to another version, so the finished apk
            // and the partial download are both removed; the checks below then find no files and
            // the method returns 0.
            File file = historyDownload.getApkFile(context);

            if (file.exists())
            {
                file.delete();
            }

            file = historyDownload.getDownloadFile(context);

            if (file.exists())
            {
                file.delete();
            }
        }

        // 处理成功下载升级包, 后台安装apk
        File file = historyDownload.getApkFile(context);

        // An existing apk is hashed, and a match with the stored md5 means the download finished
        // intact.
        if (file.exists())
        {
            String downloadApk = "";

            downloadApk = Util.getFileMd5(file.getAbsolutePath());

            if (downloadApk.equals(historyDownload.md5))
            {
                Logcat.e(FileManager.TAG, "deleteUnuselessFile INSTALL_APK_QUIETLY, do nothing");

                // try to install apk
                Intent sendIntent = new Intent("android.intent.action.INSTALL_APK_QUIETLY");

                sendIntent.putExtra("package", context.getPackageName());
                // The quiet-install broadcast goes out first; if backgroundInstallAPK reports
                // failure, the installer activity is opened, which needs FLAG_ACTIVITY_NEW_TASK
                // because the context may not be an Activity.
                context.sendBroadcast(sendIntent);

                if (!Util.backgroundInstallAPK(file))
                {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);

                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.fromFile(file),
                                                 "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
                }

                return 1;
            }
            else if (!downloadApk.equals(historyDownload.md5))
            {
                Logcat.e(FileManager.TAG, "deleteUnuselessFile INSTALL_APK_QUIETLY, do nothing");

                // An apk whose hash differs is deleted, and the partial-download check below still
                // runs.
                file.delete();
            }
        }

        // 缓存文件大小、状态及时效检查
        file = historyDownload.getDownloadFile(context);

        if (file.exists())
        {
            // 下载文件有效时长，七天
            if (file.length() > 1024L && historyDownload.state == DownloadInfo.STATE_PAUSED && System.currentTimeMillis() - file.lastModified() < 604800000L)
            {
                // Kept only if larger than 1024 bytes, paused, and modified within 7 × 24 × 3600 ×
                // 1000 = 604800000 ms; a 5 MB paused file touched two days ago returns 2, while
                // one eight days old is deleted.
                existUnuselessFile = 2;
            }
            else
            {
                Logcat.d(FileManager.TAG, "delete old download file");
                file.delete();
            }
        }

        return existUnuselessFile;
    }

    /**
     * @brief Install apk file
     */
    public static void installApkFile(Context context)
    {
        DownloadInfo downloadInfo = Util.getDownloadInfo(context);

        if (downloadInfo == null)
        {
            Logcat.e(FileManager.TAG, "installApkFile apk file incorrect, file not found");
            return;
        }

        File apkFile = downloadInfo.getApkFile(context);

        // Proceeds when the download is reported complete or the apk is present, and saves the
        // info again before hashing.
        if (downloadInfo.downloadComplete(context) || apkFile.exists())
        {
            Util.saveDownloadInfo(context, downloadInfo);

            String currentFileMd5 = Util.getFileMd5(apkFile.getAbsolutePath());

            if (currentFileMd5.equals(downloadInfo.md5))
            {
                // try to install apk
                Intent sendIntent = new Intent("android.intent.action.ZHUOYOU_INSTALL_APK_QUIETLY");

                sendIntent.putExtra("package", context.getPackageName());
                // The second argument limits delivery to receivers holding that permission.
                context.sendBroadcast(sendIntent, "com.obtezo.app.permission.INTERNEL_FLAG");

                if (!Util.backgroundInstallAPK(apkFile))
                {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);

                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.fromFile(apkFile),
                                                 "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
                }
            }
            else
            {
                // On an md5 mismatch nothing is installed or deleted; both hashes are only logged.
                Logcat.e(FileManager.TAG, "installApkFile apk file incorrect, file md5: " + currentFileMd5);
                Logcat.e(FileManager.TAG, "installApkFile apk file incorrect, right md5:" + downloadInfo.md5);
            }
        }
    }
}
