/*
 * Background service that opens the lockscreen activity when it is started with the lock action.
 * Start intents that are null or carry another action fall through to the default handling.
 */
package com.tallalix.lockscreen.common;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

public class LockscreenService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky service can receive when it is restarted, is skipped here.
        if (intent != null && LockscreenUtils.ACTION_LITE_LOCK.equals(intent.getAction())) {
            startLockscreen();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void startLockscreen() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(getApplicationContext(), LockscreenActivity.class));
        getApplicationContext().startActivity(intent, null);
    }
}
