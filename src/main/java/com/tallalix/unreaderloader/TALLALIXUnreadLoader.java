package com.tallalix.unreaderloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.util.Log;

import java.util.HashMap;

/**
 * Unread counts shown on the home screen icons: missed calls on the phone app and unread
 * messages on the messaging app. The counts are read from the call log and the SMS provider
 * (when the app may read them), kept per component, and re-read when either changes; each
 * change of a count is told to the callbacks.
 */
public class TALLALIXUnreadLoader {
    private static final String TAG = "TALLALIXUnreadLoader";
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    private static final Uri MMS_SMS_URI = Uri.parse("content://mms-sms/");

    /** Told when the unread count of a component changes. */
    public interface UnreadCallbacks {
        void bindComponentUnreadChanged(ComponentName component, int unreadNum);
    }

    private static final HashMap<ComponentName, Integer> sUnreadCounts = new HashMap<ComponentName, Integer>();

    private final Context mContext;
    private UnreadCallbacks mCallbacks;
    private ComponentName mPhoneComponent;
    private ComponentName mMessageComponent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ContentObserver mObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            refreshUnreadCount();
        }
    };
    private boolean mObserving = false;

    public TALLALIXUnreadLoader(Context context) {
        mContext = context;
    }

    public void initialize(UnreadCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /** The unread count of the component, 0 when it has none. */
    public static int getUnreadNumberOfComponent(ComponentName component) {
        synchronized (sUnreadCounts) {
            Integer n = component != null ? sUnreadCounts.get(component) : null;
            return n != null ? n : 0;
        }
    }

    public void registerContentObserver() {
        if (mObserving) {
            return;
        }
        try {
            mContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mObserver);
            mContext.getContentResolver().registerContentObserver(MMS_SMS_URI, true, mObserver);
            mObserving = true;
        } catch (SecurityException e) {
            Log.w(TAG, "registerContentObserver: " + e);
        }
    }

    public void unregisterContentObserver() {
        if (mObserving) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserving = false;
        }
    }

    /** Finds the phone and messaging apps and reads their counts. */
    public void loadAndInitUnreadShortcuts() {
        mPhoneComponent = launcherComponentFor(new Intent(Intent.ACTION_DIAL));
        String smsPackage = null;
        try {
            smsPackage = Telephony.Sms.getDefaultSmsPackage(mContext);
        } catch (RuntimeException e) {
            Log.w(TAG, "no default sms package: " + e);
        }
        if (smsPackage != null) {
            Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(smsPackage);
            mMessageComponent = launch != null ? launch.getComponent() : null;
        }
        refreshUnreadCount();
    }

    /** The launcher activity of the app that handles the intent. */
    private ComponentName launcherComponentFor(Intent intent) {
        ResolveInfo ri = mContext.getPackageManager().resolveActivity(intent, 0);
        if (ri == null || ri.activityInfo == null) {
            return null;
        }
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(ri.activityInfo.packageName);
        return launch != null ? launch.getComponent() : null;
    }

    /** Reads both counts again and tells the callbacks of each one that changed. */
    public void refreshUnreadCount() {
        update(mPhoneComponent, count(CallLog.Calls.CONTENT_URI,
                CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }));
        update(mMessageComponent, count(SMS_INBOX_URI, "read=?", new String[] { "0" }));
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(uri, new String[] { "_id" }, selection, args, null);
            return c != null ? c.getCount() : 0;
        } catch (RuntimeException e) {
            // no permission or no such provider: nothing unread to show
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private void update(ComponentName component, int unread) {
        if (component == null) {
            return;
        }
        boolean changed;
        synchronized (sUnreadCounts) {
            Integer old = sUnreadCounts.put(component, unread);
            changed = old == null ? unread != 0 : old != unread;
        }
        if (changed && mCallbacks != null) {
            mCallbacks.bindComponentUnreadChanged(component, unread);
        }
    }
}
