package com.tallalix.themeclub.theme.onlinetheme;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.tallalix.themeclub.theme.onlinetheme.download.ThemeDownload;

import java.io.File;

/**
 * Started when a theme download completes (state 2): moves each completed download from its
 * "temp_" name to its final path, where the detail screens look for it.
 */
public class InstallService extends IntentService {
    public InstallService() {
        super("InstallService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Cursor c = getContentResolver().query(ThemeDownload.URI, ThemeDownload.QUERY, "state=2", null, null);
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow("path"));
                int index = path.lastIndexOf("/");
                String temp = path.substring(0, index + 1) + "temp_" + path.substring(index + 1);
                File target = new File(path);
                if (!target.exists()) {
                    File tempFile = new File(temp);
                    if (!tempFile.exists()) {
                        tempFile = new File(temp + ".apk");
                    }
                    if (tempFile.exists()) {
                        tempFile.renameTo(target);
                    }
                }
            }
        } finally {
            c.close();
        }
    }
}
