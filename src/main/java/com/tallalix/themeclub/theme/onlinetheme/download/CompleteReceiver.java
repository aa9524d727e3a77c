/*
 * Handles a download-finished broadcast by finding the theme download row whose download_id
 * matches the broadcast's id. When the DownloadManager reports that download as successful, it
 * renames the "temp_" file (bare or with ".apk" appended) to the row's path and opens the package
 * installer on it. If neither temp file exists, the row is deleted.
 */
package com.tallalix.themeclub.theme.onlinetheme.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManagerHelper mDownloadHelper = new DownloadManagerHelper((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Cursor cursor = context.getContentResolver().query(ThemeDownload.URI, ThemeDownload.QUERY,
                "download_id=" + id, null, null);
        if (mDownloadHelper.getStatusById(id) == DownloadManager.STATUS_SUCCESSFUL) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                int downloadId = cursor.getInt(cursor.getColumnIndex("download_id"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int index = path.lastIndexOf("/");
                // The download is stored under a "temp_" name and renamed once complete
                String temp = path.substring(0, index + 1) + "temp_" + path.substring(index + 1);
                String tempApk = temp + ".apk";
                File fileFlazy = new File(temp);
                File fileApk = new File(tempApk);
                // The bare temp name is checked before the ".apk" variant.
                if (fileFlazy.exists()) {
                    fileFlazy.renameTo(new File(path));
                    installApk(context, path);
                } else if (fileApk.exists()) {
                    fileApk.renameTo(new File(path));
                    installApk(context, path);
                } else {
                    context.getContentResolver().delete(ThemeDownload.URI, "download_id=" + downloadId, null);
                    cursor.close();
                }
            }
        }
        // Closes the cursor on every path, including unsuccessful downloads and empty results.
        if (cursor != null) {
            cursor.close();
        }
    }

    private void installApk(Context context, String path) {
        Intent intentCar = new Intent(Intent.ACTION_VIEW);
        // A receiver's context is not an activity, so starting one needs a new task.
        intentCar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentCar.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        context.startActivity(intentCar);
    }
}
