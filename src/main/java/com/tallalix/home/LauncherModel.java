/*
 * Keeps the launcher's model of its home screens: static, ordered lists of workspace screens and
 * private pages, a map of hidden items keyed by id, and the dock bar data, each guarded by
 * synchronizing on that collection itself. Every database write is built as a Runnable on the
 * caller's thread and then run on one shared background HandlerThread. It runs inline when the
 * caller is already that thread and is posted otherwise, so writes apply in the order they were
 * issued. A screen's position counts private pages first and workspace screens after them, and
 * getScreen, getScreenId and the move methods convert between the two numberings. Loader start and
 * stop go through mLock and a weakly held callbacks object, and onReceive reloads or queues
 * package updates on locale, external media and date changes. A package-to-type SQLite file is
 * copied from a raw resource on demand and then queried by package name.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.Process;
import android.text.format.Time;
import android.util.Log;

import com.tallalix.apk.updateself.UpdateUtil;
import com.tallalix.home.theme.ConvertIcon;
import com.tallalix.home.theme.Shortcuts;
import com.tallalix.home.theme.ThemeManager;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The collections, the worker thread and the cell counts are static, so every instance of this
 * class shares them. Per-instance state is limited to the loader, the callbacks, the icon cache
 * and the all-apps list.
 */
public class LauncherModel extends BroadcastReceiver {
    public static final String DATABASE_NAME = "apptype.db";
    /**
     * Thirty days in seconds: 30 * 24 * 60 * 60 = 2,592,000. updateAppTypeDB adds it to a stored
     * timestamp and compares the sum with the current time in seconds, not milliseconds.
     */
    public static final long UPDATE_TYPE_DB_INTERNAL = (long) (30 * 24 * 60 * 60);
    public static final boolean DEBUG_META = true;
    public static final String TAG_META = "LauncherModel.Meta";
    /**
     * One hour in seconds (3600). It is the minimum gap that updateAppTypeDB keeps between two
     * attempts, measured from the stored attempt time.
     */
    public final static long UPDATE_TYPE_DB_FAIL_INTERNAL = (long) (60 * 60);
    public static final String BUILD_VERSION = "com.tallalix.build_version";
    public static final String CURRENT_MUSIC_FULL_CLASS_NAME = "com.tallalix.music.MainListActivity";
    public static final String CURRENT_DOWNLOADLISTUI_FULL_CLASS_NAME = "com.android.providers.downloads.ui.DownloadListUI";
    public static final String CURRENT_DOWNLOADLISTUI_FULL_PACKAGE_NAME = "com.android.providers.downloads";
    public static final String CURRENT_DOWLOADLISTUI_INTENT_COMPONENT = "com.android.providers.downloads/.ui.DownloadListUI";
    public static final String CURRENT_NEARME_THEME_FULL_CLASS_NAME = "com.nearme.themespace.activities.ThemeActivity";
    public static final String CURRENT_MUSIC_CLASS_NAME = "MainListActivity";
    public static final String CURRENT_NEARME_THEME_CLASS_NAME = "ThemeActivity";
    public static final int CUSTOMER_GUEST = 1;
    static final boolean DEBUG_LOADERS = false;
    static final boolean DEBUG_UNSETTLE_EVENT = false;
    static final boolean DEBUG_PRIVATE_PAGE = false;
    static final boolean CUSTOMER_MODEL_LOAD = false;
    static final boolean DEBUG_ADD_APP = false;
    static final boolean DEBUG_ENABLE = false;
    static final boolean DEBUG_NORMAL = true;
    static final boolean DEBUG_USEDTIME = false;
    static final boolean DEBUG_ADD_SHORTCUT = false;
    static final String TAG = "LauncherModel";
    private final static int FOLDER_SCREEN_ID = 1001;
    private final static int FOLDER_SCREEN_INDEX = 1;
    private static final int ITEMS_CHUNK = 6;
    /**
     * initDatabase creates this absolute directory if it is missing. Both database file names
     * below are resolved inside it.
     */
    public static final String DATABASE_PATH = "/data/data/com.tallalix.freemelite.cn/databases";
    /**
     * When this file exists, initDatabase deletes DATABASE_NAME and renames this file into its
     * place, so the replacement takes effect at the next lookup.
     */
    public static final String UPDATE_DATABASE_NAME = "apptypenew.db";
    /**
     * Holds hidden items keyed by item id. updateItemsForHideApps adds or removes entries
     * according to each item's isHidden flag, and every reader here synchronizes on the map before
     * iterating.
     */
    protected static final HashMap<Long, ItemInfo> sHdItemsIdMap = new HashMap<Long, ItemInfo>();
    protected static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();
    /**
     * List order is screen order: entry i sits at screen position i plus the number of private
     * pages, as getScreen and getScreenId compute. Callers synchronize on the list before reading
     * or changing it.
     */
    protected static final ArrayList<WorkspaceScreenData> sWorkspaceScreens = new ArrayList<WorkspaceScreenData>();
    /**
     * Private pages kept in insertion order. getPrivatePage numbers them from the end of this
     * list, not from its start.
     */
    protected static final ArrayList<WorkspaceScreenData> sPrivatePageScreens = new ArrayList<WorkspaceScreenData>();
    /**
     * Set only through updateWorkspaceLayoutCells: X takes the short-axis count and Y takes the
     * long-axis count.
     */
    protected static int sCellCountX;
    protected static int sCellCountY;
    /**
     * Created once, with the default locale in effect at class load, and shared by the name
     * comparators below.
     */
    final static Collator sCollator = Collator.getInstance();
    /**
     * The single thread on which database tasks, loader tasks and package updates run, in the
     * order they are posted.
     */
    private final static HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        // This block comes textually before the sWorker initializer, so the thread is already
        // running when the Handler asks for its Looper. HandlerThread.getLooper returns null for a
        // thread that has not started.
        sWorkerThread.start();
    }

    /**
     * Titles are compared with the locale collator. A tie falls back to the component name, so two
     * activities with the same label still get a fixed order, and the result is 0 only for the
     * same component.
     */
    public static final Comparator<ApplicationInfo> APP_NAME_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            int result = sCollator.compare(a.title.toString(),
                    b.title.toString());
            if (result == 0) {
                result = a.componentName.compareTo(b.componentName);
            }
            return result;
        }
    };
    /**
     * Compares labels only, so two providers with equal labels compare as 0 and keep whatever
     * order a stable sort leaves them in.
     */
    public static final Comparator<AppWidgetProviderInfo> WIDGET_NAME_COMPARATOR = new Comparator<AppWidgetProviderInfo>() {
        public final int compare(AppWidgetProviderInfo a, AppWidgetProviderInfo b) {
            return sCollator.compare(a.label.toString(), b.label.toString());
        }
    };

    /**
     * Collates package names only, with no tie-break. Two activities of one package compare as 0.
     */
    public static final Comparator<ApplicationInfo> APP_PACKAGE_NAME_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            return sCollator.compare(a.componentName.getPackageName(), b.componentName.getPackageName());
        }
    };

    /**
     * Uses plain String.compareTo, which is code-unit order rather than locale order, on the
     * package and then on the class. Example: ("com.a", "Z") sorts before ("com.b", "A") because
     * the packages already differ.
     */
    public final static Comparator<ApplicationInfo> APP_PACKAGE_CLASS_NAME_COMPARATOR = new Comparator<ApplicationInfo>() {
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            int result = a.componentName.getPackageName().compareTo(b.componentName.getPackageName());
            return result != 0 ? result : a.componentName.getClassName().compareTo(b.componentName.getClassName());
        }
    };
    final LauncherApplication mApp;
    /**
     * Guards mCallbacks, mLoaderTask and the two loaded flags. initialize, resetLoadedState,
     * startLoader and stopLoader all take it, and stopLoaderLocked expects its caller to hold it.
     */
    final Object mLock = new Object();
    final Object mAllAppsListLock = new Object();
    /**
     * Static and unsynchronized. updateExternalAppAvailableFlag sets it from the mount state, and
     * onReceive clears it when external media becomes shared.
     */
    static boolean mExternalAppAvailable = false;
    /**
     * themeChange does nothing until this is true, and isLoadTaskFinished reports it.
     */
    boolean mLoadingOver = false;
    public PackageUpdateHandler mPackageUpdateHandler;
    /**
     * getAppNewFlag returns 1 for any package name listed here.
     */
    ArrayList<String> mNewFlagPackageNames = new ArrayList<String>();
    private final static Handler sWorker = new Handler(sWorkerThread.getLooper());
    /**
     * Evaluated once per model: true when external storage is not emulated. When it is false,
     * queueIconToBeChecked never queues anything.
     */
    private final boolean mAppsCanBeOnExternalStorage = !Environment.isExternalStorageEmulated();
    IconCache mIconCache;
    DeferredHandler mHandler;
    protected String mPreviousLanguage, mPreviousCountry;
    /**
     * A weak reference, so the model does not keep the callbacks object alive. Each use must call
     * get() and handle null.
     */
    WeakReference<LauncherModel$Callbacks> mCallbacks;
    AllAppsList mAllAppsList;
    boolean mAllAppsLoaded;
    boolean mWorkspaceLoaded;
    /**
     * The most recently started loader. startLoader replaces it, and stopLoaderLocked and
     * stopLoader only tell it to stop.
     */
    LauncherModel$LoaderTask mLoaderTask;
    /**
     * Built once in the constructor. getFallbackIcon creates every fallback bitmap from this one.
     */
    private Bitmap mDefaultIcon;

    LauncherModel(LauncherApplication app, IconCache iconCache, DeferredHandler handler, PackageUpdateHandler packageUpdateHandler) {
        mApp = app;
        mHandler = handler;
        mAllAppsList = new AllAppsList(iconCache);
        mIconCache = iconCache;
        mPackageUpdateHandler = packageUpdateHandler;
        // initialize receives this model together with the list created two lines above, so
        // mAllAppsList must already be assigned at this point.
        mPackageUpdateHandler.initialize(this, mAllAppsList);

        // mIconCache is assigned above, and that must happen first: the default icon is rendered
        // from the cache's full-resolution default activity icon.
        mDefaultIcon = Utilities.createIconBitmap(mIconCache.getFullResDefaultActivityIcon(), app);

        // Save the default locale. This is used to check for locale changes.
        final Configuration config = app.getResources().getConfiguration();
        mPreviousCountry = config.locale.getCountry();
        mPreviousLanguage = config.locale.getLanguage();
        Log.d(TAG, "init mPreviousCountry:" + mPreviousCountry + " mPreviousLanguage:" + mPreviousLanguage);
    }

    /**
     * One call to generateNewId serves the whole batch, and the items take consecutive ids from
     * it. Example: if it returns 40, three items get ids 40, 41 and 42. The ids and ContentValues
     * are filled in on the caller's thread, so item.id is usable as soon as this returns, even
     * while the insert is still queued.
     */
    static void addBatchItemToDatabase(final Context context, final ArrayList<ItemInfo> itemList) {
        final ContentResolver cr = context.getContentResolver();
        final int count = itemList.size();
        final ContentValues[] valuesArray = new ContentValues[count];

        // Despite its name, this value is the first item id of the batch, not a screen id.
        final long screenId = ((LauncherApplication) context.getApplicationContext()).getLauncherProvider().generateNewId();

        for (int index = 0; index < count; index++) {
            ItemInfo item = itemList.get(index);
            item.id = screenId + index;

            valuesArray[index] = new ContentValues();
            valuesArray[index].put("_id", item.id);
            item.onAddToDatabase(valuesArray[index]);
        }

        Runnable r = new LauncherModel$AddBatchItemsToDatabaseTask(cr, valuesArray, count);
        // This comparison is the pattern every database helper here uses:
        // HandlerThread.getThreadId and Process.myTid both give kernel thread ids. Running inline
        // on the worker avoids queueing behind the task that is currently running, and posting
        // from any other thread keeps all writes in one serial order.
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }


    /**
     * Sets the item's position fields first, because onAddToDatabase copies them into the values.
     * The new id is assigned afterwards and put under _id separately. The notify flag is passed
     * through to the insert task.
     */
    static void addItemToDatabase(Context context, final ItemInfo item, final long container, final int screenId, final int cellX, final int cellY, final boolean notify) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        item.onAddToDatabase(values);

        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        final LauncherModel m = app.getModel();
        // The id is assigned synchronously, so the caller can rely on item.id right away even
        // though the insert itself may still be waiting on the worker.
        item.id = app.getLauncherProvider().generateNewId();
        values.put("_id", item.id);
        Runnable r = new LauncherModel$AddItemToDatabaseTask(cr, notify, values, item, m);
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, int screenId, int cellX, int cellY) {
        // A container of -1 means the item has no row yet, so it is inserted, with notify false.
        // Any other container means the row exists, so its position is updated instead.
        if (item.container == -1) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY, false);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    static void deleteFolderContentsFromDatabase(Context context, final FolderInfo info) {
        final ContentResolver cr = context.getContentResolver();

        // The delete runs on the worker in order with other writes. The folder's content rows are
        // selected by the task from info.
        Runnable r = new LauncherModel$DeleteFolderContentsFromDatabaseTask(cr, info);
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        // The row URI is built from item.id at call time, so a later change to the id does not
        // affect which row is deleted.
        final Uri uriToDelete = LauncherSettings.SingleDeskTopItems.getContentUri(item.id, false);

        final LauncherModel m = ((LauncherApplication) context.getApplicationContext()).getModel();

        Runnable r = new LauncherModel$DeleteItemFromDatabaseTask(cr, uriToDelete, item, m);

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            // already on the worker thread - run the task now
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    /**
     * Screens are asked in list order, and the first one whose filterFolder returns a non-null
     * folder wins. The result is null for an empty list or when no screen matches.
     */
    public static FolderInfo filterFolderInfo(int curScreen) {
        FolderInfo temp = null;
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                temp = sWorkspaceScreens.get(j).filterFolder(curScreen);
                if (temp != null) {
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * Returns true at the first screen whose filterShortcut accepts the component, and false after
     * all screens have declined or when there are none.
     */
    public static boolean filterShortcutInfo(ComponentName name) {
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                if (sWorkspaceScreens.get(j).filterShortcut(name)) {
                    return true;
                }
            }
        }
        return false;

    }

    static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        // See if a placeholder was created for us already
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            // No placeholder -- create a new instance
            folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    static ComponentName getComponentNameFromResolveInfo(ResolveInfo info) {
        // Activity info is preferred. Service info is read only when activityInfo is null, which
        // is how a service match comes back from the package manager.
        if (info.activityInfo != null) {
            return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
    }

    static int getCellLayoutChildIdFromScreenId(long container, int type, int x, int y, int spanX, int spanY) {
        // Packs the low 8 bits of container, type, x and y into one int, from the high byte to the
        // low byte. Example: container 3, type 1, x 2, y 4 gives 0x03010204 = 50397700. A negative
        // container such as -100 masks to 0x9C, which makes the result negative. A coordinate
        // above 255 wraps, so x = 257 packs as 1.
        return (((int) container & 0xFF) << 24 | (type & 0xFF) << 16 | (x & 0xFF) << 8 | (y & 0xFF));

    }

    /**
     * Builds a shortcut from a database row, with the row's icon type choosing the path. Type 0
     * resolves a named resource, with the icon cache and then the stored blob as fallbacks. Type 1
     * uses the stored bitmap unless the target is the package's launcher activity. Any other type
     * gets the fallback icon. The title comes from the row only if no path has set it.
     */
    final ShortcutInfo getShortcutInfo(Cursor c, Context context, int iconTypeIndex, int iconPackageIndex,
                                       int iconResourceIndex, int iconIndex, int titleIndex, Intent intent) {
        Bitmap icon = null;
        final ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;

        int iconType = c.getInt(iconTypeIndex);
        ThemeManager themeMgr = ThemeManager.instance(context);
        switch (iconType) {
            case 0: {
                String packageName = c.getString(iconPackageIndex);
                String resourceName = c.getString(iconResourceIndex);
                PackageManager packageManager = context.getPackageManager();
                info.customIcon = false;
                if (intent != null) {
                    try {
                        // A shortcutId extra selects a built-in shortcut, whose title and themed
                        // drawable come from the shortcut id rather than from the package.
                        int shortcutId = intent.getIntExtra("shortcutId", -1);
                        if (shortcutId != -1) {
                            info.title = Shortcuts.getShortcutTitle(shortcutId, context);
                            icon = Utilities.createIconBitmap(themeMgr.getDrawable(shortcutId, resourceName), context);
                        } else {
                            // getResourcesForApplication throws NameNotFoundException for a
                            // package that is not installed. The empty catch below then lets the
                            // stored blob, and finally the fallback icon, take over. getIdentifier
                            // returns 0 for an unknown name, which the id > 0 test excludes.
                            Resources resources = packageManager.getResourcesForApplication(packageName);
                            int id = resources.getIdentifier(resourceName, null, null);
                            if (resources != null && id > 0) {
                                icon = Utilities.createIconBitmap(themeMgr.getDrawable(mIconCache.getFullResIcon(resources, id), resourceName, true), context);
                            }
                        }
                        // With still no icon and an explicit component, the cached app icon is
                        // used. The cached title is taken only when the intent has no extras;
                        // otherwise the row's own title is kept.
                        if (icon == null && intent.getComponent() != null) {
                            icon = mIconCache.getIcon(intent);
                            if (intent.getExtras() == null) {
                                info.title = mIconCache.getTitle(intent);
                            } else {
                                info.title = c.getString(titleIndex);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // the db
                if (icon == null) {
                    icon = getIconFromCursor(c, iconIndex, context);
                }
                // the fallback icon
                if (icon == null) {
                    icon = getFallbackIcon();
                    // Marking the fallback lets queueIconToBeChecked skip this item later.
                    info.usingFallbackIcon = true;
                }
                break;
            }
            case 1:
                if (intent != null) {
                    ComponentName componentName = intent.getComponent();
                    if (componentName != null) {
                        // use the app icon when the component is the package's launcher activity
                        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                        launcherIntent.setPackage(componentName.getPackageName());
                        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // resolveActivity returns null when the package has no launcher activity.
                        // In that case the comparison below is skipped and the stored bitmap path
                        // runs.
                        ComponentName launcherComponent = launcherIntent.resolveActivity(context.getPackageManager());
                        if (launcherComponent != null && launcherComponent.getClassName().equals(componentName.getClassName())) {
                            icon = mIconCache.getIcon(intent);
                            info.title = mIconCache.getTitle(intent);
                        }
                    }
                }
                if (icon == null) {
                    icon = getIconFromCursor(c, iconIndex, context);
                    if (icon != null) {
                        // The stored bitmap is passed through the theme manager, with the bitmap's
                        // toString() as the name argument, and then re-rendered as an icon.
                        icon = Utilities.createIconBitmap(themeMgr.getDrawable(new BitmapDrawable(context.getResources(), icon), icon.toString(), false), context);
                    }
                }
                if (icon == null) {
                    icon = getFallbackIcon();
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                    break;
                }
                // customIcon ends up true in this branch whenever an icon was found, whether it
                // came from the cache or from the stored blob.
                info.customIcon = true;
                break;
            default:
                icon = getFallbackIcon();
                info.usingFallbackIcon = true;
                info.customIcon = false;
                break;
        }
        info.setIcon(icon);
        // The row title is only a last resort, so a label taken from the icon cache or the
        // shortcut table is never overwritten here.
        if (info.title == null) {
            info.title = c.getString(titleIndex);
        }
        return info;
    }

    public static String getUpdateDBVersion(Context context) {
        // Returns "0" when no version has ever been stored.
        return LauncherSharedPrefs.getLauncherPrefs(context).getString("update_type_db_version", "0");
    }

    public static boolean isExternalAppAvailable() {
        return mExternalAppAvailable;
    }

    private static boolean isPackageDisabled(PackageManager manager, String packageName) {
        // An unknown package counts as not disabled, so isValidPackageComponent moves on to
        // getActivityInfo, which then reports the component as missing.
        try {
            final PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);

            return !packageInfo.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resolves the intent first. If nothing resolves, it falls back to looking up the component's
     * package by name. The result is false for a null intent, for an intent that neither resolves
     * nor names a component, and for an unknown package.
     */
    public static boolean isThirdPart(Intent intent, Context context) {
        boolean thirdPart = false;
        if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info != null) {
                thirdPart = isThirdPart(info.activityInfo.applicationInfo);
            } else {
                ComponentName cn = intent.getComponent();
                if (cn != null) {
                    String pkn = cn.getPackageName();
                    if (pkn != null) {
                        try {
                            android.content.pm.ApplicationInfo ai = packageManager.getApplicationInfo(pkn, 0);
                            thirdPart = LauncherModel.isThirdPart(ai);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(TAG, "isThirdPart --- e = " + e);
                        }
                    }
                }
            }
        }
        return thirdPart;
    }

    // 判断启动的是否为第三方应用
    public static boolean isThirdPart(android.content.pm.ApplicationInfo appInfo) {
        // Tests only the FLAG_SYSTEM bit. A system app that has been updated keeps that flag, so
        // it still counts as not third-party.
        return (appInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != android.content.pm.ApplicationInfo.FLAG_SYSTEM;
    }

    /**
     * Three checks run in order: a null component, a disabled package, then an activity that
     * cannot be found. Any one of them returns false.
     */
    public static boolean isValidPackageComponent(PackageManager pm, ComponentName cn) {
        if (cn == null) {
            return false;
        }
        if (isPackageDisabled(pm, cn.getPackageName())) {
            return false;
        }
        try {
            Log.d(TAG, "isValidPackageComponent: cn = " + cn);
            ActivityInfo info = pm.getActivityInfo(cn, 0);
            if (info == null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "isValidPackageComponent: NameNotFoundException");
            return false;
        }
        return true;
    }

    public static ApplicationInfo loadAppFromHideHashMap(ComponentName cn) {
        // Every value in the map is cast to ApplicationInfo, so the map must hold only that type
        // or a ClassCastException follows. The first entry whose component matches is returned.
        synchronized (sHdItemsIdMap) {
            for (ItemInfo item : sHdItemsIdMap.values()) {
                ApplicationInfo app = (ApplicationInfo) item;
                if (cn.equals(app.componentName)) {
                    return app;
                }
            }
            return null;
        }
    }

    /**
     * The scan stops at the first workspace screen with the given id, even if the app is not on
     * it. The dock bar is consulted only after that, and only if its own id matches; in that case
     * its lookup result is returned, even when it is null.
     */
    public static ApplicationInfo loadAppFromScreenData(int screenID, ComponentName cn) {
        ApplicationInfo appInfo = null;
        synchronized (sWorkspaceScreens) {
            for (WorkspaceScreenData wsD : sWorkspaceScreens) {
                if (screenID == wsD.getScreenId()) {
                    appInfo = wsD.getItem(cn);
                    if (appInfo != null) {
                        return appInfo;
                    }
                    break;
                }
            }
        }
        synchronized (DockBar.sScreenData) {
            if (screenID == DockBar.sScreenData.getScreenId()) {
                appInfo = DockBar.sScreenData.getItem(cn);
                return appInfo;
            }
        }
        return null;

    }

    /**
     * Collects workspace screens in list order, then the dock bar. Each collection's lock is held
     * only while that collection is read, never both at once.
     */
    public static ArrayList<ApplicationInfo> loadAppsFromScreenData(boolean hasFolder) {
        ArrayList<ApplicationInfo> appInfos = new ArrayList<ApplicationInfo>();
        synchronized (sWorkspaceScreens) {
            for (WorkspaceScreenData wsD : sWorkspaceScreens) {
                loadAppsFromScreenData(wsD, appInfos, hasFolder);
            }
        }
        synchronized (DockBar.sScreenData) {
            WorkspaceScreenData wsD = DockBar.sScreenData;
            loadAppsFromScreenData(wsD, appInfos, hasFolder);
            return appInfos;
        }

    }

    /**
     * Entries with itemType 0 are cast to ApplicationInfo and appended. When hasFolder is true,
     * folder contents with itemType 0 are appended after the screen's own items.
     */
    private static void loadAppsFromScreenData(WorkspaceScreenData wsD, ArrayList<ApplicationInfo> wsList, boolean hasFolder) {
        for (ItemInfo item : wsD.getItems()) {
            if (item.itemType == 0) {
                wsList.add((ApplicationInfo) item);
            }
        }

        // for folders' items
        if (hasFolder) {
            for (FolderInfo f : wsD.getFolders().values()) {
                for (ShortcutInfo item : f.contents) {
                    if (item.itemType == 0) {
                        wsList.add((ApplicationInfo) item);
                    }
                }
            }
        }
    }

    public static FolderInfo loadFolderInfoFromScreenData(ShortcutInfo item) {
        // folder may be in workspace or dock bar
        if (item != null && item.container >= 0) {
            synchronized (sWorkspaceScreens) {
                for (WorkspaceScreenData wsD : sWorkspaceScreens) {
                    if (wsD.containsFolder(item.container)) {
                        return wsD.getFolder(item.container);
                    }
                }
            }
            synchronized (DockBar.sScreenData) {
                WorkspaceScreenData wsD = DockBar.sScreenData;
                if (wsD.containsFolder(item.container)) {
                    return wsD.getFolder(item.container);
                }
            }

        } else {
            Log.e(TAG, "loadFolderInfoFromScreenData:info = " + item);
        }
        return null;
    }

    public static ArrayList<ApplicationInfo> loadHideAppsFromHashMap() {
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        synchronized (sHdItemsIdMap) {
            for (ItemInfo item : sHdItemsIdMap.values()) {
                Log.i(TAG, "loadHideAppsFromHashMap item = " + item);
                // Filters on itemType 0 before casting, so unlike loadAppFromHideHashMap it
                // tolerates other item kinds in the map.
                if (item.itemType == 0) {
                    apps.add((ApplicationInfo) item);
                }
            }
            return apps;
        }
    }

    /**
     * Writes the position, span and screen into both the in-memory item and its row, in one update
     * queued on the worker.
     */
    static void modifyItemInDatabase(Context context, final ItemInfo item, final long container, final int screenId, final int cellX, final int cellY, final int spanX, final int spanY) {
        final ContentValues values = new ContentValues();
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        item.screenId = screenId;

        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screenId", item.screenId);
        updateItemInDatabaseHelper(context, values, item, "modifyItemInDatabase");
    }

    /**
     * Updates the container, cell and screen. The spans are left as they are in both the item and
     * the row.
     */
    static void moveItemInDatabase(Context context, final ItemInfo item, final long container, final int screenId, final int cellX, final int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screenId;

        final ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screenId", item.screenId);
        updateItemInDatabaseHelper(context, values, item, "moveItemInDatabase");
    }

    /**
     * Builds one ContentValues per item, in item order, because updateBatchItemsInDatabase pairs
     * values with items by index.
     */
    static void moveItemsInDatabase(final Context context, final ArrayList<? extends ItemInfo> items, final long container, final int screen) {
        ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
        int count = items.size();

        for (int i = 0; i < count; i++) {
            ItemInfo item = items.get(i);
            item.container = container;

            // item.cellY and item.cellX should be preserved
            // as they will be used to position the item within the destination
            // container

            // Dock bar items are stored with a fixed screen id
            if (context instanceof Launcher && container == -101) {
                item.screenId = 999;
            } else {
                item.screenId = screen;
            }

            final ContentValues values = new ContentValues();
            values.put("container", item.container);
            values.put("cellX", item.cellX);
            values.put("cellY", item.cellY);
            values.put("screenId", item.screenId);

            contentValues.add(values);
        }
        // The reason string is passed along unchanged for the batch update.
        updateBatchItemsInDatabase(context, contentValues, items, "moveItemInDatabase");
    }

    /**
     * Logs the current thread's stack between two marker lines under a fixed tag. The first frames
     * are getStackTrace and this method itself.
     */
    public static void printCallStatck() {
        Log.e("Greg", "**************start**************");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            Log.d("Greg", stackTrace[i].toString());
        }
        Log.e("Greg", "**************end**************");
    }

    static boolean queryItemInfo(Context context, ShortcutInfo item,
                                 Intent intent) {

        ContentResolver cr = context.getContentResolver();
        // Matches rows whose stored intent equals intent.toUri(0) exactly, so the same target
        // encoded with different flags or extras does not match.
        Cursor c = cr.query(LauncherSettings.SingleDeskTopItems.CONTENT_URI, null,
                "intent=?", new String[]{
                        intent.toUri(0)
                }, null);

        try { // use the single intent to match
            // Exactly one matching row is required. Zero rows or duplicates both return false.
            if (c != null && c.getCount() == 1 && c.moveToFirst()) {
                // ok
            } else {
                Log.e(TAG, "Exception intent = " + intent + "," + c.getCount());
                return false;
            }

            int containerIndex = c.getColumnIndexOrThrow("container");
            long containerType = c.getInt(containerIndex);
            int idIndex = c.getColumnIndexOrThrow("_id");
            // The id is written into the item before the container is checked, so a false result
            // for another container still leaves item.id changed.
            item.id = c.getInt(idIndex);

            // Only containers -100 and -101 copy the cell and screen back into the item. Any other
            // container value returns false.
            if (containerType == -100
                    || containerType == -101) {
                int cellxIndex = c.getColumnIndexOrThrow("cellX");
                int cellyIndex = c.getColumnIndexOrThrow("cellY");
                int screenIdIndex = c.getColumnIndexOrThrow("screenId");
                item.cellX = c.getInt(cellxIndex);
                item.cellY = c.getInt(cellyIndex);
                item.screenId = c.getInt(screenIdIndex);
                item.container = containerType;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e(TAG, "queryItemInfo Exception e " + e.getMessage());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return true;
    }


    /**
     * The counter starts at -1 and is incremented once per private-page row with this screenId. No
     * rows, or a failed query, returns -1. Otherwise the result is (rows - 1) plus the workspace
     * screen count; for example, one row with four workspace screens gives 0 + 4 = 4.
     */
    private int queryPrivatePageNum(int privatePageIndex) {
        Cursor cursor = null;
        int privatePageNum = -1;
        ContentResolver cr = mApp.getContentResolver();

        try {
            cursor = cr.query(LauncherSettings.SingleDeskTopPrivatePage.CONTENT_URI, null, "screenId=" + privatePageIndex, null, null);
            while (cursor.moveToNext()) {
                privatePageNum++;
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (privatePageNum != -1) {
            return privatePageNum + sWorkspaceScreens.size();
        }

        return privatePageNum;
    }

    /**
     * Maps a screen number to its screenId through the screens table and returns -1 when no row
     * matches. No exception is caught here, so a query failure propagates to the caller.
     */
    private int queryScreenId(int index) {

        ContentResolver cr = mApp.getContentResolver();
        int screenId = -1;
        Cursor cursor = null;

        try {
            cursor = cr.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, new String[]{"screenId"}, "screenNum=" + index, null, null);

            if ((cursor != null) && (cursor.moveToFirst())) {

                int screenIdIndex = cursor.getColumnIndex("screenId");
                screenId = cursor.getInt(screenIdIndex);

            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return screenId;
    }

    /**
     * The inverse lookup, from screenId to screen number. It returns -1 when there is no row and
     * also when the query throws.
     */
    private int queryScreenNum(int screenId) {
        int screenNum = -1;
        Cursor cursor = null;

        ContentResolver cr = mApp.getContentResolver();
        try {
            cursor = cr.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, new String[]{"screenNum"}, "screenId=" + screenId, null, null);

            if (cursor != null) {
                int screenNumIndex = cursor.getColumnIndex("screenNum");

                if (cursor.moveToFirst()) {
                    screenNum = cursor.getInt(screenNumIndex);
                }
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return screenNum;
    }

    /**
     * The container is written along with the new span and cell. The screenId is not part of this
     * update.
     */
    static void resizeItemInDatabase(Context context, final ItemInfo item, final int cellX, final int cellY, final int spanX, final int spanY) {
        item.spanX = spanX;
        item.spanY = spanY;
        item.cellX = cellX;
        item.cellY = cellY;


        final ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);

        updateItemInDatabaseHelper(context, values, item, "resizeItemInDatabase");
    }

    public static void setExternalAppAvailable(boolean available) {
        mExternalAppAvailable = available;
    }

    /**
     * commit writes synchronously, so the new value is already stored when this returns. The other
     * two setters below behave the same way.
     */
    public static void setUpdateDBFailTime(Context context, long times) {
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("update_type_db_fail_time", times);
        ed.commit();
    }

    public static void setUpdateDBTime(Context context, long times) {
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("update_type_db_time", times);
        ed.commit();
    }

    public static void setUpdateDBVersion(Context context, String version) {
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("update_type_db_version", version);
        ed.commit();
    }

    /**
     * Returns true when at least one row stores exactly intent.toUri(0), and false for no rows or
     * a null cursor.
     */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        final ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(LauncherSettings.SingleDeskTopItems.CONTENT_URI, new String[]{
                        "_id"}, "intent=?",
                new String[]{
                        intent.toUri(0)
                }, null);

        boolean result = false;
        if (c != null) {
            result = c.getCount() > 0;
            c.close();
        }
        return result;
    }

    /**
     * Stops the loader task.
     *
     * @return True if the loader was launching.
     */
    private boolean stopLoaderLocked() {
        boolean isLaunching = false;
        LauncherModel$LoaderTask oldTask = mLoaderTask;
        Log.d(TAG, "stopLoaderLocked oldTask = " + oldTask);

        if (oldTask != null) {
            if (oldTask.isLaunching()) {
                isLaunching = true;
                Log.d(TAG, "stopLoaderLocked isLaunching = " + isLaunching);
            }
            Log.d(TAG, "stopLoaderLocked oldTask.stopLocked");
            // The old task only receives a stop request and stays in mLoaderTask until startLoader
            // replaces it. Callers hold mLock.
            oldTask.stopLocked();
        }
        return isLaunching;
    }

    static void updateBatchItemsInDatabase(Context context, ArrayList<ContentValues> valueList, ArrayList<? extends ItemInfo> items, String reason) {
        final ContentResolver cr = context.getContentResolver();
        final LauncherModel m = ((LauncherApplication) context.getApplicationContext()).getModel();
        final ArrayList<? extends ItemInfo> itemsList = items;
        final ArrayList<ContentValues> updateValues = valueList;

        // The task pairs itemsList.get(i) with updateValues.get(i), so both lists must stay
        // aligned and must not be changed after this call.
        Runnable r = new LauncherModel$UpdateBatchItemsInDatabaseTask(itemsList, updateValues, m, cr);

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            // already on the worker thread - run the task now
            r.run();
        } else {
            // post the task to the sWorker thread
            sWorker.post(r);
        }
    }

    public static void updateCalledTimeAndCountItemInDatabase(Context context, ItemInfo item) {
        // The timestamp and count change in memory at once. Only these two columns are queued for
        // the row update.
        item.lastCalledTime = System.currentTimeMillis();
        item.calledNum++;

        final ContentValues values = new ContentValues();
        values.put("last_called_time", item.lastCalledTime);
        values.put("called_num", item.calledNum);

        updateItemInDatabaseHelper(context, values, item, "updateCalledTimeAndCountItemInDatabase");
    }

    public static void updateExternalAppAvailableFlag(Context context) {
        // An exception leaves the previous availability flag as it was.
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                setExternalAppAvailable(false);
            } else {
                setExternalAppAvailable(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "updateExternalAppAvailableFlag e = " + e);
        }
    }


    static void updateItemInDatabase(Context context, final ItemInfo item) {
        final ContentValues values = new ContentValues();
        // Rewrites every column that onAddToDatabase produces, not just the changed ones.
        item.onAddToDatabase(values);
        updateItemInDatabaseHelper(context, values, item, "updateItemInDatabase");
    }

    public static void updateItemInDatabaseHelper(Context context,
                                                  final ContentValues values, final ItemInfo item,
                                                  final String callingFunction) {
        // The row is chosen by item.id as read here, so the item must already have an id, as
        // assigned by addItemToDatabase or addBatchItemToDatabase. callingFunction only appears in
        // the log line.
        final long itemId = item.id;
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        final LauncherModel m = app.getModel();
        final Uri uri = LauncherSettings.SingleDeskTopItems.getContentUri(itemId, false);
        final ContentResolver cr = context.getContentResolver();

        Log.i(TAG, "updateItemInDatabaseHelper: item = " + item + ",values = " + values + "," + callingFunction);

        Runnable r = new LauncherModel$UpdateItemInDatabaseTask(cr, uri, values, item, m);

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    /**
     * The hidden map changes immediately on the caller's thread, while the rows are updated later
     * on the worker. values.get(i) belongs to items.get(i), so the values list must be at least as
     * long as the items list.
     */
    public static void updateItemsForHideApps(Context context, ArrayList<ContentValues> values, ArrayList<ItemInfo> items) {
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        final LauncherModel m = app.getModel();
        final ContentResolver cr = context.getContentResolver();

        final ArrayList<ItemInfo> itemList = items;
        final ArrayList<ContentValues> valuesList = values;

        // the hidden-apps map follows the rows, so the folder lists and unhides them this session
        synchronized (sHdItemsIdMap) {
            // Removing an id that is not in the map does nothing, so un-hiding an item that was
            // never hidden is harmless.
            for (ItemInfo item : items) {
                if (item.isHidden) {
                    sHdItemsIdMap.put(item.id, item);
                } else {
                    sHdItemsIdMap.remove(item.id);
                }
            }
        }

        Runnable r = new Runnable() {
            public void run() {
                final int N = itemList.size();
                for (int i = 0; i < N; i++) {
                    ItemInfo item = itemList.get(i);
                    ContentValues value = valuesList.get(i);
                    final Uri uri = LauncherSettings.SingleDeskTopItems.getContentUri(item.id, false);

                    // Each item gets its own update call, with no surrounding transaction, so an
                    // exception partway leaves the earlier rows updated.
                    cr.update(uri, value, null, null);
                }
            }
        };

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            // already on the worker thread - run the task now
            r.run();
        } else {
            // post the task to the sWorker thread
            sWorker.post(r);
        }
    }

    /**
     * The short-axis count becomes the X count and the long-axis count becomes the Y count.
     */
    static void updateWorkspaceLayoutCells(int shortAxisCellCount, int longAxisCellCount) {
        sCellCountX = shortAxisCellCount;
        sCellCountY = longAxisCellCount;
    }

    public void addAppWidget(LauncherAppWidgetInfo launcherInfo) {
        // Private-page widgets go into the private-page list. All others go to the workspace
        // screen with the same screen id.
        if (launcherInfo.mIsPrivateWiget) {
            addPrivatePageWidget(launcherInfo);
            return;
        }
        addNormalAppWidget(launcherInfo);
    }

    /**
     * The item joins the first screen whose id equals item.screenId. If no screen matches, nothing
     * is added and nothing reports it, and the result of addItem is only logged.
     */
    public void addItem(ItemInfo item) {

        Log.d(TAG, "addItem,item = " + item);
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                WorkspaceScreenData wsD = sWorkspaceScreens.get(j);
                if (item.screenId == wsD.getScreenId()) {
                    boolean result = wsD.addItem(item);
                    Log.d(TAG, "addItem ws = " + wsD.getScreenId() + ",result = " + result);
                    return;
                }
            }                               // end for
        }                                       // end synchronized
    }

    /**
     * Same lookup as addItem, for widgets: an unmatched screenId means the widget is not recorded
     * in memory.
     */
    public void addNormalAppWidget(LauncherAppWidgetInfo launcherInfo) {
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                WorkspaceScreenData wsD = sWorkspaceScreens.get(j);
                if (launcherInfo.screenId == wsD.getScreenId()) {
                    boolean result = wsD.addWidget(launcherInfo);
                    Log.d(TAG, "addAppWidget result = " + result + ",launcherInfo = " + launcherInfo);
                    return;
                }
            }                               // end for
        }                                       // end synchronized
    }


    /**
     * The new private page is appended at the end of the private-page list, which getPrivatePage
     * counts as position 0.
     */
    public void addPrivatePage(int id) {
        synchronized (sPrivatePageScreens) {
            WorkspaceScreenData sD = new WorkspaceScreenData();
            sD.setScreenId(id);
            sPrivatePageScreens.add(sD);
        }
    }

    public void addPrivatePageWidget(LauncherAppWidgetInfo launcherInfo) {
        synchronized (sPrivatePageScreens) {
            for (WorkspaceScreenData wsD : sPrivatePageScreens) {
                if (launcherInfo.screenId == wsD.getScreenId()) {
                    boolean result = wsD.addWidget(launcherInfo);
                    Log.d(TAG, "addPrivatePageWidget result = " + result + ",launcherInfo = " + launcherInfo);
                    return;
                }
            }                               // end for
        }                                       // end synchronized
    }

    public void addScreen(int id) {
        synchronized (sWorkspaceScreens) {
            WorkspaceScreenData sD = new WorkspaceScreenData();
            sD.setScreenId(id);
            sWorkspaceScreens.add(sD);
        }
    }

    public void addScreen(int id, boolean afterPrivatePages) {
        // true targets the private-page list and false targets the workspace list; no page is
        // inserted between the two lists.
        if (afterPrivatePages) {
            addPrivatePage(id);
        } else {
            addScreen(id);
        }
    }

    /**
     * The screen number is turned into a screen id with the private-page offset applied. A number
     * with no screen returns null before anything is written, as does an intent without
     * EXTRA_SHORTCUT_INTENT.
     */
    ShortcutInfo addShortcut(Context context, Intent data, long container, int screenNum, int cellX, int cellY, boolean notify) {
        ShortcutInfo info = null;

        int screenId = getScreenId(screenNum);
        if (screenId == -1) {
            Log.e(TAG, "addShortcut --- screenId = -1, return null. ");
            return null;
        }
        info = infoFromShortcutIntent(context, data, null);
        if (info == null) {
            return null;
        }
        addItemToDatabase(context, info, container, screenId, cellX, cellY, notify);

        // The bitmap is converted again with the third-party flag of the wrapped intent. This
        // happens after the insert has been queued, so it replaces only the in-memory icon.
        Parcelable parcelableIcon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (parcelableIcon != null && parcelableIcon instanceof Bitmap) {

            Intent shortCutIniten = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            Bitmap icon2 = ConvertIcon.convertIconBitmap(new BitmapDrawable((Bitmap) parcelableIcon), context.getResources(), LauncherModel.isThirdPart(shortCutIniten, context), -1);
            info.setIcon(icon2);
        }

        return info;
    }

    /**
     * Returns true whenever the package manager knows the package; the enabled state is not read.
     * A null or empty name returns false.
     */
    public boolean checkApplicationEnabled(Context context, String packName) {
        boolean enabled = true;
        if (packName == null || "".equals(packName)) {
            return false;
        }

        try {
            PackageManager packageManager = context
                    .getPackageManager();
            packageManager.getApplicationInfo(
                    packName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }
        return enabled;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their data kept,
     * so those count as existing.
     */
    public boolean checkPackageExist(Context context, String packName) {
        boolean exist = false;
        if (packName == null || "".equals(packName)) {
            return false;
        }

        try {
            PackageManager packageManager = context
                    .getPackageManager();
            packageManager.getApplicationInfo(
                    packName, PackageManager.GET_UNINSTALLED_PACKAGES);
            exist = true;
        } catch (PackageManager.NameNotFoundException e) {
            exist = false;
        }
        return exist;
    }

    /**
     * Returns false only when the database has non-hidden rows on this screen and the in-memory
     * screen with the same id is not empty. Every other case returns true, including a query
     * exception and a screen that has rows but is absent from memory.
     */
    public boolean checkScreenIsNullInDB(final Context context, int screenId) {
        ContentResolver cr = null;
        Cursor c = null;
        try {
            cr = context.getContentResolver();
            c = cr.query(LauncherSettings.SingleDeskTopItems.CONTENT_URI, null,
                    new String("isHidden = 0 and screenId = ?"), new String[]{
                            "" + screenId
                    }, null);
            if (c != null && c.getCount() > 0) {
                synchronized (sWorkspaceScreens) {
                    for (WorkspaceScreenData sD : sWorkspaceScreens) {
                        if (screenId == sD.getScreenId() && !sD.isEmpty()) {
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.w(TAG, "checkScreenIsNullInDB(): Exception!!!!!");

        } finally {
            if (c != null) {
                c.close();
            }

        }
        return true;
    }

    public void clearMessageQueue() {
        // Drops whatever is still queued on the deferred UI handler. Tasks already queued on the
        // worker are not affected.
        mHandler.cancel();
    }

    /**
     * Reports true at the first workspace screen that holds the item. The dock bar and private
     * pages are not searched.
     */
    public boolean containsItem(ItemInfo item) {
        Log.d(TAG, "containsItem, item = " + item);
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                WorkspaceScreenData wsD = sWorkspaceScreens.get(j);
                if (wsD.containsItem(item)) {
                    Log.d(TAG, "containsItem ws = " + wsD.getScreenId());
                    return true;
                }
            }                               // end for
            return false;
        }                                       // end synchronized
    }

    public boolean containsWidget(ItemInfo item) {
        Log.d(TAG, "containsWidget, item = " + item);
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                WorkspaceScreenData wsD = sWorkspaceScreens.get(j);
                if (wsD.containsWidget(item)) {
                    Log.d(TAG, "containsWidget ws = " + wsD.getScreenId());
                    return true;
                }
            }                               // end for
            return false;
        }                                       // end synchronized
    }

    public void deleteOnePrivatePageInWorkspaceFromDB(int screenId) {

        ContentResolver cr = null;
        int number = -1;

        Log.d(TAG, "deleteOnePrivatePageInWorkspaceFromDB --- screenId = " + screenId);

        cr = mApp.getContentResolver();
        // The item rows go through the no-notification URI, so observers are not told about each
        // deleted row. The private-page row is then removed through the regular URI.
        number = cr.delete(LauncherSettings.SingleDeskTopItems.CONTENT_URI_NO_NOTIFICATION, "screenId = "
                + screenId, null);
        cr.delete(LauncherSettings.SingleDeskTopPrivatePage.CONTENT_URI, "screenId = "
                + screenId, null);
        Log.d(TAG, " deleteOnePrivatePageInWorkspaceFromDB --- end number = " + number);

        dumpAllPrivatePageState();
    }

    /**
     * Runs on the calling thread, not the worker. Exactly one screens row must match; it is
     * deleted, and the higher numbers then move down to close the gap. Example: with screenNums 0
     * to 4, deleting 2 turns 3 into 2 and 4 into 3.
     */
    public void deleteOneScreenInWorkspaceFromDB(int screenId) {

        ContentResolver cr = null;
        SQLiteDatabase db = null;
        int deleteScreenNumber;
        int number = -1;
        deleteScreenNumber = -1;
        Cursor cursor = null;

        Log.d(TAG, " deleteOneScreenInWorkspaceFromDB --- screenId = " + screenId);

        cr = mApp.getContentResolver();
        cursor = cr.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, new String[]{"screenNum"}, "screenId = "
                + screenId, null, null);

        if ((cursor != null) && (cursor.getCount() == 1)) {
            cursor.moveToFirst();
            int screenNumIndex = cursor.getColumnIndex("screenNum");
            deleteScreenNumber = cursor.getInt(screenNumIndex);
            cursor.close();

            number = cr.delete(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, "screenId = "
                    + screenId, null);

            try {
                // The gap is closed with raw SQL on the provider's database file, opened directly
                // rather than through the content resolver.
                db = SQLiteDatabase.openDatabase(LauncherProvider.sDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
                String updateSql1 = "update " + "singledesktopscreens set screenNum = screenNum - 1" + " where screenNum > "
                        + deleteScreenNumber;
                db.execSQL(updateSql1);
            } catch (Exception e) {
                Log.e(TAG, "deleteOneScreenInWorkspaceFromDB update failure " + e.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                    db = null;
                }
            }
            Log.d(TAG, " deleteOneScreenInWorkspaceFromDB --- end number = " + number);
        } else if (cursor != null) {
            cursor.close();
        }

        dumpAllScreenState();
    }

    public void deleteOneScreenInWorkspaceFromDB(int screenId, boolean isPrivatePage) {
        if (isPrivatePage) {
            deleteOnePrivatePageInWorkspaceFromDB(screenId);
        } else {
            deleteOneScreenInWorkspaceFromDB(screenId);
        }
    }

    public void dumpAllAppsScreenState() {
        Cursor cursor = null;
        ContentResolver cr = mApp.getContentResolver();

        cursor = cr.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, null,
                null, null, "screenNum");

        if (cursor != null) {
            int screenIdIndex = cursor.getColumnIndex("screenId");
            int screenNumIndex = cursor.getColumnIndex("screenNum");

            while (cursor.moveToNext()) {
                Log.d(TAG, "dumpAllScreenState screenNum = " + cursor.getInt(screenNumIndex) + "/ screenId = " + cursor.getInt(screenIdIndex) + "/ screenNum = " + cursor.getInt(screenNumIndex));
            }

            cursor.close();
        }
    }

    public void dumpAllPrivatePageState() {
        Cursor cursor = null;
        ContentResolver cr = mApp.getContentResolver();
        cursor = cr.query(LauncherSettings.SingleDeskTopPrivatePage.CONTENT_URI,
                new String[]{"screenId"}, null,
                null, null);

        if (cursor != null) {
            int screenIdIndex = cursor.getColumnIndex("screenId");
            while (cursor.moveToNext()) {
                Log.d(TAG, "dumpAllPrivatePageState  screenId = " + cursor.getInt(screenIdIndex));
            }
            cursor.close();
        }
    }

    public void dumpAllScreenState() {
        Cursor cursor = null;
        ContentResolver cr = mApp.getContentResolver();
        cursor = cr.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, new String[]{
                        "screenId",
                        "screenNum"},
                null, null, null);

        if (cursor != null) {
            int screenIdIndex = cursor.getColumnIndex("screenId");
            int screenNumIndex = cursor.getColumnIndex("screenNum");

            while (cursor.moveToNext()) {
                Log.d(TAG, "dumpAllScreenState screenNum = " + cursor.getInt(screenNumIndex) + "/ screenId = " + cursor.getInt(screenIdIndex));
            }
            cursor.close();
        }
    }

    public void dumpState() {
        Log.d(TAG, "mCallbacks=" + mCallbacks);
        ApplicationInfo.dumpApplicationInfoList(TAG, "mAllAppsList.data", mAllAppsList.data);
        ApplicationInfo.dumpApplicationInfoList(TAG, "mAllAppsList.added", mAllAppsList.added);
        ApplicationInfo.dumpApplicationInfoList(TAG, "mAllAppsList.removed", mAllAppsList.removed);
        ApplicationInfo.dumpApplicationInfoList(TAG, "mAllAppsList.modified", mAllAppsList.modified);
    }

    public void enqueuePackageUpdated(PackageUpdateHandler.PackageUpdatedTask task) {
        // This always posts, even when called from the worker itself, so the task runs after
        // everything already queued.
        sWorker.post(task);
    }

    /**
     * Returns the first installed provider whose component equals the one given, or null if there
     * is none.
     */
    AppWidgetProviderInfo findAppWidgetProviderInfoWithComponent(Context context, ComponentName componentName) {
        List<AppWidgetProviderInfo> widgets = Utilities.getAllAppWidgetsProviders(context,
                AppWidgetManager.getInstance(context), false);
        for (AppWidgetProviderInfo info : widgets) {
            if (info.provider.equals(componentName)) {
                return info;
            }
        }
        return null;
    }

    public void forceReload() {
        // Clearing both flags also stops any running loader. The new loader is started as
        // launching.
        resetLoadedState(true, true);
        Log.d(TAG, " forceReload");

        startLoader(mApp, true);
    }

    public int generateNewScreenId(boolean forPrivatePage) {
        if (forPrivatePage) {
            return generatePrivatePageScreenId();
        }
        return getOneScreenIdToInsert();
    }

    /**
     * The candidates are 2000, 2001 and 2002. A page id marks its slot by id % 2000, and the
     * lowest free slot is returned. Example: existing pages 2000 and 2002 give 2001. If all three
     * are taken, the result is -1.
     */
    public int generatePrivatePageScreenId() {
        int existScreenId[] = {
                -1, -1, -1
        };
        for (int i = 0; i < 3; i++) {
            existScreenId[i] = i + 2000;
        }

        synchronized (sPrivatePageScreens) {
            int psSize = sPrivatePageScreens.size();
            for (int i = 0; i < psSize; i++) {
                WorkspaceScreenData wsData = sPrivatePageScreens.get(i);
                existScreenId[wsData.getScreenId() % 2000] = -1;
            }
        }

        for (int i = 0; i < 3; i++) {
            if (-1 != existScreenId[i]) {
                return existScreenId[i];
            }
        }

        return -1;
    }

    public AllAppsList getAllAppsList() {
        return mAllAppsList;
    }

    public HashSet<String> getAllAppsPackage() {
        HashSet<String> allAppsPackage = new HashSet<String>();
        // The set keeps each package once even if it has several launcher activities.
        // mAllAppsList.data is read without taking a lock.
        for (ApplicationInfo applicationInfo : mAllAppsList.data) {
            allAppsPackage.add(applicationInfo.componentName.getPackageName());
        }
        return allAppsPackage;
    }

    public int getAppNewFlag(String packageName) {
        if (mNewFlagPackageNames.contains(packageName)) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns -1 without touching the file for a null item, a null intent or component, itemType
     * 2001, or the listed shortcut action. Otherwise it looks up the package name, and moveToLast
     * takes the last matching row when there are duplicates.
     */
    public int getAppType(final Context context, final ShortcutInfo item) {
        SQLiteDatabase db = null;
        Cursor c = null;
        String componentName = "";
        int appType = -1;
        if (item == null || item.intent == null || item.intent.getComponent() == null || item.itemType == 2001 || "com.tallalix.freemelite.shortcut".equals(item.intent.getAction())) {
            return appType;
        }
        componentName = item.intent.getComponent().getPackageName();
        if (initDatabase(context)) {
            try {
                db = SQLiteDatabase.openDatabase(DATABASE_PATH
                        + "/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
                c = db.query("oz_app", new String[]{
                                "package_name", "type_code"
                        }, "package_name=?", new String[]{
                                componentName
                        }, null, null,
                        null);
                if (c != null && c.moveToLast()) {
                    appType = c.getInt(1);
                }
            } catch (Exception e) {
                // Deleting the file after a failure makes the next initDatabase copy a fresh one
                // from the raw resource.
                File file = new File(DATABASE_PATH, DATABASE_NAME);
                if (file.exists()) {
                    file.delete();
                }
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return appType;

    }

    public ApplicationInfo getApplicationInfo(final PackageManager manager, final Intent intent, final Context context, final Cursor c, final int iconIndex, final int titleIndex) {
        Bitmap icon = null;
        final ApplicationInfo info = new ApplicationInfo();
        info.intent = intent;
        final ComponentName componentName = intent.getComponent();
        info.componentName = componentName;

        // An invalid component returns null only while external storage is mounted. When it is not
        // mounted, the entry is kept, with whatever icon and title can still be found.
        if ((componentName != null) && !isValidPackageComponent(manager, componentName)
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "Invalid package found in getShortcutInfo: " + componentName);
            return null;
        }

        ResolveInfo resolveInfo = null;
        ComponentName cn = intent.getComponent();

        // Lists the package's launcher activities for the intent's action and keeps the one equal
        // to the target. There is no break, so the last match wins.
        Intent intentTmp = new Intent(intent.getAction(), null);
        intentTmp.addCategory(Intent.CATEGORY_LAUNCHER);
        intentTmp.setPackage(cn.getPackageName());
        List<ResolveInfo> activities = manager.queryIntentActivities(intentTmp, 0);
        for (ResolveInfo info1 : activities) {
            ComponentName acn = new ComponentName(info1.activityInfo.packageName,
                    info1.activityInfo.name);
            if (acn.equals(cn)) {
                resolveInfo = info1;
            }
        }

        if (resolveInfo == null) {
            // Falls back to resolving the original intent when no launcher activity of the package
            // matches.
            resolveInfo = manager.resolveActivity(intent, 0);
        }

        if (resolveInfo != null) {
            // system apps can't be uninstalled
            if ((resolveInfo.activityInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 1) {
                info.uninstallable = false;
            } else {
                info.uninstallable = true;
            }
            icon = mIconCache.getIcon(componentName, resolveInfo, null);
            try {
                // A package that cannot be found leaves installTime at its default value.
                info.installTime = manager.getPackageInfo(cn.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            info.uninstallable = true;
        }

        // the db
        if (icon == null) {
            if (c != null) {
                icon = getIconFromCursor(c, iconIndex, context);
            }
        }
        // the fallback icon
        if (icon == null) {
            icon = getFallbackIcon();
            info.usingFallbackIcon = true;
        }
        info.setIcon(icon);

        // The title falls back from the activity label to the stored row title and finally to the
        // component's class name.
        if (resolveInfo != null) {
            info.title = resolveInfo.activityInfo.loadLabel(manager);
        }
        if (info.title == null && c != null) {
            info.title = c.getString(titleIndex);
        }
        if (info.title == null) {
            info.title = componentName.getClassName();
        }
        info.itemType = 0;
        return info;
    }

    /**
     * Always includes the apps inside folders, unlike loadAppsFromScreenData, whose flag controls
     * that. It collects workspace screens in order, then the dock bar.
     */
    public ArrayList<ApplicationInfo> getAvalibleItems() {

        ArrayList<ApplicationInfo> homeItems = new ArrayList<ApplicationInfo>();
        synchronized (sWorkspaceScreens) {
            for (WorkspaceScreenData sD : sWorkspaceScreens) {
                for (ItemInfo item : sD.getItems()) {
                    if (item instanceof ApplicationInfo) {
                        if (((ApplicationInfo) item).itemType == 0) {
                            homeItems.add((ApplicationInfo) item);
                        }
                    } else if (item instanceof FolderInfo) {
                        FolderInfo f = (FolderInfo) item;
                        for (ShortcutInfo i : f.contents) {
                            if (i instanceof ApplicationInfo) {
                                ApplicationInfo app = (ApplicationInfo) i;
                                if (app.itemType == 0) {
                                    homeItems.add(app);
                                }
                            }
                        }
                    }
                }
            }
        }

        synchronized (DockBar.sScreenData) {
            WorkspaceScreenData sD = DockBar.sScreenData;
            for (ItemInfo item : sD.getItems()) {
                if (item instanceof ApplicationInfo) {
                    if (((ApplicationInfo) item).itemType == 0) {
                        homeItems.add((ApplicationInfo) item);
                    }
                } else if (item instanceof FolderInfo) {
                    FolderInfo f = (FolderInfo) item;
                    for (ShortcutInfo i : f.contents) {
                        if (i instanceof ApplicationInfo) {
                            ApplicationInfo app = (ApplicationInfo) i;
                            if (app.itemType == 0) {
                                homeItems.add(app);
                            }
                        }
                    }
                }
            }
        }
        return homeItems;
    }

    public Bitmap getFallbackIcon() {
        // Each call returns a bitmap created from the shared default icon rather than the shared
        // field itself.
        return Bitmap.createBitmap(mDefaultIcon);
    }

    Bitmap getIconFromCursor(Cursor c, int iconIndex, Context context) {
        // A null blob makes data.length throw inside the try. That case, and any other decode
        // failure, returns null.
        byte[] data = c.getBlob(iconIndex);
        Bitmap b = null;
        try {
            b = Utilities.createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * The candidates are the 27 ids from 1000 to 1026. Each workspace screen marks its slot by id
     * % 1000, and the lowest free id is returned. Example: screens 1000, 1001 and 1003 give 1002.
     * If all 27 are used, the result is -1.
     */
    public int getOneScreenIdToInsert() {

        int existScreenId[] = new int[27];
        for (int i = 0; i < 27; i++) {
            existScreenId[i] = i + 1000;
        }

        synchronized (sWorkspaceScreens) {

            for (WorkspaceScreenData wsData : sWorkspaceScreens) {
                existScreenId[wsData.getScreenId() % 1000] = -1;
            }
        }
        for (int i = 0; i < 27; i++) {
            if (-1 != existScreenId[i]) {
                return existScreenId[i];
            }
        }
        return -1;
    }

    /**
     * Counts from the end of the list: the result is size - 1 - index. Example: with three pages,
     * the page at index 0 is 2 and the page at index 2 is 0. An id not in memory is looked up with
     * queryPrivatePageNum.
     */
    public int getPrivatePage(int screenId) {
        int psSize = 0;
        int index = -1;
        synchronized (sPrivatePageScreens) {
            psSize = sPrivatePageScreens.size();
            for (int i = 0; i < psSize; i++) {
                WorkspaceScreenData wsData = sPrivatePageScreens.get(i);
                if (screenId != wsData.getScreenId()) {
                    continue;
                }
                index = i;
                break;
            }
        }

        if (-1 != index) {
            return psSize - 1 - index;
        }

        return queryPrivatePageNum(screenId);
    }


    public int getPrivatePageCount() {
        synchronized (sPrivatePageScreens) {
            return sPrivatePageScreens.size();
        }
    }

    public int getPrivatePageId(int allAppsCustomizePageIndex) {
        synchronized (sPrivatePageScreens) {
            // An index outside the in-memory list falls back to queryScreenId with the same index.
            if ((allAppsCustomizePageIndex < 0)
                    || (allAppsCustomizePageIndex >= sPrivatePageScreens.size())) {
                return queryScreenId(allAppsCustomizePageIndex);
            }

            return sPrivatePageScreens.get(allAppsCustomizePageIndex).getScreenId();
        }
    }

    public int getPrivatePageNum() {
        Cursor cursor = null;
        int screenNum = 0;
        ContentResolver cr = mApp.getContentResolver();
        // Counts every row in the private-page table. This does not depend on the in-memory list.
        cursor = cr.query(LauncherSettings.SingleDeskTopPrivatePage.CONTENT_URI, new String[]{
                        "screenId"},
                null, null, null);
        if (cursor != null) {
            screenNum = cursor.getCount();
            cursor.close();
        }

        return screenNum;
    }

    /**
     * Adds the private-page count to the workspace index, so private pages come first. Example:
     * with two private pages, workspace index 1 is position 3. An id not in memory is looked up
     * with queryScreenNum.
     */
    public int getScreen(int screenId) {
        int wsSize = 0;
        int index = -1;
        synchronized (sWorkspaceScreens) {
            wsSize = sWorkspaceScreens.size();
            for (int i = 0; i < wsSize; i++) {
                WorkspaceScreenData wsData = sWorkspaceScreens.get(i);
                if (screenId != wsData.getScreenId()) {
                    continue;
                }
                index = i;
                break;
            }
        }
        if (-1 != index) {
            return index + sPrivatePageScreens.size();
        }

        return queryScreenNum(screenId);
    }


    /**
     * This is the inverse of getScreen. Example: position 3 with two private pages is list index
     * 1. It holds the workspace lock while getPrivatePageCount takes the private-page lock, so
     * other code should take these two locks in the same order.
     */
    public int getScreenId(int screenIndex) {
        synchronized (sWorkspaceScreens) {
            int tempIndex = screenIndex - getPrivatePageCount();

            if ((tempIndex < 0) || (tempIndex >= sWorkspaceScreens.size())) {
                // A position below the private pages or beyond the list goes to the database,
                // using the already-shifted index.
                return queryScreenId(tempIndex);
            }
            return sWorkspaceScreens.get(tempIndex).getScreenId();
        }
    }

    public int getScreensNum() {

        Cursor cursor = null;
        int screenNum = 0;
        ContentResolver cr = mApp.getContentResolver();

        // Counts all rows in the screens table, which can differ from the in-memory list size.
        cursor = cr.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, new String[]{
                        "screenId"},
                null, null, null);

        if (cursor != null) {
            screenNum = cursor.getCount();
            cursor.close();
        }

        return screenNum;
    }

    public ShortcutInfo getShortcutInfo(PackageManager manager, Intent intent, Context context) {

        // Runs the full builder without a cursor or label cache, so the icon comes from the icon
        // cache or the fallback.
        ShortcutInfo tmpInfo = getShortcutInfo(manager, intent, context, null, -1, -1, null);
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            tmpInfo.unreadNum = TALLALIXUnreadLoader.getUnreadNumberOfComponent(componentName);
        }
        return tmpInfo;

    }

    /**
     * Returns null for a missing component or class name. The icon is taken from the cache through
     * resolveInfo, then from the row blob if a cursor is given, then from the fallback.
     */
    public ShortcutInfo getShortcutInfo(PackageManager manager, Intent intent, Context context, Cursor c, int iconIndex, int titleIndex, HashMap<Object, CharSequence> labelCache) {
        Bitmap icon = null;
        final ShortcutInfo info = new ShortcutInfo();
        ComponentName componentName = intent.getComponent();

        if (componentName == null) {
            Log.w(TAG, "getShortcutInfo(): componentName is null");
            return null;
        }
        if (componentName.getClassName() == null) {
            Log.w(TAG, "getShortcutInfo(): className is null");
            return null;
        }

        int unreadNum = TALLALIXUnreadLoader.getUnreadNumberOfComponent(componentName);
        info.unreadNum = unreadNum;

        ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);

        if (resolveInfo != null) {
            icon = mIconCache.getIcon(componentName, resolveInfo, labelCache);
        }
        // the db
        if (icon == null) {
            if (c != null) {
                icon = getIconFromCursor(c, iconIndex, context);
            }
        }
        // the fallback icon
        if (icon == null) {
            icon = getFallbackIcon();
            info.usingFallbackIcon = true;
        }
        info.setIcon(icon);

        if (resolveInfo != null) {
            ComponentName key = getComponentNameFromResolveInfo(resolveInfo);
            // The label cache is keyed by the component from resolveInfo. The first lookup loads
            // the label and stores it, and later items for the same component skip loadLabel.
            if (labelCache != null && labelCache.containsKey(key)) {
                info.title = labelCache.get(key);
            } else {
                info.title = resolveInfo.activityInfo.loadLabel(manager);
                if (labelCache != null) {
                    labelCache.put(key, info.title);
                }
            }
        }
        if (info.title == null && c != null) {

            info.title = c.getString(titleIndex);
        }
        if (info.title == null) {

            info.title = componentName.getClassName();
        }

        info.itemType = 0;

        return info;
    }

    public int getWorkspaceScreenSize() {
        synchronized (sWorkspaceScreens) {
            return sWorkspaceScreens.size();
        }
    }

    Bitmap inflateToBitmap(byte[] data) {
        // A null array gives null instead of throwing.
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
    }

    /**
     * Prefers the bitmap extra, themed and marked custom, then the icon-resource extra. After
     * those come the fallbackIcon argument and then the default fallback. usingFallbackIcon is set
     * only for the default fallback.
     */
    ShortcutInfo infoFromShortcutIntent(Context context, Intent data, Bitmap fallbackIcon) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

        if (intent == null) {
            // If the intent is null, we can't construct a valid
            // ShortcutInfo, so we return null
            Log.e(TAG, "Can't construct ShorcutInfo with null intent");
            return null;
        }

        Bitmap icon = null;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;

        if (Intent.ACTION_CALL_PRIVILEGED.equals(intent.getAction())) {
            // The intent taken from the extra is changed in place, so the call action it stores is
            // ACTION_CALL.
            intent.setAction(Intent.ACTION_CALL);
        }

        ThemeManager themeMgr = ThemeManager.instance(context);
        if (bitmap != null && bitmap instanceof Bitmap) {
            icon = Utilities.createIconBitmap(themeMgr.getDrawable(new BitmapDrawable(context.getResources(), (Bitmap) bitmap), intent.toString(), true), context);
            customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                try {
                    iconResource = (Intent.ShortcutIconResource) extra;
                    final PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                    final String name1 = iconResource.resourceName;
                    if (resources != null && name1 != null) {
                        int id = resources.getIdentifier(name1, null, null);
                        // An unknown resource name gives id 0, which is still passed to the icon
                        // cache.
                        icon = Utilities.createIconBitmap(themeMgr.getDrawable(mIconCache.getFullResIcon(resources, id), name1, true), context);
                    } else if (intent != null && intent.getComponent() != null) {
                        icon = mIconCache.getIcon(intent);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Could not load shortcut icon: " + extra);
                }
            }
        }

        final ShortcutInfo info = new ShortcutInfo();

        if (icon == null) {
            if (fallbackIcon != null) {
                icon = fallbackIcon;
            } else {
                icon = getFallbackIcon();
                info.usingFallbackIcon = true;
            }
        }
        info.setIcon(icon);
        info.title = name;
        info.intent = intent;
        info.customIcon = customIcon;
        info.iconResource = iconResource;
        return info;
    }

    /**
     * First a pending replacement file, if any, takes the place of the current one. Then a missing
     * database is copied from the raw resource. The result is true when the file already existed
     * or the copy completed, and false when the copy threw.
     */
    public boolean initDatabase(Context context) {
        File file = null;
        final File updateFile = new File(DATABASE_PATH, UPDATE_DATABASE_NAME); //apptypenew.db
        final File oldFile = new File(DATABASE_PATH, DATABASE_NAME);//apptype.db
        if (updateFile.exists()) {
            if (oldFile.exists()) {
                oldFile.delete();
            }
            updateFile.renameTo(oldFile);
        }
        if (!oldFile.exists()) {
            OutputStream out = null;
            InputStream is = null;
            File folder = new File(DATABASE_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            try {
                // Writing under a temporary name means a half-written copy never appears under the
                // final name. A tmp file left over from an earlier failure is deleted first.
                final File file2 = new File(DATABASE_PATH, DATABASE_NAME + "tmp"); //apptype.dbtmp
                if (file2.exists()) {
                    file2.delete();
                }
                is = context.getResources().openRawResource(R.raw.apptype);
                out = new FileOutputStream(file2);
                byte[] buf = new byte[2048];
                int len;
                while ((len = is.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                out = null;
                file2.renameTo(oldFile);
                file = oldFile;
            } catch (Exception e) {
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            file = oldFile;
        }
        if (file == null) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Keeps only packages present in the all-apps list, and a later duplicate row overwrites an
     * earlier one. The result is null when initDatabase fails, when the cursor is null, or on an
     * exception, which also deletes the file.
     */
    protected HashMap<String, Integer> initPackagesMap(final Context context) {
        HashMap<String, Integer> packageMap = null;
        if (initDatabase(context)) {
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                HashSet<String> appInfoPackages = getAllAppsPackage();
                packageMap = new HashMap<String, Integer>();
                db = SQLiteDatabase.openDatabase(DATABASE_PATH + "/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
                c = db.query("oz_app", new String[]{"package_name", "type_code"}, null, null, null, null, null);

                if (c != null) {
                    while (c.moveToNext()) {
                        String componentName = c.getString(0);

                        if (appInfoPackages.contains(componentName)) {
                            packageMap.put(componentName, c.getInt(1));
                        }
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                File file = new File(DATABASE_PATH, DATABASE_NAME);
                if (file.exists()) {
                    file.delete();
                }
                return null;
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return packageMap;
    }

    public void initialize(LauncherModel$Callbacks callbacks) {
        Log.d(TAG, "initialize---> callbacks = " + callbacks);
        synchronized (mLock) {
            // A null callbacks object clears the reference, so startLoader will not start a loader
            // until initialize is called again.
            if (callbacks == null) {
                mCallbacks = null;
                Log.d(TAG, "initialize---> mCallbacks = null, return");
                return;

            }
            mCallbacks = new WeakReference<LauncherModel$Callbacks>(callbacks);
        }
    }

    public void insertOnePrivatePageInWorkspaceInDB(final int privatePageId) {

        final ContentResolver cr = mApp.getContentResolver();

        // The private-page row is written by the task on the worker, in order with the other
        // writes.
        Runnable r = new LauncherModel$InsertPrivatePageInDatabaseTask(this, privatePageId, cr);

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            // already on the worker thread - run the task now
            r.run();
        } else {
            // post the task to the sWorker thread
            sWorker.post(r);
        }
    }

    /**
     * Writes a new screen at the end of the screens table (LauncherModel$AddScreenInDatabaseTask).
     */
    public void addScreenInWorkspaceInDB(final int screenId) {

        final ContentResolver cr = mApp.getContentResolver();

        // Posting keeps this insert in order with any renumbering already queued.
        Runnable r = new LauncherModel$AddScreenInDatabaseTask(this, screenId, cr);

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            // already on the worker thread - run the task now
            r.run();
        } else {
            // post the task to the sWorker thread
            sWorker.post(r);
        }
    }

    /**
     * Runs on the worker: it first shifts numbers at or above from, then inserts the new row at
     * from. Example: with screens 0 to 3 and from 2, screens 2 and 3 become 3 and 4 and the new
     * screen takes 2. Shifting first keeps the new row out of the shift.
     */
    public void insertOneScreenInWorkspaceInDB(final int from) {

        final ContentResolver cr = mApp.getContentResolver();
        Runnable r = new Runnable() {
            public void run() {
                // make room for the new screen
                SQLiteDatabase db = null;
                try {
                    db = SQLiteDatabase.openDatabase(LauncherProvider.sDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
                    String updateSql1 = "update " + "singledesktopscreens set screenNum = screenNum + 1" + " where screenNum >= "
                            + from;
                    db.execSQL(updateSql1);
                } catch (Exception e) {
                    Log.w(TAG, "Exception!!!!!");
                } finally {
                    if (db != null) {
                        db.close();
                        db = null;
                    }
                }

                final ContentValues valuesSingleDeskTopScreens = new ContentValues();
                valuesSingleDeskTopScreens.put("_id", mApp.getLauncherProvider().generateWorkspaceScreenNewId());
                // The screen id comes from the in-memory workspace list as it is when the task
                // runs, not when it was posted.
                valuesSingleDeskTopScreens.put("screenId", generateNewScreenId(false));
                valuesSingleDeskTopScreens.put("screenNum", from);
                cr.insert(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, valuesSingleDeskTopScreens);

                dumpAllScreenState();
            }
        };

        if (sWorkerThread.getThreadId() == Process.myTid()) {
            // already on the worker thread - run the task now
            r.run();
        } else {
            // post the task to the sWorker thread
            sWorker.post(r);
        }
    }

    public void insertOneScreenInWorkspaceInDB(int index, boolean afterPrivatePages) {
        if (afterPrivatePages) {
            insertOnePrivatePageInWorkspaceInDB(index);
        } else {
            insertOneScreenInWorkspaceInDB(index);
        }
    }

    public boolean isFolderHasApp(long folderID) {
        Cursor cursor = null;
        final String selection = "container=? AND modelState=?";
        try {
            // Counts rows whose container is the folder id and whose modelState is 1.
            cursor = mApp.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI, null, selection, new String[]{
                    String.valueOf(folderID), String.valueOf(1)
            }, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isFolderHasApp e = " + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public boolean isLoadTaskFinished() {
        return mLoadingOver;
    }

    public boolean isWorkSpaceLoaded() {
        return mWorkspaceLoaded;
    }


    /**
     * Uses from and to directly as screen numbers, and reads the screen id from the workspace list
     * at index from. The others are shifted before the moved row is set, as in
     * moveOneScreenInWorkspaceFromDB.
     */
    public void moveOnePrivateWPageFromDB(int from, int to) {
        Log.d(TAG, "moveOneScreenInWorkspaceFromDB --- from = " + from);
        Log.d(TAG, "moveOneScreenInWorkspaceFromDB --- to = " + to);
        if (from == to) {
            return;// no change, just return
        }

        int high;
        int low;
        if (from > to) {
            high = from;
            low = to;
        } else {
            high = to;
            low = from;
        }

        int screenId = sWorkspaceScreens.get(from).getScreenId();

        Log.d(TAG, "moveOneScreenInWorkspaceFromDB --- screenId = " + screenId);
        if (screenId < 0) {
            Log.w(TAG, "moveOneScreenInWorkspaceFromDB --- screenId < 0, error. ");
        }

        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(LauncherProvider.sDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);


            String updateSql1 = "update " + "singledesktopscreens set screenNum = " + to + " where screenId = " + screenId;
            String updateSql2 = "update " + "singledesktopscreens set screenNum = screenNum - 1" + " where screenNum > " + low
                    + " and screenNum <= " + high;
            String updateSql3 = "update " + "singledesktopscreens set screenNum = screenNum + 1" + " where screenNum >= " + low
                    + " and screenNum < " + high;

            if (from > to) {  // from after to
                db.execSQL(updateSql3);
                db.execSQL(updateSql1);
            } else {        // from before to
                db.execSQL(updateSql2);
                db.execSQL(updateSql1);
            }

            db.close();
            db = null;

        } catch (Exception e) {
            Log.e(TAG, "moveOnePrivateWPageFromDB update failure " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
        dumpAllAppsScreenState();
    }

    /**
     * Both positions are converted to workspace indexes by subtracting the private-page count. The
     * screen is moved only when both indexes are below the size. Example: one private page and
     * four screens, moving position 2 to 4, gives FROM 1 and TO 3. After the removal the size is
     * 3, so the screen is appended and lands at index 3.
     */
    public void moveOneScreenData(int from, int to) {
        Log.d(TAG, "moveOneScreenData, from = " + from);
        Log.d(TAG, "moveOneScreenData, to = " + to);
        Log.d(TAG, "moveOneScreenData, sWorkspaceScreens.size() = " + sWorkspaceScreens.size());

        synchronized (sWorkspaceScreens) {
            int FROM = from - sPrivatePageScreens.size();
            int TO = to - sPrivatePageScreens.size();
            int workspaceSize = sWorkspaceScreens.size();
            if (FROM < workspaceSize && TO < workspaceSize) {
                WorkspaceScreenData item = sWorkspaceScreens.get(FROM);
                sWorkspaceScreens.remove(FROM);
                if (TO == 0) {
                    sWorkspaceScreens.add(0, item);
                } else if (TO >= sWorkspaceScreens.size()) {
                    sWorkspaceScreens.add(sWorkspaceScreens.size(), item);
                } else {
                    sWorkspaceScreens.add(TO, item);
                }
            }

        }
        for (int i = 0; i < sWorkspaceScreens.size(); i++) {
            Log.d(TAG, "moveOneScreenData, i = " + i + "/ screenid = " + sWorkspaceScreens.get(i).getScreenId());
        }
    }

    /**
     * The screen id is read before any renumbering, while position from still refers to the screen
     * being moved. Both positions are then converted to screen numbers by removing the
     * private-page offset.
     */
    public void moveOneScreenInWorkspaceFromDB(int from, int to) {
        Log.d(TAG, "moveOneScreenInWorkspaceFromDB --- from = " + from);
        Log.d(TAG, "moveOneScreenInWorkspaceFromDB --- to = " + to);
        if (from == to) {
            return;// no change, just return
        }

        int screenId = getScreenId(from);

        if (screenId < 0) {
            Log.w(TAG, "moveOneScreenInWorkspaceFromDB --- screenId < 0, error. ");
        }
        int fromend = from - sPrivatePageScreens.size();
        int toend = to - sPrivatePageScreens.size();
        SQLiteDatabase db = null;
        try {
            int high;
            int low;
            if (fromend > toend) {
                high = fromend;
                low = toend;
            } else {
                high = toend;
                low = fromend;
            }
            db = SQLiteDatabase.openDatabase(LauncherProvider.sDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);


            String updateSql1 = "update " + "singledesktopscreens set screenNum = " + toend + " where screenId = " + screenId;
            String updateSql2 = "update " + "singledesktopscreens set screenNum = screenNum - 1" + " where screenNum > " + low
                    + " and screenNum <= " + high;
            String updateSql3 = "update " + "singledesktopscreens set screenNum = screenNum + 1" + " where screenNum >= " + low
                    + " and screenNum < " + high;

            // The moved row's old number lies outside the shifted range, so it stays untouched
            // until updateSql1 runs. Example: moving 1 to 3 first turns 2 into 1 and 3 into 2,
            // then sets the moved row to 3. Setting it first would let the shift pull it down to
            // 2.
            if (fromend > toend) {  // from after to
                db.execSQL(updateSql3);
                db.execSQL(updateSql1);
            } else {        // from before to
                db.execSQL(updateSql2);
                db.execSQL(updateSql1);
            }

            db.close();
            db = null;

        } catch (Exception e) {
            Log.e(TAG, "moveOneScreenInWorkspaceFromDB update failure " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
        dumpAllScreenState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive intent = " + intent + "," + this);
        final String action = intent.getAction();

        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            final Configuration config = context.getResources().getConfiguration();

            final String newCountry = config.locale.getCountry();
            final String newLanguage = config.locale.getLanguage();
            // Only a change in country or language acts. The same locale broadcast twice does
            // nothing the second time.
            if (!newCountry.equals(mPreviousCountry) || !newLanguage.equals(mPreviousLanguage)) {
                mPreviousCountry = newCountry;
                mPreviousLanguage = newLanguage;
                // The cache is flushed before the reload, so icons and titles are not reused from
                // the old locale.
                mIconCache.flush();
                forceReload();
            }
        } else if (Intent.ACTION_MEDIA_SHARED.equals(action)) {
            if (mApp != null) {
                mApp.cancelExternalAppTimer();
            }
            // The flag is cleared first, and only then are the callbacks told, if they are still
            // alive.
            mExternalAppAvailable = false;
            if (mCallbacks != null) {
                LauncherModel$Callbacks callbacks = mCallbacks.get();
                if (callbacks != null) {
                    callbacks.bindExternalAppUnavailable();
                }
            }
        } else if (Intent.ACTION_DATE_CHANGED.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)
                || "android.intent.action.TALLALIX_CALENDAR_DATE_CHANGED_ACTION".equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            SharedPreferences sp = mApp.getSharedPreferences("launcher_calendar", Context.MODE_PRIVATE);
            Time time = new Time();
            time.set(System.currentTimeMillis());
            boolean shouldChange = false;
            // A date change always counts. The other actions count only if the stored day of month
            // or weekday differs from now. Example: a time change within the same day finds both
            // stored values equal and does nothing.
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                shouldChange = true;
            } else {
                int mday = sp.getInt("launcher_calendar_monthday", -1);
                int wday = sp.getInt("launcher_calendar_week", -1);
                if (mday != time.monthDay || wday != time.weekDay) {
                    shouldChange = true;
                }
            }
            if (shouldChange) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("launcher_calendar_monthday", time.monthDay);
                editor.putInt("launcher_calendar_week", time.weekDay);
                editor.commit();
            }
            if (shouldChange) {
                // requireNonNull throws right away if the handler is missing. Otherwise operation
                // 2 is queued for the listed package behind other worker tasks.
                enqueuePackageUpdated(new PackageUpdateHandler.PackageUpdatedTask(Objects.requireNonNull(mPackageUpdateHandler),
                        2,
                        new String[]{
                                "com.android.calendar"
                        }));
            }
        }
    }

    /**
     * Queues only icons that came from the app itself: it returns false when apps cannot be on
     * external storage, and for custom or fallback icons.
     */
    boolean queueIconToBeChecked(HashMap<Object, byte[]> cache, ShortcutInfo info, Cursor c, int iconIndex) {
        // Only queue icons when apps can be on external storage
        if (!mAppsCanBeOnExternalStorage) {
            return false;
        }
        // Custom and fallback icons are not checked
        if (info.customIcon) {
            return false;
        }
        if (info.usingFallbackIcon) {
            return false;
        }
        // The stored blob is kept under the item, so it can later be compared with the icon the
        // app provides.
        cache.put(info, c.getBlob(iconIndex));
        return true;
    }

    public void removeAppWidget(LauncherAppWidgetInfo launcherInfo) {
        Log.d(TAG, "removeAppWidget, launcherInfo = " + launcherInfo);
        // Only the first workspace screen that holds the widget is changed. Private pages are not
        // searched.
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {
                WorkspaceScreenData wsD = sWorkspaceScreens.get(j);
                if (wsD.containsWidget(launcherInfo)) {
                    wsD.removeWidget(launcherInfo);
                    Log.d(TAG, "removeAppWidget ws = " + wsD.getScreenId());
                    break;
                }
            }                               // end for
        }                                       // end synchronized
    }

    public void removeItem(ItemInfo item) {
        Log.d(TAG, "removeItem, item = " + item);
        synchronized (sWorkspaceScreens) {
            final int ws = sWorkspaceScreens.size();
            for (int j = 0; j < ws; j++) {

                WorkspaceScreenData wsD = sWorkspaceScreens.get(j);
                if (wsD.containsItem(item)) {
                    boolean result = wsD.removeItem(item);
                    Log.d(TAG, "removeItem ws = " + wsD.getScreenId() + ",result = " + result);
                    break;
                }
            }// end for
        }// end for synchronized
    }

    public void removeOnePrivatePageData(int index) {
        Log.d(TAG, "removeOnePrivatePageData, screenId = " + index + ",screenSize = " + sPrivatePageScreens.size());
        synchronized (sPrivatePageScreens) {
            for (WorkspaceScreenData workspaceScreenData : sPrivatePageScreens) {
                if (workspaceScreenData.getScreenId() == index) {
                    // The break right after remove is required: continuing a for-each over the
                    // list after removing from it would throw ConcurrentModificationException.
                    sPrivatePageScreens.remove(workspaceScreenData);
                    break;
                }

            }// end for
        }// end for synchronized
    }

    public void removeOneScreenData(int index) {
        Log.d(TAG, "removeOneScreenData, screenId = " + index + ",screenSize = " + sWorkspaceScreens.size());
        synchronized (sWorkspaceScreens) {
            for (WorkspaceScreenData sD : sWorkspaceScreens) {
                if (sD.getScreenId() == index) {
                    // Same rule as above: the loop must end right after the removal.
                    sWorkspaceScreens.remove(sD);
                    break;
                }

            }// end for
        }// end for synchronized
    }

    public void removeOneScreenData(int index, boolean afterPrivatePages) {
        if (afterPrivatePages) {
            removeOnePrivatePageData(index);
        } else {
            removeOneScreenData(index);
        }
    }

    public void resetLoadedState(boolean resetAllAppsLoaded, boolean resetWorkspaceLoaded) {
        synchronized (mLock) {
            // Stop any existing loaders first, so they don't set mAllAppsLoaded or mWorkspaceLoaded to true later
            stopLoaderLocked();
            if (resetAllAppsLoaded) mAllAppsLoaded = false;
            if (resetWorkspaceLoaded) mWorkspaceLoaded = false;
        }
    }

    List<InstallWidgetReceiver.WidgetMimeTypeHandlerData> resolveWidgetsForMimeType(Context context, String mimeType) {
        final PackageManager pm = context.getPackageManager();
        List<InstallWidgetReceiver.WidgetMimeTypeHandlerData> supportedConfigurationActivities =
                new ArrayList<InstallWidgetReceiver.WidgetMimeTypeHandlerData>();
        final Intent supportsIntent = new Intent("com.tallalix.home.action.SUPPORTS_CLIPDATA_MIMETYPE");
        supportsIntent.setType(mimeType);

        List<AppWidgetProviderInfo> widgetProviders =
                Utilities.getAllAppWidgetsProviders(context, AppWidgetManager.getInstance(context));
        HashMap<ComponentName, AppWidgetProviderInfo> configurationComponentToWidget = new HashMap<>();
        for (AppWidgetProviderInfo info : widgetProviders) {
            // A later provider with the same configure activity overwrites an earlier one.
            // Providers without a configure activity all share the null key.
            configurationComponentToWidget.put(info.configure, info);
        }
        final List<ResolveInfo> activities = pm.queryIntentActivities(supportsIntent,
                PackageManager.GET_ACTIVITIES);
        for (ResolveInfo info : activities) {
            final ActivityInfo activityInfo = info.activityInfo;
            final ComponentName infoComponent = new ComponentName(activityInfo.packageName,
                    activityInfo.name);
            if (configurationComponentToWidget.containsKey(infoComponent)) {
                supportedConfigurationActivities.add(
                        new InstallWidgetReceiver.WidgetMimeTypeHandlerData(info,
                                configurationComponentToWidget.get(infoComponent)));
            }
        }
        return supportedConfigurationActivities;
    }

    /**
     * Nothing starts while the callbacks are gone. A running loader is stopped first, and
     * isLaunching stays true if either the old task or this call was launching.
     */
    public void startLoader(Context context, boolean isLaunching) {
        synchronized (mLock) {
            Log.d(TAG, "startLoader isLaunching=" + isLaunching + ",callbacks = " + mCallbacks);
            // Don't bother to start the thread if we know it's not going to do anything
            if (mCallbacks != null && mCallbacks.get() != null) {
                // If there is already one running, tell it to stop.
                // also, don't downgrade isLaunching if we're already running
                isLaunching = stopLoaderLocked() || isLaunching;
                Log.d(TAG, "startLoader isLaunching = " + isLaunching + ",callbacks = " + String.valueOf(mCallbacks.get()));
                mLoaderTask = new LauncherModel$LoaderTask(this, context, isLaunching, mCallbacks.get());
                // The worker's priority is reset to normal before every loader post.
                sWorkerThread.setPriority(Thread.NORM_PRIORITY);
                sWorker.post(mLoaderTask);
            }
        }
    }

    public void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                // The task only receives a stop request and stays referenced until startLoader
                // replaces it.
                mLoaderTask.stopLocked();
            }
        }
    }

    public void themeChange(Context context) {
        Log.i(TAG, "themeChange mLoadingOver = " + mLoadingOver);
        // Theme changes that arrive before loading has finished are ignored rather than queued.
        if (mLoadingOver) {
            mIconCache.flush();
            forceReload();
        }
    }

    /**
     * Nothing happens without a network connection. Times are in seconds and are compared against
     * the two interval constants.
     */
    public void updateAppTypeDB(final Context context) {
        if (UpdateUtil.isCurrNetworkAvailable(context)) {
            SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
            final long curTime = System.currentTimeMillis() / 1000;
            final long updateTime = prefs.getLong("update_type_db_time", -1);
            final long updateFailTime = prefs.getLong("update_type_db_fail_time", -1);
            Log.i(TAG, "updateAppTypeDB curTime = " + curTime + " updateTime = " + updateTime + " updateFailTime = " + updateFailTime);
            // The attempt time is stored before the attempt, so a second call within the hour
            // returns early. Example: an attempt at 1000 and a call at 4000 gives 1000 + 3600 =
            // 4600, which is greater than 4000, so the call returns.
            if (updateFailTime <= 0 || (updateFailTime + UPDATE_TYPE_DB_FAIL_INTERNAL) <= curTime) {
                setUpdateDBFailTime(context, curTime);
            } else {
                return;
            }
            // The empty branch means the last successful update is at least thirty days old or
            // missing, so execution continues to the post.
            if (updateTime <= 0 || (updateTime + UPDATE_TYPE_DB_INTERNAL) <= curTime) {

            } else {
                return;
            }
            // The download and swap run on the worker behind earlier tasks.
            sWorker.post(new LauncherModel$UpdateAppTypeDatabaseTask(this, context));
        }
    }
}
