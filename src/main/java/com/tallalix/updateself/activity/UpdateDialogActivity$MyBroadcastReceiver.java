/*
 * Closes the update dialog activity in response to the two broadcasts that initBroadcast registers
 * it for. A connectivity change finishes only the network-error dialog (id 3), and only when the
 * network is up and no timeout has been saved. A cancel-dialog broadcast finishes whichever dialog
 * is showing, but only while the network is enabled.
 */
package com.tallalix.updateself.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.Util;

public class UpdateDialogActivity$MyBroadcastReceiver extends BroadcastReceiver {
    final UpdateDialogActivity activity;

    protected UpdateDialogActivity$MyBroadcastReceiver(UpdateDialogActivity updatedialogactivity) {
        super();
        activity = updatedialogactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logcat.d("InstallAlertActivity", "mDialogId = " + action + activity.mDialogId
                + UpdateDialogActivity.sShowDialogId);
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (activity.mNetworkHelper.isNetEnable() && !Util.isTimeout(activity.mApp))
            {
                // Any other dialog, such as the progress or download prompt, stays open when
                // connectivity returns.
                if (3 != activity.mDialogId)
                    return;
                activity.finish();
                return;
            } else {
                Logcat.v("InstallAlertActivity", "network error, Auto download disabled.");
                return;
            }
        } else {
            if (action.equals("com.tallalix.updateself.action.CANCEL_DIALOG")) {
                if (!activity.mNetworkHelper.isNetEnable()) {
                    Logcat.v("InstallAlertActivity", "network error, Auto download disabled.");
                    return;
                }
                activity.finish();
            }
        }
    }
}
