package com.tallalix.sc.call.phone.mark.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file onto the external storage (its root plus dir).
 */
public class CPM_HttpDownloader {

    /**
     * Saves what url answers as dir/fileName under the external storage root: 0 when saved, 1
     * when the file is there already, -1 when the download failed (a partial file is removed).
     */
    public int downFile(String url, String dir, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, fileName);
        if (file.exists()) {
            return 1;
        }
        InputStream in = CPM_HttpTools.getInputStream(url);
        if (in == null) {
            return -1;
        }
        OutputStream out = null;
        try {
            folder.mkdirs();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return 0;
        } catch (IOException e) {
            CPM_Util.e("downFile--" + e);
            file.delete();
            return -1;
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                CPM_Util.e("downFile--" + e);
            }
        }
    }
}
