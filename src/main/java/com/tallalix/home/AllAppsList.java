/*
 * Holds the launcher's list of launchable activities in data, together with three change lists
 * (added, removed, modified) that stay filled until clear(). It also keeps a list of packages that
 * were removed while having no entry in data. addPackage and updatePackage ask PackageManager for
 * a package's MAIN/LAUNCHER activities and build entries through IconCache. They skip hidden
 * components and one Maps activity, then sort data with APP_PACKAGE_CLASS_NAME_COMPARATOR. Only
 * removePackage(String) and updatePackage are synchronized.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.tallalix.home.expdev.AppIconSpecialHandler;
import com.tallalix.home.expdev.NewInstallAppHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllAppsList {
    /**
     * Initial capacity of data and added.
     */
    public static final int DEFAULT_APPLICATIONS_NUMBER = 42;
    private static final String TAG = "AllAppsList";
    private final boolean DEBUG = true;

    /**
     * Change lists collected since the last clear(), for callers to read.
     */
    public ArrayList<ApplicationInfo> added;
    public ArrayList<ApplicationInfo> removed;
    public ArrayList<ApplicationInfo> modified;
    public ArrayList<ApplicationInfo> data;
    /**
     * Names of packages removed while they had no entry in data; clear() does not empty this list.
     */
    public ArrayList<String> appwidgetPackageList;

    private IconCache mIconCache;

    public AllAppsList(IconCache iconCache) {
        data = new ArrayList<ApplicationInfo>(DEFAULT_APPLICATIONS_NUMBER);
        added = new ArrayList<ApplicationInfo>(DEFAULT_APPLICATIONS_NUMBER);
        removed = new ArrayList<ApplicationInfo>();
        modified = new ArrayList<ApplicationInfo>();
        appwidgetPackageList = new ArrayList<String>();
        mIconCache = iconCache;
    }

    /**
     * Returns null only for a null package name; otherwise it returns a non-null list, which may
     * be empty. setPackage limits the query to that one package.
     */
    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        if (packageName == null)
            return null;
        final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        if (apps == null) {
            apps = new ArrayList<ResolveInfo>();
        }
        return apps;
    }

    /**
     * Compares the whole ComponentName, so both package and class must match.
     */
    private static boolean findActivity(ArrayList<ApplicationInfo> apps,
                                 ComponentName component) {
        final int N = apps.size();
        for (int i = 0; i < N; i++) {
            final ApplicationInfo info = apps.get(i);
            if (info.componentName.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the class name only. That is enough here because the list comes from a query for a
     * single package.
     */
    private static boolean findActivity(List<ResolveInfo> apps, ComponentName component) {
        final String className = component.getClassName();
        for (ResolveInfo info : apps) {
            final ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry whose component is already in data is dropped, so repeated calls never duplicate
     * it. An accepted entry goes into both data and added.
     */
    public void add(ApplicationInfo info) {
        if (findActivity(data, info.componentName)) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    public void addPackage(Context context, String packageName, boolean isUpdate) {
        final List<ResolveInfo> matches = findActivitiesForPackage(context, packageName);
        Log.d(TAG, "addPackage --->" + " packageName = " + packageName
                + " -->  ---> matches.size() = " + matches.size());
        // No launchable activity was found, so nothing is added.
        if (matches == null || matches.size() <= 0) {
            Log.w(TAG, "addPackage --- matches.size() <= 0 return");
            return;
        }
        if (matches != null && matches.size() > 0) {
            for (ResolveInfo info : matches) {
                ApplicationInfo applicationInfo = new ApplicationInfo(context.getPackageManager(), info, mIconCache, null);
                if (AppIconSpecialHandler.isAppHide(context, applicationInfo.componentName)) {
                    continue;
                }
                if (applicationInfo.componentName.getClassName().equals(
                        "com.google.android.maps.driveabout.app.DestinationActivity")) {
                    continue;
                }
                // Only third-party apps on a fresh install (isUpdate false) get the new flag, and
                // it is written to the database before add.
                if (LauncherModel.isThirdPart(info.activityInfo.applicationInfo)
                        && !isUpdate) {
                    // Mark a newly installed third-party app as new
                    applicationInfo.newinstalled = 1;
                    NewInstallAppHandler.updateNewFlagInDatabase(context, applicationInfo);
                }
                add(applicationInfo);
            }
            // Sorted once after the whole batch has been added.
            Collections.sort(data, LauncherModel.APP_PACKAGE_CLASS_NAME_COMPARATOR);
        }
    }

    /**
     * Empties data and the three change lists but keeps appwidgetPackageList.
     */
    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    /**
     * Linear search on the package and class of each entry's intent component; returns the first
     * match, or null if there is none.
     */
    public ApplicationInfo findApplicationInfoLocked(String packageName, String className) {
        for (ApplicationInfo appInfo : data) {
            final Intent intent = appInfo.intent;
            final ComponentName componentName = intent.getComponent();
            if (packageName.equals(componentName.getPackageName())
                    && className.equals(componentName.getClassName())) {
                return appInfo;
            }
        }
        return null;
    }

    public ApplicationInfo get(int index) {
        return data.get(index);
    }

    /**
     * Walks backwards so that remove(i) only shifts entries already visited. The return value is
     * the last match visited, which is the one with the lowest index. Nothing is added to removed,
     * and the icon cache is left as it is.
     */
    public ApplicationInfo removePackage(String packageName, String className) {
        final List<ApplicationInfo> data = this.data;
        ApplicationInfo applicationInfo = null;
        for (int i = data.size() - 1; i >= 0; i--) {
            final ApplicationInfo info = data.get(i);
            final Intent intent = info.intent;
            final ComponentName component = intent.getComponent();
            if (packageName.equals(component.getPackageName())
                    && className.equals(component.getClassName())) {
                applicationInfo = data.get(i);
                data.remove(i);
            }
        }
        return applicationInfo;
    }

    /**
     * For example, a package with two entries has both moved from data to removed. A package with
     * no entries has its name added to appwidgetPackageList instead. The icon cache is flushed in
     * both cases.
     */
    public synchronized void removePackage(String packageName) {
        final List<ApplicationInfo> data = this.data;
        boolean isExist = false;
        for (int i = data.size() - 1; i >= 0; i--) {
            final ApplicationInfo info = data.get(i);
            final ComponentName component = info.intent.getComponent();
            if (packageName.equals(component.getPackageName())) {
                removed.add(info);
                data.remove(i);
                isExist = true;
            }
        }

        // A package without any app entry is treated as a widget package
        if (!isExist) {
            appwidgetPackageList.add(packageName);
        }
        mIconCache.flush();
    }

    public int size() {
        return data.size();
    }

    /**
     * Each entry of the package gets the current time and a call count raised by one, and each is
     * written to the database separately. A null package name matches nothing.
     */
    public void updateAppCalledTimeAndCount(Context context, String packageName) {
        final List<ApplicationInfo> data = this.data;
        for (int i = data.size() - 1; i >= 0; i--) {
            final ApplicationInfo info = data.get(i);
            final Intent intent = info.intent;
            final ComponentName component = intent.getComponent();
            if (packageName != null && component != null
                    && packageName.equals(component.getPackageName())) {
                info.lastCalledTime = System.currentTimeMillis();
                info.calledNum++;
                ContentValues values = new ContentValues();
                values.put("last_called_time",
                        info.lastCalledTime);
                values.put("called_num", info.calledNum);
                LauncherModel.updateItemInDatabaseHelper(context, values, info,
                        "updateAppCalledTimeAndCount");
            }
        }
    }

    /**
     * Only entries still flagged new are reset. They go into modified so that callers can redraw
     * them.
     */
    public void updateAppNewFlag(Context context, String packageName) {
        final List<ApplicationInfo> data = this.data;
        for (int i = data.size() - 1; i >= 0; i--) {
            final ApplicationInfo info = data.get(i);
            final Intent intent = info.intent;
            final ComponentName component = intent.getComponent();
            if (info.newinstalled == 1 && packageName != null && component != null
                    && packageName.equals(component.getPackageName())) {
                info.newinstalled = 0;
                modified.add(info);
                NewInstallAppHandler.updateNewFlagItems(context, info);
            }
        }
    }

    // Update appInfo of the package.
    public synchronized void updatePackage(Context context, String packageName, boolean isReplacing, boolean upgradeArg) {
        // The method runs in three steps: drop entries whose activity has gone, add new activities
        // and refresh existing ones, then sort if anything was added. If the query finds no
        // activities at all, every entry of the package is removed instead.
        final List<ResolveInfo> matches = findActivitiesForPackage(context, packageName);
        Log.d(TAG, "updatePackage ---> packageName = " + packageName + "---> matches.size() = " + matches.size());
        if (matches.size() > 0) {
            final List<ApplicationInfo> data = this.data;
            for (int i = data.size() - 1; i >= 0; i--) {
                final ApplicationInfo info = data.get(i);
                final ComponentName component = info.intent.getComponent();
                if (packageName.equals(component.getPackageName())) {
                    // The activity is no longer offered by the package, so its entry is moved to
                    // removed and its cached icon is evicted.
                    if (!findActivity(matches, component)) {
                        removed.add(info);
                        mIconCache.remove(component);
                        data.remove(i);
                    }
                }
            }
            boolean isNewPackage = false;
            // Add the package's new activities and refresh the existing ones
            for (ResolveInfo info : matches) {
                // Looks up whether this resolved activity already has an entry in data.
                final ApplicationInfo item = findApplicationInfoLocked(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                Log.d(TAG, "updatePackage ---> find applicationInfo = " + item);
                if (item == null) {
                    final ApplicationInfo applicationInfo = new ApplicationInfo(context.getPackageManager(), info, mIconCache, null);
                    if (AppIconSpecialHandler.isAppHide(context, applicationInfo.componentName)) {
                        continue;
                    }
                    if (info.activityInfo.name.equals("com.google.android.maps.driveabout.app.DestinationActivity")) {
                        continue;
                    }
                    // Marks that at least one new entry was added, so the list has to be sorted
                    // again.
                    isNewPackage = true;
                    add(applicationInfo);
                } else {
                    if (AppIconSpecialHandler.isAppHide(context,
                            item.componentName)) {
                        continue;
                    }
                    if (info.activityInfo.name
                            .equals("com.google.android.maps.driveabout.app.DestinationActivity")) {
                        continue;
                    }
                    // The cached icon is evicted first so that title and icon are reloaded from
                    // the updated package.
                    mIconCache.remove(item.componentName);
                    mIconCache.getTitleAndIcon(item, info);
                    // The new flag is set only for a third-party app that is being upgraded,
                    // meaning isReplacing is false and upgradeArg is true.
                    if (LauncherModel.isThirdPart(info.activityInfo.applicationInfo)
                            && !isReplacing && upgradeArg) {
                        // Mark an upgraded third-party app as new
                        item.newinstalled = 1;
                        NewInstallAppHandler.updateNewFlagItems(context, item);
                    }
                    // Every refreshed entry goes into modified, whether or not it was flagged new.
                    modified.add(item);
                }
            }

            // Sort the applications
            if (isNewPackage) {
                // Removals keep the existing order, so a sort is needed only after additions.
                Collections.sort(data, LauncherModel.APP_PACKAGE_CLASS_NAME_COMPARATOR);
            }
        } else {
            // No launchable activity is left, so every entry of the package is moved to removed
            // and its icon is evicted.
            final List<ApplicationInfo> data = this.data;
            for (int i = data.size() - 1; i >= 0; i--) {
                final ApplicationInfo info = data.get(i);
                final ComponentName component = info.intent.getComponent();
                if (packageName.equals(component.getPackageName())) {
                    removed.add(info);
                    mIconCache.remove(component);
                    data.remove(i);
                }
            }
        }
    }
}
