/*
 * Copies the bundled raw websites database into the app's database directory the first time init
 * runs, so that later code can open it as an ordinary database file. init is static and
 * synchronized, so two callers cannot run the copy at the same time. It returns true when the file
 * was already there or the copy finished. If the copy fails, it deletes the partial file so the
 * next call tries again.
 */
package com.tallalix.widget.newspage.search.db;

import android.content.Context;

import com.tallalix.widget.newspage.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataHelper {

    public static final String DATA = "/data";
    public static final String PACKAGE = "com.tallalix.freemelite.cn";
    public static final String DATABASE = "databases";
    public static final String SEPARATOR = "/";
    public static final String DATABASE_NAME = "websites.db";
    /**
     * Joins to "/data/data/com.tallalix.freemelite.cn/databases/" and ends with the separator, so
     * DATABASE_NAME can be appended directly.
     */
    public static final String DATABASE_PATH = DATA + SEPARATOR + "data" + SEPARATOR
            + PACKAGE + SEPARATOR + DATABASE + SEPARATOR;
    public Context mContext;

    public DataHelper(Context context) {
        mContext = context;
    }

    //数据库初始化
    public static synchronized boolean init(Context context) {

        boolean ret = true;

        // An existing file is kept as is, so the copy runs only once.
        // The app's own databases directory (DATABASE_PATH on a device).
        File database = context.getDatabasePath(DATABASE_NAME);
        if (database.exists()) return ret;

        String databaseFilename = database.getPath();
        File dir = database.getParentFile();

        // The parent directory must exist before FileOutputStream opens the target, or the open
        // throws FileNotFoundException.
        if (!dir.exists()) dir.mkdirs();

        InputStream is = context.getResources().openRawResource(R.raw.websites);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(databaseFilename);
            byte[] buffer = new byte[2048];

            int len;

            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the len bytes actually read.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            ret = false;
        } catch (final IOException e) {
            e.printStackTrace();
            ret = false;
        } finally {
            // fos stays null when the open itself failed, so there is nothing to flush or close.
            // Close errors here are ignored and leave ret unchanged.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (final IOException e) {
                }
            }

            try {
                is.close();
            } catch (final IOException e) {
            }
        }

        // The half-written file has to go, because the exists check at the top would otherwise
        // accept it as a finished copy on the next call.
        if (!ret) database.delete();
        return ret;
    }
}
