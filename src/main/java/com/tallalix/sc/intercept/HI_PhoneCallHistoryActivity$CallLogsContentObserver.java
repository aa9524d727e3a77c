/*
 * Listens for content changes and reacts only by setting the activity's mRefreshDataRequired flag;
 * it queries and reloads nothing itself.
 */
package com.tallalix.sc.intercept;

import android.database.ContentObserver;
import android.os.Handler;

class HI_PhoneCallHistoryActivity$CallLogsContentObserver extends ContentObserver {
    final  HI_PhoneCallHistoryActivity activity;

    public HI_PhoneCallHistoryActivity$CallLogsContentObserver(HI_PhoneCallHistoryActivity targetController, Handler handler) {
        super(handler);
        this.activity = targetController;
    }


    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so every notification counts.
        activity.mRefreshDataRequired = true;
    }
}
