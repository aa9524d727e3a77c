/*
 * Marks the activity's data stale when observed content changes, by setting mRefreshDataRequired,
 * the same flag the call-log observer sets, so a change from either source leaves one shared
 * signal.
 */
package com.tallalix.sc.intercept;

import android.database.ContentObserver;
import android.os.Handler;

class HI_PhoneCallHistoryActivity$ContactsContentObserver extends ContentObserver {
    final HI_PhoneCallHistoryActivity activity;
    public HI_PhoneCallHistoryActivity$ContactsContentObserver(HI_PhoneCallHistoryActivity targetController,
                                      Handler handler) {
        super(handler);
        this.activity = targetController;

    }


    @Override
    public void onChange(boolean selfChange) {
        activity.mRefreshDataRequired = true;
    }
}
