/*
 * Posts the updater's status notifications (new version available, download progress, download
 * paused, download done, install done, and two failure cases) under the single id NOTIFY_ID, so
 * each post replaces whatever was shown before. Four of the notify methods read update info
 * through Util.getNewInfo and post nothing when it is null. Each one fills a Notification.Builder
 * or NotificationEndButton.Builder, picks build() or getNotification() by SDK level, adds flags,
 * and usually calls cancel() before notify. The mUseMobile field is shared state:
 * notifyUpdatePaused sets it, cancel() and notifyUpdate clear it, and isNotifyShowingMobile reads
 * it.
 */
package com.tallalix.updateself.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tallalix.updateself.app.UpdateSelfService;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.util.CPResourceUtil;
import com.tallalix.util.Utils;
import com.tallalix.updateself.widget.NotificationEndButton;

public class NotificationHelper {
    public static final String NOTIFY_IGNORE_MOBILE = "ignore_mobile";
    public static final int NOTIFY_ID = 88766;
    public static final String NOTIFY_EXTRA = "notify_extra";

    private static final String TAG = "NotifyHelper";

    /**
     * Static, so every instance shares one icon id, and each constructor call overwrites it.
     */
    private static int NOTIFY_SMALL_ICON;

    private final Context mContext;
    /**
     * Fetched once in the constructor and used for every post and cancel.
     */
    private NotificationManager mNotificationManager;
    /**
     * True only while a paused notification built with useMobile=true is the one last posted
     * through this helper.
     */
    private boolean mUseMobile = false;
    /**
     * The only two codes notifyAction accepts; any other value makes it throw.
     */
    public static final int FLAG_UPDATE_FAILED_NO_SPACE = 0x0b;
    public static final int FLAG_UPDATE_FAILED_FILE_MISSING = 0x0c;

    public NotificationHelper(Context context) {
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Util.readDefaultIcon returning -1 means no default icon, so the drawable named
        // updateself_ic_notify_small is used instead; readDefaultIcon is called a second time to
        // get the value it returns.
        NOTIFY_SMALL_ICON = Util.readDefaultIcon(mContext) == -1 ? CPResourceUtil.getDrawableId(
                mContext, "updateself_ic_notify_small") : Util.readDefaultIcon(mContext);
    }

    /**
     * Resets mUseMobile before removing the notification, so isNotifyShowingMobile reports false
     * once nothing is shown.
     */
    public void cancel() {
        mUseMobile = false;
        mNotificationManager.cancel(NOTIFY_ID);
    }

    /**
     * Returns the label PackageManager gives for this context's own package; it becomes the title
     * of the progress, paused and new-version notifications and is formatted into the download and
     * install success texts.
     */
    public String getApplicationName() {
        ApplicationInfo ai = null;
        PackageManager pm = null;
        try {
            pm = mContext.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(ai);
    }

    public boolean isNotifyShowingMobile() {
        return mUseMobile;
    }

    /**
     * Posts one of the two failure notices. An unknown flag throws IllegalArgumentException before
     * anything is cancelled or posted, so the notification already shown stays in place.
     */
    public void notifyAction(int flag) {
        final String title = mContext.getString(CPResourceUtil.getStringId(mContext, "app_name"));

        final Notification.Builder mBuilder = new Notification.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(title);

        Notification mNotification = null;

        switch (flag) {
            case FLAG_UPDATE_FAILED_NO_SPACE:
                mBuilder.setContentText(mContext.getString(CPResourceUtil.getStringId(mContext,
                        "updateself_no_enough_space_notice")));
                if (Build.VERSION.SDK_INT > 0x10) {
                    mNotification = mBuilder.build();
                } else {
                    mNotification = mBuilder.getNotification();
                }
                // FLAG_NO_CLEAR keeps the notice through a clear-all; FLAG_AUTO_CANCEL is set on
                // it as well.
                mNotification.flags |= Notification.FLAG_NO_CLEAR;
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                break;
            case FLAG_UPDATE_FAILED_FILE_MISSING:
                mBuilder.setContentText(mContext.getString(CPResourceUtil.getStringId(mContext,
                        "updateself_downloaded_file_error")));
                if (Build.VERSION.SDK_INT > 0x10) {
                    mNotification = mBuilder.build();
                } else {
                    mNotification = mBuilder.getNotification();
                }
                mNotification.flags |= Notification.FLAG_NO_CLEAR;
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                break;
            default:
                throw new IllegalArgumentException("Unknown flag " + flag);
        }

        // cancel() runs before notify, so mUseMobile goes back to false and the earlier
        // notification under the same id is removed first.
        cancel();
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Shows the finished download with the new version code and size. Tapping it starts
     * UpdateSelfService with startFlag 4001.
     */
    public void notifyDownloadSuccess() {
        final NewUpdateInfo newInfo = Util.getNewInfo(mContext);

        if (newInfo == null) {
            return;
        }

        final String title = mContext.getString(CPResourceUtil.getStringId(mContext,
                "updateself_download_sucessed"), getApplicationName());
        // The text joins two formatted strings with a space: the version-code string filled with
        // newInfo.verCode, then the size string filled with Utils.formatSize(newInfo.totelsize).
        final String text = mContext.getString(CPResourceUtil.getStringId(mContext,
                "updateself_version_code"), newInfo.verCode)
                + " "
                + mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_version_size"),
                        Utils.formatSize(newInfo.totelsize));
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 4001);
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent gets
        // its extras replaced instead of a second one being created.
        final PendingIntent pi = PendingIntent.getService(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification.Builder mBuilder = new Notification.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(title).setContentText(text)
                .setContentIntent(pi);

        Notification mNotification = null;

        if (Build.VERSION.SDK_INT > 0x10) {
            mNotification = mBuilder.build();
        } else {
            mNotification = mBuilder.getNotification();
        }
        // Only auto-cancel is set here, unlike the failure and pending-action notices, so a
        // clear-all removes it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        cancel();
        mNotificationManager.notify(NOTIFY_ID, mNotification);

    }

    public void notifyInstallSuccess() {
        // This formatted string, holding the application name, becomes the content text; the
        // congratulation string is used as the title.
        final String title = mContext.getString(CPResourceUtil.getStringId(mContext,
                "updateself_notify_success_arg"), getApplicationName());

        final Notification.Builder mBuilder = new Notification.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(mContext.getText(CPResourceUtil
                        .getStringId(mContext, "updateself_notify_success_congrate")))
                .setContentText(title);

        Notification mNotification = null;

        if (Build.VERSION.SDK_INT > 0x10) {
            mNotification = mBuilder.build();
        } else {
            mNotification = mBuilder.getNotification();
        }
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        cancel();
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    public void notifyTest() {
        final Intent startInstall = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        startInstall.setPackage(Util.getPackageName(mContext));
        PendingIntent startInstallPI = PendingIntent.getBroadcast(mContext, 0, startInstall,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification.Builder mBuilder = new Notification.Builder(mContext)
                .setOngoing(true).setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle("test")
                .setContentText("test").setContentIntent(startInstallPI);
    }

    /**
     * Posts without cancel(), so repeated calls update the notification in place; mUseMobile is
     * cleared.
     */
    public void notifyUpdate(int progress, int max) {
        // With no update info nothing is posted and the previous notification stays visible.
        final NewUpdateInfo newInfo = Util.getNewInfo(mContext);

        if (newInfo == null) {
            return;
        }

        final String title = getApplicationName();

        final Notification.Builder mBuilder = new Notification.Builder(
                mContext.getApplicationContext()).setOngoing(true)
                .setSmallIcon(NOTIFY_SMALL_ICON)
                .setProgress(max, progress, false).setContentTitle(title)
                .setContentText(TextHelper.formatProgress((float) progress / (float) max));

        Notification mNotification = null;

        if (Build.VERSION.SDK_INT > 0x10) {
            // PRIORITY_MIN is applied only on the build() branch; the getNotification() branch
            // keeps the builder's default priority.
            mNotification = mBuilder.setPriority(Notification.PRIORITY_MIN).build();
        } else {
            mNotification = mBuilder.getNotification();
        }
        mUseMobile = false;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    public void notifyUpdateNewVersion() {
        final NewUpdateInfo newInfo = Util.getNewInfo(mContext);

        if (newInfo == null) {
            return;
        }

        final String title = getApplicationName();
        final String text = mContext.getString(CPResourceUtil.getStringId(mContext,
                "updateself_version_code"), newInfo.verCode)
                + " "
                + mContext.getString(CPResourceUtil.getStringId(mContext, "updateself_version_size"),
                        Utils.formatSize(newInfo.totelsize));

        // The button sends the INSTALL_RIGHTNOW broadcast, and setPackage limits delivery to the
        // package that Util.getPackageName returns.
        final Intent startInstall = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        startInstall.setPackage(Util.getPackageName(mContext.getApplicationContext()));
        PendingIntent startInstallPI = PendingIntent.getBroadcast(mContext, 0, startInstall,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification.Builder mBuilder = new NotificationEndButton.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(title).setContentText(text)
                .setButtonText(mContext.getText(CPResourceUtil
                        .getStringId(mContext, "updateself_update_right_now")))
                .setButtonIntent(startInstallPI);

        Notification mNotification = null;

        if (Build.VERSION.SDK_INT > 0x10) {
            mNotification = mBuilder.build();
        } else {
            mNotification = mBuilder.getNotification();
        }
        // FLAG_NO_CLEAR without auto-cancel keeps this offer visible until this helper cancels or
        // replaces it.
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        cancel();
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Shows why the download stopped and a button that resumes it. The useMobile argument chooses
     * the message and is sent with the broadcast as NOTIFY_IGNORE_MOBILE.
     */
    public void notifyUpdatePaused(boolean useMobile) {
        final NewUpdateInfo newInfo = Util.getNewInfo(mContext);

        if (newInfo == null) {
            return;
        }

        final String title = getApplicationName();

        final CharSequence text = useMobile ? mContext.getText(CPResourceUtil.getStringId(mContext,
                "updateself_download_continue_mobile")) : mContext.getText(CPResourceUtil
                .getStringId(mContext, "updateself_network_error"));

        Logcat.d(TAG, "notifyUpdatePaused isMobile " + useMobile);
        final Intent startDownload = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        startDownload.setPackage(Util.getPackageName(mContext.getApplicationContext()));
        startDownload.putExtra(NOTIFY_IGNORE_MOBILE, useMobile);
        // Uses the same action, package and request code 0 as notifyUpdateNewVersion. Intent
        // matching ignores extras, so both share one PendingIntent, and FLAG_UPDATE_CURRENT
        // overwrites its NOTIFY_IGNORE_MOBILE extra with the latest value.
        PendingIntent startDownloadPI = PendingIntent.getBroadcast(mContext, 0, startDownload,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification.Builder mBuilder = new NotificationEndButton.Builder(mContext)
                .setSmallIcon(NOTIFY_SMALL_ICON).setContentTitle(title).setContentText(text)
                .setButtonText(mContext.getText(CPResourceUtil
                        .getStringId(mContext, "updateself_download_continue")))
                .setButtonIntent(startDownloadPI);

        Notification mNotification = null;

        if (Build.VERSION.SDK_INT > 0x10) {
            mNotification = mBuilder.build();
        } else {
            mNotification = mBuilder.getNotification();
        }
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        cancel();
        mNotificationManager.notify(NOTIFY_ID, mNotification);

        // Set after cancel(), which clears it; assigning it before the cancel() call would always
        // leave it false.
        mUseMobile = useMobile;
    }
}
