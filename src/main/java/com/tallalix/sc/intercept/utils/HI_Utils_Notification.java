/*
 * Posts or clears a single notification that counts blocked calls and opens HI_MainActivity when
 * tapped. The running count is stored through HI_BlackNumberDataFile. Every post reuses the fixed
 * ID, so each one replaces the previous notification instead of adding another. The title, the
 * message and the NotificationManager are cached in static fields after first use.
 */
package com.tallalix.sc.intercept.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.common.db.harassment.HI_BlackNumberDataFile;
import com.tallalix.sc.intercept.HI_MainActivity;
import com.tallalix.sc.intercept.R;

public class HI_Utils_Notification {
    /**
     * Used for notify, for cancel and as the PendingIntent request code, so all three refer to the
     * same notification.
     */
    private static final int ID = 787;
    private static String title = null;
    private static String msg = null;
    private static NotificationManager nManager = null;

    /**
     * <br>功能简述:Intent
     */
    private static Intent goToActivityLauncher(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HI_MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP brings
        // back an existing HI_MainActivity instead of stacking another one on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * <br>功能简述:清除计数
     */
    public static void resetCount(Context ctx) {
        // The stored count goes back to 0 before the notification is cancelled, so the next
        // blocked call shows 1.
        HI_BlackNumberDataFile.setHINotificationCount(ctx, 0);

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(ID);
        }
    }

    /**
     * <br>功能简述:发送通知
     */
    public static void sendNotification(Context context) {
        if (nManager == null) {
            nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification n = new Notification();

        // Each notification tells of one more blocked call since the log was last opened
        // (resetCount zeroes it).
        int count = HI_BlackNumberDataFile.getHINotificationCount(context) + 1;
        HI_BlackNumberDataFile.setHINotificationCount(context, count);
        // The cached strings keep the language of the first lookup for the life of the process.
        if (title == null) {
            title = context.getResources().getString(R.string.hi_notification_title);
        }

        if (msg == null) {
            msg = context.getResources().getString(R.string.hi_notification_msg);
        }

        // Fills the placeholder by plain text replacement. Example: with count 3, every "%1$s" in
        // the message becomes "3".
        String contentTxt = msg.replace("%1$s", count + "");
        long when = System.currentTimeMillis();

        n.icon = R.drawable.c_notification;
        n.tickerText = contentTxt;
        n.when = when;
        // Auto-cancel removes the notification when it is tapped, but the stored count stays until
        // resetCount runs.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code and updates it on
        // each post, instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, ID, goToActivityLauncher(context), PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(context, title, contentTxt, contentIntent);
        nManager.notify(ID, n);
    }

}
