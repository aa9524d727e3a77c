package com.tallalix.home;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.app.SearchManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.Setting;
import com.tallalix.quickaccess.QuickAccess;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.search.SearchAppView;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import java.util.ArrayList;
import java.util.HashMap;

public final class Launcher extends Activity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        AllAppsView.Watcher, LauncherModel.Callbacks, PackageUpdateHandler.Callbacks,
        Workspace.IScreenChangeCallBack, RealWeatherController.RealWeatherCallbacks,
        TALLALIXUnreadLoader.UnreadCallbacks,
        GetLocationInfo.LocationActionListener {
    DragLayer mDragLayer;
    Workspace mWorkspace;
    Launcher.Tog_title mToggle_State;
    Launcher.PrivatePageDockBarManager mPrivatePageDockBarManager;
    DockBar mDockbar;
    Launcher.State mState;
    boolean mWillToWorkspace;
    final Handler mHandler;
    ArrayList<String> mCacheTheme;
    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance;
    boolean mUserPresent;
    LiveWeatherController mWeatherController;
    SensorManager mSensorManager;
    private Launcher.ShakeOpenSensorListener mShakeListener;
    private PreviewAdapter mThemeAdapter;
    private BatchBar mBatchBar;
    private boolean mWaitingForResult;
    private int mWorkspaceWidth;
    private int mWorkspaceHeight;
    private boolean mThemeNeedReLoading;
    private boolean mIsBatchMode;
    private DragController mDragController;
    private boolean mCanShowToast;
    private Toast mToast;
    private boolean mWorkspaceLoading;
    private ApplyWallpaperDialog mApplyWallpaperDialog;
    private boolean mQuickAccessShow;
    public QuickAccess mQuickAccess;
    private SearchAppView searchAppView;
    private boolean mSearchViewShow;
    private boolean mShakeSensorRegister;

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void showStatusBar() {
    }

    public void showStatusBarDelay() {
        // The pending status message is removed before the delayed message is queued.
        removeStatusMessage();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(117, 50);
        }
    }

    public void showToastMsg(int resId) {
        showToastMsg(this, this.getString(resId), false);
    }

    /**
     * Cancelling the previous toast makes quick messages replace each other instead of queueing. A
     * null message shows nothing and leaves the current toast alone.
     */
    public void showToastMsg(Context context, String toastMsg, boolean isLongToast) {
        if (toastMsg != null) {
            if (mToast != null) {
                mToast.cancel();
            }
            if (isLongToast) {
                mToast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
            } else {
                mToast = Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    public void showWallpaperApplyDialog(
            ApplyWallpaperDialog.IApplyWallpaperCallback applyWallpaperCallback) {
        mApplyWallpaperDialog = new ApplyWallpaperDialog(this);
        mApplyWallpaperDialog.setApplyWallpaperCallback(applyWallpaperCallback);
        mApplyWallpaperDialog.show();
    }

    public void showQuickAccess(boolean leftPos) {
        // There is at most one panel at a time. While mQuickAccess is non-null, or the drag layer
        // is covered, a call does nothing.
        if (this.mQuickAccess == null && !isDragLayerCovered()) {

            fadeOutLiveWeather(0);
            this.mQuickAccess = (QuickAccess) LayoutInflater.from(this).inflate(
                    R.layout.quickaccess_view, null);
            this.mQuickAccess.setLauncher(this);
            this.mQuickAccess.setLeft(leftPos);

            this.mQuickAccess.loadView(mWorkspaceWidth, mWorkspaceHeight);

            setGauseeianViewBg(this.mQuickAccess);

            this.mDragLayer.addView(this.mQuickAccess);
            this.mQuickAccessShow = true;
        }
    }

    public void showSearchView() {
        // Same single-instance rule as the quick access panel, keyed on searchAppView.
        if (null == this.searchAppView && !isDragLayerCovered()) {
            fadeOutLiveWeather(0);
            this.searchAppView = (SearchAppView) LayoutInflater.from(this).inflate(
                    R.layout.app_view, null);
            this.searchAppView.setLauncher(this);

            this.mDragLayer.addView(this.searchAppView);
            this.mSearchViewShow = true;

            setGauseeianViewBg(this.searchAppView);
        }
    }

    public void showSpringLoaded() {
        // Spring-loaded mode is entered only from an idle, normal workspace: no drag, no scroll,
        // nothing covering it.
        if (mState == Launcher.State.WORKSPACE && !isDragging()
                && !mWorkspace.isScrolling() && mWorkspace.isNormal() && !isDragLayerCovered()) {
            openToggle();
            mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
        }
    }


    void showWorkspace(boolean animated) {
        showWorkspace(animated, true);
    }

    void showWorkspace(boolean animated, boolean reset_page) {
        showWorkspace(animated, reset_page, false);
    }

    void showWorkspace(boolean animated, boolean reset_page, boolean force) {

        // mCanShowToast is cleared after one showing, so the request toast appears at most once
        // until the flag is set true again.
        mUserPresent = true;
        updateRunning();
        mDragController.setDragScoller(mWorkspace);

        if (Setting.getIsUsingRealWeather() && 200 == Setting.getWeatherType()) {
            if (isInWorkspace() && mCanShowToast) {
                Toast.makeText(this, R.string.toast_sending_request, Toast.LENGTH_SHORT).show();
                mCanShowToast = false;
            }
        }

        getWindow().getDecorView()
                .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the caller's own intent, so the caller sees the change too.
     * Only SecurityException is caught here; an ActivityNotFoundException from a synchronous
     * launch reaches the caller.
     */
    boolean startActivity(View v, Intent intent,
                          Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Bundle optsBundle = null;
            // Only launch using the scale-up animation if the shortcut has not opted out.
            boolean useLaunchAnimation = (v != null) &&
                    (!intent.hasExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION"));
            if (useLaunchAnimation) {
                // The scale-up animation grows from the view's own measured bounds, starting at
                // its top-left corner.
                ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(v, 0, 0,
                        v.getMeasuredWidth(), v.getMeasuredHeight());
                optsBundle = opts.toBundle();
            }

            final Intent real_intent = intent;
            final Bundle real_optsBundle = optsBundle;
            Runnable real = new Runnable(){
                @Override
                public void run() {
                    // startActivity(Intent, Bundle) only exists from API 16, so older releases
                    // drop the scale-up options.
                    if (Build.VERSION.SDK_INT >= 16) {
                        startActivity(real_intent, real_optsBundle);
                    } else {
                        startActivity(real_intent);
                    }
                }};

            // When showClickAppsAd takes the runnable, the launch and any failure happen outside
            // this try block, yet true is still returned.
            if (!showClickAppsAd(intent, real)) {
                real.run();
            }
            return true;
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, e);
        }
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A negative request code means no result comes back, so only codes of 0 or more set
        // mWaitingForResult.
        if (requestCode >= 0) mWaitingForResult = true;
        super.startActivityForResult(intent, requestCode);
    }


    void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", e);
        } catch (ActivityNotFoundException e) {
            // The message differs when external apps are not available, since the missing activity
            // may live on external storage.
            if (LauncherModel.isExternalAppAvailable()) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.activity_not_found_external_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false on failure after clearing the dark effect and showing a toast. The intent's
     * flags are changed in place.
     */
    public boolean startActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            success = true;
        } catch (SecurityException e) {
            clearDarkEffect();
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, e);
        } catch (ActivityNotFoundException e) {
            clearDarkEffect();
            if (LauncherModel.isExternalAppAvailable()) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.activity_not_found_external_app,
                        Toast.LENGTH_SHORT).show();
            }
            Log.e("Launcher", "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return success;
    }

    /**
     * From API 16 the view-based launch with animation is used. Older releases fall back to a
     * plain launch with no extra flags.
     */
    boolean startActivitySafely(View v, Intent intent, Object tag) {
        boolean success = false;
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                success = startActivity(v, intent, tag);
            }else {
                startActivity(intent);
                success = true;
            }
        } catch (ActivityNotFoundException e) {
            clearDarkEffect();
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return success;
    }

    void startApplicationDetailsActivity(ComponentName componentName) {
        String packageName = componentName.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        // The details page is kept out of recents. This launch is not wrapped in the safe
        // variants.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    public void startApplicationSearch() {
        Intent searchIntent = new Intent();
        searchIntent.setClass(this, LauncherSearchActivity.class);
        searchIntent.putExtra("start_class_name", "LauncherSearchActivity");
        startActivitySafely(searchIntent, null);
    }

    /**
     * Order matters: leave spring-loaded and batch mode, then empty the dock bar and every
     * CellLayout, then remove the pages themselves. Only after that are the screens rebuilt.
     */
    @Override
    public void startBindingWorkspace(ArrayList<WorkspaceScreenData> normalScreenIds,
                                      ArrayList<WorkspaceScreenData> privateScreenIds) {
        Log.d("Launcher", "start binding workspace!");
        if (mWorkspace.isSpringLoaded()) {
            if (mBatchBar != null && mIsBatchMode ) {
                mBatchBar.exitBatchMode(true);
            }
            mWorkspace.changeStateToSmall(PagedView.State.NORMAL, false, 0);
            closeToggle(false);
            hidePageListView();
        }

        mPrivatePageDockBarManager.clearPrivatePageDockBar();

        closeFolder();
        final DockBar dockbar = mDockbar;
        dockbar.removeAllViewsInLayout();
        dockbar.clearDisappearingChildren();
        final Workspace workspace = mWorkspace;
        mWorkspace.clearDropTargets();
        int count = workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout cellLayout = (CellLayout) workspace.getChildAt(i);
            cellLayout.removeAllViewsInLayout();
            cellLayout.clearDisappearingChildren();
        }

        // Holds views that are about to be removed, so it is emptied together with the pages.
        mWidgetsToAdvance.clear();

        mWorkspace.removeAllViewsInLayout();
        mWorkspaceLoading = true;

        // Private screens are added before normal ones, so they take the lowest page indices. A
        // null list counts as empty.
        if (privateScreenIds != null) {
            for (WorkspaceScreenData item : privateScreenIds) {
                if (item.isFullScreen()) {
                    mWorkspace.addNewsChildScreen(item.getScreenId());
                } else {
                    mWorkspace.addChildScreen(item.getScreenId());
                }
                Log.d("Launcher", "workspace add private page,the screenId = " + item.getScreenId());
            }
        }

        if (normalScreenIds != null) {
            for (WorkspaceScreenData item : normalScreenIds) {
                mWorkspace.addChildScreen(item.getScreenId());
                Log.d("Launcher", "workspace add normal page,the screenId = " + item.getScreenId());
            }
        }

        // Gets both counts, 0 for a null list, so the default page is picked against the rebuilt
        // layout.
        mWorkspace.checkDefaultPage(this,
                normalScreenIds != null ? normalScreenIds.size() : 0,
                privateScreenIds != null ? privateScreenIds.size() : 0);
        mWorkspace.checkCurrentPage();
        // The workspace is shown again only when preview is not open.
        if (mWorkspace.getVisibility() != View.VISIBLE) {
            if (!isInPreviewView())
                setWorkspaceVisiable(View.VISIBLE);
        }
    }

    public void startInnerActivity(ComponentName comp) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(comp);
        startActivitySafely(intent, null);
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery,
                            Bundle appSearchData, boolean globalSearch) {
        // Text typed in the launcher fills a null query. A caller-supplied bundle is passed on
        // unchanged; only a null one gets the "source" tag.
        if (initialQuery == null) {
            // Use any text typed in the launcher as the initial query
            initialQuery = getTypedText();
        }
        if (appSearchData == null) {
            appSearchData = new Bundle();
            appSearchData.putString("source", "launcher-search");
        }
        Bundle finalAppSearchData = appSearchData;
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchManager.startSearch(initialQuery, selectInitialQuery, getComponentName(),
                finalAppSearchData, globalSearch);

    }

    public void startSystemSettings() {
        Intent systemSettingsIntent = new Intent("android.settings.SETTINGS");
        systemSettingsIntent.setPackage("com.android.settings");
        systemSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivitySafely(systemSettingsIntent, null);
    }

    public void unRegisterShakeSensorListener() {
        // Unregisters only when registered and the feature is supported. Clearing the flag makes
        // repeated calls do nothing.
        if (mShakeSensorRegister && Setting.supportShakeTheme()) {
            mSensorManager.unregisterListener(mShakeListener, mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            mShakeSensorRegister = false;
        }
    }

    public void uninstallAppWidget(LauncherAppWidgetInfo info) {
        if (info != null) {
            mWorkspace.removeAppWidgetInPage(info);
        }
    }

    /**
     * A null item is ignored. Items whose itemType is not 0 are only removed from the dock bar or
     * a page, chosen by screenId. Items whose itemType is 0 get the uninstall dialog, but only
     * when they are marked uninstallable.
     */
    public void uninstallApplication(ShortcutInfo appInfo) {
        if (appInfo == null) return;


        if (appInfo.itemType != 0) {

            if (appInfo.screenId == 999) {
                mDockbar.removeShortcut(appInfo);
            } else {
                mWorkspace.removeShortcutInfoInPage(appInfo);
            }
        } else {
            if (appInfo != null && appInfo.uninstallable &&
                    appInfo.itemType == 0) {
                // The cast relies on every itemType 0 entry being an ApplicationInfo.
                showUninstallDialog((ApplicationInfo) appInfo);
            }
        }

    }

    public void unlockScreenOrientationOnLargeUI() {
        if (LauncherApplication.isScreenLarge()) {
            // The orientation is unlocked half a second later, and only on large screens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Unlock screen orientation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }, 500L);
        }
    }

    public void updateEmptyAreaMotionEvent() {
        if (mWeatherController != null)
            mWeatherController.updateEmptyAreaMotionEvent();
    }

    public void updateMotionEvent(float state, float offset, int trans) {
        if (mWeatherController != null)
            mWeatherController.updateMotionEvent(state, offset, trans);
    }

    @Override
    public void updateProgress(int progress) {
    }

    /**
     * A visible theme toggle reloads at once; otherwise mThemeNeedReLoading defers the reload. The
     * theme cache is cleared in both cases.
     */
    public void updateThemelist() {
        Log.i("Launcher", "updateThemelist");
        if (mThemeAdapter != null) {
            if (isToggleVisible() && getToggleState(mToggle_State) ==
                    Tog_title.THEME) {
                ((ThemePreviewAdapter) mThemeAdapter).updateThemelist();
            } else {
                mThemeNeedReLoading = true;
            }
        }

        mCacheTheme.clear();
    }

    public void updateWallpaperVisibility(boolean visible) {
        // Only the FLAG_SHOW_WALLPAPER bit is compared. setFlags with that mask leaves every other
        // window flag as it was, and nothing is set when the bit already matches.
        int wpflags = visible
                ? android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER : 0;
        int curflags = getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
        if (wpflags != curflags) {
            getWindow().setFlags(wpflags,
                    android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
    }

    public void updateWeatherViewOffset(float offsetX, boolean immediately) {
        if (mWeatherController != null) {
            mWeatherController.slideScreen(0, offsetX, immediately);
        }
    }

    /**
     * The timer is cancelled once external apps are available. Otherwise it starts only when
     * storage is mounted and it is not already running, so no second timer is created.
     */
    public void waitExternalAppPrepared() {
        Application app = this.getApplication();
        if (LauncherModel.isExternalAppAvailable()) {
            ((LauncherApplication) app).cancelExternalAppTimer();
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!((LauncherApplication) app).getExternalAppTimerIsRunning()) {
                    ((LauncherApplication) app).startExternalAppTimer();
                }
            }
        }
    }

    @Override
    public void zoomed(float zoom) {
        // Only an exact zoom of 0 hides the main menu; intermediate values are ignored.
        if (zoom == 0.0f) {
            mWillToWorkspace = false;
            mWorkspace.hideMainMenu();
        }
    }
}
