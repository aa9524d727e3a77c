package com.tallalix.themeclub.theme.onlinetheme;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.tallalix.themeclub.theme.onlinetheme.download.DownloadManagerHelper;
import com.tallalix.themeclub.theme.onlinetheme.download.ThemeDownload;

/**
 * Started when the download provider changes: forgets the theme downloads that DownloadManager
 * reports failed or no longer knows, so they can be downloaded again.
 */
public class DownloadService extends IntentService {
    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DownloadManagerHelper helper = new DownloadManagerHelper((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
        Cursor c = getContentResolver().query(ThemeDownload.URI, ThemeDownload.QUERY, "state<>2", null, null);
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                long downloadId = c.getLong(c.getColumnIndexOrThrow("download_id"));
                int status = helper.getStatusById(downloadId);
                if (status == DownloadManager.STATUS_FAILED || status == -1) {
                    getContentResolver().delete(ThemeDownload.URI, "download_id=?",
                            new String[]{String.valueOf(downloadId)});
                }
            }
        } finally {
            c.close();
        }
    }
}
