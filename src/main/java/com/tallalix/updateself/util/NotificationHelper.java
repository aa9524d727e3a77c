/*
 * Posts the update flow's status notifications: download progress, new version available, paused
 * download, download finished, install success and two failure messages. Every notification uses
 * the single id NOTIFY_ID, so each post replaces whatever is shown, and most methods call cancel()
 * first, which also clears mUseMobile. Texts are looked up by resource name through
 * CPResourceUtil. Most methods return silently when Util.getNewInfo has no update info. Button
 * taps send the INSTALL_RIGHTNOW broadcast to the package from Util.getPackageName, and tapping a
 * finished download starts UpdateSelfService.
 */
package com.tallalix.updateself.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tallalix.updateself.app.UpdateSelfService;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.updateself.widget.NotificationEndButton;
import com.tallalix.util.CPResourceUtil;
import com.tallalix.util.Utils;

public class NotificationHelper {
    private static final String TAG = "NotifyHelper";
    public static final String NOTIFY_EXTRA = "notify_extra";
    public static final String NOTIFY_IGNORE_MOBILE = "ignore_mobile";
    /**
     * Shared by every notification posted here, so posting any of them replaces the one currently
     * shown.
     */
    public static final int NOTIFY_ID = 88766;
    
    /**
     * Action codes accepted by notifyAction; any other value makes it throw
     * IllegalArgumentException.
     */
    public static final int FLAG_UPDATE_FAILED_NO_SPACE = 11;
    public static final int FLAG_UPDATE_FAILED_FILE_MISSING = 12;
                                                       

    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * True only while a paused notification offering to continue over mobile data is shown; it is
     * set last in notifyUpdatePaused and cleared by cancel() and notifyUpdate.
     */
    private boolean mUseMobile = false;
    /**
     * Static but assigned by every constructor, so the icon chosen by the newest instance applies
     * to all instances.
     */
    private static int NOTIFY_SMALL_ICON;

    public NotificationHelper(Context context) {
        // Storing the application context means the context passed in is not kept.
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A value of -1 from Util.readDefaultIcon means there is no default icon, so the
        // updateself_ic_notify_small drawable is used; otherwise the id that was read is used.
        NOTIFY_SMALL_ICON = Util.readDefaultIcon(mContext) == -1 ? 
        		CPResourceUtil.getDrawableId(mContext, "updateself_ic_notify_small") : Util.readDefaultIcon(mContext);
    }

    /**
     * Removes whichever notification is showing under NOTIFY_ID and resets the mobile flag.
     */
    public void cancel() {
        mUseMobile = false;
        mNotificationManager.cancel(NOTIFY_ID);
    }

    public boolean isNotifyShowingMobile() {
        return mUseMobile;
    }

    /**
     * Posts a failure message for FLAG_UPDATE_FAILED_NO_SPACE or FLAG_UPDATE_FAILED_FILE_MISSING;
     * unlike most posts here, it does not need stored update info.
     */
    public void notifyAction(int action) {
        String appLabel = mContext.getString(CPResourceUtil.getStringId(mContext, "app_name"));

        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(appLabel);
        Notification notification = null;
        switch (action) {
        case FLAG_UPDATE_FAILED_NO_SPACE:
            builder.setContentText(mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_no_enough_space_notice")));
            // build() is used on SDK levels above 16 and the older getNotification() otherwise;
            // the same split recurs in every method that posts.
            if (Build.VERSION.SDK_INT > 16) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            // FLAG_NO_CLEAR keeps the message when the user clears all notifications;
            // FLAG_AUTO_CANCEL is set alongside it.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            break;
        case FLAG_UPDATE_FAILED_FILE_MISSING:
            builder.setContentText(mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_downloaded_file_error")));
            if (Build.VERSION.SDK_INT > 16) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            break;
        default:
            throw new IllegalArgumentException("Unknown flag " + action);
        }
        // Cancelling first removes an ongoing progress notification and clears mUseMobile before
        // the failure is posted under the same id.
        cancel();
        mNotificationManager.notify(NOTIFY_ID, notification);
    }
    
    /**
     * There is no cancel() here, so repeated calls update the same ongoing notification in place;
     * mUseMobile is cleared. total must be positive: 512 of 2048 gives 0.25, shown as "25%", while a
     * total of 0 makes the ratio NaN or infinite.
     */
    public void notifyUpdate(int progress, int total) {
        // When no update info is stored, nothing is posted and the previous notification stays.
        NewUpdateInfo updateInfo = Util.getNewInfo(mContext);
        if (updateInfo == null) {
            return;
        }

        String appLabel = mContext.getString(CPResourceUtil.getStringId(mContext, "app_name"));

        Notification.Builder builder = new Notification.Builder(mContext)
                .setOngoing(true).setSmallIcon(NOTIFY_SMALL_ICON)
                .setProgress(total, progress, false)
                .setContentTitle(appLabel)
                .setContentText(TextHelper.formatProgress((float) progress / total));
        
        mUseMobile = false;
        if (Build.VERSION.SDK_INT > 16) {
            // Low priority is applied only on SDK levels above 16; older builds post with the
            // default priority.
            mNotificationManager.notify(NOTIFY_ID, builder.setPriority(Notification.PRIORITY_LOW).build());
        } else {
            mNotificationManager.notify(NOTIFY_ID, builder.getNotification());
        }
    }

    public void notifyUpdateNewVersion() {
        NewUpdateInfo updateInfo = Util.getNewInfo(mContext);
        if (updateInfo == null) {
            return;
        }

        String appLabel = mContext.getString(CPResourceUtil.getStringId(mContext, "app_name"));
        // Joins the formatted version-code string and the size string with a space, filling them
        // from verCode and from Utils.formatSize(updateInfo.totelsize).
        String desText = mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_version_code"), updateInfo.verCode)
        		+" "+mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_version_size")
                , Utils.formatSize(updateInfo.totelsize));

        Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        intent.setPackage(Util.getPackageName(mContext));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending broadcast and
        // replaces its extras. This one and the paused notification's button therefore share one
        // PendingIntent, and the extras from the latest post apply.
        PendingIntent intentPenging = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // NotificationEndButton.Builder is used so a button with its own text and broadcast intent
        // can be attached.
        Notification.Builder builder = new NotificationEndButton.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(appLabel)
                .setContentText(desText)
                .setButtonText(mContext.getText(CPResourceUtil.getStringId(mContext, "updateself_update_right_now")))
                .setButtonIntent(intentPenging);
        Notification notification = null;
        
        if (Build.VERSION.SDK_INT > 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // Only FLAG_NO_CLEAR is set, so clearing all notifications leaves this offer in place
        // until it is replaced or cancelled.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        cancel();
        mNotificationManager.notify(NOTIFY_ID, notification);
    }
    
    public void notifyDownloadSuccess() {
        NewUpdateInfo updateInfo = Util.getNewInfo(mContext);
        if (updateInfo == null) {
            return;
        }
        
        String pkgName = Util.getPackageName(mContext);
        Util.getPackageInfo(mContext, pkgName);

        // The title is the download-succeeded string with the app name inserted as its argument.
        String appLabel = mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_download_sucessed"), mContext.getString(CPResourceUtil.getStringId(mContext, "app_name")));
        String desText = mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_version_code"), updateInfo.verCode) 
        		+" "+mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_version_size")
                , Utils.formatSize(updateInfo.totelsize));

        Intent intent = new Intent(mContext, UpdateSelfService.class);
        // Tapping starts UpdateSelfService with startFlag 4001. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses an existing matching pending service intent and updates its
        // extras.
        intent.putExtra("startFlag", 4001);
        PendingIntent intentPenging = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(appLabel)
                .setContentText(desText).setContentIntent(intentPenging);
        Notification notification = null;
        if (Build.VERSION.SDK_INT > 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // FLAG_AUTO_CANCEL removes the notification once its content intent is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        cancel();
        mNotificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * isMobile selects between the continue-on-mobile text and the network-error text, and it is
     * sent in the button's broadcast as the ignore_mobile extra.
     */
    public void notifyUpdatePaused(boolean isMobile) {
        NewUpdateInfo updateInfo = Util.getNewInfo(mContext);
        if (updateInfo == null) {
            return;
        }

        String appLabel = mContext.getString(CPResourceUtil.getStringId(mContext, "app_name"));
        CharSequence desText = isMobile ? mContext.getText(CPResourceUtil.getStringId(mContext, "updateself_download_continue_mobile")) : 
        	mContext.getText(CPResourceUtil.getStringId(mContext, "updateself_network_error"));

        Logcat.d(TAG, "notifyUpdatePaused isMobile " + isMobile);

        Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        intent.setPackage(Util.getPackageName(mContext));
        intent.putExtra(NOTIFY_IGNORE_MOBILE, isMobile);
        PendingIntent intentPenging = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new NotificationEndButton.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(appLabel)
                .setContentText(desText)
                .setButtonText(mContext.getText(CPResourceUtil.getStringId(mContext,"updateself_download_continue")))
                .setButtonIntent(intentPenging);
        Notification notification = null;
        if (Build.VERSION.SDK_INT > 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        notification.flags |= Notification.FLAG_NO_CLEAR;
        
        cancel();
        mNotificationManager.notify(NOTIFY_ID, notification);
        // Set after cancel(), because cancel() resets it. isNotifyShowingMobile reports this value
        // until the next cancel or progress post.
        mUseMobile = isMobile;
    }
    
    
    /**
     * Needs no stored update info. The title is the congratulation string, and the text is the
     * success string with the app name inserted.
     */
    public void notifyInstallSuccess() {
        String pkgName = Util.getPackageName(mContext);
        Util.getPackageInfo(mContext, pkgName);

        String desText = mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_notify_success_arg"),
        		 mContext.getText(CPResourceUtil.getStringId(mContext, "app_name")));

        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON)
                .setContentTitle(mContext.getText(CPResourceUtil.getStringId(mContext, "updateself_notify_success_congrate")))
                .setContentText(desText);
        Notification notification = null;
        if (Build.VERSION.SDK_INT > 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        cancel();
        mNotificationManager.notify(NOTIFY_ID, notification);
    }
    
    public void notifyTest() {
        Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        intent.setPackage(Util.getPackageName(mContext));
        PendingIntent intentPenging = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(mContext)
                .setOngoing(true).setSmallIcon(NOTIFY_SMALL_ICON)
                .setContentTitle("test")
                .setContentText("test")
                .setContentIntent(intentPenging);
    }
}
