package com.security.callbackfunction;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the vendor ROM's clean-task service binder (the AIDL stub of
 * com.security.callbackfunction.ISecurityInterface, served by com.sc.cleantask). It speaks the
 * interface over a Binder like generated AIDL code, and does the work itself: memory is freed with
 * ActivityManager.killBackgroundProcesses, caches through PackageManager's cache deletion. A
 * memory clean asked for by the clean task (fromCleanTask) ends with the CLEAN_OVER broadcast,
 * which carries the free memory (MB) before the clean as "startmemory". A master clear (factory
 * reset) is refused: a stand-in does not wipe the device.
 */
public class SecurityInterfaceStub extends Binder implements ISecurityInterface {
    public static final String DESCRIPTOR = "com.security.callbackfunction.ISecurityInterface";
    public static final String ACTION_CLEAN_OVER = "com.sc.cleantask.CLEAN_OVER";
    static final int TRANSACTION_clearMemory = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_clearCache = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_clearMemoryAndCache = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_doMasterClear = IBinder.FIRST_CALL_TRANSACTION + 3;

    private final Context context;

    public SecurityInterfaceStub(Context context) {
        this.context = context.getApplicationContext();
        attachInterface(this, DESCRIPTOR);
    }

    /** The local object when the binder lives in this process, else a proxy over transact. */
    public static ISecurityInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ISecurityInterface) {
            return (ISecurityInterface) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void clearMemory(String packageNames, boolean fromCleanTask) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        for (String pkg : split(packageNames)) {
            am.killBackgroundProcesses(pkg);
        }
        if (fromCleanTask) {
            Intent over = new Intent(ACTION_CLEAN_OVER);
            over.putExtra("startmemory", before.availMem / 1024 / 1024);
            context.sendBroadcast(over);
        }
    }

    @Override
    public void clearCache(String packageNames) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : split(packageNames)) {
            pm.deleteApplicationCacheFiles(pkg, null);
        }
    }

    @Override
    public void clearMemoryAndCache(String packageNames, boolean fromCleanTask) {
        clearMemory(packageNames, fromCleanTask);
        clearCache(packageNames);
    }

    @Override
    public void doMasterClear() {
        Log.w("SecurityInterfaceStub", "master clear refused by the stand-in");
    }

    private static String[] split(String packageNames) {
        return TextUtils.isEmpty(packageNames) ? new String[0] : packageNames.split(",");
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_clearMemory:
                data.enforceInterface(DESCRIPTOR);
                clearMemory(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_clearCache:
                data.enforceInterface(DESCRIPTOR);
                clearCache(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_clearMemoryAndCache:
                data.enforceInterface(DESCRIPTOR);
                clearMemoryAndCache(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_doMasterClear:
                data.enforceInterface(DESCRIPTOR);
                doMasterClear();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** Client side for a binder of another process. */
    private static class Proxy implements ISecurityInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private void call(int code, String names, Boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (names != null || code != TRANSACTION_doMasterClear) {
                    data.writeString(names);
                }
                if (flag != null) {
                    data.writeInt(flag ? 1 : 0);
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void clearMemory(String packageNames, boolean fromCleanTask) throws RemoteException {
            call(TRANSACTION_clearMemory, packageNames, fromCleanTask);
        }

        @Override
        public void clearCache(String packageNames) throws RemoteException {
            call(TRANSACTION_clearCache, packageNames, null);
        }

        @Override
        public void clearMemoryAndCache(String packageNames, boolean fromCleanTask) throws RemoteException {
            call(TRANSACTION_clearMemoryAndCache, packageNames, fromCleanTask);
        }

        @Override
        public void doMasterClear() throws RemoteException {
            call(TRANSACTION_doMasterClear, null, null);
        }
    }
}
