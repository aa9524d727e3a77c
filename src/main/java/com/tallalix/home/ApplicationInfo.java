/*
 * Describes one launchable activity as a launcher item, extending ShortcutInfo with a component
 * name and app flags. Constructors either read a ResolveInfo (optionally asking the PackageManager
 * for fresh flags and the IconCache for title and icon) or copy another item. The ResolveInfo
 * constructors go through setActivity, which rebuilds the main/launcher intent and sets itemType
 * to 0. updateAppInfo copies state field by field, and makeShortcut wraps the item back into a
 * plain ShortcutInfo.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplicationInfo extends ShortcutInfo {
    private static final String TAG = "ApplicationInfo";
    static final boolean DEBUG = false;
    public ComponentName componentName;
    /**
     * Bit set of DOWNLOADED_FLAG and UPDATED_SYSTEM_APP_FLAG; a non-system app whose package also
     * carries the updated-system bit ends up at 1 | 2 = 3.
     */
    int flags = 0;
    public ResolveInfo mResolveInfo;

    public ApplicationInfo() {
        // Only this constructor keeps 1; every constructor that calls setActivity overwrites
        // itemType with 0.
        itemType = 1;
    }

    public ApplicationInfo(PackageManager pm, ResolveInfo info, IconCache iconCache,
                    HashMap<Object, CharSequence> labelCache) {
        final String packageName = info.activityInfo.applicationInfo.packageName;
        componentName = new ComponentName(packageName, info.activityInfo.name);
        container = -1L;

        setActivity(componentName, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // If the package lookup throws, the failure is only logged: flags, uninstallable and
        // modelState keep their prior values, and the title and icon are still loaded below.
        try {
            int appFlags = pm.getApplicationInfo(packageName, 0).flags;
            if ((appFlags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                flags |= DOWNLOADED_FLAG;
                uninstallable = true;

                if ((appFlags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    flags |= UPDATED_SYSTEM_APP_FLAG;
                }
            } else {
                uninstallable = false;
            }

            // modelState becomes 1 when the package is installed on external storage and 0
            // otherwise.
            if ((appFlags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                modelState = 1;
            } else {
                modelState = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "PackageManager.getApplicationInfo failed for " + packageName);
        }

        iconCache.getTitleAndIcon(this, info);
    }

    /**
     * Reads only the flags carried inside the ResolveInfo, with no PackageManager query and no
     * title or icon lookup, so flags stays 0 here.
     */
    public ApplicationInfo(ResolveInfo info) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);

        int appFlags = info.activityInfo.applicationInfo.flags;
        if ((appFlags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 1) {
            uninstallable = false;
        } else {
            uninstallable = true;
        }
        if ((appFlags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            modelState = 1;
        } else {
            modelState = 0;
        }

        container = -1L;
        setActivity(componentName, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ApplicationInfo(ApplicationInfo info) {
        super(info);
        updateAppInfo(info);
    }

    public ApplicationInfo(ShortcutInfo shortcutInfo) {
        super(shortcutInfo);
        // Unlike the ResolveInfo constructors, this keeps the shortcut's own intent and does not
        // call setActivity, so componentName is whatever component that intent names.
        componentName = shortcutInfo.intent.getComponent();
        title = String.valueOf(shortcutInfo.title);
    }

    /**
     * let others to override this method to update resolve info
     */
    public void updateResolveInfo(ResolveInfo info) {
    }

    /**
     * Creates the application intent based on a component name and various launch flags.
     *
     * @param className   the class name of the component representing the intent
     * @param launchFlags the launch flags
     */
    @Override
    public final void setActivity(ComponentName className, int launchFlags) {
        componentName = className;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
        itemType = 0;
    }

    public static void dumpApplicationInfoList(String tag, String label,
                                               ArrayList<ApplicationInfo> list) {
        Log.d(tag, label + " size=" + list.size());
        for (ApplicationInfo info : list) {
            Log.d(tag, "title=\"" + info.title + "\" iconBitmap=" + info.iconBitmap);
        }
    }

    /**
     * Builds a fresh launcher intent for the given names and leaves this item's own intent and
     * componentName untouched; its URI form is logged on each call.
     */
    public Intent generateIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Log.d("LauncherModel.Meta",
                "generateIntentStr --- intent.toUri(0) = " + intent.toUri(0));
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
    }

    public void updateAppInfo(ApplicationInfo appInfo) {
        // The bitmap reference is shared with appInfo, while the intent is copied into a new
        // Intent, so later changes to one item's intent object do not reach the other.
        iconBitmap = appInfo.iconBitmap;
        uninstallable = appInfo.uninstallable;
        componentName = appInfo.componentName;
        unreadNum = appInfo.unreadNum;
        title = String.valueOf(appInfo.title);
        intent = new Intent(appInfo.intent);
        flags = appInfo.flags;
        container = appInfo.container;
        screenId = appInfo.screenId;
        modelState = appInfo.modelState;
        newinstalled = appInfo.newinstalled;
        lastCalledTime = appInfo.lastCalledTime;
        calledNum = appInfo.calledNum;
        isHidden = appInfo.isHidden;
    }

    static final int DOWNLOADED_FLAG = 1;
    static final int UPDATED_SYSTEM_APP_FLAG = 2;
    public static final String OLD_COMPONENT_NAME_KEY = "oldComponentName";
    public static final String OLD_COMPONENT_NAME_VERSION = "oldComponentNameVersion";
}
