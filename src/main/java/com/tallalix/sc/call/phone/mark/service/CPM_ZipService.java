/*
 * Copies a zip bundled in the app's assets into the app's databases directory and extracts it
 * there, off the main thread. onCreate points both paths at that directory. A background thread
 * then retries the copy up to three times until the copied file's size matches the asset's
 * available() count. It then retries extraction up to three times until the new_version preference
 * appears. Extraction runs in CPM_ZipService$UnZipServiceTask, which fills mInput, mOutput,
 * mContext and mReplaceAll here before calling unzip(); old_version, read from preferences in
 * onCreate, is what that task compares against.
 */
package com.tallalix.sc.call.phone.mark.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tallalix.sc.call.phone.mark.utils.CPM_Constant;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

public class CPM_ZipService extends Service {

    private String mOutPath = "/data/data/com.example.security.lite/databases/8.zip";
    public String mInPath = "/data/data/com.example.security.lite/databases";
    private String ASSETS_ZIP = "8.zip";
    private String DATABASE_DB = "8.db";
    private boolean DBExist = false;
    private boolean ZIPExist = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    Context mContext;

    /**
     * Set by CPM_ZipService$UnZipServiceTask's constructor and read by unzip(): mInput is the zip
     * file, mOutput the directory it is extracted into.
     */
    File mInput, mOutput;
    boolean mReplaceAll = false;
    String TAG = "ZipService";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // The app's own databases dir (the paths above name another package's).
        mInPath = getDatabasePath(ASSETS_ZIP).getParent();
        mOutPath = mInPath + "/" + ASSETS_ZIP;

        // Kept in the old_version field so the extraction task's onPostExecute can build its
        // old_version + ".db" name.
        int version = CPM_Util.getIntSharedPreference("old_version", mContext);
        old_version = version;
        String dbName = version + ".zip";

        // Stays 0 if the asset can't be opened, so the size check below then passes only when
        // sizeDB reports 0.
        long a = 0L;
        try {
            a = getApplicationContext().getAssets().open(ASSETS_ZIP).available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The copy and the extraction are waited for off the main thread; the extraction's result
        // is set on the main thread, which must stay free for it.
        final long expectedSize = a;
        new Thread() {
            public void run() {
                // The whole copy-and-extract sequence is skipped when the old_version database
                // already exists.
                if (!CPM_Util.existDB(version + ".db")) {
                    for (int i = 0; i < 3; i++) {
                        try {
                            //写入
                            writeToDatabase(mInPath);
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A try keeps the copy only when dbName exists and its size equals
                        // expectedSize. Otherwise deleteDatabase removes it and the next try
                        // starts, three at most. Example: a 5000-byte asset whose copy reports
                        // 4096 is deleted and copied again.
                        if (CPM_Util.existDB(dbName) && CPM_Util.sizeDB(dbName) == expectedSize) {
                            break;
                        } else {
                            Log.e(TAG, CPM_Util.existDB(dbName) + "");
                            deleteDatabase(dbName);
                        }
                    }

                    Log.e(TAG, CPM_Util.existDB(dbName) + "");
                    if (CPM_Util.existDB(dbName)) {
                        for (int j = 0; j < 3; j++) {
                            try {
                                // Each pass starts a new extraction task and sleeps 3 s. The loop
                                // ends once the task's onPostExecute has stored new_version, so
                                // repeated size mismatches lead to up to three extractions.
                                doZipExtractorWork();
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                Log.e(TAG, CPM_Util.existDB(dbName) + " " + e.toString());
                                e.printStackTrace();
                            }
                            if (CPM_Util.containsKey("new_version", mContext)) {
                                break;
                            }
                        }
                    }
                }
            }
        }.start();
    }

    public void doZipExtractorWork() {
        // The zip at mOutPath is the task's input and the directory mInPath is its output, so the
        // arguments run opposite to the field names.
        new CPM_ZipService$UnZipServiceTask(this, mOutPath, mInPath, getApplicationContext(), true).execute();
    }

    /**
     * 解压缩
     */
    final long unzip() {
        // Returns the total bytes written across all file entries. ZipException and IOException
        // are printed and the count reached so far is returned, which is 0 when the zip can't be
        // opened.
        java.util.zip.ZipFile zipFile = null;
        long unzipSize = 0;
        try {
            zipFile = new java.util.zip.ZipFile(mInput);
            getOriginalSize(zipFile);

            Enumeration<?> entries = zipFile.entries();
            ZipEntry entry;
            File file;
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                // Directory entries are skipped; their paths are created by the parent-directory
                // check for the files inside them.
                if (!entry.isDirectory()) {
                    // Entry names are resolved against mOutput, so an entry "a/b.db" is written to
                    // mOutput/a/b.db once its parent exists.
                    file = new File(mOutput, entry.getName());
                    if (!file.getParentFile().exists()) {
                        Log.e(TAG, "--zip--make=" + file.getParentFile().getAbsolutePath());
                        file.getParentFile().mkdirs();
                    }
                    if (file.exists() && mContext != null && !mReplaceAll) {
                        // existing files are overwritten as well
                    }
                    ProgressReportingOutputStream forWriting = new ProgressReportingOutputStream(file);
                    // copy() closes both the entry's input stream and forWriting when it finishes.
                    unzipSize += copy(zipFile.getInputStream(entry), forWriting);
                    forWriting.close();
                }
            }

        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                    zipFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return unzipSize;
    }

    /**
     * Streams input to output through 8 KiB buffers and returns the number of bytes copied. On an
     * IOException it returns the count reached so far. Both streams are closed in every case.
     */
    private int copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, 8 * 1024);
        BufferedOutputStream out = new BufferedOutputStream(output, 8 * 1024);
        int count = 0, n;
        try {
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Sums the uncompressed sizes of all entries, skipping those of unknown size (-1); entries of
     * 100, -1 and 50 bytes give 150.
     */
    private long getOriginalSize(java.util.zip.ZipFile file) {
        Enumeration<?> entries = file.entries();
        ZipEntry entry;
        long originalSize = 0;
        while (entries.hasMoreElements()) {
            entry = (ZipEntry) entries.nextElement();
            if (entry.getSize() >= 0) {
                originalSize += entry.getSize();
            }
        }
        return originalSize;
    }

    /**
     * Adds nothing to FileOutputStream; construction fails with FileNotFoundException when the
     * file can't be opened for writing.
     */
    class ProgressReportingOutputStream extends FileOutputStream {

        public ProgressReportingOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    int old_version;

    /**
     * Checks for 8.db and 8.zip under mInPath, creating the directory when the database is
     * missing, and records the results in DBExist and ZIPExist. Only when both files exist does it
     * also broadcast ACTION_UNZIP.
     */
    private void isExist() {
        File dbfile = new File(mInPath + "/" + DATABASE_DB);
        File db = new File(mInPath);
        if (!dbfile.exists()) {
            db.mkdirs();
        }
        File zipfile = new File(mOutPath);
        if (dbfile.exists() && zipfile.exists()) {//数据库和zip包都已经存在
            DBExist = true;
            ZIPExist = true;
            //解压zip
            Intent intent = new Intent();
            intent.setAction(CPM_Constant.ACTION_UNZIP);
            sendBroadcast(intent);
        } else if (dbfile.exists() && !zipfile.exists()) {//数据库存在，zip不存在
            DBExist = true;
            ZIPExist = false;
        } else if (!dbfile.exists() && zipfile.exists()) {
            DBExist = false;
            ZIPExist = true;
        } else {
            DBExist = false;
            ZIPExist = false;
        }
    }

    /**
     * Calls isExist() first to refresh ZIPExist, so it can also trigger the ACTION_UNZIP
     * broadcast; the file it removes is ASSETS_ZIP.
     */
    private void deleteZip(String zipName) {
        isExist();
        if (ZIPExist) {
            deleteDatabase(ASSETS_ZIP);
        }
    }

    //将assets中数据库中数据OutputStream到指定路径中
    private void writeToDatabase(String path) {
        //得到AssetManager
        try {
            // Copies the asset in 4 KiB chunks to path/8.zip, replacing any existing file, after
            // creating the directory. A read returning 0 or -1 ends the copy, and an IOException
            // is printed and ends it early.
            InputStream is = getApplicationContext().getAssets().open(ASSETS_ZIP);
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OutputStream os = new FileOutputStream(path + "/" + ASSETS_ZIP);
            byte[] buff = new byte[4096];
            while (true) {
                int c = is.read(buff);
                if (c <= 0) {
                    break;
                } else {
                    os.write(buff, 0, c);
                }
            }

            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
