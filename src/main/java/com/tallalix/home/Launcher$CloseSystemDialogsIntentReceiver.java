/*
 * Receives broadcasts and, whatever the intent's action or extras, asks the launcher to close its
 * system dialogs.
 */
package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Launcher$CloseSystemDialogsIntentReceiver extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$CloseSystemDialogsIntentReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onReceive(Context context, Intent intent) {
        this.launcher.closeSystemDialogs();
    }
}
