/*
 * Feeds the activity's call-log adapter from the system call log: a CursorLoader runs the query,
 * each delivered cursor goes into the adapter before the view is updated, and a reset detaches it.
 */
package com.tallalix.sc.intercept;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;

class HI_PhoneCallHistoryActivity$CallLogsLoaderListener implements
        LoaderManager.LoaderCallbacks<Cursor> {
    final HI_PhoneCallHistoryActivity activity;
    HI_PhoneCallHistoryActivity$CallLogsLoaderListener(HI_PhoneCallHistoryActivity targetController) {
        this.activity = targetController;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {

        // A null projection loads every column, and the limit rides on the sort order, so after
        // "date desc" only the newest 100 calls arrive.
        return new CursorLoader(this.activity, CallLog.Calls.CONTENT_URI,
                null, null,
                null, "date desc limit 100"
                );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        activity.m_calllogsadapter.changeCursor(data);
        activity.updateView();
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaching here keeps the adapter off the cursor the loader is about to close.
        activity.m_calllogsadapter.changeCursor(null);
    }
}
