package com.tallalix.home;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Advanceable;
import android.widget.ImageView;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.Setting;
import com.tallalix.lockscreen.common.LockscreenUtils;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;



public final class Launcher extends Activity
        implements  View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
        , AllAppsView.Watcher, LauncherModel.Callbacks
        , PackageUpdateHandler.Callbacks
        , Workspace.IScreenChangeCallBack, RealWeatherController.RealWeatherCallbacks
        , TALLALIXUnreadLoader.UnreadCallbacks, GetLocationInfo.LocationActionListener {
    LauncherAppWidgetHost mAppWidgetHost;
    private AppWidgetManager mAppWidgetManager;
    private BatchBar mBatchBar;
    private Bitmap mBitmapForGauss;
    private Launcher.DarkEffectAgent mDarkEffectAgent;
    DockBar mDockbar;
    private DragController mDragController;
    private boolean mWaitingForResult;
    private boolean mIsBatchMode;
    LauncherModel mModel;
    LiveWeatherController mWeatherController;
    private RealWeatherController mRealWeather;
    final Handler mHandler;
    private boolean mCanShowToast;
    ImageView m_imgFolderBlurBg;
    private ValueAnimator mFolderImgBlurBgAnim;
    private int[] mTmpAddItemCellCoordinates;
    boolean mPaused;
    Workspace mWorkspace;
    PreviewView mPreviewView;
    Launcher.PrivatePageDockBarManager mPrivatePageDockBarManager;
    Tog_title mToggle_State;
    Launcher.MyUncaughtExceptionHandler mUncaughtExceptionHandler;
    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance;
    boolean needRebootLauncherBecauseOfTheNewsPageWidget;

    /**
     * itemInfo must be an ApplicationInfo or the cast below throws. The cell is searched on the
     * current screen, not on the screen argument. itemInfo gets its cell, screen and container
     * even when the item is then rejected as a duplicate.
     */
    public void addRecommendItem(ItemInfo itemInfo, int screen) {
        int currentScreen = this.getCurrentWorkspaceScreen();
        CellLayout layout = this.getCellLayout(-100L, currentScreen);
        int[] pos = this.mTmpAddItemCellCoordinates;
        if(!layout.findCellForSpan(pos, itemInfo.spanX, itemInfo.spanY)) {
            this.showOutOfSpaceMessage();
        } else {
            itemInfo.cellX = pos[0];
            itemInfo.cellY = pos[1];
            itemInfo.screenId = layout.getScreenId();
            itemInfo.container = -100L;
            ShortcutInfo shortcutInfo = (ApplicationInfo)itemInfo;
            boolean isExist = this.isRecommendItemAdded(shortcutInfo.url, shortcutInfo.intent.getComponent());
            if(isExist) {
                Log.i("Launcher", "addRecommendItem already exists " + itemInfo.url);
            } else {
                View view = this.createShortcut(shortcutInfo);
                this.mWorkspace.addInScreen(view, shortcutInfo.container, currentScreen, shortcutInfo.cellX, shortcutInfo.cellY, shortcutInfo.spanX, shortcutInfo.spanY, false);
                LauncherModel.addItemToDatabase(this, shortcutInfo, shortcutInfo.container, shortcutInfo.screenId, pos[0], pos[1], false);
            }
        }

    }

    public void addUserAction(int actionId) {
    }

    void addWidgetToAutoAdvanceIfNeeded(View hostView, AppWidgetProviderInfo appWidgetInfo) {
        // The widget is registered only when its provider declares an auto-advance view and that
        // view implements Advanceable. The map is keyed by host view, so registering the same view
        // again replaces its entry.
        if(appWidgetInfo != null && appWidgetInfo.autoAdvanceViewId != -1) {
            View v = hostView.findViewById(appWidgetInfo.autoAdvanceViewId);
            if(v instanceof Advanceable) {
                this.mWidgetsToAdvance.put(hostView, appWidgetInfo);
                ((Advanceable)v).fyiWillBeAdvancedByHostKThx();
                this.updateRunning();
            }
        }
    }

    public void animateBlurBackground(final boolean shown) {
        float start = 0.0F;
        float end = 1.0F;
        // A fade-out starts from the current alpha, so reversing a fade-in partway does not jump.
        // A fade-in always starts from 0.
        if(!shown) {
            start = this.m_imgFolderBlurBg.getAlpha();
            end = 0.0F;
        }

        // Cancelling the previous animator also fires its onAnimationEnd. If that animator was
        // hiding the image, the image is hidden and its background cleared before the new animator
        // starts.
        if(this.mFolderImgBlurBgAnim != null) {
            this.mFolderImgBlurBgAnim.cancel();
            this.mFolderImgBlurBgAnim = null;
        }

        this.mFolderImgBlurBgAnim = ValueAnimator.ofFloat(new float[]{start, end});
        this.mFolderImgBlurBgAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float alpha = (Float)animation.getAnimatedValue();
                m_imgFolderBlurBg.setAlpha(alpha.floatValue());
            }
        });
        this.mFolderImgBlurBgAnim.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                if(!shown) {
                    m_imgFolderBlurBg.setVisibility(View.GONE);
                    m_imgFolderBlurBg.setBackgroundDrawable(null);
                }

            }

            public void onAnimationRepeat(Animator animation) {
            }

            // The wallpaper slice is captured only when showing, at the moment the animation
            // starts, so it matches the page that is current then.
            public void onAnimationStart(Animator animation) {
                if(shown) {
                    m_imgFolderBlurBg.setImageBitmap(captureWallpaper(Launcher.this, mWorkspace.getCurrentPage(), mWorkspace.getPageCount()));
                    m_imgFolderBlurBg.setVisibility(View.VISIBLE);
                }

            }
        });
        this.mFolderImgBlurBgAnim.setDuration(300L);
        this.mFolderImgBlurBgAnim.setStartDelay(0L);
        this.mFolderImgBlurBgAnim.start();
    }

    public void animateWeatherBackground(View v, boolean zoomIn) {
        float start = 1.0F;
        float end = 0.1F;
        if(zoomIn) {
            start = 0.1F;
            end = 1.0F;
        }

        // The four-argument constructor scales about the view's top-left corner. Without
        // fillAfter, a zoom-out snaps back to full size when it ends.
        ScaleAnimation anim = new ScaleAnimation(start, end, start, end);
        anim.setDuration(300L);
        v.setAnimation(anim);
        anim.start();
    }

    public void beginZoomed(float viewSize) {
    }

    public void bindAppWidgetInWorkspace(LauncherAppWidgetInfo launcherInfo, int screenId) {
        Log.d("Launcher", "bindAppWidgetInWorkspace: " + launcherInfo + ", screenId = " + screenId);
        Workspace w = this.mWorkspace;
        int appWidgetId = launcherInfo.appWidgetId;
        int index = this.getIndexByScreenId(screenId);
        AppWidgetProviderInfo wInfo;
        // -150 marks a widget whose provider info is carried on launcherInfo instead of being
        // looked up through AppWidgetManager.
        if(-150 == appWidgetId) {
            wInfo = launcherInfo.getProvider();
        } else {
            wInfo = this.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        }

        // The default uncaught exception handler is replaced only while the host view is created.
        // It is tagged with this widget's id and info, and the previous handler is restored at the
        // end on both the success path and the caught-failure path.
        Thread.UncaughtExceptionHandler former = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this.mUncaughtExceptionHandler);
        this.mUncaughtExceptionHandler.setAppWidget(appWidgetId, launcherInfo);

        try {
            launcherInfo.hostView = (LauncherAppWidgetHostView)this.mAppWidgetHost.createView(this, appWidgetId, wInfo);
            launcherInfo.hostView.setAppWidget(appWidgetId, wInfo);
            this.upTallalixWidget(wInfo, launcherInfo);
            launcherInfo.setProvider(wInfo);
            launcherInfo.setAppWidgetPackageName(wInfo.provider.getPackageName(), this);
            launcherInfo.setAppWidgetClassName(wInfo.provider.getClassName());
            launcherInfo.hostView.setTag(launcherInfo);
            w.addInScreen(launcherInfo.hostView, launcherInfo.container, index, launcherInfo.cellX, launcherInfo.cellY, launcherInfo.spanX, launcherInfo.spanY, false);
            this.mWorkspace.commandLauncherAddAppWidget(launcherInfo.hostView);
        } catch (Exception e) {
            Log.e("Launcher", "bindAppWidgetInWorkspace--create appwidget faile e = " + e);
            e.printStackTrace();
            // On failure the widget id is always released. The database row is deleted only when
            // the widget's package is no longer installed, so the entry is kept while its package
            // exists.
            if(this.mAppWidgetHost != null) {
                this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            Log.d("Launcher", "bindAppWidgetInWorkspace,deleteItemFromDatabase,launcherInfo.screenId = " + launcherInfo.screenId);
            Log.d("Launcher", "bindAppWidgetInWorkspace,deleteItemFromDatabase,launcherInfo.container = " + launcherInfo.container);
            boolean isExist = mModel.checkPackageExist(this, launcherInfo.getAppWidgetPackageName());
            if(!isExist) {
               LauncherModel.deleteItemFromDatabase(this, launcherInfo);
            }
        }

        w.requestLayout();
        this.mUncaughtExceptionHandler.clear();
        Thread.setDefaultUncaughtExceptionHandler(former);
    }

    public void bindAppWidgetPackageRemoved(ArrayList<String> packages) {
        mWorkspace.removeShortCutForAppWidget(packages);
        closeToggle();
        this.initToggleAdapter(getToggleState(this.mToggle_State), true);
    }

    public void bindAppsAdded(ArrayList<ApplicationInfo> apps) {
        // A null list is treated as a request to refresh the toggle only.
        if(apps == null) {
            closeToggle();
            this.initToggleAdapter(getToggleState(this.mToggle_State), true);
        } else {
            // Any drag is cancelled before new apps are inserted into the workspace.
            if (isDragging()) {
                mDragController.cancelDrag();
            }
            if (mPrivatePageDockBarManager != null) {
                Iterator it = mPrivatePageDockBarManager.getPrivatePageDockBarList().iterator();
                while (it.hasNext()) {
                    PrivatePageDockBar dockBar = (PrivatePageDockBar)it.next();
                    dockBar.addItems(apps);
                }
            }
            if (mWorkspace != null) {
                ArrayList<ShortcutInfo> tmps = new ArrayList<ShortcutInfo>();

                for (ApplicationInfo info : apps) {
                    tmps.add(info);
                }

                mWorkspace.addApps(tmps);
            }

            closeToggle();
            this.initToggleAdapter(getToggleState(this.mToggle_State), true);
            this.rebindPreviewView();
        }
    }

    public void bindAppsChanged() {
        closeToggle();
        this.initToggleAdapter(getToggleState(this.mToggle_State), true);
    }
    public void bindAppsChanged(String pkg) {
    }
    /**
     * A non-permanent removal only ends tidy-up. Workspace items are removed only when the removal
     * is permanent, while the dockbar receives the flag and handles both cases.
     */
    public void bindAppsRemoved(ArrayList<ApplicationInfo> apps, boolean permanent) {
        if(!permanent) {
            this.bindExternalAppUnavailable();
        }

        Folder folder = this.mWorkspace.getOpenFolder();
        if(folder != null && folder.isInAddMode()) {
            folder.handleClickAddCancel();
        }

        // Any drag is cancelled before the drag controller is told which apps are gone.
        if (isDragging()) {
            mDragController.cancelDrag();
        }

        this.mDragController.onAppsRemoved(apps, this);
        if(permanent) {
            this.mWorkspace.removeItems(apps);
        }

        this.removeAppsFromDockbar(apps, permanent);
        // The toggle is closed only while paused and not tidying up, but its adapter is always
        // rebuilt.
        if(this.mPaused && !this.isTidyUping()) {
            closeToggle();
        }
        this.initToggleAdapter(getToggleState(this.mToggle_State), true);
    }

    public void bindAppsUpdated(ArrayList<ApplicationInfo> apps) {
        this.mDragController.onAppsUpdated(apps, this);
        if(this.mWorkspace != null) {
            this.mWorkspace.updateShortcuts(apps);
            this.mWorkspace.updateWidgets(apps);
        }

        if(this.mDockbar != null) {
            this.mDockbar.updateDockbarItemShortcuts(apps);
        }
        closeToggle();
        this.initToggleAdapter(getToggleState(this.mToggle_State), true);
    }

    /**
     * componentName is not used. The refresh is posted to mHandler and only redraws the icon of
     * the open folder, and only when that icon is visible.
     */
    public void bindComponentUnreadChanged(ComponentName componentName, final int unreadNum) {
        this.mHandler.post(new Runnable() {
            public void run() {
                Folder f = mWorkspace.getOpenFolder();
                if(f != null && f.getFolderIcon().getVisibility() == View.VISIBLE) {
                    f.getFolderIcon().invalidate();
                }

                Log.d("Launcher", "update unread number , the unreadNum is " + unreadNum);
            }
        });
    }

    public void bindExternalAppAvailable() {
        hidePreviewView();
        endTidyUp();
        this.closeFolder();
    }

    public void bindExternalAppUnavailable() {
        endTidyUp();
    }

    public void bindItemsInWorkspace(ArrayList<ItemInfo> shortcuts, int currentScreenId, int start, int end) {
        Log.d("Launcher", "bindItemsInWorkspace for screen [" + currentScreenId + "] " + shortcuts.size());
        Log.d("Launcher", "bindItemsInWorkspace  this time, bind from " + start + "  to:  " + end);
        if(shortcuts != null && shortcuts.size() > 0) {
            Workspace w = this.mWorkspace;
            int index = this.getIndexByScreenId(currentScreenId);
            int i = start;
            while(true) {
                while(i < end && i < shortcuts.size()) {
                    ItemInfo item = (ItemInfo)shortcuts.get(i);
                    if(item.container == -101L && this.mDockbar != null && this.mDockbar.getDragView() != null && i == ((ItemInfo)this.mDockbar.getDragView().getTag()).cellX) {
                        Log.i("Launcher", "bindItemsInWorkspace i = pos , continue");
                        ++i;
                    } else {
                        View view;
                        switch(item.itemType) {
                            case 0:
                            case 1:
                                ShortcutInfo info = (ShortcutInfo)item;
                                if(info != null && !info.isHidden) {
                                    if(item.container == -101L) {
                                        view = this.createShortcut(R.layout.dockbar_item, this.mDockbar, info);
                                        // Dockbar items take the shared icon width instead of
                                        // their layout width.
                                        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
                                        lp.width = Utilities.getIconWidth();
                                        view.setLayoutParams(lp);
                                    } else {
                                        view = this.createShortcut(info);
                                    }

                                    // Shortcuts are always placed as 1x1, whatever span they
                                    // carry.
                                    w.addInScreen(view, item.container, index, item.cellX, item.cellY, 1, 1, false);
                                }
                                break;
                            // itemType 2 and unknown types add nothing in this method.
                            case 2:
                            default:
                                break;
                            case 3:
                                ViewGroup vg = item.container == -101L?this.mDockbar:(ViewGroup)this.mWorkspace.getChildAt(this.mWorkspace.getCurrentPage());
                                FolderInfo fi = (FolderInfo)item;
                                // contents is edited in place, so hidden shortcuts are removed
                                // from the FolderInfo itself. Walking from the end means each
                                // removal shifts only elements that have already been visited.
                                ArrayList contents = fi.contents;

                                // Drop hidden shortcuts from the folder before binding it
                                for(int j = contents.size() - 1; j >= 0; --j) {
                                    ShortcutInfo fi1 = (ShortcutInfo)contents.get(j);
                                    if(fi1.isHidden) {
                                        contents.remove(fi1);
                                    }
                                }

                                // A folder left with no visible shortcuts is removed from the list
                                // and the database. Decrementing i cancels the ++i below, so the
                                // element that shifts into this index is bound next.
                                if(fi.contents.size() >= 1) {
                                    FolderIcon folder = this.createFolderIcon(fi, vg);
                                    w.addInScreen(folder, item.container, index, item.cellX, item.cellY, 1, 1, false);
                                } else {
                                    shortcuts.remove(fi);
                                    LauncherModel.deleteItemFromDatabase(this, fi);
                                    --i;
                                }
                                break;
                            case 2001:
                                ShortcutInfo fi2 = (ShortcutInfo) item;
                                view = null;
                                if (fi2 != null) {
                                    if (item.container == -101L) {
                                        view = this.createShortcut(R.layout.dockbar_item_cooperation,
                                                mDockbar, fi2);
                                    } else {
                                        view = this.createShortcut(fi2);
                                    }
                                    w.addInScreen(view, item.container, index, item.cellX,
                                            item.cellY, item.spanX, item.spanY, false);
                                }
                                break;
                            case 3000:
                                SmartIconInfo smartInfo = (SmartIconInfo) item;
                                view = null;
                                if (null != smartInfo) {
                                    if (item.container == -101L) {
                                        view = this.createShortcut(R.layout.dockbar_item_smart, mDockbar,
                                                smartInfo);
                                    } else {
                                        view = this.createShortcut(smartInfo);
                                    }
                                    w.addInScreen(view,
                                            item.container, index, item.cellX,
                                            item.cellY, item.spanX, item.spanY, false);
                                }
                                break;
                        }
                        w.requestLayout();
                        ++i;
                    }
                }
                return;
            }
        }
    }

    public void bindNewWorkspaceScreen(int screenId) {
        if(this.mWorkspace != null) {
            this.mWorkspace.addChildScreen(screenId);
        }
    }

    /**
     * Only the first child of each private page is examined. A matching news page widget just sets
     * a flag and removes nothing.
     */
    public void bindPrivateNewsPageWidgetUpdate() {
        if (this.mWorkspace != null) {
            int count = this.getPrivatePageCount();
            for (int i = 0; i < count; i++) {
                CellLayout cellLayout = (CellLayout)this.mWorkspace.getChildAt(i);
                if (cellLayout != null && cellLayout.isPrivatePage()) {
                    AppWidgetHostView appWidgeHostView = (AppWidgetHostView) cellLayout.getChildAt(0);
                    if (appWidgeHostView != null && appWidgeHostView instanceof LauncherAppWidgetHostView) {
                        AppWidgetProviderInfo info = appWidgeHostView.getAppWidgetInfo();
                        if ("com.tallalix.widget.newspage.PrivateNewsWidgetProvider".equals(info.provider.getClassName())) {
                            needRebootLauncherBecauseOfTheNewsPageWidget = true;
                            Log.d("Launcher", "The private widget of News Page is updateed,we need restart the Launcher when screen off!");
                        }
                    }
                }
            }
        }
    }

    public void bindSdcardStateChanged() {
        // In spring-loaded state, batch mode is exited before the workspace returns to NORMAL.
        if(this.mWorkspace.isSpringLoaded()) {
            if(this.mBatchBar != null && this.mIsBatchMode) {
                this.mBatchBar.exitBatchMode(true);
            }
            this.mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
            closeToggle(false);
            this.hidePageListView();
        } else {
            this.initToggleAdapter(getToggleState(this.mToggle_State), true);
        }
    }

    public void bindShortcutsAdded(ShortcutInfo shortcut) {
        if (isDragging()) {
            mDragController.cancelDrag();
        }
        ArrayList<ShortcutInfo> tmps = new ArrayList<ShortcutInfo>();
        tmps.add(shortcut);

        if (mWorkspace != null) {
            mWorkspace.addApps(tmps);
        }

        closeToggle();
        this.rebindPreviewView();
    }

    public void bindWeatherTypeChanged(int type) {
        // The weather type is delivered asynchronously in arg1 of message 116.
        Message msg = this.mHandler.obtainMessage(116);
        msg.arg1 = type;
        this.mHandler.sendMessage(msg);
    }

    public void canShowStatusBar() {
        if(!this.isDragging()) {
            this.showStatusBar();
        }
    }

    /**
     * Returns a slice of the lockscreen wallpaper that follows the current workspace page, used as
     * the folder blur background. The lockscreen wallpaper drawable must be a BitmapDrawable or
     * the cast throws. pageIndex is clamped to pageNum - 1. Example: a 2160 px bitmap on a 1080 px
     * screen gives a slice width of 270 and newWidth of 1890; with 3 pages, page 1 starts at 1890
     * / 2 * 1 = 945 and the last page starts at 1890, ending exactly at 2160.
     */
    public Bitmap captureWallpaper(Context context, int pageIndex, int pageNum) {
        pageIndex = pageIndex >= pageNum?pageNum - 1:pageIndex;
        this.mBitmapForGauss = ((BitmapDrawable)LockscreenUtils.loadLockscreenWallpaper(this)).getBitmap();
        Bitmap bitmap = null;
        if(this.mBitmapForGauss != null) {
            int offset;
            int newWidth = this.mBitmapForGauss.getWidth() - Utilities.sScreenWidth / 4;
            if(pageNum > 1) {
                // Integer division happens before the multiply, so offsets are truncated per page
                // step.
                offset = newWidth / (pageNum - 1) * pageIndex;
            } else {
                offset = newWidth * pageIndex;
            }

            int width = Utilities.sScreenWidth / 4;
            // A negative offset, for example when pageNum is 0 and pageIndex is clamped to -1,
            // falls back to the full bitmap width starting at 0.
            if(offset < 0) {
                offset = 0;
                width = this.mBitmapForGauss.getWidth();
            }

            bitmap = Bitmap.createBitmap(this.mBitmapForGauss, offset, 0, width, this.mBitmapForGauss.getHeight());
        }

        return bitmap;
    }

    public void changeWeatherView(boolean forceChange) {
        if(this.mWeatherController != null) {
            View v = this.mWeatherController.getWeatherView();
            // The weather view is swapped only when forced or when the controller's type differs
            // from the saved setting.
            if (forceChange || mWeatherController.getWeatherType() != Setting.getWeatherType()) {
                this.removeWeatherView(v);
                this.changetoAnotherWeather();
            }
        }
    }

    /**
     * Ignored while a folder is showing. Only NORMAL to SPRING_LOADED and SPRING_LOADED to NORMAL
     * are acted on; any other pair does nothing.
     */
    public void changeWorkspaceState(PagedView.State state) {
        if(!this.mWorkspace.isFolderShowing()) {
            if(PagedView.State.SPRING_LOADED == state && this.mWorkspace.isNormal()) {
                // The toggle is opened before the workspace shrinks.
                if(!this.isToggleVisible()) {
                    this.openToggle();
                }

                this.mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
            } else if(PagedView.State.NORMAL == state && this.mWorkspace.isSpringLoaded()) {
                this.mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
                this.closeToggle(true);
            }

        }
    }

    public void checkWallpaperScrollState() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // A null WallpaperInfo means a static wallpaper. It scrolls only when its aspect ratio is
        // more than 1.5 times the screen's. Example: 2160x1920 on a 1080x1920 screen gives 1.125 /
        // 0.5625 = 2, so it scrolls. Float math means a zero height gives Infinity or NaN instead
        // of throwing.
        if(wallpaperManager.getWallpaperInfo() == null) {
            Drawable wallpaperDrawable = null;
            try {
                wallpaperDrawable = wallpaperManager.getDrawable();
            } catch (Exception e) {
                Log.e("Launcher", "get wallpaper drawbale error");
            }

            if(wallpaperDrawable != null) {
                int width = wallpaperDrawable.getIntrinsicWidth();
                int height = wallpaperDrawable.getIntrinsicHeight();
                boolean scrollwallpaper = width * 1.0F / height / (Utilities.sScreenWidth * 1.0F / Utilities.sScreenHeight) > 1.5F;
                this.mWorkspace.setNeedScrollWallpaper(scrollwallpaper);
            }
        } else {
            // A live wallpaper always scrolls with the workspace.
            this.mWorkspace.setNeedScrollWallpaper(true);
            PreviewUtils.writeWallpaperId(this, 100);
        }

    }

    public void clearDarkEffect() {
        if(this.mDarkEffectAgent != null) {
            this.mDarkEffectAgent.onClearDarkEffect();
        }
    }

    public void clearWeatherController() {
        if(this.mWeatherController != null) {
            this.mWeatherController.destroy();
            this.mWeatherController = null;
        }
    }

    public void closeFolder() {
        Folder folder = this.mWorkspace.getOpenFolder();
        if(folder != null) {
            // An open name edit is dismissed first. If tidy-up was started inside a folder, it
            // ends along with the edit.
            if(folder.isEditingName()) {
                folder.dismissEditingName();
                if(this.isTidyUping() && DragLayer.sStartTidyUpInFolder) {
                    this.endTidyUp();
                }
            }

            this.closeFolder(folder);
        }

    }

    void closeFolder(Folder folder) {
        folder.getInfo().opened = false;
        boolean fromCellLayout = false;
        FolderIcon fi = null;

        folder.animateClosed();
        this.fadeInLiveWeatherDelay(250);
        this.hideBlurBg();
        if(!fromCellLayout) {
            fi = folder.getFolderIcon();
        }

        if(fi != null) {
            fi.zoomPreviewBackgroung(false);
        }

        // Closing a folder during tidy-up restarts the workspace shake animations.
        if(this.isTidyUping()) {
            this.mWorkspace.beginShakeAnimations(true);
        }

    }

    public void closeRealWeather() {
        // Observers are unregistered only when real weather is in use, but toasts are re-enabled
        // in every case.
        if(Setting.getIsUsingRealWeather()) {
            this.mRealWeather.unregisterObserverAndReceiver();
            Setting.setIsUsingRealWeather(false);
        }

        this.mCanShowToast = true;
    }

    void closeSystemDialogs() {
        this.getWindow().closeAllPanels();
        this.mWaitingForResult = false;
    }

    public void commandCloseFolder() {
        // Message 2 is queued by commandShowPreviewView with a 50 ms delay. While it is pending,
        // this command and repeated preview requests are ignored.
        if(!this.mHandler.hasMessages(2) && !this.isDragging() && this.mWorkspace.isNormal() && this.mPreviewView != null && this.mPreviewView.isZoomIn() && !this.mPreviewView.isAnimating()) {
            this.mWorkspace.sendCommandToCurrScreen(18, (Object[])null);
        }
    }

    public void commandShowPreviewView() {
        if(!this.mHandler.hasMessages(2)) {
            if(this.mPreviewView != null) {
                if(this.mPreviewView.getVisibility() != View.VISIBLE) {
                    this.fadeOutLiveWeather(0, 300);
                    if(this.mWeatherController != null) {
                        this.mWeatherController.setPreviewScreenState(true);
                    }

                    this.setPreViewBackground();
                    this.mWorkspace.commandShowPreview();
                    this.mPreviewView.initAllCards();
                    // The pending message 2 blocks further preview and close commands for 50 ms.
                    this.mHandler.sendEmptyMessageDelayed(2, 50L);
                    if(this.mHandler != null && this.mHandler.hasMessages(113)) {
                        this.mHandler.removeMessages(113);
                    }
                }
            }
        }
    }
}
