package com.tallalix.sc.intercept.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.intercept.utils.HI_Utils;
import com.tallalix.sc.intercept.utils.HI_Utils_Local;

public class HI_BootCompletedReceiver extends BroadcastReceiver {

    String TAG = "HI_BootCompletedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        HI_Utils.Logd(TAG + " intent = " + intent);
        if (intent != null) {
            // Any non-null intent that reaches this receiver triggers the service check; the
            // action is never inspected.
            HI_Utils_Local.CheckServiceIsRunning(context);
        }
    }
}
