package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Follows the apps on the device: package broadcasts (added, removed, changed, on or off external
 * storage) become PackageUpdatedTasks that the model runs on its worker thread. A task changes the
 * model's app list and then tells the launcher on the main thread what was added, updated or
 * removed.
 */
public class PackageUpdateHandler extends BroadcastReceiver {
    private static final String TAG = "PackageUpdateHandler";

    /** Apps of the packages were installed. */
    static final int OP_ADD = 1;
    /** The packages changed: their icons and labels are read again. */
    static final int OP_UPDATE = 2;
    /** The packages were removed, or their apps disabled. */
    static final int OP_REMOVE = 3;
    /** The packages' apps went away with the external storage. */
    static final int OP_UNAVAILABLE = 4;
    /** The packages were installed again over an older version. */
    static final int OP_UPGRADE = 5;
    /** An app of the packages was launched: its count and time are stored, its "new" mark goes. */
    static final int OP_CALLED = 6;

    /**
     * What the launcher is told after a task.
     */
    public interface Callbacks {
        void bindAppsAdded(ArrayList<ApplicationInfo> apps);

        void bindAppsUpdated(ArrayList<ApplicationInfo> apps);

        void bindAppsRemoved(ArrayList<ApplicationInfo> apps, boolean permanent);

        void bindAppWidgetPackageRemoved(ArrayList<String> packageNames);
    }

    private final Context mContext;
    private final IconCache mIconCache;
    private final DeferredHandler mHandler;
    private LauncherModel mModel;
    private AllAppsList mAllAppsList;
    private WeakReference<Callbacks> mCallbacks;

    public PackageUpdateHandler(Context context, IconCache iconCache, DeferredHandler handler) {
        mContext = context;
        mIconCache = iconCache;
        mHandler = handler;
    }

    void initialize(LauncherModel model, AllAppsList allAppsList) {
        mModel = model;
        mAllAppsList = allAppsList;
    }

    void setCallBacks(Callbacks callbacks) {
        mCallbacks = new WeakReference<Callbacks>(callbacks);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_DATA_CLEARED.equals(action)) {
            final String packageName = intent.getData() == null ? null
                    : intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            int op;
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                op = replacing ? OP_UPGRADE : OP_ADD;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // A package being replaced is removed and added again: the add updates it.
                if (replacing) {
                    return;
                }
                op = OP_REMOVE;
            } else {
                op = OP_UPDATE;
            }
            mModel.enqueuePackageUpdated(new PackageUpdatedTask(this, op, new String[] {packageName}));
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                mModel.enqueuePackageUpdated(new PackageUpdatedTask(this, OP_ADD, packages));
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                mModel.enqueuePackageUpdated(new PackageUpdatedTask(this, OP_UNAVAILABLE, packages));
            }
        }
    }

    /**
     * One change of some packages, run on the model's worker thread.
     */
    static class PackageUpdatedTask implements Runnable {
        final PackageUpdateHandler mHandler;
        final int mOp;
        final String[] mPackages;

        PackageUpdatedTask(PackageUpdateHandler handler, int op, String[] packages) {
            mHandler = handler;
            mOp = op;
            mPackages = packages;
        }

        public void run() {
            final Context context = mHandler.mContext;
            final AllAppsList list = mHandler.mAllAppsList;
            final ArrayList<ApplicationInfo> added;
            final ArrayList<ApplicationInfo> modified;
            final ArrayList<ApplicationInfo> removed;
            final ArrayList<String> widgetPackages;
            synchronized (list) {
                for (String packageName : mPackages) {
                    Log.d(TAG, "op " + mOp + " package " + packageName);
                    switch (mOp) {
                        case OP_ADD:
                            list.addPackage(context, packageName, false);
                            break;
                        case OP_UPDATE:
                            list.updatePackage(context, packageName, true, false);
                            break;
                        case OP_UPGRADE:
                            list.updatePackage(context, packageName, false, true);
                            break;
                        case OP_REMOVE:
                        case OP_UNAVAILABLE:
                            list.removePackage(packageName);
                            break;
                        case OP_CALLED:
                            list.updateAppCalledTimeAndCount(context, packageName);
                            list.updateAppNewFlag(context, packageName);
                            break;
                    }
                }
                added = list.added;
                list.added = new ArrayList<ApplicationInfo>();
                modified = list.modified;
                list.modified = new ArrayList<ApplicationInfo>();
                removed = list.removed;
                list.removed = new ArrayList<ApplicationInfo>();
                widgetPackages = list.appwidgetPackageList;
                list.appwidgetPackageList = new ArrayList<String>();
            }

            final Callbacks callbacks = mHandler.mCallbacks != null ? mHandler.mCallbacks.get() : null;
            if (callbacks == null) {
                Log.w(TAG, "Nobody to tell about package change");
                return;
            }
            final boolean permanent = mOp != OP_UNAVAILABLE;
            mHandler.mHandler.post(new Runnable() {
                public void run() {
                    Callbacks cb = mHandler.mCallbacks != null ? mHandler.mCallbacks.get() : null;
                    if (cb != callbacks) {
                        return;
                    }
                    if (!added.isEmpty()) {
                        callbacks.bindAppsAdded(added);
                    }
                    if (!modified.isEmpty()) {
                        callbacks.bindAppsUpdated(modified);
                    }
                    if (!removed.isEmpty()) {
                        callbacks.bindAppsRemoved(removed, permanent);
                    }
                    if (!widgetPackages.isEmpty() && permanent) {
                        callbacks.bindAppWidgetPackageRemoved(widgetPackages);
                    }
                }
            });
        }
    }
}
