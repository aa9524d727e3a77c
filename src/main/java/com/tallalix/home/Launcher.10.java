package com.tallalix.home;
import android.app.Activity;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.hideapp.HideAppsFolder;
import com.tallalix.home.expdev.ExpRegionHandler;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.quickaccess.QuickAccess;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.search.SearchAppView;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.DataHelper;
import com.tallalix.weatherdata.DataUtils;
import com.tallalix.weatherdata.GetLocationInfo;
import com.tallalix.weatherwidget.WeatherWidgetView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Main home-screen activity. It connects the model, workspace, dock bars, weather views and theme
 * switching, and receives callbacks from each of them.
 */
public final class Launcher extends Activity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        AllAppsView.Watcher, LauncherModel.Callbacks, PackageUpdateHandler.Callbacks,
        Workspace.IScreenChangeCallBack,
        RealWeatherController.RealWeatherCallbacks, TALLALIXUnreadLoader.UnreadCallbacks,
        GetLocationInfo.LocationActionListener {
    private static final String TAG = "Launcher";

    final Handler mHandler;

    LauncherModel mModel;
    private IconCache mIconCache;

    DragLayer mDragLayer;
    private DragController mDragController;

    Workspace mWorkspace;

    DockBar mDockbar;

    LiveWeatherController mWeatherController;
    private RealWeatherController mRealWeather;
    private ItemInfo mPendingAddInfo;
    Tog_title mToggle_State;
    private TogTitle mToggleTitle;

    public QuickAccess mQuickAccess;
    private boolean mQuickAccessShow;
    private SearchAppView searchAppView;
    private boolean mSearchViewShow;
    private HideAppsFolder mHideAppsView;
    private boolean mHideAppsViewShow;
    boolean mWeatherWidgetViewShow;
    TallalixNoTitleProgressDialog mProgressDialog;

    long mLastRandomTime;
    RandomAsyncTask mRandomTask;
    private int mWorkspaceHeight;
    private int mWorkspaceWidth;
    private int mPagePointDownTranslation;
    private int mWorkspaceTranslation;
    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance;
    ArrayList<String> mCacheTheme;
    private int mDragLayerHeight;
    WeatherWidgetView mWeatherWidgetView;

    PagePointView mPagePointView;
    private boolean mResetSpringMode;
    StatisticDBHelper mStatisticDBHelper;
    private CommonDialog mCustomDialog;
    private CommonDialog.Builder mBuilder;
    SensorManager mSensorManager;
    private ShakeOpenSensorListener mShakeListener;
    private boolean mShakeSensorRegister;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    private PageListView mPageListView;
    private boolean mIsPageListViewVisible;

    private PreviewAdapter mThemeAdapter;
    PreviewView mPreviewView;
    private boolean mThemeNeedReLoading;
    private GetLocationInfo mLocationInfo;

    PrivatePageDockBarManager mPrivatePageDockBarManager;

    ImageView m_imgFolderBlurBg;
    Thread m_threadBlur;

    public void openRealWeather() {
        if (mRealWeather != null) {
            mRealWeather.registerObserverAndReceiver();
            mRealWeather.updateWeatherView();

            Setting.setIsUsingRealWeather(true);
        }
    }

    public void openToggle() {
        if (mModel.isLoadTaskFinished()) {
            // The theme list refresh happens only when an adapter exists. Otherwise the flag stays
            // set for a later call.
            if (mThemeNeedReLoading) {
                if (mThemeAdapter != null) {
                    ((ThemePreviewAdapter) mThemeAdapter).updateThemelist();
                    mThemeNeedReLoading = false;
                }
            }

            mDragLayer.setDragLayerBgAlpha(true, 0.0f);
            setWeatherIsToggleBarOpen(true);
            hideDockbar(true);
            upPagePointView(true);
            startWorkspaceViewTranslationY(true, true);

            mToggle_State = getToggleState(mToggle_State);
            showToggle(true);

            mToggleTitle.setTitleBackMode(false);
        }
    }

    public void performSmartSort() {
        List<String> intervals = Arrays.asList(getResources().getStringArray(
                R.array.smartsort_intervals));

        HashMap<String, Integer> pkgs = mModel.initPackagesMap(this);

        // The sort is skipped when the package map is null or empty.
        if (pkgs != null && pkgs.size() > 0) {
            mWorkspace.performSmartSort(intervals, pkgs);
        }
    }

    protected void prepareView(View itemView) {
        FrameLayout.LayoutParams lp;
        // The cast assumes the view's existing params are FrameLayout params. A view with no
        // params gets MATCH_PARENT in both directions, and the item is always centred.
        lp = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        lp.gravity = Gravity.CENTER;
        itemView.setLayoutParams(lp);
    }

    void processShortcut(Intent intent) {
        final String applicationList = getResources().getString(R.string.applications_list_name);
        final String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Log.d(TAG, "processShortcut: applicationName = " + applicationList + ", shortcutName = "
                + shortcutName + ", intent = " + intent);
        // Only the shortcut whose name matches the "applications list" string opens the activity
        // picker, under request code 6. Every other shortcut intent is launched under request code
        // 1.
        if (applicationList != null && applicationList.equals(shortcutName)) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            pickIntent.putExtra(Intent.EXTRA_INTENT, mainIntent);
            pickIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_application));
            startActivityForResultSafely(pickIntent, 6);
        } else {
            startActivityForResultSafely(intent, 1);
        }
    }

    void processShortcutFromDrop(ComponentName componentName, long container, int screen,
                                 int[] cellPosition, int[] dropPos) {
        // resetAddInfo() runs before the pending fields are filled. When cellPosition is null,
        // cellX and cellY keep the reset values.
        resetAddInfo();
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId =
                getModel().getScreenId(screen);
        mPendingAddInfo.dropPos = dropPos;

        if (cellPosition != null) {
            mPendingAddInfo.cellX = cellPosition[0];
            mPendingAddInfo.cellY = cellPosition[1];
        }

        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(componentName);
        processShortcut(intent);
    }

    void processWallpaper(Intent intent) {
        startActivityForResult(intent, 10);
    }

    public void rebindPreviewView() {
        // The preview is rebound only while it is showing over a hidden workspace.
        if (mWorkspace.getVisibility() == View.INVISIBLE && isInPreviewView()) {
            mPreviewView.reBindAllPages();
        }
    }

    public void reenableSystemKeyguard() {
        Log.e(TAG, "reenableSystemKeyguard");
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    public void registerShakeSensorListener() {
        // The flag keeps the listener from being registered twice. It is registered only where
        // shake-theme is supported.
        if (!mShakeSensorRegister &&
                Setting.supportShakeTheme()) {
            mSensorManager.registerListener(mShakeListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            mShakeSensorRegister = true;
        }
    }

    public void removeAppWidget(LauncherAppWidgetInfo launcherInfo) {
        // The host view leaves the auto-advance map before its reference is cleared; in the
        // reverse order it could no longer be looked up.
        removeWidgetToAutoAdvance(launcherInfo.hostView);
        launcherInfo.hostView = null;
    }

    public void removeAppsFromDockbar(ArrayList<ApplicationInfo> apps, boolean extraDockList) {
        // Nothing is removed when extraDockList is false. The main dock is cleared even when there
        // is no private-page dock manager.
        if (extraDockList) {
            mDockbar.removeItems(apps);

            if (mPrivatePageDockBarManager == null) {
                return;
            }

            List<PrivatePageDockBar> extraDockLists = mPrivatePageDockBarManager.getPrivatePageDockBarList();

            for (PrivatePageDockBar dockbar : extraDockLists) {
                dockbar.removeItems(apps);
            }
        }
    }

    public void removeEmptyPrivagePage() {
        if (mWorkspace != null) {
            // The loop walks backwards so that removing a screen does not shift the indices still
            // to be visited. Only private pages with no children are removed.
            for (int i = mWorkspace.getPageCount() - 1; i >= 0; i--) {
                CellLayout cell = (CellLayout) mWorkspace.getPageAt(i);
                if (cell != null && cell.isPrivatePage()) {
                    if (cell.getChildCount() == 0) {
                        mWorkspace.removeScreen(i);
                    }
                }
            }
        }
    }

    void removeFolder(FolderInfo folder) {
        // -101 is the dock bar container
        if (folder.container == -101L) {
            DockBar.sScreenData.removeItem(folder);
        }
    }

    public void removeHideAppsView() {
        // The reference is nulled so that showHideAppsView() can create a new instance next time.
        if (mHideAppsView != null) {
            mHideAppsView.animateClosed();
            mHideAppsView = null;
            mHideAppsViewShow = false;
            fadeInLiveWeatherDelay(150);
            mWorkspace.removeNullScreen(true);
        }
    }

    /**
     * Calling this when nothing is shown does nothing, so repeated calls are harmless.
     */
    public void removeQuickAccess() {
        if (mQuickAccess != null) {
            mDragLayer.removeView(mQuickAccess);
            mQuickAccessShow = false;
            mQuickAccess = null;
            fadeInLiveWeatherDelay(150);
        }
    }

    public void removeSearchAppView() {
        if (searchAppView != null) {
            mDragLayer.removeView(searchAppView);
            mSearchViewShow = false;
            searchAppView = null;
            fadeInLiveWeatherDelay(150);
        }
    }

    public void removeStatusMessage() {
        // Pending messages 117 and 118 are dropped. Messages with other codes are left queued.
        if (mHandler != null) {
            if (mHandler.hasMessages(118)) {
                mHandler.removeMessages(118);
            }

            if (mHandler.hasMessages(117)) {
                mHandler.removeMessages(117);
            }
        }
    }

    public void removeWeatherView() {
        if (mWeatherController != null) {
            removeWeatherView(mWeatherController.getWeatherView());
            mWeatherController.changeWeather();
        }
    }

    public void removeWeatherView(View view) {
        if (view != null) {
            mDragLayer.removeView(view);
        }
    }

    public void removeWeatherWidgetView() {
        if (mDragLayer != null && mWeatherWidgetView != null) {
            animateWeatherBackground((RelativeLayout)
                    mWeatherWidgetView.findViewById(R.id.weatherWidget_container), false);
            View view = getWindow().peekDecorView();
            if (view != null) {
                // The soft keyboard is hidden before the widget view is removed from the window.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Failure to remove the view is only logged. The reference and the shown flag are
            // reset either way, so a later show starts fresh.
            try {
                mDragLayer.removeView(mWeatherWidgetView);
            } catch (Exception e) {
                Log.e(TAG, "removeWeatherWidgetView e = " + e.getMessage());
            }
            mWeatherWidgetView = null;
            mWeatherWidgetViewShow = false;
            fadeInLiveWeatherDelay(150);
        }
    }

    void removeWidgetToAutoAdvance(View hostView) {
        // updateRunning() is called only when the view was actually in the map.
        if (mWidgetsToAdvance.containsKey(hostView)) {
            mWidgetsToAdvance.remove(hostView);
            updateRunning();
        }
    }

    @Override
    public void removeWorkspaceApps(ArrayList<ApplicationInfo> packageApps) {
        mWorkspace.removeItems(packageApps);
        removeAppsFromDockbar(packageApps, true);

        // A toggle opened in spring-loaded mode is closed, and the toggle adapter is rebuilt in
        // every case, so removed apps do not stay listed there.
        if (mWorkspace.isSpringLoaded()) {
            closeToggle(true);
        }

        initToggleAdapter(getToggleState(mToggle_State), true);
    }

    public void requestLocation() {
        // DataHelper.init result: -1 shows "invalid city", 0 shows "city exists", and 1 starts a
        // location request. Any other value does nothing.
        switch (DataHelper.init(this)) {
            case -1:
                Toast.makeText(this, R.string.invalid_city, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(this, R.string.exist_city, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Any earlier location request is stopped before a new one starts, so at most one
                // GetLocationInfo reports to this listener.
                if (mLocationInfo != null) {
                    mLocationInfo.stopGetLocation();
                    mLocationInfo = null;
                }

                // Without a network, mLocationInfo stays null after the earlier request is
                // stopped.
                if (DataUtils.haveNetwork(this)) {
                    mLocationInfo = new GetLocationInfo(this);
                    mLocationInfo.setListener(this);
                } else {
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void resetSeekBarMode() {
        if (mPagePointView != null) {
            mPagePointView.resetSeekBarMode();
        }
    }

    public void resetSpringMode() {
        mResetSpringMode = true;
    }

    public void restartSelf() {
        Log.d(TAG, "restart the Launcher!");

        // Killing the process ends everything after this call, so nothing queued on the handler
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean restartSelfIfNeeded(Intent intent) {
        // Only the boolean extra "restart_request" triggers a restart; without it, false is
        // returned.
        boolean ret = intent.getBooleanExtra("restart_request", false);

        if (ret) {
            restartSelf();
        }

        return ret;
    }

    public void setCurrentTheme(String themeValue, boolean needToggle) {
        Log.i(TAG, "setCurrentTheme oldTheme = " + Setting.getThemePackage()
                + ",newTheme = " + themeValue
                + "," + mModel.isLoadTaskFinished());

        // Theme changes are ignored until the model's load task has finished. Passing the current
        // theme is a no-op.
        if (mModel.isLoadTaskFinished()) {
            String theme = Setting.getThemePackage();
            if (!theme.equals(themeValue)) {
                WeatherIconController.getInstance().clearRegisterIcons();
                showProgressDialog(8);
                mIconCache.setCurrentTheme(themeValue);
                mModel.themeChange(this);

                SharedPreferences prefs = LauncherSharedPrefs
                        .getLauncherPrefs(Launcher.this);
                SharedPreferences.Editor editor = prefs.edit();

                // commit() writes the preference synchronously, so the new package is on disk
                // before Setting is updated.
                editor.putString("theme_package", themeValue);
                editor.commit();
                Setting.setThemePackage(themeValue);

                PreviewUtils.writeWallpaperId(Launcher.this, -1);

                // When needToggle is true, the next openToggle() refreshes the theme list once and
                // then clears this flag.
                mThemeNeedReLoading = needToggle;
            }
        }
    }

    public void setDragLayerHeight(int height) {
        mDragLayerHeight = height;
    }

    public void setNeedScrollWallpaper(boolean enable) {
        if (mWorkspace != null) {
            mWorkspace.setNeedScrollWallpaper(enable);
        }
    }

    public void setPagePointDownTranslation(int pageDown) {
        mPagePointDownTranslation = pageDown;
    }

    public void setPreviewDefaultCount() {
        if (mPreviewView != null) {
            mPreviewView.initData();
        }
    }

    public void setPrivatePageBackground(int themeResId) {
    }

    public void setRandomTheme(int source) {
        Workspace workspace = mWorkspace;

        // Random switching is refused while spring-loaded, mid page scroll or in preview. For
        // source 1 it is also refused while the drag layer is covered.
        if (workspace.isSpringLoaded() || workspace.isPageMoving()
                || isInPreviewView() || (source == 1 && isDragLayerCovered())) {
            Log.d(TAG, "don't support random theme in springLoad or preview mode");
            return;
        }

        int current = workspace.getCurrentPage();
        int count = workspace.getPrivatePageCount();
        // Private pages occupy indices below getPrivatePageCount(). If the current page is one of
        // them, screen command 8 is sent to it and the view moves to the first ordinary page
        // before the theme changes.
        if (current < count) {
            workspace.sendCommandToScreen(8, current);
            workspace.setCurrentPage(count);
        }

        clearDarkEffect();

        long cur = SystemClock.elapsedRealtime();

        // Refuses while a random-theme task is still set, or within 1000 ms of the last switch.
        // For example, a call 400 ms after the previous switch only shows the "switching" toast.
        if (mRandomTask != null || (cur - mLastRandomTime) < 1000L) {
            showToastMsg(Launcher.this, getString(R.string.switching), false);
            return;
        }

        // An empty cache starts a task to fill it and then returns without switching; a task that
        // is already set is not started again. With exactly one cached theme there is nothing to
        // rotate to.
        int size = mCacheTheme.size();
        if (size == 0) {
            if (mRandomTask == null) {
                mRandomTask = new RandomAsyncTask(Launcher.this, this);

                mRandomTask.execute();
            }

            return;
        } else if (size == 1) {
            showToastMsg(Launcher.this, getString(R.string.random_notice), false);
            return;
        }

        // The timestamp is stamped only once a switch will actually happen, so refused or deferred
        // calls do not restart the 1000 ms window.
        mLastRandomTime = SystemClock.elapsedRealtime();
        int old = mCacheTheme.indexOf(Setting.getThemePackage());
        int position;

        // Move to the next cached theme, wrapping around to the first one
        if (old == -1 || old == (size - 1)) {
            position = 0;
        } else {
            position = old + 1;
        }

        setCurrentTheme(mCacheTheme.get(position), true);
    }

    public void setWeatherIsIconOnDrag(boolean b) {
        if (mWeatherController != null) {
            mWeatherController.setIsIconOnDrag(b);
        }
    }

    public void setWeatherIsInPrivatePage(boolean b) {
        if (mWeatherController != null) {
            mWeatherController.setIsCurrPrivatePage(b);
        }
    }

    public void setWeatherIsInScrollState(boolean b) {
        if (mWeatherController != null) {
            mWeatherController.setIsInScrollState(b);
        }
    }

    public void setWeatherIsToggleBarOpen(boolean b) {
        if (mWeatherController != null) {
            mWeatherController.setIsToggleBarOpen(b);
        }
    }

    public void setWeatherMovingState(boolean b) {
        if (mWeatherController != null) {
            mWeatherController.setScreenMovingState(b);
        }
    }

    public void setWeatherView() {
        // The first call creates the controller and adds its view; later calls only refresh the
        // existing view. Both paths then re-apply the workspace states.
        if (mWeatherController == null) {
            mWeatherController = new LiveWeatherController(this);
            addWeatherView();
        } else {
            changeWeatherView(false);
        }

        initWeatherWorkSpaceStates();
    }

    public void setWorkspaceHeight(int height) {
        mWorkspaceHeight = height;
    }

    public void setWorkspaceOnScreenChangeListener() {
        mWorkspace.setOnScreenChangeListener(this);
    }

    public void setWorkspaceTranslation(int translation) {
        mWorkspaceTranslation = translation;
    }

    public void setWorkspaceVisiable(int visiable) {
        if (mDockbar != null) {
            mDockbar.setVisibility(visiable);
        }

        if (mWorkspace != null) {
            mWorkspace.setVisibility(visiable);
        }

        if (mPagePointView != null) {
            mPagePointView.setVisibility(visiable);
        }

        // Private-page dock bars follow the same visibility as the main dock and workspace.
        if (mPrivatePageDockBarManager != null) {
            List<PrivatePageDockBar> extraDockLists = mPrivatePageDockBarManager.getPrivatePageDockBarList();

            for (PrivatePageDockBar dockbar : extraDockLists) {
                dockbar.setVisibility(visiable);
            }
        }
    }

    public void setWorkspaceWidth(int width) {
        mWorkspaceWidth = width;
    }

    /**
     * The previous blur image is cleared first. If a blur thread is still running, no new blur
     * starts and the background stays hidden until that thread posts its result.
     */
    protected void showBlurBg(boolean transZidong) {
        m_imgFolderBlurBg.setImageDrawable(null);
        m_imgFolderBlurBg.setVisibility(View.GONE);

        if (m_threadBlur == null || !m_threadBlur.isAlive()) {
            // The drag layer is captured on the calling thread at scale 0.25. Only the blur itself
            // runs on the worker thread.
            final Bitmap blurBitmap = Utilities.captureView(mDragLayer, 0.25f);
            final boolean autoTrans = transZidong;
            m_threadBlur = new Thread() {
                public void run() {
                    FastBlur.blur(blurBitmap, 7, false);

                    // The view is touched only from the handler's thread, never from the worker
                    // thread.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            m_imgFolderBlurBg.setImageBitmap(blurBitmap);
                            m_imgFolderBlurBg.setVisibility(View.VISIBLE);

                            if (autoTrans) {
                                AlphaAnimation alphaAnimator = new AlphaAnimation(0,
                                        1.0f);
                                alphaAnimator.setDuration(500);
                                m_imgFolderBlurBg.startAnimation(alphaAnimator);
                            }
                        }
                    });

                }
            };
            m_threadBlur.start();
        }

    }

    public void showConfirmDownloadDialog(final String content, final String downUrl, final String refer) {
        if (mBuilder == null) {
            mBuilder = new CommonDialog.Builder(Launcher.this);
        }

        // A second request dismisses the dialog already shown and reuses the same dialog instance.
        if (mCustomDialog == null) {
            mCustomDialog = mBuilder.create();
        } else {
            mCustomDialog.dismiss();
        }

        mBuilder.setTitle(getString(R.string.alert_title));
        mBuilder.setMessage(getString(R.string.alert_message));
        mBuilder.setPositiveButton(getString(R.string.confirm_download),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        try {
                            Intent downloadIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(downUrl));
                            // The referrer is passed along as the "referrer" extra. A URL that no
                            // activity can handle is only logged.
                            downloadIntent.putExtra("referrer", refer);
                            downloadIntent
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(downloadIntent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG,
                                    "startActivity  ActivityNotFound  downUrl="
                                            + downUrl);
                        }
                    }
                });
        mBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        String title;
        // In the export region the message is prefixed with the alert title and passed to
        // cutString with 800; otherwise the content alone goes through cutString. Either result
        // replaces the title set above.
        if (!ExpRegionHandler.isExportRegion()) {
            title = cutString(content);
        } else {
            title = cutString(800, getString(R.string.alert_title)
                    + " " + content);
        }

        mBuilder.setTitle(title);
        mCustomDialog.show();
    }

    void showEffectAutoPreview(String effectName) {
        if (mWorkspace != null) {
            mWorkspace.showEffectPreview(effectName);
        }
    }

    public void showHideAppsView() {
        // Only one hide-apps view exists at a time, and none opens while the drag layer is
        // covered. The live weather fades out now and fades back in 150 ms after
        // removeHideAppsView().
        if (mHideAppsView == null && !isDragLayerCovered()) {
            fadeOutLiveWeather(0);
            mHideAppsView = HideAppsFolder.fromXml(this);
            setGauseeianViewBg(mHideAppsView);

            DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 0;
            layoutParams.gravity = Gravity.CENTER;

            mDragLayer.addView(mHideAppsView, layoutParams);
            mHideAppsView.animateOpen();

            mHideAppsViewShow = true;
        }
    }

    public void showLockScreen() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.tallalix.locknow",
                    "com.tallalix.locknow.LockNowActivity");

            // The statistic is recorded before the launch is attempted, so it is stored even when
            // the activity is missing.
            String statisticInfo = StatisticUtil.saveStatisticInfo("2",
                    "0009", System.currentTimeMillis());
            mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", statisticInfo, null, "001006", false);

            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            clearDarkEffect();
            Utilities.copyApkFromAssets(Launcher.this, "com.tallalix.locknow", "apps/LockNowActivity.apk");
            Utilities.installNewApp(Launcher.this, "com.tallalix.locknow");
        }
    }

    public void showMagicTrackAutoPreview(int effectType) {
        if (mDragLayer != null) {
            mDragLayer.showMagicTrackPreview(effectType);
        }
    }

    void showOutOfSpaceMessage() {
        if (this != null) {
            showToastMsg(this, getString(R.string.out_of_space), false);
        }
    }

    public void showPageListView() {
        // The flag keeps repeated calls from shrinking the dock and showing the list again.
        if (!mIsPageListViewVisible) {
            mDockbar.changeStateToSmall();
            mPageListView.show();
            mIsPageListViewVisible = true;
        }
    }

    public void showPreviewView() {
        if (mModel.isLoadTaskFinished()) {
            // Nothing is hidden unless the load task has finished. If mPreviewView is null, the
            // workspace and dock are hidden but no preview opens.
            getWorkspace().setVisibility(View.INVISIBLE);
            hideDockbar(false);
            mPagePointView.setVisibility(View.INVISIBLE);

            if (mPreviewView != null) {
                // Page translations are reset before the preview opens, except when the normal
                // effect is active.
                if (!Setting.getWorkSpaceEffectClassName().equals("com.tallalix.home.effect.agent.NormalEffectAgent")) {
                    mWorkspace.resetTranslationForPages();
                }

                mPreviewView.open();
                mPreviewView.requestFocus();
                // The preview becomes a drop target, and wallpaper updates stay off while it is
                // open.
                mDragController.addDropTarget(mPreviewView);
                mWorkspace.setCanUpdateWallpaper(false);
            }
        } else {
            Log.e(TAG, "showPreviewView --- mModel.isLoadTaskFinished()=false, return false ");
        }
    }

    public void showProgressDialog(int type) {
        // Any dialog already showing is dismissed first. One non-cancelable dialog is reused, with
        // its message picked by type: 7 preview, 8 theme change, 9 switching, anything else the
        // all-apps text.
        dismissProgressDialog();

        int strid = R.string.rec_all_apps_progress_text;
        switch (type) {
            case 7:
                strid = R.string.theme_preview_progress;
                break;
            case 8:
                strid = R.string.theme_change_progress;
                break;
            case 9:
                strid = R.string.switching;
                break;
            default:
                break;
        }

        if (mProgressDialog == null) {
            mProgressDialog = new TallalixNoTitleProgressDialog(Launcher.this);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.setMessage(getString(strid));
        mProgressDialog.show();
    }
}
