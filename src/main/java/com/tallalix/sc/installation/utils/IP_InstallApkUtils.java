/*
 * Finds APK files through the external media store, checks each against installed packages, and
 * manages deleting, installing and watching them. returnApkList2 reads rows from readDbFile and
 * parses each archive with the package manager. It compares the archive's version with the
 * installed list cached by returnPackageInfo and splits the results into lists stored under
 * INSTALL_KEY and UNINSTALL_KEY. Deletion, observer changes and install tasks each run on their
 * own single-thread executor, so work in any one queue runs in submission order. The shared
 * instance holds the context from getInstance, the observer list and the installed-package cache,
 * which startToInstallApk clears so the next lookup reloads it.
 */
package com.tallalix.sc.installation.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.FileObserver;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.tallalix.sc.common.logs.IP_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.installation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IP_InstallApkUtils {
    /**
     * Event codes that matchApks compares against its event argument: 0 adds a watcher, 1 removes
     * watchers for the path, and 2 changes no watcher.
     */
    private static final int CREATE = 0;
    private static final int DELETE = 1;
    private static final int MOVE_SELF = 2;
    public static final String INSTALL_KEY = "install";
    public static final String UNINSTALL_KEY = "uninstall";
    /**
     * State codes stored through setType and returned by doType; ComparatorAppName orders items by
     * these numbers, so INSTALLED (0) sorts before UNINSTALLED (1), INSTALTLLED_LOW (2) and
     * INSTALLED_UPDATE (3).
     */
    public static int INSTALLED = 0;
    public static int UNINSTALLED = 1;
    public static int INSTALLED_UPDATE = 3;
    public static int INSTALTLLED_LOW = 2;

    /**
     * Set once by getInstance; every background task here, including file deletion and observer
     * creation, uses this context rather than one passed to it.
     */
    Context mCtx;
    private ExecutorService deleteThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Cache of installed packages filled lazily by returnPackageInfo; setting it to null forces a
     * reload on the next lookup.
     */
    public List<PackageInfo> pakageinfos = null;
    private Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private ExecutorService installThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Every add and remove on this list synchronizes on the list itself, because matchApks and
     * setFileDirObserver change it from different threads.
     */
    public ArrayList<IP_FileObserver> mFileObserverList = new ArrayList<IP_FileObserver>();
    private ExecutorService observerThreadPool = Executors.newFixedThreadPool(1);

    /**
     * The holder class is initialised, and the instance created, only on the first call. The
     * context is stored only while none is held, so the first non-null context passed in stays in
     * mCtx and later ones are ignored.
     */
    public static IP_InstallApkUtils getInstance(Context ctx) {
        if (InstallApkUtilsHolder.instance.mCtx == null) {
            InstallApkUtilsHolder.instance.mCtx = ctx;
        }

        return InstallApkUtilsHolder.instance;
    }

    private static class InstallApkUtilsHolder {
        @SuppressLint("StaticFieldLeak")
        private static final IP_InstallApkUtils instance = new IP_InstallApkUtils();

        InstallApkUtilsHolder() {
        }
    }

    /**
     * Queues deletion of the selected entries on the single-thread delete executor, so batches run
     * one after another. dataList is read when the task runs, not when it is submitted. temPList
     * is a shallow copy, so marking temPList.get(i) as removed marks the same object held at
     * dataList.get(i).
     */
    public synchronized void addToDeleteQueue(final Context context, final List<IP_InstallApkInfo> dataList) {

        deleteThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<IP_InstallApkInfo> temPList = new ArrayList<IP_InstallApkInfo>();
                temPList.addAll(dataList);
                int count = dataList.size();

                IP_Log.logI("addToDeleteQueue-> count = " + count + "\t temPList.size = " + temPList);

                if (count > 0) {
                    try {
                        for (int i = 0; i < count; i++) {
                            // Only entries whose getSelected() is true are marked and deleted; an
                            // exception on one entry leaves the loop, so the entries after it are
                            // not processed.
                            if (dataList.get(i).getSelected()) {
                                String dataPath = dataList.get(i).getData();
                                temPList.get(i).setRemove(true);
                                deleteApkFile(mCtx, dataPath);
                                IP_Log.logI("addToDeleteQueue-> temPList.size = " + temPList.size() + "\t dataPath = " + dataPath);
                            }
                        }
                    } catch (Exception e) {
                        IP_Log.logE("addToDeleteQueue-err:" + e.toString());
                    } finally {
                        temPList.clear();
                    }
                }

                temPList.clear();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public boolean deleteApkFile(Context context, String filePath) {
        File file = new File(filePath);
        boolean succeed = false;
        try {
            if (file.isFile() && file.exists()) {
                succeed = file.delete();
                ContentResolver mContentResolver = context.getContentResolver();
                String[] filePaths = new String[]{filePath};
                // Entered only when the helper's SDK check passes and the file is still on disk
                // after delete(); the row for the path is then changed and removed through the
                // content resolver.
                if (C_C_Util.isAndroidSDK_api_19_plus() && file.exists()) {
                    if (mContentResolver == null) {
                        return false;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 1);
                        // update returns the number of rows changed; 0 means no row has this path,
                        // so the delete is skipped and the result is false.
                        int nRet = mContentResolver.update(FILES_URI, values, MediaStore.Files.FileColumns.DATA
                                + "=?", filePaths);
                        if (nRet > 0) {
                            nRet = mContentResolver.delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", filePaths);
                            if (nRet > 0) {
                                succeed = true;
                            } else {
                                succeed = false;
                            }
                        } else {
                            succeed = false;
                        }

                        // File still present: insert the entry again and remove it through the media store
                        if (file.exists()) {
                            try {
                                // Adding the path column makes the insert create a row for this
                                // file, which the following update and delete then find by the
                                // same DATA match.
                                values.put(MediaStore.Files.FileColumns.DATA, filePath);
                                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 4);
                                mContentResolver.insert(FILES_URI, values);
                                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 4);
                                nRet = mContentResolver.update(FILES_URI, values, MediaStore.Files.FileColumns.DATA + "=?", filePaths);
                                if (nRet > 0) {
                                    nRet = mContentResolver.delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", filePaths);
                                    if (nRet > 0) {
                                        succeed = true;
                                    } else {
                                        succeed = false;
                                    }
                                } else {
                                    succeed = false;
                                }
                            } catch (Exception e) {
                                IP_Log.logII("deleteApkFile MEDIA_TYPE 4 = " + e.toString());
                            }
                        }
                    }
                } else {
                    // Reached when the file is already gone or the SDK check fails; the matching
                    // row is removed and succeed keeps the file.delete() result.
                    mContentResolver.delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", filePaths);
                }
            } else {
                succeed = false;
            }
        } catch (Exception e) {
            IP_Log.logII("deleteApkFile e = " + e.toString());
        }

        IP_Log.logII("deleteApk-> succeed = " + succeed);
        return succeed;
    }

    /**
     * Loads a fresh installed list from the package manager, not the cached pakageinfos, and
     * returns at the first package-name match. Example: versionCode 12 against installed 10 gives
     * INSTALLED_UPDATE (3), 10 gives INSTALLED (0), and 8 gives INSTALTLLED_LOW (2). If no name
     * matches, the result is UNINSTALLED (1). packageName must be non-null, since equals is called
     * on it.
     */
    public int doType(PackageManager pm, String packageName, int versionCode) {
        int state = UNINSTALLED;
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        IP_Log.logI("pakageinfos = " + pakageinfos.size() + "\t versionCode = " + versionCode + "\t packageName = " + packageName);
        for (PackageInfo info : pakageinfos) {
            String pkgNameStr = info.packageName;
            int versionCodeInt = info.versionCode;

            if (packageName.equals(pkgNameStr)) {
                if (versionCode == versionCodeInt) {
                    state = INSTALLED;
                } else if (versionCode > versionCodeInt) {
                    state = INSTALLED_UPDATE;
                } else if (versionCode < versionCodeInt) {
                    state = INSTALTLLED_LOW;
                }
                return state;
            } else {
                state = UNINSTALLED;
            }
        }

        return state;
    }

    @SuppressLint("NewApi")
    public Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);

        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                IP_Log.logE("getApkIcon err =" + e.toString());
            }
        }
        return null;
    }

    /**
     * Reports writability of the path as File.canWrite sees it; a missing path gives false.
     */
    public boolean isFileCanWrite(String path) {
        File file = new File(path);

        return file.canWrite();
    }

    /**
     * Runs on the single-thread observer executor, so events for different paths are handled one
     * at a time in the order they were submitted.
     */
    public void matchApks(final String path, final int event) {
        submitObserver(new Runnable() {
            @Override
            public void run() {
                if (event == CREATE) {
                    // Each new watcher reports file creation, deletion and the watched path itself
                    // being moved.
                    int mask = FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVE_SELF;
                    IP_ApkFileObserver fileObserver = new IP_ApkFileObserver(mCtx, path, mask);
                    synchronized (mFileObserverList) {
                        mFileObserverList.add(new IP_FileObserver(path, fileObserver));
                    }
                    fileObserver.startWatching();
                } else if (event == DELETE) {
                    synchronized (mFileObserverList) {
                        Iterator<IP_FileObserver> iterator = mFileObserverList.iterator();
                        while (iterator.hasNext()) {
                            IP_FileObserver fileObserver = iterator.next();
                            // Every entry whose path equals the given path is stopped and removed,
                            // so duplicate registrations for one path are all cleared.
                            if (fileObserver.getFilePath().equals(path)) {
                                fileObserver.getObserver().stopWatching();
                                iterator.remove();
                            }
                        }
                    }
                } else if (event == MOVE_SELF) {
                }
                IP_Log.logI("matchApks-> path = " + path + "\t event = " + event);

                // A path containing ".apk" anywhere triggers a media scan, which refreshes that
                // file's media-store row for the next readDbFile query.
                if (path.contains(".apk")) {
                    scanOneFile(mCtx, path);
                }
            }
        });
    }

    /**
     * Checks the height and width of a view.
     */
    public int measureView(Context context, View view, boolean flag) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);

        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        return flag ? width : height;
    }

    /**
     * Reads the Apk db file.
     */
    public Cursor readDbFile(Context context) {
        // Only the DATA, TITLE and SIZE columns of this projection are read by returnApkList2.
        String[] mProjection = new String[]{MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.TITLE,};

        // Matches rows whose path ends in ".apk", so files with other endings are not returned.
        String mSelect = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";

        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = null;

        // Returns null when the query throws; the caller owns the returned cursor and must close
        // it, as returnApkList2 does in its finally block.
        try {
            mCursor = mContentResolver.query(MediaStore.Files.getContentUri("external"), mProjection, mSelect,
                    null, null);
        } catch (Exception e) {
            IP_Log.logE("readDbFile-> e:" + e.toString());
        }

        return mCursor;
    }

    /**
     * Builds the install and uninstall lists from media-store rows. Entries that are already
     * installed at the same version, or installed at a newer version than the archive, are also
     * added to set. Rows whose file cannot be parsed as a package are skipped.
     */
    public HashMap<String, ArrayList<IP_InstallApkInfo>> returnApkList2(Context context,
                                                                        Set<IP_InstallApkInfo> set) {
        Cursor mCursor = null;
        ArrayList<IP_InstallApkInfo> install = null;
        ArrayList<IP_InstallApkInfo> uninstall = null;
        Drawable icon = null;
        IP_InstallApkInfo mApkList = null;
        HashMap<String, ArrayList<IP_InstallApkInfo>> rHashMap = new HashMap<String, ArrayList<IP_InstallApkInfo>>();

        try {
            mCursor = readDbFile(context);
            if (mCursor != null) {
                install = new ArrayList<IP_InstallApkInfo>();
                uninstall = new ArrayList<IP_InstallApkInfo>();

                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = null;
                String apkPath = null;
                PackageInfo packageInfo2 = null;
                PackageInfo info = null;

                while (mCursor.moveToNext()) {
                    apkPath = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    info = pm.getPackageArchiveInfo(apkPath, 0);

                    if (info != null) {
                        mApkList = new IP_InstallApkInfo();
                        // Uses the cached installed list, so a package installed after the cache
                        // was filled counts as not installed until the cache is cleared.
                        packageInfo2 = returnPackageInfo(pm, info.packageName);

                        // Pointing the source directories at the archive lets loadIcon and
                        // loadLabel read resources from the APK file.
                        appInfo = info.applicationInfo;
                        appInfo.sourceDir = apkPath;
                        appInfo.publicSourceDir = apkPath;
                        mApkList
                                .setTitle(mCursor.getString(mCursor
                                        .getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                        mApkList.setSize(mCursor.getLong(mCursor
                                .getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                        mApkList
                                .setData(mCursor.getString(mCursor
                                        .getColumnIndex(MediaStore.Files.FileColumns.DATA)));

                        icon = null;
                        try {
                            icon = appInfo.loadIcon(pm);
                        } catch (Exception e) {
                            IP_Log.logE("returnApkList2->err : " + e.toString());
                        }

                        // When the icon cannot be loaded, the app's own launcher drawable is used,
                        // so every entry has a drawable.
                        if (icon == null) {
                            Resources resources = context.getResources();
                            icon = resources.getDrawable(R.drawable.ip_ic_launcher);
                        }

                        mApkList.setDrawable(icon);

                        String label = "";
                        try {
                            label = appInfo.loadLabel(pm).toString();
                        } catch (Exception e) {
                            IP_Log.logE("returnApkList2->err : " + e.toString());
                        }

                        // The media-store TITLE set above stays unless the package label is
                        // non-empty.
                        if (!TextUtils.isEmpty(label)) {
                            mApkList.setTitle(label);
                        }

                        // Example: installed versionCode 20 against an archive with 15 gives type
                        // INSTALLED, a version string with the "lower" prefix, state true, the
                        // install list and set. Installed 15 against an archive with 20 gives
                        // INSTALTLLED_LOW, state false and the uninstall list.
                        if (packageInfo2 != null) {
                            mApkList.setType(INSTALLED);
                            if (packageInfo2.versionCode > info.versionCode) {
                                mApkList
                                        .setVersion(context.getResources().getString(
                                                R.string.ip_list_apk_version_lower_string)
                                                + info.versionName + "_" + info.versionCode);
                                install.add(mApkList);
                                mApkList.setState(true);
                                set.add(mApkList);
                            } else if (packageInfo2.versionCode < info.versionCode) {
                                mApkList
                                        .setVersion(context.getResources().getString(
                                                R.string.ip_list_apk_version_high_string)
                                                + info.versionName + "_" + info.versionCode);
                                mApkList.setType(INSTALTLLED_LOW);
                                uninstall.add(mApkList);
                                mApkList.setState(false);
                            } else {
                                mApkList.setVersion(info.versionName + "_" + info.versionCode);
                                install.add(mApkList);
                                mApkList.setState(true);

                                set.add(mApkList);
                            }
                        } else {
                            // A package that is not installed gets UNINSTALLED, a plain
                            // versionName_versionCode string such as "1.2_12", state false and the
                            // uninstall list.
                            mApkList.setType(UNINSTALLED);
                            mApkList.setVersion(info.versionName + "_" + info.versionCode);
                            uninstall.add(mApkList);
                            mApkList.setState(false);
                        }

                        // Both lists are sorted again after each row, by type and then title;
                        // mApkList is passed to the comparator but does not affect the order.
                        if (install != null && install.size() > 0) {
                            Collections.sort(install, new ComparatorAppName(mApkList));
                        }

                        if (uninstall != null && uninstall.size() > 0) {
                            Collections.sort(uninstall, new ComparatorAppName(mApkList));
                        }
                    }
                }
            }
        } catch (Exception e) {
            IP_Log.logE("returnApkList-> e:" + e.toString());
        } finally {
            // The cursor is closed even when a row throws; the rows read before the error stay in
            // the lists.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
                mCursor = null;
            }
        }

        // If readDbFile returned null, both map values are null, so callers must check them before
        // use.
        rHashMap.put(INSTALL_KEY, install);
        rHashMap.put(UNINSTALL_KEY, uninstall);

        return rHashMap;
    }

    /**
     * Searches the cached installed list by exact package name, filling the cache on first use;
     * the cache is kept until pakageinfos is set back to null, as startToInstallApk does. Returns
     * null when no package matches.
     */
    public PackageInfo returnPackageInfo(PackageManager pm, String packageName) {
        PackageInfo packageInfo = null;

        if (pakageinfos == null) {
            pakageinfos = pm.getInstalledPackages(0);
        }

        for (PackageInfo info : pakageinfos) {
            if (packageName.equals(info.packageName)) {
                packageInfo = info;
                break;
            }
        }

        return packageInfo;
    }

    /**
     * Sorts in place and returns the same list. Titles are compared ignoring case, and only titles
     * equal apart from case use the reversed case-sensitive result. Example: for "app" and "App",
     * flag is "App".compareTo("app"), which is negative, so "app" sorts first. Titles must be
     * non-null.
     */
    public List<IP_InstallApkInfo> returnSortList(List<IP_InstallApkInfo> installedList) {
        Collections.sort(installedList, new Comparator<IP_InstallApkInfo>() {
            @Override
            public int compare(IP_InstallApkInfo object1, IP_InstallApkInfo object2) {
                int flag = object2.getTitle().compareTo(object1.getTitle());
                if (object1.getTitle().compareToIgnoreCase(object2.getTitle()) < 0) {
                    return -1;
                } else if (object1.getTitle().compareToIgnoreCase(object2.getTitle()) > 0) {
                    return 1;
                } else {
                    return flag;
                }
            }
        });

        return installedList;
    }

    public void scanOneFile(Context context, String apkPath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.parse("file://" + apkPath));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Each call, including each recursive call for a subdirectory, runs on its own new thread. It
     * registers and starts a watcher for every direct child of dir, and descends into child
     * directories.
     */
    public void setFileDirObserver(final String dir) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                int mask;
                String fileDirectionPath;
                File fileDirection;

                // A null or empty dir does nothing and logs nothing.
                if (!TextUtils.isEmpty(dir)) {
                    fileDirection = new File(dir);

                    IP_Log.logI("setFileDirObserver->fileDirection = " + fileDirection + "\t fileDirection.exists() = "
                            + fileDirection.exists() + "\t fileDirection.isDirectory() = " + fileDirection.isDirectory()
                            + "\t fileDirection.listFiles() = " + fileDirection.listFiles());
                    // listFiles returns null when the path is not a readable directory, so the
                    // loop runs only when a listing is available.
                    if (fileDirection != null && fileDirection.exists() && fileDirection.isDirectory()
                            && fileDirection.listFiles() != null) {
                        for (File file : fileDirection.listFiles()) {
                            fileDirectionPath = file.getPath();

                            mask = FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVE_SELF;
                            IP_ApkFileObserver fileObserver = new IP_ApkFileObserver(mCtx, fileDirectionPath,
                                    mask);
                            synchronized (mFileObserverList) {
                                mFileObserverList.add(new IP_FileObserver(fileDirectionPath, fileObserver));
                            }
                            fileObserver.startWatching();

                            // A child directory gets a second list entry keyed by its own path,
                            // then the same walk repeats inside it on a new thread.
                            if (file.isDirectory()) {
                                String subDirectionPath = file.getPath();

                                mask = FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVE_SELF;
                                IP_ApkFileObserver fileObserver1 = new IP_ApkFileObserver(mCtx, fileDirectionPath,
                                        mask);
                                synchronized (mFileObserverList) {
                                    mFileObserverList.add(new IP_FileObserver(subDirectionPath, fileObserver1));
                                }
                                fileObserver.startWatching();

                                setFileDirObserver(subDirectionPath);
                            }
                        }
                    }

                    IP_Log.logI("setFileDirObserver->mFileObserverList.size() = " + mFileObserverList.size());
                }
            }
        }).start();
    }

    /**
     * Items are ordered by type, and items of the same type by title.
     */
    private class ComparatorAppName implements Comparator<IP_InstallApkInfo> {
        /**
         * Set from the constructor argument.
         */
        private IP_InstallApkInfo weatherCity;

        public ComparatorAppName(IP_InstallApkInfo weatherCity) {
            this.weatherCity = weatherCity;
        }

        @Override
        public int compare(IP_InstallApkInfo object1, IP_InstallApkInfo object2) {
            // Items of different types are ordered by type code ascending; items of the same type
            // use the same title rule as returnSortList. Example: an INSTALLED (0) item sorts
            // before an INSTALTLLED_LOW (2) item whatever their titles.
            if (object1.getType() == object2.getType()) {
                int flag = object2.getTitle().compareTo(object1.getTitle());
                if (object1.getTitle().compareToIgnoreCase(object2.getTitle()) < 0) {
                    return -1;
                } else if (object1.getTitle().compareToIgnoreCase(object2.getTitle()) > 0) {
                    return 1;
                } else {
                    return flag;
                }
            }
            return object1.getType() < object2.getType() ? -1 : 1;
        }
    }

    /**
     * Sorts in place only when the list is non-null and non-empty, and returns the same reference,
     * which may be null.
     */
    public List<IP_InstallApkInfo> sortList(List<IP_InstallApkInfo> installedList, IP_InstallApkInfo apkInfo) {
        if (installedList != null && installedList.size() > 0) {
            Collections.sort(installedList, new ComparatorNames(apkInfo));
        }
        return installedList;
    }

    public void startToInstallApk(Activity rinstallPage, String apkPath) {
        InstallApkUtilsHolder.instance.pakageinfos = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        rinstallPage.startActivity(intent);
    }

    private class ComparatorNames implements Comparator<IP_InstallApkInfo> {
        private IP_InstallApkInfo weatherCity;

        public ComparatorNames(IP_InstallApkInfo weatherCity) {
            this.weatherCity = weatherCity;
        }

        @Override
        public int compare(IP_InstallApkInfo object1, IP_InstallApkInfo object2) {
            // Only items of the same type are ordered by title; items of different types compare
            // as equal, so their relative order depends on the sort.
            if (object1.getType() == object2.getType()) {
                int flag = object2.getTitle().compareTo(object1.getTitle());
                if (object1.getTitle().compareToIgnoreCase(object2.getTitle()) < 0) {
                    return -1;
                } else if (object1.getTitle().compareToIgnoreCase(object2.getTitle()) > 0) {
                    return 1;
                } else {
                    return flag;
                }
            }
            return 0;
        }
    }

    /**
     * Tasks run one at a time on a single thread, in the order they were submitted.
     */
    public void submitInstall(Runnable task) {
        installThreadPool.execute(task);
    }

    /**
     * Shares the single thread that matchApks uses, so observer tasks submitted here also run in
     * order with those events.
     */
    public void submitObserver(Runnable task) {
        observerThreadPool.execute(task);
    }
}
