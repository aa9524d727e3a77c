package com.tallalix.sc.intercept.receiver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;

import com.tallalix.sc.intercept.utils.HI_Utils;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class HI_ListenerService extends Service {

    /**
     * Created in onStartCommand and set back to null by unBindReciver. Null means nothing is
     * registered.
     */
    HI_InterceptPhoneReciver mHI_InterceptPhoneReciver = null;
    String TAG = "HI_ListenerService";

    void bindReciver() {
        if (mHI_InterceptPhoneReciver != null) {
            HI_Utils.Logd(TAG + " bindReciver ");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            intentFilter.addCategory("android.intent.category.DEFAULT");
            // Integer.MAX_VALUE is the highest priority this filter can take.
            intentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(mHI_InterceptPhoneReciver, intentFilter);
        }
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        HI_Utils.Loge(TAG + " dump() ");
        super.dump(fd, writer, args);
    }

    @Override
    public IBinder onBind(Intent intent) {
        HI_Utils.Loge(TAG + " onBind() ");
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        HI_Utils.Loge(TAG + " onConfigurationChanged() ");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        HI_Utils.Loge(TAG + " onCreate() ");
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the restart so the next start can create and
        // register a new one.
        unBindReciver();
        HI_Utils.Loge(TAG + " onDestroy() will start service.");
        // The service restarts itself whenever it is destroyed, so the listener comes back after a
        // stop.
        startService(new Intent(this, HI_ListenerService.class));
    }

    @Override
    public void onLowMemory() {
        HI_Utils.Loge(TAG + " onLowMemory() ");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        HI_Utils.Loge(TAG + " onRebind() ");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        HI_Utils.Loge(TAG + " onStart() ");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HI_Utils.Logd(TAG + " onStartCommand ");
        if (mHI_InterceptPhoneReciver == null) {
            mHI_InterceptPhoneReciver = new HI_InterceptPhoneReciver();
        }
        // Runs on every start command, not only the first.
        bindReciver();
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        HI_Utils.Loge(TAG + " onTaskRemoved() rootIntent = " + rootIntent);
        super.onTaskRemoved(rootIntent);
        // Calling onDestroy directly unregisters the receiver and requests a restart when the
        // app's task is removed.
        onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        HI_Utils.Loge(TAG + " onTrimMemory()2x level = " + level);
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        HI_Utils.Loge(TAG + " onUnbind() ");
        return super.onUnbind(intent);
    }

    void unBindReciver() {
        if (mHI_InterceptPhoneReciver != null) {
            // unregisterReceiver throws if the receiver is not registered, and here that error is
            // only logged.
            try {
                HI_Utils.Logd(TAG + " unBindReciver ");
                unregisterReceiver(mHI_InterceptPhoneReciver);
            } catch (Exception e) {
                HI_Utils.Loge(TAG + " err : " + e.toString());
            }
            // Cleared even when unregistering failed, so a later start creates a fresh receiver.
            mHI_InterceptPhoneReciver = null;
        }
    }

}
