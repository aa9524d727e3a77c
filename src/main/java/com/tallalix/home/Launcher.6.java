package com.tallalix.home;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.hideapp.HideAppsFolder;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.smarticon.BaseSmartIcon;
import com.tallalix.home.weatherIcon.IconSnowEffect;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import com.oppo.launcher.graphic.GaussianBlur;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Home-screen activity that owns the workspace, dock bar, drag layer and widget host, and receives
 * model, package, screen-change, weather, unread-count and location callbacks.
 */
public final class Launcher extends Activity implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, AllAppsView.Watcher,
        LauncherModel.Callbacks, PackageUpdateHandler.Callbacks, Workspace.IScreenChangeCallBack,
        RealWeatherController.RealWeatherCallbacks, TALLALIXUnreadLoader.UnreadCallbacks,
        GetLocationInfo.LocationActionListener {

    /**
     * Static, so it outlives any one Launcher instance; adds queued here are replayed and the list
     * is cleared at the end of workspace binding.
     */
    private static ArrayList<PendingAddArguments> sPendingAddList = new ArrayList<PendingAddArguments>();

    State mState;

    private boolean mIsBatchMode;
    private BatchBar mBatchBar;

    final Handler mHandler;

    private int[] mTmpAddItemCellCoordinates;

    int mDate;
    boolean mWillToWorkspace;

    private boolean mCanShowToast;

    private ApplyWallpaperDialog mApplyWallpaperDialog;

    private IconSnowEffect mIconSnowEffect;

    DragLayer mDragLayer;
    private DragController mDragController;
    private HideAppsFolder mHideAppsView;
    private PreviewAdapter mWidgetAdapter;
    Workspace mWorkspace;
    PreviewView mPreviewView;
    DockBar mDockbar;
    LauncherAppWidgetHost mAppWidgetHost;

    Tog_title mToggle_State;

    private boolean mWorkspaceLoading;
    private Bundle mSavedState;
    private Bundle mSavedInstanceState;
    LauncherModel mModel;
    private IconCache mIconCache;
    GaussianBlur mGaussianBlur;
    LayoutInflater mInflater;

    boolean mPaused;

    private CommonDialog mCustomDialog;

    private int mDragLayerHeight;

    LiveWeatherController mWeatherController;

    private KeyguardManager.KeyguardLock mKeyguardLock = null;

    private DarkEffectAgent mDarkEffectAgent;
    TallalixNoTitleProgressDialog mProgressDialog;

    private GetLocationInfo mLocationInfo;

    /**
     * Walks the list from the end, so if a provider appears twice the entry nearest the end wins.
     * Returns null when nothing matches.
     */
    public AppWidgetProviderInfo findAppWidgetProviderInfo(ComponentName provider) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        List<AppWidgetProviderInfo> providers = manager.getInstalledProviders();
        for (int i = providers.size() - 1; i >= 0; i--) {
            AppWidgetProviderInfo info = providers.get(i);
            if (info.provider.equals(provider)) return info;
        }
        return null;
    }

    /**
     * Unlike findAppWidgetProviderInfo, this searches the list from
     * Utilities.getAllAppWidgetsProviders, first match first. Returns null when nothing matches.
     */
    AppWidgetProviderInfo findAppWidgetProviderInfoWithComponent(Context context,
                                                                 ComponentName component) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> widgets =
                Utilities.getAllAppWidgetsProviders(context, manager);
        for (AppWidgetProviderInfo info : widgets) {
            if (info.provider.equals(component)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void finishBindingWorkspace() {
        Log.d("Launcher", "finishBindingWorkspace start mSavedState = " + mSavedState);
        waitExternalAppPrepared();
        if (mSavedState != null) {
            int currentScreen = mSavedState.getInt("launcher.current_screen", -1);
            Log.d("Launcher", "finishBindingWorkspace, currentScreen = " + currentScreen);
            // A stored page of -1 or less means none was saved, so the workspace's next page is
            // used instead.
            if (currentScreen > -1)
                mWorkspace.setCurrentPage(currentScreen);
            else
                mWorkspace.setCurrentPage(mWorkspace.getNextPage());

            final int getCurrentPageIndex = mWorkspace.getCurrentPage();
            if (!mWorkspace.hasFocus()) {
                mWorkspace.getChildAt(getCurrentPageIndex).requestFocus();
            }
        }

        if (mSavedInstanceState != null) {
            try {
                // Restoring is deferred until binding is done; any failure is swallowed so the
                // rest of the binding still completes.
                super.onRestoreInstanceState(mSavedInstanceState);
            } catch (Exception ex) {
                // ignored
            }
            // Cleared so the deferred restore runs at most once.
            mSavedInstanceState = null;
        }

        // Cleared before the queued adds are replayed.
        mWorkspaceLoading = false;

        for (PendingAddArguments args : sPendingAddList) {
            completeAdd(args);
        }
        sPendingAddList.clear();

        removeEmptyPrivagePage();

        mWorkspace.setPageSwitchListener(mWorkspace.getPageSwitchListener());

        setDockbarVisible();

        if (!mWorkspace.isCurrentPrivatePage()) {
            showStatusBar();
        }
        // With no live wallpaper the private-page background is always reset; with a live
        // wallpaper, only while the activity is not paused.
        WallpaperManager manager = WallpaperManager.getInstance(this);
        if(manager != null){
            if(manager.getWallpaperInfo() == null) {
                setPrivatePageBackground(0);
            }else if(!mPaused) {
                setPrivatePageBackground(0);
            }
        }

        if (mWorkspace.getVisibility() == View.INVISIBLE && isInPreviewView()) {
            mPreviewView.reBindAllPages();
        }

        mDockbar.checkChildPos();

        if (!mWorkspace.isSpringLoaded()) {
            if (mWidgetAdapter != null) {
                initToggleAdapter(getToggleState(mToggle_State), true);
            }
        }

        mWorkspace.removeNullScreen(true);
        mWorkspace.checkScrollX();
        mWorkspace.changeDockbar(true);
        dismissProgressDialog();

        // Weather type 200 gets no weather view here.
        if (Setting.getWeatherType() != 200) {
            changeWeatherView(true);
        }
        Log.d("Launcher", "finishBindingWorkspace, end");
    }

    public void dumpScrollingState(String tag) {
        Log.d(tag, " mWorkspace.isScrolling() = "
                + mWorkspace.isScrolling() + ", mWorkspace.isInSeekbarMode() = "
                + mWorkspace.isInSeekbarMode());
        Log.d(tag,
                " mWorkspace.getTouchState() = "
                        + mWorkspace.getTouchState()
                        + ", mWorkspace.getNextPage() = "
                        + mWorkspace.getNextPage());

    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public DockBar getDockBar() {
        return mDockbar;
    }

    public BatchBar getBatchBar() {
        return mBatchBar;
    }

    /**
     * Looks up by child index only; the first argument plays no part.
     */
    CellLayout getCellLayout(long screen, int currentScreen) {
        return (CellLayout) mWorkspace.getChildAt(currentScreen);
    }

    public IconSnowEffect getIconSnowEffect() {
        if (mIconSnowEffect == null) {
            mIconSnowEffect = new IconSnowEffect(this);
        }
        return mIconSnowEffect;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public HideAppsFolder getHideAppsView() {
        return mHideAppsView;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    /**
     * Reads the calendar on every call and also refreshes mDate.
     */
    public int getDateDay() {
        final Calendar calendar = Calendar.getInstance();
        mDate = calendar.get(Calendar.DAY_OF_MONTH);
        return mDate;
    }

    /**
     * Negative cellX or cellY asks for the first free 1x1 cell on the page. If none is free an
     * out-of-space message is shown and nothing is added.
     */
    void completeAddApplication(Intent data,
            long container, int screen, int cellX, int cellY) {
        // Shared scratch array: its contents are overwritten on every call.
        int[] cellXY = mTmpAddItemCellCoordinates;
        CellLayout layout = getCellLayout(container, screen);

        if (cellX < 0 || cellY < 0) {
            if (!layout.findCellForSpan(cellXY, 1, 1)) {
                showOutOfSpaceMessage();
                return;
            }
        } else {
            cellXY[0] = cellX;
            cellXY[1] = cellY;
        }

        android.content.pm.PackageManager packageManager = getPackageManager();
        ShortcutInfo info = mModel.getShortcutInfo(packageManager, data, this);
        if (info != null) {
            info.setActivity(data.getComponent(),
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The container is reset to -1 before the add call.
            info.container = -1L;

            mWorkspace.addApplicationShortcut(info, (CellLayout) layout,
                    container, screen, cellXY[0], cellXY[1], isWorkspaceLocked(), cellX, cellY);
        } else {
            Log.e("Launcher", "Couldn't find ActivityInfo for selected application: "
                    + data);
        }
    }

    FolderIcon createFolderIcon(FolderInfo folderInfo, ViewGroup parent) {
        // Dock-bar folders get their own layout and always show their label.
        int layoutRes = parent instanceof DockBar ? R.layout.tallalix_folder_icon_for_dockbar
                : R.layout.tallalix_folder_icon;
        FolderIcon icon = FolderIcon.fromXml(layoutRes, this, parent, folderInfo, mIconCache);
        if (parent instanceof DockBar) {
            icon.setTextVisible(true);
        }
        icon.setTag(folderInfo);
        return icon;
    }

    public View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        // The view is inflated against the parent for layout params but not attached; the caller
        // adds it.
        BubbleTextView favorite = (BubbleTextView) mInflater.inflate(layoutResId, parent, false);
        // Item type 2001 is applied without the icon cache
        if (info.itemType == 2001) {
            favorite.applyFromShortcutInfo(info);
        } else {
            favorite.applyFromShortcutInfo(info, mIconCache);
        }
        favorite.setClickable(true);
        favorite.setLauncher(this);
        favorite.setDarkEffectListener(mDarkEffectAgent);
        return favorite;
    }

    View createShortcut(int layoutResId, ViewGroup parent, SmartIconInfo info) {
        BaseSmartIcon smartIconView =
                (BaseSmartIcon) mInflater.inflate(layoutResId, parent, false);
        smartIconView.applyFromShortcutInfo(info);
        smartIconView.setClickable(true);
        smartIconView.setLauncher(this);
        smartIconView.setDarkEffectListener(mDarkEffectAgent);
        return smartIconView;
    }

    /**
     * Inflates against the page currently shown in the workspace.
     */
    public View createShortcut(ShortcutInfo info) {
        ViewGroup current = ((ViewGroup) mWorkspace.getChildAt(mWorkspace
                .getCurrentPage()));
        return createShortcut(R.layout.tallalix_application_workspace_icon, current,
                info);
    }

    View createShortcut(SmartIconInfo info) {
        ViewGroup current = ((ViewGroup) mWorkspace.getChildAt(mWorkspace
                .getCurrentPage()));
        return createShortcut(R.layout.tallalix_application_smart_icon, current,
                info);
    }

    public void dealRealWeatherChanged(int type) {
        Log.i("Launcher", "dealRealWeatherChanged -- type = " + type);
        if (!Setting.getIsUsingRealWeather()) {
            Log.e("Launcher", "dealRealWeatherChanged -- not using realWeather, return!");
            return;
        }
        // Types 220 and 221 fall back to type 200
        if (type == 220 || type == 221) {
            if (isInWorkspace() && mCanShowToast && !mPaused) {
                showToastMsg(this, getResources().getString(2131297266), false);
                mCanShowToast = false;
            }
            type = 200;
        }
        // Nothing is persisted when the stored type, the controller's type and an existing weather
        // view all already match the request.
        if (Setting.getWeatherType() == type && mWeatherController != null
                && mWeatherController.getWeatherView() != null
                && mWeatherController.getWeatherType() == type) {
            if (type != 200 && mHandler != null) {
                // Even when unchanged, a non-200 type re-arms message 114, the one
                // fadeInLiveWeatherDelay posts, cancels 112, and lets the toast show again.
                mHandler.sendEmptyMessageDelayed(114, 350);
                mHandler.removeMessages(112);
                mCanShowToast = true;
            }
            Log.w("Launcher", "dealRealWeatherChanged -- realWeather type do not changed, just return!");
            return;
        }
        // The type is written synchronously with commit before the in-memory settings are updated.
        SharedPreferences.Editor editor = getSharedPreferences("launcher_liveWeather_preferences",
                Context.MODE_PRIVATE).edit();
        editor.putInt("liveWeather_type", type);
        editor.commit();
        Setting.setWeatherType(type);
        WeatherIconController.getInstance().setWeatherType(type);
        if (type == 200) {
            changeWeatherView(false);
        } else {
            setWeatherView();
            // While the workspace is still loading the weather is faded out at once; otherwise
            // message 114 is scheduled after 500 ms.
            if (mWorkspaceLoading) {
                fadeOutLiveWeather(0);
            } else {
                mHandler.sendEmptyMessageDelayed(114, 500);
                mHandler.removeMessages(112);
            }
            mCanShowToast = true;
        }
    }

    public void flingWeatherView(int x_velocity) {
        if (mWeatherController != null) {
            mWeatherController.flingScreen(0, 0, x_velocity);
        }
    }

    public void fadeInLiveWeather(int animationDuration) {
        if (mWeatherController != null && mWeatherController.getWeatherView() != null) {
            // Fades in only when no drag, batch mode, preview or covering layer is active, and,
            // outside spring-loaded mode, only off the private page.
            if (!mWillToWorkspace && !isDragLayerCovered() && !isDragging()
                    && !mIsBatchMode && !isInPreviewView()
                    && (mWorkspace.isSpringLoaded() || !mWorkspace.isCurrentPrivatePage())) {
                mHandler.removeMessages(112);
                mWeatherController.fadeIn(animationDuration);
            }
        } else {
            Log.i("Launcher", "fadeInLiveWeather failure");
        }
    }

    public void fadeOutLiveWeather(int animationDuration) {
        fadeOutLiveWeather(animationDuration, 0);
    }

    public void fadeOutLiveWeather(int animationDuration, int delay) {
        if (mHandler != null) {
            // Drops any pending message 114 so a delayed fade-in cannot undo this fade-out.
            mHandler.removeMessages(114);
        }
        if (mWeatherController != null) {
            mWeatherController.fadeOut(animationDuration, delay);
        }
    }

    public void fadeInLiveWeatherDelay(int time) {
        mHandler.sendEmptyMessageDelayed(114, time);
    }

    public void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Fields are nulled after dismissal, so a second call does nothing.
     */
    public void dismissDialog(){
        if(mApplyWallpaperDialog != null) {
            mApplyWallpaperDialog.dismiss();
            mApplyWallpaperDialog = null;
        }
        if(mCustomDialog != null){
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    public void enterBatchMode() {
        // Guarded by mIsBatchMode, so repeated enter or exit calls are no-ops.
        if(!mIsBatchMode) {
            mIsBatchMode = true;
            mWorkspace.enterBatchMode();
            fadeOutLiveWeather(0);
        }
    }
    public void exitBatchMode() {
        if(mIsBatchMode) {
            mIsBatchMode = false;
            mWorkspace.exitBatchMode();
            fadeInLiveWeatherDelay(30);
        }
    }

    boolean exitSpringLoadedDragMode() {
        return exitSpringLoadedDragMode(true);
    }

    /**
     * Returns false and changes nothing when the workspace is not spring-loaded. mState becomes
     * WORKSPACE only after the state change, toggle and page list are handled.
     */
    boolean exitSpringLoadedDragMode(boolean animate) {
        Log.d("Launcher", "exitSpringLoadedDragMode isSpringLoaded = " + mWorkspace.isSpringLoaded());
        if (mWorkspace.isSpringLoaded()) {
            if (mWorkspace != null && mWorkspace.isCurrentPrivatePage()) {
                mHandler.removeMessages(112);
            }
            if ((mBatchBar != null) && mIsBatchMode) {
                mBatchBar.exitBatchMode(true);
            }

            mWorkspace.changeStateToSmall(PagedView.State.NORMAL, animate, 0);
            closeToggle(animate);
            hidePageListView();

            if (mWorkspace != null) {
                // The drag-layer background is fully opaque on a private page when the workspace
                // is shown or the blur is showing, and transparent otherwise.
                if (mWorkspace.isPrivatePage(mWorkspace.getCurrentPage()) &&
                        (isInWorkspace() || mWorkspace.isBlurShow())) {
                    mDragLayer.setDragLayerBgAlpha(true, 1.0f);
                } else {
                    mDragLayer.setDragLayerBgAlpha(true, 0.0f);
                }
            }
            mState = State.WORKSPACE;

            return true;
        }
        return false;
    }

    /**
     * The delay is 600 ms when right is true and 300 ms otherwise. The posted runnables are not
     * kept, so they cannot be cancelled one by one.
     */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean right) {
        if (right) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    exitSpringLoadedDragMode();
                }
            }, 600);
        }
        else {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    exitSpringLoadedDragMode();
                }
            }, 300);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
                // Home key down and up are consumed and never reach the superclass; other actions
                // fall through to it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);

        if (mWorkspace != null) {
            mWorkspace.getLocationInDragLayer(new int[2]);
        }

        // Every item is listed, workspace screens first and then the dock bar: "a:" marks a
        // top-level item and "b:" marks an item inside a folder.
        writer.println(" ");
        writer.println("Debug logs: ");
        StringBuilder logs = new StringBuilder();
        for (WorkspaceScreenData data : LauncherModel.sWorkspaceScreens) {
            Iterator it = data.getItems().iterator();
            while (it.hasNext()) {
                logs.append("a:" + ((ItemInfo) it.next()).toString() + "\n");
            }
            for (FolderInfo folder : data.getFolders().values()) {
                Iterator contents = folder.contents.iterator();
                while (contents.hasNext()) {
                    logs.append("b:" + ((ItemInfo) contents.next()).toString() + "\n");
                }
            }
        }

        WorkspaceScreenData data = DockBar.sScreenData;
        Iterator it = data.getItems().iterator();
        while (it.hasNext()) {
            logs.append("a:" + ((ItemInfo) it.next()).toString() + "\n");
        }
        for (FolderInfo folder : data.getFolders().values()) {
            Iterator contents = folder.contents.iterator();
            while (contents.hasNext()) {
                logs.append("b:" + ((ItemInfo) contents.next()).toString() + "\n");
            }
        }

        writer.println(logs.toString());
    }

    int[] getMinResizeSpanForWidget(AppWidgetProviderInfo pInfo, int[] spans) {
        return getSpanForWidget(pInfo.provider, pInfo.minResizeWidth, pInfo.minResizeHeight, spans);
    }

    /**
     * Returns null when pkgName is null or selectIconId is zero or negative.
     */
    public Drawable getApplicationIcon(String pkgName, int selectIconId) {
        Drawable app = null;
        if (pkgName != null && selectIconId > 0) {
            app = mIconCache.getFullResIcon(pkgName, selectIconId);
        }
        return app;
    }

    public int getCurrentWorkspaceScreen() {
        if (mWorkspace != null) {
            int currentPage = mWorkspace.getCurrentPage();

            return currentPage;
        }

        // Falls back to 1 when there is no workspace.
        return 1;
    }

    public Tog_title getCurrentToggleState() {
        return mToggle_State;
    }

    public DarkEffect.DarkEffectListener getDarkEffectListener() {
        return mDarkEffectAgent;
    }

    /**
     * The image is returned unchanged when it is null, when a target side is zero or negative,
     * when the sizes already match, or when the width divides evenly but the height does not.
     */
    public Bitmap generateBitmap(Context context, Bitmap defaultImage,
                                 int destWidth, int destHeight) {

        if (defaultImage == null) {
            return null;
        }
        if (destWidth <= 0 || destHeight <= 0
                || (defaultImage.getWidth() == destWidth && defaultImage
                        .getHeight() == destHeight)
                || (defaultImage.getWidth() % destWidth == 0 && defaultImage
                        .getHeight() % destHeight != 0)) {
            return defaultImage;
        }
        final Rect bounds = new Rect();
        try {
            Bitmap bitmap = Bitmap.createBitmap(destWidth, destHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            bounds.right = defaultImage.getWidth();
            bounds.bottom = defaultImage.getHeight();

            int deltaX = destWidth - bounds.right;
            int deltaY = destHeight - bounds.bottom;
            // The image is scaled up until the side with the bigger gap fills the target. For
            // example, 100x50 into 200x200 gives gaps of 100 and 150, so it is scaled by the
            // height, 200/50=4, to 400x200. The new gaps are -200 and 0, giving an offset of
            // (-100, 0): centered, with the sides cropped. A larger source is not scaled, only
            // centered and cropped.
            if (deltaX > 0 || deltaY > 0) {
                float scale;
                if (deltaX > deltaY) {
                    // Max out the width
                    scale = ((float) destWidth) / bounds.right;
                } else {
                    // Max out the height
                    scale = ((float) destHeight) / bounds.bottom;
                }
                bounds.right = (int) (bounds.right * scale);
                bounds.bottom = (int) (scale * bounds.bottom);
                deltaX = destWidth - bounds.right;
                deltaY = destHeight - bounds.bottom;
            }

            // Center it
            bounds.offset(deltaX / 2, deltaY / 2);

            Paint p = new Paint();
            p.setFilterBitmap(true);
            // SRC replaces destination pixels, alpha included, instead of blending over them.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawBitmap(defaultImage, null, bounds, p);

            // On success the source bitmap is recycled, so callers must use only the returned
            // bitmap. On OutOfMemoryError the original is returned untouched.
            defaultImage.recycle();
            canvas.setBitmap(null);
            defaultImage = bitmap;
        } catch (OutOfMemoryError e) {
            Log.w("Launcher", "Can't generate default bitmap", e);
        }

        return defaultImage;
    }

    public BitmapDrawable generateGaussianWallpaper(int targetWidth, int targetHeight,
            int blurRadius) {
        final WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());

        // The wallpaper is captured at a 0.25 scale before blurring, which keeps the blur input
        // small.
        return new BitmapDrawable(mGaussianBlur.generateGaussianBitmap(Utilities.captureWallpaper(
                wallpaperManager, 0.25f, targetWidth, targetHeight), 0.8f, true));
    }

    /**
     * Maps a screen id to its child index; returns -1 when there is no workspace or no page has
     * that id.
     */
    public int getIndexByScreenId(int screenId) {
        int count = -1;
        if (mWorkspace != null) {
            count = mWorkspace.getChildCount();
            for (int i = 0; i < count; i++) {
                CellLayout screen = (CellLayout) mWorkspace.getChildAt(i);
                if (screen.getScreenId() == screenId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void dismissWorkspaceCling(View v) {
    }

    public void dismissFolderCling(View v) {
    }

    public void dismissAllAppsCling(View v) {
    }

    public void disableSystemKeyguard() {
        Log.e("Launcher", "disableSystemKeyguard");
        if (mKeyguardLock != null) {
            mKeyguardLock.disableKeyguard();
        }
    }

    /**
     * Any drag is cancelled first, then the folder's add region is restored, the tidy-up ends, and
     * spring-loaded mode is left.
     */
    public void endTidyUp() {
        if (isDragging()) {
            mDragController.cancelDrag();
        }
        if (DragLayer.sStartTidyUpInFolder) {
            Folder folder = mWorkspace.getOpenFolder();
            if (folder != null) {
                folder.getAddImageRegion().setVisibility(View.VISIBLE);
            }
        }

        if (isTidyUping()) {
            mWorkspace.endTidyUp(true);
        }

        if (mWorkspace.isSpringLoaded()) {
            mWorkspace.clearAppWidgetAnimation();
            mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
        }

        closeToggle(false);
        hidePageListView();
    }

    public int getDragLayerHeight() {
        return mDragLayerHeight;
    }

    @Override
    public void getLocationResult(boolean result) {
        // Location lookup is stopped and released before the result toast, so later results are
        // not delivered here.
        if (mLocationInfo != null) {
            mLocationInfo.stopGetLocation();
            mLocationInfo = null;
        }
        if (result) {
            Toast.makeText(this, R.string.weather_location_auto_get_error1, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.weather_location_auto_get_error2, Toast.LENGTH_SHORT).show();
        }
        // Message 4 is posted after 500 ms whatever the result.
        mHandler.sendEmptyMessageDelayed(4, 500);
    }

}
