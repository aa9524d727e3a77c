/*
 * Keeps one shared client for a remote clean service found by action and package, and forwards
 * clear requests to it. Each public request first calls bindService, which does nothing once a
 * bind has succeeded, and then posts a delayed message. The Handler turns each message into one
 * AIDL call, made only if onServiceConnected has set mService. mService and isServiceRegistered
 * are the shared state, and destroy drops the singleton so that the next getInstance builds and
 * binds a new one.
 */
package com.tallalix.sc.clean.task.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.security.callbackfunction.ISecurityInterface;
import com.security.callbackfunction.SecurityInterfaceStub;
import com.tallalix.sc.common.logs.CT_Log;

public class CT_ClearTaskCilentUtil {
    private final String TAG = "CT_ClearTaskCilentUtil";
    private static CT_ClearTaskCilentUtil sInstance = null;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect or destroy; while
     * null, every handle method skips its remote call.
     */
    ISecurityInterface mService = null;
    /**
     * True only when the last context.bindService call returned true, which stops repeat requests
     * from binding again.
     */
    private boolean isServiceRegistered = false;

    /**
     * These codes share the Handler's what field and must stay distinct for the switch to route
     * each request.
     */
    private final int MSG_CLEAR_MEMORY = 801;
    private final int MSG_CLEAR_CACHE = 802;
    private final int MSG_CLEAR_MEMORY_AND_CACHE = 803;
    private final int MSG_DO_MASTER_CLEAR = 804;

    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            CT_Log.logI(TAG + "execute handleMessage what :" + msg.what);
            switch (msg.what) {
                case MSG_CLEAR_MEMORY:
                    // arg1 carries the boolean as 1 or 0, and any nonzero value decodes to true.
                    handleClearMemory((String) msg.obj, (msg.arg1 == 0) ? false : true);
                    break;
                case MSG_CLEAR_CACHE:
                    handleClearCache((String) msg.obj);
                    break;
                case MSG_CLEAR_MEMORY_AND_CACHE:
                    handleClearMemoryAndCache((String) msg.obj, (msg.arg1 == 0) ? false : true);
                    break;
                case MSG_DO_MASTER_CLEAR:
                    handleSecurityCenterDoMasterClear();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The 300 ms delay gives a fresh bind time to reach onServiceConnected. If mService is still
     * null when the message runs, the request is dropped and never retried.
     */
    void sendMSG(int whatMsg, String packagename, boolean fromcleantask) {
        Message myMessage = myHandler.obtainMessage();
        myMessage.what = whatMsg;
        myMessage.obj = packagename;
        myMessage.arg1 = fromcleantask ? 1 : 0;
        CT_Log.logI(TAG + "sendMSG delay 300 ms.");
        myHandler.sendMessageDelayed(myMessage, 300);
    }

    /**
     * Only RemoteException is caught and logged; any other exception from the call escapes on the
     * Handler's thread.
     */
    void handleClearMemory(String packagename, boolean fromCleanTask) {
        try {
            if (mService != null)
                mService.clearMemory(packagename, fromCleanTask);
        } catch (RemoteException e) {
            CT_Log.logI(TAG + "handleClearMemory exception : " + e.toString());
        }
    }

    void handleClearCache(String packagename) {
        try {
            if (mService != null)
                mService.clearCache(packagename);
        } catch (RemoteException e) {
            CT_Log.logI(TAG + "handleClearCache exception : " + e.toString());
        }
    }

    void handleClearMemoryAndCache(String packagename, boolean fromCleanTask) {
        try {
            if (mService != null)
                mService.clearMemoryAndCache(packagename, fromCleanTask);
        } catch (RemoteException e) {
            CT_Log.logI(TAG + "handleClearMemoryAndCache exception : " + e.toString());
        }
    }

    void handleSecurityCenterDoMasterClear() {
        try {
            if (mService != null) {
                CT_Log.logE(TAG + " hanndleSecurityCenterDoMasterClear()");
                mService.doMasterClear();
            }
        } catch (RemoteException e) {
            CT_Log.logI(TAG + "hanndleSecurityCenterDoMasterClear exception : " + e.toString());
        }
    }

    /**
     * Synchronization makes sure only one instance is created. The context is used only on the
     * first call, for the constructor's bind.
     */
    public static synchronized CT_ClearTaskCilentUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CT_ClearTaskCilentUtil(context);
        }
        return sInstance;
    }

    private CT_ClearTaskCilentUtil(Context context) {
        bindService(context);
    }

    /**
     * Only the fields are reset here; the system binding is released solely by unBindService.
     */
    public void destroy() {
        mService = null;
        sInstance = null;
        isServiceRegistered = false;
    }

    private synchronized boolean getServiceState() {
        return isServiceRegistered;
    }

    public void clearMemory(Context context, String packagename, boolean fromCleanTask) {
        bindService(context);
        sendMSG(MSG_CLEAR_MEMORY, packagename, fromCleanTask);
    }

    /**
     * fromCleanTask is packed into arg1, but the cache branch never reads it.
     */
    public void clearCache(Context context, String packagename, boolean fromCleanTask) {
        bindService(context);
        sendMSG(MSG_CLEAR_CACHE, packagename, fromCleanTask);
    }

    public void clearMemoryAndCache(Context context, String packagename, boolean fromCleanTask) {
        bindService(context);
        sendMSG(MSG_CLEAR_MEMORY_AND_CACHE, packagename, fromCleanTask);
    }

    public void securityCenterDoMasterClear(Context context) {
        bindService(context);
        // The empty package name is ignored, since the master-clear branch takes no arguments.
        sendMSG(MSG_DO_MASTER_CLEAR, "", false);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = SecurityInterfaceStub.asInterface(service);
            CT_Log.logI(TAG + "onServiceConnected()");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, this instance keeps no service but stays bound, so the service
            // connects again when it restarts.
            mService = null;
            CT_Log.logI(TAG + "onServiceDisconnected()");
        }
    };

    /**
     * A failed bind leaves the flag false, so the next request tries again; the stored flag is
     * returned either way.
     */
    public boolean bindService(Context context) {
        CT_Log.logI(TAG + "bindService isServiceRegistered : " + isServiceRegistered + "   mService = " + mService);
        if (!getServiceState()) {
            CT_Log.logI(TAG + "will bindService start");
            Intent it = new Intent();
            it.setAction("com.security.callbackfunction.ISecurityInterface");
            // Android requires service intents to be explicit, so the package has to be set
            // alongside the action.
            it.setPackage("com.sc.cleantask");
            isServiceRegistered = context.bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE);
            CT_Log.logI(TAG + "will bindService end," + "bind result = " + isServiceRegistered);
        }
        return isServiceRegistered;
    }

    /**
     * unbindService throws IllegalArgumentException if this connection is not bound through that
     * context. The flag is cleared regardless, so a later bindService binds afresh.
     */
    public void unBindService(Context context) {
        CT_Log.logI(TAG + "unBindService isServiceRegistered : " + isServiceRegistered + "   mService = " + mService);
        if (getServiceState()) {
            CT_Log.logI(TAG + "unBindService");
            try {
                context.unbindService(mServiceConnection);
            } catch (IllegalArgumentException ex) {
                CT_Log.logE(TAG + "bindService " + ex.toString());
            }
            isServiceRegistered = false;
        }
    }
}
