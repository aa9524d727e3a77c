/*
 * An AsyncTask that extracts a zip for CPM_ZipService and then acts on the result. The constructor
 * writes the input file, output directory, context and replace flag into the service's own fields,
 * and creates the output directory when it is missing. unzip() therefore reads whatever the most
 * recently built task set. doInBackground runs unzip() on a worker thread, and onPostExecute acts
 * on the byte count it returns, on the main thread.
 */
package com.tallalix.sc.call.phone.mark.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

import java.io.File;

class CPM_ZipService$UnZipServiceTask extends AsyncTask<Void, Integer, Long> {
    final CPM_ZipService zipService;

    public CPM_ZipService$UnZipServiceTask(CPM_ZipService zipService, String in, String out, Context context, boolean replaceAll) {
        super();
        this.zipService = zipService;
        zipService.mInput = new File(in);
        zipService.mOutput = new File(out);
        Log.e(zipService.TAG, "mInput::" + zipService.mInput.getAbsolutePath());
        Log.e(zipService.TAG, "mOutput::" + zipService.mOutput.getAbsolutePath());
        if (!zipService.mOutput.exists() && !zipService.mOutput.mkdirs()) {
            CPM_Util.phoneLogErr(zipService.TAG, "Failed to make directories:" + zipService.mOutput.getAbsolutePath());
        }
        zipService.mContext = context;
        zipService.mReplaceAll = replaceAll;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return zipService.unzip();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Long aLong) {
        super.onPostExecute(aLong);
        // Success means equality: when the extracted byte count matches sizeDB for old_version +
        // ".db", the zip is deleted and new_version (8) and DO_FIRST_BOOT are stored. The
        // new_version key is what ends the service's retry loop. Any other count, including 0
        // after a failed open, deletes the old_version database instead.
        if (aLong.longValue() == CPM_Util.sizeDB(zipService.old_version + ".db")) {
            zipService.deleteDatabase("8.zip");
            CPM_Util.setIntSharedPreference("new_version", 8, zipService.mContext);
            CPM_Util.setBooleanSharedPreference("DO_FIRST_BOOT", true, zipService.mContext);
            return;
        }
        zipService.deleteDatabase(zipService.old_version + ".db");
    }
}
