/*
 * Background task that downloads the archive named by the "new_version" preference and acts on the
 * downloader's integer result. Result 0 stamps "lastTime" and has the owning CPM_TempleDownload
 * extract the archive on this same worker thread. Results -1 and 1 delete the archive and roll
 * "new_version" back to "old_version". The owner's releaseLock then runs, and the task returns
 * true whenever it finishes.
 */
package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

class CPM_TempleDownload$DownLoadFile
        extends AsyncTask<String, Integer, Boolean> {
    /**
     * Owner whose TAG, extraction step and download map this task uses.
     */
    final CPM_TempleDownload templeDownload;
    private Context mctx = null;
    private String mpath = null;
    private File msavedir = null;

    public CPM_TempleDownload$DownLoadFile(CPM_TempleDownload download, String url, File dir, Context cx)
    {
        this.templeDownload = download;
        Log.d(download.TAG, "-----------DownLoadFile  ------------++++++++++++++");
        this.mctx = cx;
        this.mpath = url;
        this.msavedir = dir;
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        CPM_HttpDownloader httpDownloader = new CPM_HttpDownloader();
        // With new_version set to 7 the archive name is 7.zip, the same name the failure branches
        // below delete.
        String filename = CPM_Util.getIntSharedPreference("new_version", this.mctx) + ".zip";
        int result = httpDownloader.downFile(this.mpath, "", filename);
        Boolean bRet = Boolean.valueOf(true);
        Log.d(this.templeDownload.TAG, "downFile end   result=" + result);
        if (result == 0)
        {
            CPM_Util.setLongSharedPreference("lastTime", System.currentTimeMillis(), this.mctx);
            this.templeDownload.doZipExtractorWork(this.mctx);
        }
        else if (result == -1)
        {
            // Rolling new_version back to old_version means the owner's needDownLoad no longer
            // sees a newer version until a later check sets one.
            CPM_Util.deleteZIP(CPM_Util.getIntSharedPreference("new_version", this.mctx) + ".zip", this.mctx);
            CPM_Util.setIntSharedPreference("new_version", CPM_Util.getIntSharedPreference("old_version", this.mctx), this.mctx);
        }
        else if (result == 1)
        {
            Log.d(this.templeDownload.TAG, "-----------DownLoadFile  ------------" + "have exist  " + CPM_Util.getIntSharedPreference("new_version", this.mctx) + ".zip ++++++++++++++");
            CPM_Util.deleteZIP(CPM_Util.getIntSharedPreference("new_version", this.mctx) + ".zip", this.mctx);
            CPM_Util.setIntSharedPreference("new_version", CPM_Util.getIntSharedPreference("old_version", this.mctx), this.mctx);
        }
        // Runs after every branch, including result codes not handled above, so the owner's
        // download map is emptied.
        this.templeDownload.releaseLock();
        return bRet;
    }
}
