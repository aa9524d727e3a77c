/*
 * Handles the install-shortcut broadcast by turning its extras into a workspace shortcut.
 * onReceive prefers the running Launcher as the context and falls back to the receiver's own
 * context. installShortcutInWorkspace normalises the launch intent and skips any shortcut whose
 * name and intent already exist. Otherwise it asks the model for a ShortcutInfo and hands it to
 * the Launcher to bind, showing a toast for either outcome.
 */
package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class InstallShortcutReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallShortcutReceiver";
    public static final String ACTION_INSTALL_SHORTCUT =
            "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final boolean DEBUG = false;

    /**
     * This is the mime type for all the shortcuts
     */
    public static final String SHORTCUT_MIMETYPE = "com.tallalix.home/shortcut";

    /**
     * Returns false when the broadcast has no launch intent, when the model gives no info, or when
     * no Launcher is running; a duplicate still counts as handled and returns true.
     */
    private boolean installShortcutInWorkspace(Context context, Intent data) {
        // Get the name of the shortcut
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

        // Get the intent to launch when the shortcut is selected
        Intent launchIntent;
        launchIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        if (launchIntent != null) {

            // An intent with no action defaults to ACTION_VIEW. One that has an action gets its
            // flags replaced by NEW_TASK plus RESET_TASK_IF_NEEDED, because setFlags overwrites
            // the flags rather than adding to them.
            if (launchIntent.getAction() == null) {
                launchIntent.setAction(Intent.ACTION_VIEW);
            } else {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            if (!LauncherModel.shortcutExists(context, name, launchIntent)) {
                LauncherApplication application = (LauncherApplication) context.getApplicationContext();
                ShortcutInfo info = application.getModel().infoFromShortcutIntent(context, data, null);
                if (info != null && application.getLauncher() != null) {
                    application.getLauncher().bindShortcutsAdded(info);
                    Toast.makeText(context, context.getString(R.string.shortcut_installed, name),
                            Toast.LENGTH_SHORT).show();
                } else {
                    return false;
                }
            } else {
                Toast.makeText(context, context.getString(R.string.shortcut_duplicate, name),
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        Log.e(TAG, "onReceive");
        if (ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            LauncherApplication app = (LauncherApplication) context.getApplicationContext();
            Launcher launcher = app.getLauncher();
            if (launcher != null) {
                installShortcutInWorkspace(launcher, data);
            } else if (context != null) {
                installShortcutInWorkspace(context, data);
            }
        }
    }
}
