/*
 * Loads the launcher's app list and desktop layout from the package manager and the launcher
 * content provider on a worker thread, then posts small bind tasks to the model's handler so the
 * UI receives the data in pieces. run drives the sequence: it posts StartBindTask, loads all
 * launchable apps, rebuilds screens, dock bar and private pages, loads each screen's items, places
 * any app that has no saved row, and finally posts FinishBindTask. The task shares static state
 * with LauncherModel (sWorkspaceScreens, sPrivatePageScreens, DockBar.sScreenData, sBgItemsIdMap,
 * sHdItemsIdMap) and locks the screen lists while rebuilding them. Long loops poll mStopped, which
 * stopLocked sets, and binds go through tryGetCallbacks so work stops posting once the owning
 * callbacks are replaced.
 */
package com.tallalix.home;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.tallalix.home.expdev.AppIconSpecialHandler;
import com.tallalix.home.expdev.NewInstallAppHandler;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;

import java.lang.reflect.Array;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A single-use Runnable: run sets mContext to null at its end, so methods that read mContext
 * cannot be used after a load finishes, and each new load needs a new task built with the
 * callbacks that asked for it.
 */
@SuppressLint("NewApi")
class LauncherModel$LoaderTask implements Runnable {
    /**
     * Snapshot of LauncherModel.mExternalAppAvailable taken in the constructor; it is not
     * refreshed while the task runs.
     */
    boolean mLocalExternalAppAvailable;
    private Context mContext;
    private boolean mIsLaunching;
    /**
     * Read once from the package manager; in safe mode loadWorkspaceScreenOrDockBar keeps widget
     * rows whose provider cannot be found instead of deleting them.
     */
    boolean mIsSafeMode;
    /**
     * The callbacks this task was created for; tryGetCallbacks compares the model's current
     * callbacks against this object by identity.
     */
    private LauncherModel$Callbacks mTaskOwner;
    PackageManager mPackageManager;
    /**
     * waitForIdle blocks until this becomes true or mStopped is set; this class itself never
     * assigns it.
     */
    boolean mLoadAndBindStepFinished;
    AppWidgetManager mAppWidgetsManager;
    /**
     * Cancellation flag, written under this task's monitor by stopLocked and polled by the loading
     * loops; once true, tryGetCallbacks returns null, so the calls it guards post nothing further.
     */
    private boolean mStopped;
    /**
     * Owning model whose handler, locks, app list and icon cache this task uses.
     */
    final LauncherModel launcherModel;

    LauncherModel$LoaderTask(LauncherModel launcherModel, Context context, boolean bIsLaunching, LauncherModel$Callbacks taskOwner) {
        this.launcherModel = launcherModel;
        this.mLocalExternalAppAvailable = false;
        this.mContext = context;
        this.mIsLaunching = bIsLaunching;
        this.mTaskOwner = taskOwner;

        // The false assigned above is overwritten here by the model's static flag as it stands at
        // construction time.
        this.mLocalExternalAppAvailable = LauncherModel.mExternalAppAvailable;

        this.mPackageManager = context.getPackageManager();
        this.mAppWidgetsManager = AppWidgetManager.getInstance(context);

        // Safe mode is sampled once here and reused for workspace and dock-bar loads;
        // loadAndbindPrivatePages reads it again for itself.
        this.mIsSafeMode = this.mPackageManager.isSafeMode();

        Log.d("LauncherModel", this + " created callbacks = " + this.mTaskOwner);
    }

    /**
     * Inserts one row for a new workspace screen. screenNum is the list size before the caller
     * appends the screen, so it equals the index the screen will take: with three screens loaded
     * the new row gets screenNum 3 and the screen becomes sWorkspaceScreens.get(3). Holding the
     * list lock keeps that size read and the insert together.
     */
    private void addNewScreenToDatabase(int screenIdCount) {
        synchronized (LauncherModel.sWorkspaceScreens) {
            int screenNum = LauncherModel.sWorkspaceScreens.size();
            ContentValues contentValue = new ContentValues();

            // The row id comes from the launcher provider and is separate from screenId, which the
            // caller obtained from getOneScreenIdToInsert.
            contentValue.put("_id", Long.valueOf(launcherModel.mApp.getLauncherProvider().generateWorkspaceScreenNewId()));
            contentValue.put("screenId", screenIdCount);
            contentValue.put("screenNum", screenNum);

            launcherModel.mApp.getContentResolver().insert(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, contentValue);
        }

    }

    /**
     * Posts one bind of items from start to end (end excluded) for screenId on the UI handler.
     * When the owner no longer matches, it only logs the mismatch with a stack trace; when the
     * task has been stopped, nothing is posted.
     */
    private void bindApplications(ArrayList<ItemInfo> workspaceItems, int screenId, int start, int end) {
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);

        if (oldCallbacks == null) {
            Log.i("LauncherModel", "bindApplications, oldCallbacks = null, LoaderThread running with no launcher");
            dumpUnMatchError();
        } else {
            if (!mStopped) {
                this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$BindApplicationsTask(this, oldCallbacks, screenId, workspaceItems, start, end));
            }
        }
    }

    /**
     * Posts the creation of an empty screen on the UI side; unlike bindApplications it does not
     * test the tryGetCallbacks result for null, so the task receives whatever that call returned.
     */
    private void bindNewWorkspaceScreen(int screenId) {
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        launcherModel.mHandler.post(new LauncherModel$LoaderTask$BindNewWorkspaceScreenTask(this, oldCallbacks, screenId));
    }

    /**
     * Gives positions to apps with no saved desktop slot, filling the last workspace screen and
     * then appending new ones, and binds them in batches of six. untestApplications is consumed
     * from the front; apps left when the loop ends (task stopped, or the last of 27 screens full)
     * stay in that list and are neither placed nor saved. Every placed app is also collected in
     * noPositionApps and written to the database in one batch at the end.
     */
    private void bindNoPositionApps(ArrayList<ApplicationInfo> untestApplications) {
        long start = SystemClock.uptimeMillis();

        Log.d("LauncherModel", "Begin bindNoPositionApps size = " + untestApplications.size() + "," + LauncherModel.sWorkspaceScreens.size());

        int currentScreenId = 0;
        // Cells per screen, used to cap the end of each bind range at the screen's last cell.
        int maxItemsPerScreen = LauncherModel.sCellCountX * LauncherModel.sCellCountY;
        int newItemSize = 0;
        int[] itemPos = new int[2];
        int offset = 0;
        WorkspaceScreenData screen = null;
        ArrayList<ItemInfo> items = null;
        ArrayList<ItemInfo> noPositionApps = new ArrayList<ItemInfo>();

        while (untestApplications.size() > 0 && !mStopped) {
            // With no screens at all, a first screen is created: it is bound on the UI side, saved
            // as a row and appended before any app is placed on it.
            if (LauncherModel.sWorkspaceScreens.size() == 0) {
                currentScreenId = this.launcherModel.getOneScreenIdToInsert();
                screen = new WorkspaceScreenData();
                screen.setScreenId(currentScreenId);
                bindNewWorkspaceScreen(currentScreenId);
                addNewScreenToDatabase(currentScreenId);

                synchronized (LauncherModel.sWorkspaceScreens) {
                    LauncherModel.sWorkspaceScreens.add(screen);
                }

                items = screen.getItems();
                offset = 0;
            } else if (LauncherModel.sWorkspaceScreens.size() > 0) {
                int index = LauncherModel.sWorkspaceScreens.size() - 1;
                screen = LauncherModel.sWorkspaceScreens.get(index);

                // Passing null only asks whether the last screen still has a free cell; when it is
                // full a new screen is made, unless there are already 27 screens, in which case
                // placement stops.
                if (!screen.findNextEmptyCell(null, LauncherModel.sCellCountX, LauncherModel.sCellCountY)) {
                    if (LauncherModel.sWorkspaceScreens.size() >= 27) {
                        break;
                    }

                    currentScreenId = this.launcherModel.getOneScreenIdToInsert();
                    screen = new WorkspaceScreenData();
                    screen.setScreenId(currentScreenId);
                    bindNewWorkspaceScreen(currentScreenId);
                    addNewScreenToDatabase(currentScreenId);

                    synchronized (LauncherModel.sWorkspaceScreens) {
                        LauncherModel.sWorkspaceScreens.add(screen);
                    }

                    items = screen.getItems();
                    offset = 0;
                } else {
                    // The last screen still has room, so placement continues after its existing
                    // items and offset starts at its current item count.
                    items = screen.getItems();
                    offset = screen.getItemSize();
                    currentScreenId = screen.getScreenId();
                }
            }

            newItemSize = 0;

            Log.i("LauncherModel", "bindNoPositionApps:screenId = " + currentScreenId);
            // Each pass takes the next app from the front of the list and gives it the cell
            // findNextEmptyCell wrote into itemPos, with container -100, the value
            // loadWorkspaceScreenOrDockBar adds straight to a screen rather than to a folder.
            while(screen.findNextEmptyCell(itemPos, LauncherModel.sCellCountX, LauncherModel.sCellCountY) && untestApplications.size() > 0) {
                ApplicationInfo itemInfo = untestApplications.remove(0);
                itemInfo.screenId = currentScreenId;
                itemInfo.container = -100L;
                itemInfo.cellX = itemPos[0];
                itemInfo.cellY = itemPos[1];
                ++newItemSize;
                items.add(itemInfo);
                noPositionApps.add(itemInfo);
                // Every sixth app flushes a batch. With 20 cells on an empty new screen: after 6
                // apps it binds 0 to 6 and offset becomes 6; after 12 it binds 6 to 12 and offset
                // becomes 12. When fewer than six cells remain after offset, the end is capped at
                // maxItemsPerScreen.
                if (newItemSize % 6 == 0) {
                    if (!mStopped) {
                        int count = 0;
                        if (offset + 6 <= maxItemsPerScreen) {
                            count = 6;
                        } else {
                            count = maxItemsPerScreen - offset;
                        }

                        this.bindApplications(items, currentScreenId, offset, offset + count);
                        offset += newItemSize;
                        newItemSize = 0;

                        try {
                            // The 1 ms sleep after each posted batch yields the worker between
                            // batches; an interruption is only logged.
                            Thread.sleep(1L);
                        } catch (Exception e) {
                            Log.i("LauncherModel", "bindNoPositionApps:e = " + e);
                        }
                    }
                }
            }

            // Binds the leftover batch of fewer than six. The end index is offset plus six, or the
            // screen's last cell when fewer fit, not offset plus newItemSize: with 20 cells,
            // offset 12 and three leftover apps it binds 12 to 18; with offset 16 it binds 16 to
            // 20.
            if (newItemSize > 0 && newItemSize % 6 != 0 && !mStopped) {
                int count = 0;
                if (offset + 6 <= maxItemsPerScreen) {
                    count = 6;
                } else {
                    count = maxItemsPerScreen - offset;
                }

                bindApplications(items, currentScreenId, offset, offset + count);

                try {
                    Thread.sleep(1L);
                } catch (Exception e) {
                    Log.i("LauncherModel", "bindNoPositionApps:e = " + e);
                }
            }
        }

        // The batch save happens only when the task was not stopped; a stopped task leaves
        // positions set in memory but unsaved.
        if (!mStopped && noPositionApps.size() > 0) {
            LauncherModel.addBatchItemToDatabase(this.launcherModel.mApp, noPositionApps);
        }

        Log.i("LauncherModel", " <**** time ****> bindNoPositionApps in " + (SystemClock.uptimeMillis() - start) + " ms");
    }

    /**
     * Posts the items of one screen in chunks of six, then one task per widget. With 14 items the
     * chunks are start 0 count 6, start 6 count 6 and start 12 count 2. Both loops stop posting
     * once mStopped is set, so a stopped load may bind only part of a screen.
     */
    private void bindOneScreenInWorkspace(WorkspaceScreenData screenData, LauncherModel$Callbacks oldCallbacks) {
        ArrayList<ItemInfo> items = screenData.getItems();
        int itemsSize = screenData.getItemSize();
        int screenId = screenData.getScreenId();
        Log.d("LauncherModel", "screenId [" + screenId + "] in workspace have " + itemsSize + " items on it");

        for (int i = 0; (i < itemsSize) & !mStopped; i += 6) {
            int start = 0;
            int count = 0;
            if (i + 6 <= itemsSize) {
                start = i;
                count = 6;
            } else {
                start = i;
                count = itemsSize - i;
            }

            this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$BindScreenItemsChunkTask(this, oldCallbacks, screenId, items, start, count));
        }

        int appWidgetsSize = screenData.getWidgetSize();
        Log.d("LauncherModel", "bindWorkspace,mAppWidgets.size() = " + appWidgetsSize);

        for (int i = 0; i < appWidgetsSize && !mStopped; i++) {
            LauncherAppWidgetInfo appWidget = screenData.getWidget(i);
            this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$BindScreenWidgetTask(this, oldCallbacks, appWidget, screenId));
        }

    }

    /**
     * Marks the cells an item spans in the per-screen occupied grid and rejects the item if any of
     * them is taken. Only container -100 is checked; items with any other container pass and mark
     * nothing. All cells are tested before any is marked, so a rejected item leaves the grid
     * unchanged. A 2x1 item at (3,0) covers (3,0) and (4,0); an index outside the grid throws, and
     * the row loop in loadWorkspaceScreenOrDockBar catches it and skips the row.
     */
    private boolean checkItemPlacement(ItemInfo[][] occupied, ItemInfo itemInfo) {
        if (itemInfo.container == -100L) {
            int startX = itemInfo.cellX;
            int endX = itemInfo.cellX + itemInfo.spanX;
            int startY = itemInfo.cellY;
            int endY = itemInfo.cellY + itemInfo.spanY;

            for (int x = startX; x < endX; ++x) {
                for (int y = startY; y < endY; ++y) {
                    if (occupied[x][y] != null) {
                        Log.i("LauncherModel", "Error loading shortcut " + itemInfo + " into cell (" + itemInfo.screenId + ":" + x + "," + y + ") occupied by " + occupied[x][y]);
                        return false;
                    }
                }
            }

            for (int x = startX; x < endX; ++x) {
                for (int y = startY; y < endY; ++y) {
                    occupied[x][y] = itemInfo;
                }
            }
        }

        return true;
    }

    /**
     * Logs the owner mismatch together with a new Throwable so the log carries the calling stack,
     * and prints the model's current callbacks, or null when the model holds no reference.
     */
    private void dumpUnMatchError() {
        Log.e("LauncherModel", " mTaskOwner = " + this.mTaskOwner + " does not match current Launcher instance " + "callbacks = " + (this.launcherModel.mCallbacks != null ? this.launcherModel.mCallbacks.get() : null), new Throwable("Launcher-DEBUG"));
    }

    /**
     * Collects the items the filter accepts: top-level shortcuts, shortcuts inside folders (the
     * filter then gets the folder as its first argument) and widgets by provider. Items whose
     * component is null are skipped before the filter runs. The HashSet drops duplicates, so the
     * returned list has no fixed order.
     */
    private ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, LauncherModel$ItemInfoFilter filter) {
        HashSet<ItemInfo> filtered = new HashSet<ItemInfo>();
        Iterator<ItemInfo> iter = infos.iterator();

        while(iter.hasNext()) {
            ItemInfo info = iter.next();
            ShortcutInfo si;
            ComponentName cn;
            if (info instanceof ShortcutInfo) {
                si = (ShortcutInfo)info;
                cn = si.intent.getComponent();
                if (cn != null && filter.filterItem(null, si, cn)) {
                    filtered.add(si);
                }
            } else {
                FolderInfo fi;
                if (info instanceof FolderInfo) {
                    fi = (FolderInfo)info;
                    Iterator<ShortcutInfo> contentsIter = fi.contents.iterator();

                    while(contentsIter.hasNext()) {
                        si = contentsIter.next();
                        cn = si.intent.getComponent();
                        if (cn != null && filter.filterItem(fi, si, cn)) {
                            filtered.add(si);
                        }
                    }
                } else if (info instanceof LauncherAppWidgetInfo) {
                    LauncherAppWidgetInfo lawi = (LauncherAppWidgetInfo)info;
                    cn = lawi.providerName;
                    if (cn != null && filter.filterItem(null, lawi, cn)) {
                        filtered.add(lawi);
                    }
                }
            }
        }

        return new ArrayList<ItemInfo>(filtered);
    }

    /**
     * Notifies the current callbacks that loading finished. The owner is checked twice, first
     * against mTaskOwner and then against the result of that check, so onFinishLoading runs only
     * while the task is not stopped and the model still holds that same callbacks object.
     */
    final void finishBind() {
        Log.d("LauncherModel", "[MainThread]finishBind begin " + this);
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        if (oldCallbacks == null) {
            this.dumpUnMatchError();
        } else {
            LauncherModel$Callbacks queryCallbacks = tryGetCallbacks(oldCallbacks);
            if (queryCallbacks != null) {
                queryCallbacks.onFinishLoading();
            }

            Log.d("LauncherModel", "[MainThread]finishBind end " + this);
        }

    }

    /**
     * Finds every loaded item tied to package pn by running PackageNameFilter over sBgItemsIdMap,
     * which the workspace load fills; verifyApplications relies on it.
     */
    private ArrayList<ItemInfo> getItemInfoForPackageName(String pn) {
        LauncherModel$LoaderTask$PackageNameFilter filter = new LauncherModel$LoaderTask$PackageNameFilter(this, pn);
        return this.filterItemInfos(LauncherModel.sBgItemsIdMap.values(), filter);
    }

    /**
     * Maps four widget package names to a flattened package/class component string and returns
     * null for any other name. A non-null result makes loadWorkspaceScreenOrDockBar build the
     * widget's provider info from that component instead of asking the system widget manager.
     */
    private String isTallalixWidgetInOldVersion(String packageName) {
        if (packageName.compareTo("com.tallalix.widget.moodalbum") == 0) {
            return "com.tallalix.widget.moodalbum/com.tallalix.widget.moodalbum.MoodalbumWidgetProvider";
        } else if (packageName.compareTo("com.tallalix.widget.musicpage") == 0) {
            return "com.tallalix.widget.musicpage/com.tallalix.widget.musicpage.MusicPageWidgetProvider";
        } else if (packageName.compareTo("com.tallalix.widget.digitalclock") == 0) {
            return "com.tallalix.widget.digitalclock/com.tallalix.widget.digitalclock.DigitalClockWidgetProvider";
        } else {
            return packageName.compareTo("com.tallalix.widget.smallweather") == 0 ? "com.tallalix.widget.smallweather/com.tallalix.widget.smallweather.TallalixWeather" : null;
        }
    }

    /**
     * Rebuilds mAllAppsList from every activity that answers the MAIN action with the LAUNCHER
     * category, clearing and refilling it under mAllAppsListLock. Apps hidden by
     * AppIconSpecialHandler, one fixed package and packages starting with one fixed prefix are
     * left out; the rest get their new-install flag, unread count, title and icon before being
     * added.
     */
    private void loadAllApps() {
        if (this.mStopped) {
            Log.w("LauncherModel", this + " loadAllApps mStopped = true, return");
        } else {
            Intent mainIntent = new Intent("android.intent.action.MAIN", null);
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            Context context = this.mContext;
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

            synchronized (this.launcherModel.mAllAppsListLock) {
                this.launcherModel.mAllAppsList.clear();
                long loadTime = SystemClock.uptimeMillis();
                if (apps != null) {
                    int N = apps.size();
                    Log.d("LauncherModel", this + " loadAllApps ---> N = " + N);

                    // Stopping mid-loop leaves a partial list that is then not sorted, and
                    // loadAllAppsFirst does not mark the apps as loaded, so the next task loads
                    // them again.
                    for (int i = 0; i < N && !mStopped; i++) {
                        ResolveInfo resolveInfo = apps.get(i);

                        ApplicationInfo applicationInfo = new ApplicationInfo(resolveInfo);
                        String packageName = applicationInfo.componentName.getPackageName();

                        if (!AppIconSpecialHandler.isAppHide(context, applicationInfo.componentName) && !"com.tallalix.freemelite.cn".equals(packageName) && !packageName.startsWith("com.huawei.android.quicksite")) {
                            applicationInfo.newinstalled = this.launcherModel.getAppNewFlag(packageName);
                            applicationInfo.unreadNum = TALLALIXUnreadLoader.getUnreadNumberOfComponent(applicationInfo.componentName);
                            Log.i("LauncherModel", "loadAllApps intent = " + applicationInfo.intent + ",unreadNum = " + applicationInfo.unreadNum);
                            this.launcherModel.mIconCache.getTitleAndIcon(applicationInfo, resolveInfo);
                            this.launcherModel.mAllAppsList.add(applicationInfo);
                        }
                    }
                }

                if (!mStopped) {
                    Collections.sort(this.launcherModel.mAllAppsList.data, LauncherModel.APP_PACKAGE_CLASS_NAME_COMPARATOR);
                }

                // After a full load the added list is replaced by an empty one, so it holds no
                // entries from this pass.
                this.launcherModel.mAllAppsList.added = new ArrayList<>();
                Log.d("LauncherModel", this + " <***** time *****> ---> cached " + this.launcherModel.mAllAppsList.size() + " app  in " + (SystemClock.uptimeMillis() - loadTime) + " ms");
            }
        }

    }

    /**
     * Loads the app list only when the model has not loaded it yet. The loaded flag is set under
     * this task's monitor, the one stopLocked also takes, and only if the task was not stopped, so
     * a stop arriving during loadAllApps leaves the flag false.
     */
    private void loadAllAppsFirst() {
        Log.d("LauncherModel", "loadAllAppsFirst --- mAllAppsLoaded = " + this.launcherModel.mAllAppsLoaded);
        if (!this.launcherModel.mAllAppsLoaded) {
            this.loadAllApps();

            synchronized (this) {
                if (!this.mStopped) {
                    this.launcherModel.mAllAppsLoaded = true;
                }
            }
        }

    }

    /**
     * Loads the dock-bar rows into DockBar.sScreenData and posts one task to bind them. The task
     * receives a copy of the item list, so later changes to the screen data do not alter the list
     * it binds; startCount is the size of that copy.
     */
    private void loadAndBindDockBar(LauncherModel$Callbacks oldCallbacks) {
        this.loadWorkspaceScreenOrDockBar(DockBar.sScreenData, this.mContext, this.mPackageManager, this.mAppWidgetsManager, this.mIsSafeMode);
        WorkspaceScreenData screenData = DockBar.sScreenData;
        ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>(screenData.getItems());
        int startCount = workspaceItems.size();
        this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$BindDockBarItemsTask(this, oldCallbacks, workspaceItems, screenData, startCount));
    }

    /**
     * Resets the dock bar and both screen lists, then rebuilds the lists from the provider as
     * screens without items. Workspace screens come in screenNum order; private pages come with
     * full-screen pages first, then by screenId. Once both are read, StartBindingWorkspaceTask is
     * posted unless the task was stopped; items are loaded later, screen by screen.
     */
    private void loadAndBindScreens(LauncherModel$Callbacks oldCallbacks) {
        ContentResolver contentResolver = this.mContext.getContentResolver();
        long start = System.currentTimeMillis();
        if (!this.mStopped) {
            synchronized (DockBar.sScreenData) {
                // The dock bar uses the fixed screen id 999; loadWorkspaceScreenOrDockBar queries
                // rows with that screenId and sorts them by cellX.
                DockBar.sScreenData.setScreenId(999);
                DockBar.sScreenData.clear();
                Log.d("LauncherModel", "load dockbar, screenId = 999");
            }
        }

        if (this.mStopped) {
            Log.i("LauncherModel", this + " stoped before loadWorkspace, interrupt!!!!");
        } else {
            int screenIndex;
            synchronized (LauncherModel.sWorkspaceScreens) {
                for (WorkspaceScreenData screenData : LauncherModel.sWorkspaceScreens) {
                    screenData.clear();
                }

                LauncherModel.sWorkspaceScreens.clear();
            }

            Cursor c = contentResolver.query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI, null, null, null, "screenNum");
            screenIndex = c.getColumnIndex("screenId");

            synchronized (LauncherModel.sWorkspaceScreens) {
                // Screens are appended under the list lock; between the clear above and this block
                // another thread can see an empty list.
                while (!this.mStopped && c.moveToNext()) {
                    int screenId = c.getInt(screenIndex);
                    WorkspaceScreenData screenData = new WorkspaceScreenData();
                    screenData.setScreenId(screenId);
                    LauncherModel.sWorkspaceScreens.add(screenData);
                    Log.d("LauncherModel", "loadAndBindScreens,screenId = " + screenId);
                }
            }

            c.close();
            if (this.mStopped) {
                Log.i("LauncherModel", this + " stoped before loadAndBindScreens, interrupt!!!!");
            } else {
                synchronized (LauncherModel.sPrivatePageScreens) {
                    for (WorkspaceScreenData screenData : LauncherModel.sPrivatePageScreens) {
                        screenData.clear();
                    }

                    LauncherModel.sPrivatePageScreens.clear();
                }

                c = contentResolver.query(LauncherSettings.SingleDeskTopPrivatePage.CONTENT_URI, null, null, null, "fullScreen desc,screenId asc");
                screenIndex = c.getColumnIndex("screenId");
                int fullScreenIndex = c.getColumnIndex("fullScreen");

                synchronized (LauncherModel.sPrivatePageScreens) {
                    while (!this.mStopped && c.moveToNext()) {
                        int screenId = c.getInt(screenIndex);
                        // The fullScreen column holds 1 for full-screen pages; any other value is
                        // read as not full-screen.
                        boolean fullScreen = c.getInt(fullScreenIndex) == 1;
                        WorkspaceScreenData screenData = new WorkspaceScreenData();
                        screenData.setScreenId(screenId);
                        screenData.setFullScreen(fullScreen);
                        LauncherModel.sPrivatePageScreens.add(screenData);
                    }
                }

                c.close();
                Log.d("LauncherModel", "loadAndBindScreens sWorkspaceScreens = " + LauncherModel.sWorkspaceScreens.size() + ",sPrivatePageScreens = " + LauncherModel.sPrivatePageScreens.size() + "," + (System.currentTimeMillis() - start) + "ms");
                if (this.mStopped) {
                    Log.i("LauncherModel", "stoped before loadAndBindScreens, interrupt ! ");
                } else {
                    this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$StartBindingWorkspaceTask(this, oldCallbacks));
                }
            }
        }
    }

    /**
     * Runs the workspace stages in order, and does nothing when the workspace is already loaded or
     * the owner changed: screens, dock bar, then waitForIdle, which blocks until
     * mLoadAndBindStepFinished is set or the task stops, then private pages and screen items.
     * mWorkspaceLoaded is set only when every stage finished without a stop, so a stopped load is
     * redone in full by the next task.
     */
    private void loadAndBindWorkspace() {
        Log.d("LauncherModel", "loadAndBindWorkspace mWorkspaceLoaded = " + this.launcherModel.mWorkspaceLoaded);
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        if (oldCallbacks == null) {
            this.dumpUnMatchError();
        } else if (!this.launcherModel.mWorkspaceLoaded) {
            this.loadAndBindScreens(oldCallbacks);
            this.loadAndBindDockBar(oldCallbacks);
            if (this.mStopped) {
                Log.d("LauncherModel", "Interrupted after loadAndBindDockBar " + this);
            } else {
                this.waitForIdle();
                if (this.mStopped) {
                    Log.d("LauncherModel", "Interrupted before loadAndbindPrivatePages " + this);
                } else {
                    this.loadAndbindPrivatePages();
                    this.loadAndBindWorkspaceByPatch();
                    if (!this.mStopped) {
                        synchronized (this) {
                            this.launcherModel.mWorkspaceLoaded = true;
                        }

                        this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$FinishBindingWorkspaceTask(this, oldCallbacks));
                    }
                }
            }
        }
    }

    /**
     * For each workspace screen in list order, loads its rows and, when it has any, posts its
     * items and widgets before reading the next screen, so binds for earlier screens go out first.
     * The list is iterated without its lock; a ConcurrentModificationException from another thread
     * changing it is caught and makes the model force a reload. Afterwards verifyApplications
     * places apps no row refers to, and removeNullFolder runs on each screen, last screen first.
     */
    private void loadAndBindWorkspaceByPatch() {
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        if (oldCallbacks == null) {
            this.dumpUnMatchError();
        } else {
            try {
                Iterator<WorkspaceScreenData> iterator = LauncherModel.sWorkspaceScreens.iterator();

                while(!this.mStopped && iterator.hasNext()) {
                    WorkspaceScreenData screenData = iterator.next();
                    this.loadWorkspaceScreenOrDockBar(screenData, this.mContext, this.mPackageManager, this.mAppWidgetsManager, this.mIsSafeMode);
                    if (!screenData.isEmpty()) {
                        this.bindOneScreenInWorkspace(screenData, oldCallbacks);
                    }
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                Log.i("LauncherModel", "loadAndBindWorkspaceByPatch ConcurrentModificationException, and forceReload");
                this.launcherModel.forceReload();
            }

            this.verifyApplications();
            if (!this.mStopped) {
                synchronized (LauncherModel.sWorkspaceScreens) {
                    for(int n = LauncherModel.sWorkspaceScreens.size() - 1; n >= 0; --n) {
                        WorkspaceScreenData screenData = LauncherModel.sWorkspaceScreens.get(n);
                        screenData.removeNullFolder(this.mContext);
                    }
                }
            }
        }

    }

    /**
     * Loads the rows of every private page, then posts a bind for each private-page widget, going
     * from the last page to the first. Only widgets are posted here; other items loaded on these
     * pages are not bound by this method. The package manager, widget manager and safe-mode flag
     * are fetched again instead of using the fields.
     */
    private void loadAndbindPrivatePages() {
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        if (oldCallbacks == null) {
            this.dumpUnMatchError();
        } else {
            PackageManager packageManager = this.mContext.getPackageManager();
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.mContext);
            boolean isSafeMode = packageManager.isSafeMode();

            try {
                Iterator<WorkspaceScreenData> iterator = LauncherModel.sPrivatePageScreens.iterator();

                while(iterator.hasNext()) {
                    WorkspaceScreenData screenData = iterator.next();
                    this.loadWorkspaceScreenOrDockBar(screenData, this.mContext, packageManager, widgetManager, isSafeMode);
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                Log.e("LauncherModel", "loadPrivatePage ConcurrentModificationException, and forceReload");
                this.launcherModel.forceReload();
            }

            for(int n = LauncherModel.sPrivatePageScreens.size() - 1; n >= 0 && !this.mStopped; --n) {
                WorkspaceScreenData screenData = LauncherModel.sPrivatePageScreens.get(n);
                int count = screenData.getWidgetSize();

                for(int i = 0; i < count && !this.mStopped; ++i) {
                    LauncherAppWidgetInfo appWidget = screenData.getWidget(i);
                    this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$BindPrivatePageWidgetTask(this, oldCallbacks, appWidget, screenData));
                }
            }
        }

    }

    /**
     * Groups no-position apps into predefined folders on basedScreen. initPackagesMap maps a
     * package name or class name to an index into the default_folder_names array, and a package
     * match wins over a class match. One folder is created per index the first time an app needs
     * it and saved at the next empty cell findNextEmptyCell reports. Grouped apps leave
     * untestApplications, so bindNoPositionApps only places the rest.
     */
    private void sortNoPositionApps(WorkspaceScreenData basedScreen, ArrayList<ApplicationInfo> untestApplications) {
        Context context = this.mContext;
        long start = SystemClock.uptimeMillis();
        Resources res = context.getResources();
        List<String> titleLables = Arrays.asList(res.getStringArray(R.array.default_folder_names));
        HashMap<String, Integer> packageMap = this.launcherModel.initPackagesMap(context);
        Set<String> packageNames = packageMap.keySet();
        HashMap<Integer, FolderInfo> newFolders = new HashMap<Integer, FolderInfo>();
        int initialSize = untestApplications.size();
        int[] position = new int[2];
        ArrayList<ItemInfo> freeApps = new ArrayList<ItemInfo>();

        // Walking from the end means removing the current app never shifts indexes still to be
        // visited: with five apps, removing index 4 leaves indexes 0 to 3 in place.
        for(int i = initialSize - 1; !this.mStopped && i >= 0; --i) {
            ApplicationInfo appInfo = untestApplications.get(i);
            String pkgName = appInfo.componentName.getPackageName();
            String cmpName = appInfo.componentName.getClassName();
            if (packageNames.contains(pkgName) || packageNames.contains(cmpName)) {
                int index;
                if (packageNames.contains(pkgName)) {
                    index = packageMap.get(pkgName);
                } else {
                    index = packageMap.get(cmpName);
                }

                FolderInfo folderInfo = newFolders.get(index);
                if (folderInfo == null) {
                    folderInfo = new FolderInfo(titleLables.get(index));
                    folderInfo.setFolderType(context, index);
                    basedScreen.findNextEmptyCell(position, LauncherModel.sCellCountX, LauncherModel.sCellCountY);
                    LauncherModel.addItemToDatabase(context, folderInfo, -100, 1001, position[0], position[1], false);
                    newFolders.put(index, folderInfo);
                }

                // Only an app actually removed from the list is filed into the folder and queued
                // for saving; its container becomes the folder's id and its screenId becomes 1001,
                // the same value passed to addItemToDatabase for the folder.
                if (untestApplications.remove(appInfo)) {
                    appInfo.screenId = 1001;
                    appInfo.container = folderInfo.id;
                    folderInfo.contents.add(appInfo);
                    freeApps.add(appInfo);
                }
            }
        }

        // If the owner changed, the method returns before binding or saving: the apps are already
        // out of untestApplications and attached to folders in memory, while the folder rows
        // written above stay in the database.
        if (!mStopped && freeApps.size() > 0) {
            LauncherModel$Callbacks oldCallbacks = this.tryGetCallbacks(this.mTaskOwner);
            if (oldCallbacks == null) {
                Log.i("LauncherModel", "sortNoPositionApps -- LoaderTask running with no launcher");
                return;
            }

            this.bindOneScreenInWorkspace(basedScreen, oldCallbacks);
            LauncherModel.addBatchItemToDatabase(context, freeApps);
        }

        Log.i("LauncherModel", " <**** time ****> sortNoPositionApps " + (SystemClock.uptimeMillis() - start) + " ms");
    }

    /**
     * Tells the current callbacks that loading starts, calling onStartLoading(true, true) only
     * when the two tryGetCallbacks checks still find the owner this task was made for.
     */
    final void startBind() {
        Log.d("LauncherModel", "[MainThread]startBind begin " + this);
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        if (oldCallbacks == null) {
            this.dumpUnMatchError();
        } else {
            LauncherModel$Callbacks queryCallbacks = tryGetCallbacks(oldCallbacks);
            if (queryCallbacks != null) {
                queryCallbacks.onStartLoading(true, true);
            }

            Log.d("LauncherModel", "[MainThread]startBind end " + this);
        }

    }

    /**
     * Matches every loaded app against saved rows by package name. An app with at least one row
     * takes the id, call count and last call time of the first match, and which row comes first is
     * not fixed because filterItemInfos goes through a HashSet. Apps with no row are collected for
     * placement. sBgItemsIdMap is cleared once matching ends, so getItemInfoForPackageName finds
     * nothing afterwards until the next workspace load.
     */
    private void verifyApplications() {
        ArrayList<ApplicationInfo> noPositionApps = new ArrayList<ApplicationInfo>();

        synchronized (this.launcherModel.mAllAppsList) {
            for (ApplicationInfo appInfo : this.launcherModel.mAllAppsList.data) {
                ArrayList<ItemInfo> appIteminfos = this.getItemInfoForPackageName(appInfo.componentName.getPackageName());
                if (appIteminfos.isEmpty()) {
                    noPositionApps.add(appInfo);
                } else {
                    appInfo.id = appIteminfos.get(0).id;
                    appInfo.calledNum = appIteminfos.get(0).calledNum;
                    appInfo.lastCalledTime = appIteminfos.get(0).lastCalledTime;
                }
            }

            LauncherModel.sBgItemsIdMap.clear();
        }

        if (!this.mStopped && !noPositionApps.isEmpty()) {
            synchronized (LauncherModel.sWorkspaceScreens) {
                // Folder grouping runs only when there are at least two screens and the one at
                // index 1 has no items; otherwise every unplaced app goes straight to
                // bindNoPositionApps, which then places whatever grouping left.
                if (LauncherModel.sWorkspaceScreens.size() > 1) {
                    WorkspaceScreenData basedScreen = LauncherModel.sWorkspaceScreens.get(1);
                    if (basedScreen.isEmpty()) {
                        this.sortNoPositionApps(basedScreen, noPositionApps);
                    }
                }
            }

            this.bindNoPositionApps(noPositionApps);
        }

    }

    /**
     * Posts MarkStepFinishedTask as an idle task and blocks until mLoadAndBindStepFinished becomes
     * true or the task is stopped. wait releases this task's monitor, so stopLocked can take it,
     * set mStopped and notify to end the wait early; the one-second timeout re-checks both flags
     * even without a notify, and interruptions are ignored.
     */
    private void waitForIdle() {
        synchronized (this) {
            this.launcherModel.mHandler.postIdle(new LauncherModel$LoaderTask$MarkStepFinishedTask(this));

            while(!this.mStopped && !this.mLoadAndBindStepFinished) {
                try {
                    this.wait(1000L);
                } catch (InterruptedException e) {
                }
            }

        }
    }

    public void dumpState() {
        Log.d("LauncherModel", "mLoaderTask.mContext=" + this.mContext);
        Log.d("LauncherModel", "mLoaderTask.mIsLaunching=" + this.mIsLaunching);
        Log.d("LauncherModel", "mLoaderTask.mStopped=" + this.mStopped);
        Log.d("LauncherModel", "mLoaderTask.mLoadAndBindStepFinished=" + this.mLoadAndBindStepFinished);
    }

    boolean isLaunching() {
        return this.mIsLaunching;
    }

    /**
     * Reads every saved row for one screen id into screenData: apps, shortcuts, folders, widgets
     * and item type 2001, in cursor order. A fresh occupied grid the size of the cell layout is
     * built per call, so overlap is checked within this screen only. Missing apps that are hidden
     * or in folders, overlapping visible apps, widgets without a provider outside safe mode and
     * type-2001 rows whose component resolves are collected and deleted after the cursor closes; a
     * failed shortcut is deleted at once; other failures only skip the row.
     */
    public void loadWorkspaceScreenOrDockBar(WorkspaceScreenData screenData, Context context, PackageManager pm, AppWidgetManager widgets, boolean isSafeMode) {
        ContentResolver contentResolver = context.getContentResolver();
        int screenId = screenData.getScreenId();
        String sortOrder = screenId == 999 ? "cellX" : null;
        Log.d("LauncherModel", " begin load item from table = 'singleDesktopItems', for worksapce screen = " + screenId);
        ArrayList<Long> itemsToRemove = new ArrayList<Long>();
        Cursor c = contentResolver.query(LauncherSettings.SingleDeskTopItems.CONTENT_URI, null, new String("screenId = ?"), new String[]{String.valueOf(screenId)}, sortOrder);

        try {
            int modelStateIndex;
            int iconIndex;
            // A zero-row cursor returns here; the finally block still closes it, and the deletion
            // pass after the try is not reached while nothing has been collected.
            if (c != null && c.getCount() == 0) {
                Log.d("LauncherModel", " Loading 0 item for worksapce screen = " + screenId);
                return;
            }

            ItemInfo[][] occupied = (ItemInfo[][])Array.newInstance(ItemInfo.class, new int[]{LauncherModel.sCellCountX, LauncherModel.sCellCountY});
            int itemIndex;
            int intentIndex;
            int titleIndex;
            int iconTypeIndex;
            int iconPackageIndex;
            int iconResourceIndex;
            int containerIndex;
            int itemTypeIndex;
            int appWidgetIdIndex;
            int screenIndex;
            int cellXIndex;
            int cellYIndex;
            int spanXIndex;
            int spanYIndex;
            int lastCalledIndex;
            int calledNumIndex;
            int urlIndex;
            int isHiddenIndex;
            int folderType;

            // Any missing column ends the load for this screen with nothing added; the outer
            // finally still closes the cursor.
            try {
                itemIndex = c.getColumnIndexOrThrow("_id");
                intentIndex = c.getColumnIndexOrThrow("intent");
                titleIndex = c.getColumnIndexOrThrow("title");
                iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                iconIndex = c.getColumnIndexOrThrow("icon");
                iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                containerIndex = c.getColumnIndexOrThrow("container");
                itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                screenIndex = c.getColumnIndexOrThrow("screenId");
                cellXIndex = c.getColumnIndexOrThrow("cellX");
                cellYIndex = c.getColumnIndexOrThrow("cellY");
                spanXIndex = c.getColumnIndexOrThrow("spanX");
                spanYIndex = c.getColumnIndexOrThrow("spanY");
                modelStateIndex = c.getColumnIndexOrThrow("modelState");
                lastCalledIndex = c.getColumnIndexOrThrow("last_called_time");
                calledNumIndex = c.getColumnIndexOrThrow("called_num");
                urlIndex = c.getColumnIndexOrThrow("url");
                isHiddenIndex = c.getColumnIndexOrThrow("isHidden");
                folderType = c.getColumnIndexOrThrow("folderType");
            } catch (Exception e) {
                Log.e("LauncherModel", "Desktop items loading exception = " + e.getMessage());
                return;
            }

            // Each row is handled in its own try, so an exception in one row is logged and the
            // loop moves to the next; such a row is neither added nor deleted.
            while(!this.mStopped && c.moveToNext()) {
                try {
                    int itemType = c.getInt(itemTypeIndex);
                    int container;
                    Intent intent;
                    String intentDescription;
                    switch(itemType) {
                        // Item type 0 builds an ApplicationInfo through getApplicationInfo from
                        // the parsed intent and the row's icon and title.
                        case 0:
                            intentDescription = c.getString(intentIndex); // intent
                            intent = null;

                            try {
                                intent = Intent.parseUri(intentDescription, 0);
                                if (intent == null) {
                                    Log.i("LauncherModel",  "Warning: intent == null || intent.getComponent() == null");
                                    continue;
                                }
                            } catch (URISyntaxException e) {
                                Log.i("LauncherModel", "URISyntaxException parseUri(intentDescription index = " + itemIndex);
                                continue;
                            }

                            container = c.getInt(containerIndex); // container
                            ApplicationInfo guiInfo = this.launcherModel.getApplicationInfo(pm, intent, context, c, iconIndex, titleIndex);
                            // When the app cannot be resolved, a visible row with container 0 or
                            // below is skipped but kept saved; a hidden row, or one whose
                            // container is above 0 and so names a folder, is deleted. A missing
                            // app inside folder 42 is removed, while the same app at container
                            // -100 stays saved.
                            if (guiInfo == null) {
                                Log.d("LauncherModel", "Invalid application " + intentDescription);
                                boolean isHidden = c.getInt(isHiddenIndex) == 1; // isHidden
                                if (!isHidden && container <= 0) {
                                    continue;
                                }

                                itemsToRemove.add(c.getLong(itemIndex)); // _id
                            } else {
                                guiInfo.id = c.getLong(itemIndex);
                                guiInfo.container = (long)container;
                                guiInfo.screenId = screenId;
                                guiInfo.cellX = c.getInt(cellXIndex);
                                guiInfo.cellY = c.getInt(cellYIndex);
                                guiInfo.modelState = c.getInt(modelStateIndex);
                                guiInfo.lastCalledTime = c.getLong(lastCalledIndex);
                                guiInfo.calledNum = c.getInt(calledNumIndex);
                                if (guiInfo.componentName != null) {
                                    guiInfo.newinstalled = this.launcherModel.getAppNewFlag(guiInfo.componentName.getPackageName());
                                    guiInfo.unreadNum = TALLALIXUnreadLoader.getUnreadNumberOfComponent(guiInfo.componentName);
                                }

                                guiInfo.isHidden = c.getInt(isHiddenIndex) == 1;
                                // Hidden apps skip the placement check and claim no cells; a
                                // visible app that overlaps an earlier item is deleted.
                                if (!guiInfo.isHidden && !this.checkItemPlacement(occupied, guiInfo)) {
                                    Log.d("LauncherModel", "The app " + guiInfo.toString() + " hava occupied");
                                    itemsToRemove.add(guiInfo.id);
                                    continue;
                                }

                                // add item to corresponding screen/folder or hidden item hashmap
                                switch(container) {
                                    case -101:
                                    case -100:
                                        if (!guiInfo.isHidden) {
                                            screenData.addItem(guiInfo);
                                        } else {
                                            LauncherModel.sHdItemsIdMap.put(guiInfo.id, guiInfo);
                                        }
                                        break;
                                    default:
                                        if (!guiInfo.isHidden) {
                                            LauncherModel.findOrMakeFolder(screenData.getFolders(), container).add(guiInfo);
                                        } else {
                                            LauncherModel.sHdItemsIdMap.put(guiInfo.id, guiInfo);
                                        }
                                        break;
                                }

                                // Every resolved app, hidden or not, is indexed here by id;
                                // verifyApplications later looks apps up by package through this
                                // map.
                                LauncherModel.sBgItemsIdMap.put(guiInfo.id, guiInfo);
                            }
                            continue;
                        // Item type 1 builds a ShortcutInfo; its screenId comes from the row
                        // rather than from the screen being loaded, and it is not added to
                        // sBgItemsIdMap.
                        case 1:
                            intentDescription = c.getString(intentIndex); // intent
                            intent = null;

                            try {
                                intent = Intent.parseUri(intentDescription, 0);
                                if (intent == null) {
                                    Log.w("LauncherModel",  "Warning: intent == null || intent.getComponent() == null");
                                    continue;
                                }
                            } catch (URISyntaxException e) {
                                Log.w("LauncherModel", "URISyntaxException parseUri(intentDescription index = " + itemIndex);
                                continue;
                            }

                            ShortcutInfo activityInfo = this.launcherModel.getShortcutInfo(c, context, iconTypeIndex, iconPackageIndex, iconResourceIndex, iconIndex, titleIndex, intent);
                            if (activityInfo != null) {
                                activityInfo.intent = intent;
                                activityInfo.id = c.getLong(itemIndex);
                                container = c.getInt(containerIndex); // container
                                activityInfo.container = (long)container;
                                activityInfo.screenId = c.getInt(screenIndex);
                                activityInfo.cellX = c.getInt(cellXIndex);
                                activityInfo.cellY = c.getInt(cellYIndex);
                                activityInfo.uninstallable = true;

                                // An overlapping shortcut is skipped but its row stays in the
                                // database.
                                if (!this.checkItemPlacement(occupied, activityInfo)) {
                                    Log.e("LauncherModel", "Error checkItemPlacement occupied " + activityInfo + ", removing it");
                                    continue;
                                }

                                // add activityInfo to corresponding screen or folder
                                switch(container) {
                                    case -101:
                                    case -100:
                                        screenData.addItem(activityInfo);
                                        break;
                                    default:
                                        LauncherModel.findOrMakeFolder(screenData.getFolders(), container).add(activityInfo);
                                        break;
                                }
                            } else {
                                // A shortcut that cannot be rebuilt is deleted immediately through
                                // the content resolver rather than through itemsToRemove.
                                long id = c.getLong(itemIndex);
                                Log.e("LauncherModel", "Error loading shortcut " + id + ", removing it");
                                contentResolver.delete(LauncherSettings.SingleDeskTopItems.getContentUri(id, false), null, null);
                            }
                            continue;
                        // Item type 3 is a folder. findOrMakeFolder is keyed by the folder's own
                        // id, which is the container value its contents carry, so apps and folder
                        // rows can arrive in any order.
                        case 3:
                            FolderInfo folderInfo = LauncherModel.findOrMakeFolder(screenData.getFolders(), c.getLong(itemIndex)); // _id
                            folderInfo.title = c.getString(titleIndex);
                            folderInfo.id = c.getLong(itemIndex);
                            container = c.getInt(containerIndex); // container
                            folderInfo.container = (long)container;
                            folderInfo.screenId = c.getInt(screenIndex);
                            folderInfo.cellX = c.getInt(cellXIndex);
                            folderInfo.cellY = c.getInt(cellYIndex);
                            folderInfo.setFolderType(context, c.getInt(folderType)); // folderType
                            if (!this.checkItemPlacement(occupied, folderInfo)) {
                                Log.d("LauncherModel", "checkItemPlacement failed for " + folderInfo.title);
                                continue;
                            }

                            // only folders placed on the desktop or the dock bar are added to the screen
                            switch(container) {
                                case -101:
                                case -100:
                                    screenData.addItem(folderInfo);
                                    break;
                                default:
                                    break;
                            }
                            continue;
                        // Item type 5 is a widget; the row's intent names the provider component,
                        // and a row whose intent has no component throws below and is skipped by
                        // the per-row catch.
                        case 5:
                            intentDescription = c.getString(intentIndex);
                            intent = null;

                            try {
                                intent = Intent.parseUri(intentDescription, 0);
                                if (intent == null) {
                                    Log.i("LauncherModel", "Warning: intent == null || intent.getComponent() == null");
                                    continue;
                                }
                            } catch (URISyntaxException e) {
                                Log.i("LauncherModel", "URISyntaxException parseUri(intentDescription index = " + itemIndex);
                                continue;
                            }

                            Log.i("LauncherModel", "intentDescription = " + intentDescription + "," + intent);
                            int appWidgetId = c.getInt(appWidgetIdIndex); // appWidgetId
                            long widgetId = c.getLong(itemIndex);
                            AppWidgetProviderInfo appWidgetInfo;
                            String appWidgetPackageName = intent.getComponent().getPackageName();
                            String appWidgetCls = intent.getComponent().getClassName();
                            String oldTallalixWidget = this.isTallalixWidgetInOldVersion(appWidgetPackageName);
                            TallalixAppWidgetProviderInfo tallalixAppWidgetProviderInfo = null;
                            // The four widget packages mapped by isTallalixWidgetInOldVersion are
                            // always forced onto the -150 path, whatever appWidgetId the row
                            // holds.
                            if (oldTallalixWidget != null) {
                                appWidgetId = -150;
                            }

                            // A system widget's provider is looked up by its stored id. When that
                            // fails while the package is still installed, the old id is deleted, a
                            // new one is allocated from an AppWidgetHost with host id 1026, every
                            // row holding the old id is updated, and the new id is bound to the
                            // component when a provider is found; appWidgetId then holds the new
                            // id. A stored id of 37 might become 52 in both the rows and the
                            // loaded item.
                            if (appWidgetId != -150) {
                                appWidgetInfo = widgets.getAppWidgetInfo(appWidgetId);
                                if (appWidgetInfo == null && this.launcherModel.checkPackageExist(context, appWidgetPackageName)) {
                                    AppWidgetHost appWidgetHost = new AppWidgetHost(context,  1026);
                                    appWidgetHost.deleteAppWidgetId(appWidgetId);
                                    int appWidgetIdNew = appWidgetHost.allocateAppWidgetId();
                                    Log.d("LauncherModel", "loadWorkspaceScreenOrDockBar -- appWidgetIdNew = " + appWidgetIdNew);
                                    if (appWidgetCls != null) {
                                        ContentValues values = new ContentValues();
                                        values.put("appWidgetId", appWidgetIdNew);
                                        contentResolver.update(LauncherSettings.SingleDeskTopItems.CONTENT_URI_NO_NOTIFICATION, values, "appWidgetId=" + appWidgetId, null);
                                        Log.d("LauncherModel", "loadWorkspaceScreenOrDockBar -- cn = " + intent.getComponent());
                                        AppWidgetProviderInfo appWidgetProviderInfo = this.launcherModel.findAppWidgetProviderInfoWithComponent(context, intent.getComponent());
                                        if (appWidgetProviderInfo != null) {
                                            Log.d("LauncherModel", "findAppWidgetProviderInfoWithComponent(mContext,cn) != null");
                                            widgets.bindAppWidgetIdIfAllowed(appWidgetIdNew, intent.getComponent());
                                        }

                                        appWidgetId = appWidgetIdNew;
                                    }

                                    appWidgetInfo = widgets.getAppWidgetInfo(appWidgetId);
                                    Log.i("LauncherModel", "loadWorkspaceScreenOrDockBar -- new provider = " + appWidgetInfo);
                                }
                            } else {
                                // The -150 path builds TallalixAppWidgetProviderInfo from the
                                // mapped component when one matched, otherwise from the row's own
                                // component; if construction throws, appWidgetInfo is null and the
                                // check below deletes the row outside safe mode.
                                try {
                                    String componentName = null == oldTallalixWidget ? intent.getComponent().flattenToString() : oldTallalixWidget;
                                    ComponentName cn = ComponentName.unflattenFromString(componentName);
                                    tallalixAppWidgetProviderInfo = new TallalixAppWidgetProviderInfo(context, cn);
                                } catch (Exception e) {
                                    Log.d("LauncherModel", "TallalixAppWidgetProviderInfo e = " + e);
                                }

                                appWidgetInfo = tallalixAppWidgetProviderInfo;
                            }

                            Log.i("LauncherModel", "loadWorkspaceScreenOrDockBar:appWidgetPackageName = " + appWidgetPackageName + ", appWidgetId = " + appWidgetId);
                            // Outside safe mode a widget without provider info, provider component
                            // or provider package is deleted; in safe mode the row is kept and
                            // loaded with whatever provider info was found.
                            if (!isSafeMode && (appWidgetInfo == null || appWidgetInfo.provider == null || appWidgetInfo.provider.getPackageName() == null)) {
                                Log.e("LauncherModel", "Deleting widget that isn't installed anymore: id=" + widgetId + " appWidgetId=" + appWidgetId);
                                itemsToRemove.add(widgetId);
                                continue;
                            }

                            LauncherAppWidgetInfo appWidgetMatch = new LauncherAppWidgetInfo(appWidgetId);
                            appWidgetMatch.id = widgetId;
                            appWidgetMatch.screenId = c.getInt(screenIndex);
                            appWidgetMatch.cellX = c.getInt(cellXIndex);
                            appWidgetMatch.cellY = c.getInt(cellYIndex);
                            appWidgetMatch.spanX = c.getInt(spanXIndex);
                            appWidgetMatch.spanY = c.getInt(spanYIndex);
                            appWidgetMatch.setProvider(appWidgetInfo);
                            // Minimum spans come from Launcher.getMinSpanForWidget for the
                            // provider and are kept apart from the stored spans.
                            int[] minSpan = Launcher.getMinSpanForWidget(context, appWidgetInfo);
                            appWidgetMatch.minSpanX = minSpan[0];
                            appWidgetMatch.minSpanY = minSpan[1];
                            // A widget counts as private when the screen id is 2000 or more, or
                            // when Utilities.isPrivatePage says so for its provider.
                            appWidgetMatch.mIsPrivateWiget = screenData.getScreenId() >= 2000 || Utilities.isPrivatePage(appWidgetMatch.providerName, this.launcherModel.mApp);
                            container = c.getInt(containerIndex);
                            // Widgets load only at containers -100 and -101; any other container
                            // skips the row without deleting it.
                            if (container != -100 && container != -101) {
                                Log.e("LauncherModel", "Widget found where container != CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
                                continue;
                            }

                            appWidgetMatch.container = c.getInt(containerIndex);
                            if (!this.checkItemPlacement(occupied, appWidgetMatch)) {
                                Log.e("LauncherModel", "checkItemPlacement occupied " + appWidgetMatch);
                                continue;
                            }

                            screenData.addWidget(appWidgetMatch);
                            continue;
                        // Item type 2001 builds an ApplicationInfo from the stored title, URL and
                        // icon. If isValidPackageComponent accepts its component, the row is
                        // deleted and nothing is shown; the item loads only while the component
                        // does not pass that check.
                        case 2001:
                            ApplicationInfo virtualInfo = new ApplicationInfo();
                            intentDescription = c.getString(intentIndex);
                            intent = null;

                            try {
                                intent = Intent.parseUri(intentDescription, 0);
                                if (intent == null) {
                                    Log.w("LauncherModel", "URISyntaxException parseUri(intentDescription index = " + itemIndex);
                                    continue;
                                }

                                virtualInfo.intent = intent;
                                virtualInfo.componentName = intent.getComponent();
                                if (LauncherModel.isValidPackageComponent(pm, intent.getComponent())) {
                                    Log.w("LauncherModel", "Valid virtual component = " + intent.getComponent());
                                    itemsToRemove.add(c.getLong(itemIndex));
                                    continue;
                                }
                            } catch (URISyntaxException e) {
                                Log.w("LauncherModel", "URISyntaxException parseUri(intentDescription index = " + itemIndex);
                                continue;
                            }

                            virtualInfo.itemType = itemType;
                            virtualInfo.id = c.getLong(itemIndex);
                            virtualInfo.title = c.getString(titleIndex);
                            container = c.getInt(containerIndex); // container
                            virtualInfo.container = (long)container;
                            virtualInfo.screenId = c.getInt(screenIndex);
                            virtualInfo.cellX = c.getInt(cellXIndex);
                            virtualInfo.cellY = c.getInt(cellYIndex);
                            virtualInfo.spanX = c.getInt(spanXIndex);
                            virtualInfo.spanY = c.getInt(spanYIndex);
                            virtualInfo.url = c.getString(urlIndex);
                            virtualInfo.uninstallable = true;
                            // The stored icon blob is turned into a bitmap by inflateToBitmap.
                            byte[] iconTyp = c.getBlob(iconIndex);
                            virtualInfo.iconBitmap = this.launcherModel.inflateToBitmap(iconTyp);
                            switch(container) {
                                case -101:
                                case -100:
                                    screenData.addItem(virtualInfo);
                                    break;
                                default:
                                    FolderInfo virtualFolder = LauncherModel.findOrMakeFolder(screenData.getFolders(), container);
                                    virtualFolder.add(virtualInfo);
                            }
                            continue;
                        // Any other item type is ignored and its row kept.
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    Log.e("LauncherModel", "Desktop items loading interrupted:", e);
                }
            }
        } catch (Exception e) {
            Log.e("LauncherModel", "Desktop items loading exception = " + e.getMessage());
        } finally {
            c.close();
        }

        // Deletes the collected rows one by one through a single provider client, so a failed
        // delete is logged and the rest still run; the client is released after the loop.
        if (itemsToRemove.size() > 0) {
            ContentProviderClient client = contentResolver.acquireContentProviderClient(LauncherSettings.SingleDeskTopItems.CONTENT_URI);
            Iterator<Long> iterator = itemsToRemove.iterator();

            while(iterator.hasNext()) {
                long id = iterator.next();

                try {
                    client.delete(LauncherSettings.SingleDeskTopItems.getContentUri(id, false), null, null);
                } catch (RemoteException e) {
                    Log.w("LauncherModel", "Could not remove id = " + id);
                }
            }

            client.release();
        }
    }

    /**
     * Runs the whole load on the worker thread and exits with only a log when the owner already
     * changed. Otherwise it empties the model's message queue, posts StartBindTask, sets the
     * thread priority, loads new-install flags and the app list, clears the item maps, loads the
     * workspace, restores the default priority, and posts FinishBindTask or marks loading as over.
     */
    public void run() {
        int priority = 0;
        Log.d("LauncherModel", this + " start running.");
        long loadedWorkspaceTime = SystemClock.uptimeMillis();
        LauncherModel$Callbacks oldCallbacks = tryGetCallbacks(this.mTaskOwner);
        if (oldCallbacks == null) {
            this.dumpUnMatchError();
        } else {
            this.launcherModel.clearMessageQueue();
            this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$StartBindTask(this));
            synchronized (this.launcherModel.mLock) {
                // A launch keeps priority 0 (THREAD_PRIORITY_DEFAULT); any other load runs at 10
                // (THREAD_PRIORITY_BACKGROUND), as the log line states.
                int currentPriority = !this.mIsLaunching ? 10 : priority;
                Log.d("LauncherModel", "Setting thread priority to " + (this.mIsLaunching ? "DEFAULT" : "BACKGROUND"));
                Process.setThreadPriority(currentPriority);
            }

            // New-install flags are loaded before the app list and workspace, which both query
            // getAppNewFlag per package.
            this.launcherModel.mNewFlagPackageNames = NewInstallAppHandler.loadNewFlagApps(this.mContext);
            Log.d("LauncherModel", "step 1: loading all apps");
            this.loadAllAppsFirst();

            // Both item maps are cleared after the app list load and before the workspace load
            // fills them again.
            synchronized (LauncherModel.sHdItemsIdMap) {
                LauncherModel.sBgItemsIdMap.clear();
                LauncherModel.sHdItemsIdMap.clear();
            }

            Log.d("LauncherModel", "step 2: loading workspace");
            this.loadAndBindWorkspace();
            synchronized (this.launcherModel.mLock) {
                // Priority returns to default before the final posts, whatever the starting
                // priority was.
                Process.setThreadPriority(0);
            }

            if (!this.mStopped) {
                this.launcherModel.mHandler.post(new LauncherModel$LoaderTask$FinishBindTask(this));
            } else {
                // A stopped task posts no FinishBindTask and only marks loading as over.
                this.launcherModel.mLoadingOver = true;
                Log.i("LauncherModel", this + " stoped, mLoadingOver = true");
            }

            this.mContext = null;
            synchronized (this.launcherModel.mLock) {
                // The model's reference is cleared only while it still points to this task; a
                // newer task that already replaced it keeps its slot.
                if (this.launcherModel.mLoaderTask == this) {
                    this.launcherModel.mLoaderTask = null;
                }
            }

            Log.d("LauncherModel", this + " run end mLoaderTask = " + this.launcherModel.mLoaderTask);
            Log.d("LauncherModel", this + " run Load time:" + (SystemClock.uptimeMillis() - loadedWorkspaceTime) + " ms");
            Log.d("LauncherModel", " end running. ");
        }
    }

    /**
     * Sets mStopped under this task's monitor and notifies it, so waitForIdle wakes at once; other
     * loops see the flag at their next check.
     */
    public void stopLocked() {
        synchronized (this) {
            this.mStopped = true;
            this.notify();
        }
    }

    /**
     * Returns the model's current callbacks only when the task is not stopped and the model's
     * reference holds the very object passed in; otherwise null. Passing mTaskOwner checks that
     * the launcher this task was made for is still current. A mismatch returns null without its
     * own warning. It runs under mLock, the lock run also takes for thread priority and for
     * clearing mLoaderTask.
     */
    LauncherModel$Callbacks tryGetCallbacks(LauncherModel$Callbacks oldCallbacks) {
        synchronized (this.launcherModel.mLock) {
            LauncherModel$Callbacks currentCallbacks;
            if (this.mStopped) {
                Log.w("LauncherModel", "tryGetCallbacks -- mStopped = " + this.mStopped);
                return null;
            } else if (this.launcherModel.mCallbacks == null) {
                Log.w("LauncherModel", "tryGetCallbacks -- mCallbacks = " + this.launcherModel.mCallbacks);
                return null;
            } else {
                currentCallbacks = this.launcherModel.mCallbacks.get();
                Log.d("LauncherModel", "tryGetCallbacks oldCallbacks =  " + oldCallbacks + ", currentCallbacks =  callbacks" + currentCallbacks);
                if (currentCallbacks != oldCallbacks) {
                    currentCallbacks = null;
                } else if (currentCallbacks == null) {
                    Log.w("LauncherModel", "no mCallbacks");
                    return null;
                }

                return currentCallbacks;
            }
        }
    }
}
