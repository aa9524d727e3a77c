package com.tallalix.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.tallalix.admob.AdStrategy;
import com.tallalix.admob.TallalixAdsController;
import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.home.expdev.ExpRegionHandler;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.doubleclick.f;
import com.oppo.launcher.graphic.GaussianBlur;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class Launcher extends Activity
            implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
            AllAppsView.Watcher, LauncherModel.Callbacks, PackageUpdateHandler.Callbacks,
            Workspace.IScreenChangeCallBack,
            RealWeatherController.RealWeatherCallbacks,
            TALLALIXUnreadLoader.UnreadCallbacks,
            GetLocationInfo.LocationActionListener {

    /**
     * -1 means the cell size has not been set yet through setCellWidthAndHeight.
     */
    private static int sCellHeight = -1;
    private static int sCellWidth = -1;

    Thread mInstallMarketThread;
    private int mToggleBarHeight;

    private CommonDialog.Builder mBuilder;
    private CommonDialog mCustomDialog;
    private ValueAnimator mDockbarTranslationAnimator;
    int mDockbarYDelta;
    private boolean mIsToggleVisible;

    private ValueAnimator mToggleAnimator;

    private ItemInfo mPendingAddInfo;
    private boolean mRestoring;
    private AudioManager mAudioManager;
    private long mAutoAdvanceSentTime;
    final Handler mHandler;
    DragLayer mDragLayer;
    ImageView m_imgFolderBlurBg;
    DockBar mDockbar;
    LauncherAppWidgetHost mAppWidgetHost;
    PreviewViewContainer mPreviewViewContainer;
    private BatchBar mBatchBar;
    View mToggle;
    private DragController mDragController;
    PagePointView mPagePointView;
    private ToggleBar mToggleBar;
    private TogTitle mToggleTitle;
    private LauncherElementInstructions mLauncherElementLeftInstructions;
    private LauncherElementInstructions mLauncherElementRightInstructions;
    Workspace mWorkspace;
    PreviewView mPreviewView;
    private PageListView mPageListView;
    GaussianBlur mGaussianBlur;

    /**
     * for dataSetChanged
     */
    private PreviewAdapter mWidgetAdapter;
    PreviewAdapter mWallpaperAdapter;
    private PreviewAdapter mOLabAdapter;
    private PreviewAdapter mThemeAdapter;
    private PreviewAdapter mSettingAdapter;
    private PreviewAdapter mPrivatePageAdapter;

    TallalixNoTitleProgressDialog mProgressDialog;

    Launcher.Tog_title mToggle_State;

    CommonDialog mGuideDialog;

    private final ContentObserver mWidgetObserver;
    private final ContentObserver mThemeObserver;

    private PublisherInterstitialAd tallalixClickAd;
    private Runnable tallalixPendingTask;
    private AdStrategy tallalixAdStrategy;

    private HomeKeyObserver mHomeKeyObserver;

    StatisticDBHelper mStatisticDBHelper;

    private boolean mWorkspaceLoading;
    PrivatePageDockBarManager mPrivatePageDockBarManager;

    /**
     * OLAB, PRIVATE and LIVEWEATHER share one adapter, and EFFECT, SETTING and MAGICTRACK share
     * another. Titles not listed here refresh nothing.
     */
    final void notifyPreviewAdapterDataSetChanged(Tog_title name) {
        switch (name) {
            case WIDGET: {
                if (mWidgetAdapter != null) {
                    mWidgetAdapter.notifyDataSetChanged();
                }
                break;
            }
            case WALLPAPER: {
                if (mWallpaperAdapter != null) {
                    ((WallpaperPreviewAdapter) mWallpaperAdapter).refreshUsingSign();
                    mWallpaperAdapter.notifyDataSetChanged();
                }
                break;
            }
            case OLAB:
            case PRIVATE:
            case LIVEWEATHER:
            {
                if (mOLabAdapter != null) {
                    mOLabAdapter.notifyDataSetChanged();
                }
                break;
            }
            case EFFECT:
            case SETTING:
            case MAGICTRACK:
            {
                if (mSettingAdapter != null) {
                    mSettingAdapter.notifyDataSetChanged();
                }
                break;
            }
            case THEME: {
                if (mThemeAdapter != null) {
                    mThemeAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * The null checks allow this to run before setupViews has created the drag controller or
     * workspace.
     */
    private void initWeatherWorkSpaceStates() {
        if(mDragController!=null) {
            setWeatherIsIconOnDrag(isDragging());
        }
        if(mWorkspace!=null) {
            setWeatherIsInScrollState(mWorkspace.isInSeekbarMode());
        }
        setWeatherIsToggleBarOpen(isToggleVisible());
    }

    /**
     * The adapter is rebuilt when none exists, when the toggle bar shows a different adapter, or
     * when forceRefresh is set. The old adapter is recycled before it is dropped.
     */
    private void initWidgetAdapter(boolean forceRefresh) {
        if (mWidgetAdapter == null || mToggleBar.getAdapter() != mWidgetAdapter || forceRefresh) {
            if (mWidgetAdapter != null) {
                mWidgetAdapter.recycle();
                mWidgetAdapter = null;
            }
            mWidgetAdapter = new WidgetPreviewAdapter(this);
            mToggleBar.changeAdapter(mWidgetAdapter, false, false);
            mWidgetAdapter.notifyDataSetChanged();
        } else if (mToggleBar.getAdapter() == mWidgetAdapter) {
            // The widget adapter is already showing, so the bar only returns to its first screen.
            mToggleBar.setToScreen(0);
        }
    }

    final void installMarket() {
        // A new thread is started only when no earlier one is still alive.
        if (mInstallMarketThread == null || !mInstallMarketThread.isAlive()) {
            mInstallMarketThread = new Thread() {
                public void run() {
                    Intent launchIntent = new Intent();
                    launchIntent.setData(Uri.parse(getString(R.string.download_market)));
                    launchIntent.setAction("android.intent.action.VIEW");
                    launchIntent.addCategory("android.intent.category.BROWSABLE");
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException localActivityNotFoundException) {
                        Toast.makeText(Launcher.this, R.string.market_not_available,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            };
            mInstallMarketThread.start();
        }
    }

    private boolean isAdapterExist(PreviewAdapter adapter) {
        return adapter != null;
    }

    /**
     * True only when the settings lock-chooser activity resolves on this device.
     */
    private boolean isChooseLockExist() {
        boolean ret = false;
        PackageManager pm = getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
        if ((pm.resolveActivity(intent, 0)) != null) {
            ret = true;
        }
        return ret;
    }

    public static boolean isExportRegion() {
        return false;
    }

    private boolean isFirstRunLauncher() {
        return LauncherSharedPrefs.getBoolean(this, "launcher.first_run_activity_displayed", true);
    }

    /**
     * Returns true for an implicit intent (no component). Returns false when the package name is
     * null, the package is not installed, or it lacks FLAG_SYSTEM.
     */
    private static boolean isSystemAppOrNullComponent(Context context, Intent intent) {
        boolean ret = true;
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            if (packageName == null) {
                ret = false;
            } else {
                try {
                    PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                    if ((info == null) || (info.applicationInfo == null)
                            || ((info.applicationInfo.flags
                                    & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0)) {
                        ret = false;
                    }
                } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Wi-Fi counts as enabled only with a non-zero IP address. A radio that is on but not
     * connected returns false.
     */
    public static boolean isWifiEnabled(Context context) {
        boolean ret = false;
        if (context != null) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = manager.getConnectionInfo();
            int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();

            if (manager.isWifiEnabled() && ipAddress != 0) {
                ret = true;
            }
        }

        return ret;
    }

    private void listenHomeKey() {
        mHomeKeyObserver = new HomeKeyObserver(this);
        mHomeKeyObserver.setHomeKeyListener(new HomeKeyObserver.HomeKeyListener() {

            @Override
            public void onHomeKeyPressed(String homekey) {
                // Either home key reason closes an open toggle bar by switching it to the NULL
                // title.
                if (homekey.equals("homekey")
                        || homekey.equals("reserved")) {
                    if (isToggleVisible()) {
                        showScreen(Tog_title.NULL);
                    }
                }
            }
        });
        mHomeKeyObserver.startListen();
    }

    private boolean loadingDialogIsShowing() {
        return (mProgressDialog != null) && mProgressDialog.isShowing();
    }

    /**
     * Maps a Configuration orientation plus the current display rotation to an ActivityInfo
     * orientation. Example: rotation 90 on a landscape-natural device with a portrait config gives
     * naturalOri landscape, offset 1, and oriMap[(1 + 1) % 4] = REVERSE_PORTRAIT.
     */
    private int mapConfigurationOriActivityInfoOri(int configOri) {
        final Display d = getWindowManager().getDefaultDisplay();
        int naturalOri = Configuration.ORIENTATION_LANDSCAPE;
        switch (d.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // We are currently in the same basic orientation as the natural orientation
                naturalOri = configOri;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // We are currently in the other basic orientation to the natural orientation
                naturalOri = (configOri == Configuration.ORIENTATION_LANDSCAPE) ?
                        Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                naturalOri = Configuration.ORIENTATION_LANDSCAPE;
                break;
        }

        int[] oriMap = {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        };
        // Since the map starts at portrait, we need to offset if this device's natural orientation
        // is landscape.
        int indexOffset = 0;
        if (naturalOri == Configuration.ORIENTATION_LANDSCAPE) {
            indexOffset = 1;
        }
        // Surface rotations run 0..3, so the modulo keeps the index inside the four-entry map even
        // with the offset of 1.
        return oriMap[(d.getRotation() + indexOffset) % 4];
    }

    final void onAppWidgetReset() {
        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }
    }

    /**
     * The audio manager is fetched on first use and then kept.
     */
    private void palyClickSound() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    /**
     * Fields are read in a fixed order: UTF locale, int mcc, int mnc. A short or missing file
     * leaves the remaining fields as they were, so config may be only partly filled.
     */
    static void readConfiguration(Context context, LocaleConfiguration config) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(context.openFileInput("launcher.preferences"));
            config.locale = in.readUTF();
            config.mcc = in.readInt();
            config.mnc = in.readInt();
        } catch (FileNotFoundException e) {
            // Ignore
        } catch (IOException e) {
            // Ignore
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }


    /**
     * Passing true also delivers changes to URIs beneath each registered URI.
     */
    private void registerContentObservers() {
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, true,
                mWidgetObserver);
        resolver.registerContentObserver(ThemePreviewAdapter.THEME_URI, true,
                mThemeObserver);
    }

    private void requestNewClickppAds() {
        if (!tallalixClickAd.b()) {
            f adRequest = new f();
            tallalixClickAd.a(adRequest.a());
        }
    }

    /**
     * -1 marks every field as "no pending add". This is the same sentinel that restoreState tests
     * for the container and screen.
     */
    private void resetAddInfo() {
        mPendingAddInfo.container = -1L;
        mPendingAddInfo.screenId = -1;
        mPendingAddInfo.cellX = mPendingAddInfo.cellY = -1;
        mPendingAddInfo.spanX = mPendingAddInfo.spanY = -1;
        mPendingAddInfo.minSpanX = mPendingAddInfo.minSpanY = -1;
        mPendingAddInfo.dropPos = null;
    }

    /**
     * A pending add is restored only when both the container and the screen were saved. Otherwise
     * mPendingAddInfo keeps its reset values and mRestoring stays false.
     */
    private void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }

        final long container = savedState.getLong("launcher.add_container", -1L);
        final int screen = savedState.getInt("launcher.add_screen", -1);

        if (container != -1L && screen > -1) {
            mPendingAddInfo.container = container;
            // The saved value is a screen index and is converted to a screen id through the model.
            mPendingAddInfo.screenId = getModel().getScreenId(screen);
            // Missing cell keys read as 0, not -1.
            mPendingAddInfo.cellX = savedState.getInt("launcher.add_cell_x");
            mPendingAddInfo.cellY = savedState.getInt("launcher.add_cell_y");
            mRestoring = true;
        }
    }

    private void saveStartLauncherTime() {
        StatisticUtil.StatisticInfo info = new StatisticUtil.StatisticInfo();

        info.ac_id = "1";
        info.s_dt = System.currentTimeMillis();

        String infoStr = StatisticUtil.infoToJsonStr(info);
        mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", infoStr, null,
                "001006", false);
    }

    /**
     * The private page adapter is refreshed only while the toggle bar is open on the PRIVATE
     * title.
     */
    final void screenChange() {
        if (isToggleVisible() && Tog_title.PRIVATE == mToggle_State
                && mPrivatePageAdapter != null )   {
            mPrivatePageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Earlier pending messages of the same kind are removed first, so at most one advance message
     * is queued. The send time is recorded with it.
     */
    final void sendAdvanceMessage(long delay) {
        mHandler.removeMessages(1);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, delay);
        mAutoAdvanceSentTime = System.currentTimeMillis();
    }

    /**
     * Only weather types 200 through 208 are handled. 200 takes the changeWeatherView(false) path,
     * and the rest set the view and, while the workspace is loading, fade out at once.
     */
    final void setAndFadeWeahther() {
        if (Setting.getWeatherType() < 200 || Setting.getWeatherType() > 208) {
            return;
        }
        if (Setting.getWeatherType() != 200) {
            setWeatherView();
            if (mWorkspaceLoading) {
                fadeOutLiveWeather(0);
            }
        } else {
            changeWeatherView(false);
        }
    }

    public static void setCellWidthAndHeight(int cellWidth_, int cellHeight_) {
        sCellWidth = cellWidth_;
        sCellHeight = cellHeight_;
    }

    /**
     * Each page has its own dock bar, chosen by the current page. When none exists, only an error
     * is logged.
     */
    private void setDockbarVisible() {
        if (isInWorkspace()) {
            BaseDockBar dockBar = mPrivatePageDockBarManager.getDockbar(mWorkspace.getCurrentPage());
            if (null != dockBar) {
                dockBar.setVisibility(View.VISIBLE);
            } else {
                Log.e("Launcher", "setDockbarVisible dockbar == null");
            }
        } else {
            Log.d("Launcher", "setDockbarVisible is in mainmenu");
        }
    }

    /**
     * The screen is captured at 0.25 scale on each side, about a sixteenth of the pixels, before
     * blurring. The drawable starts fully transparent, so the blur stays invisible until its alpha
     * is raised.
     */
    private void setFolderBackground(BaseFolder Folder) {
        BitmapDrawable drawable = new BitmapDrawable(
                mGaussianBlur.generateGaussianBitmap(
                        Utilities.captureFullScreen(0.25F, -1, -1), 0.85F, true));
        drawable.setAlpha(0);
        // setBackground exists only from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            Folder.setBackground(drawable);
        } else {
            Folder.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Sets a blurred capture of the screen and wallpaper as the view's background.
     *
     * @param view
     */
    @SuppressLint("NewApi")
    final void setGauseeianViewBg(final View view) {
        // The wallpaper page index leaves out private pages. Example: current page 3 with 1
        // private page reads wallpaper page 2 of the normal page count.
        Bitmap screenBitmap = Utilities.captureFullScreen(
                Utilities.captureView(mDragLayer, 0.25F),
                Utilities.captureWallpaper(
                        WallpaperManager.getInstance(getApplicationContext()),
                        0.25F,
                        mWorkspace.getCurrentPage() - getPrivatePageCount(),
                        getNormalPageCount()), 0.25F);


        // If capture fails, the bundled background image is blurred instead.
        if (screenBitmap == null) {
            screenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nbackground3);
        }
        BitmapDrawable drawable = new BitmapDrawable(mGaussianBlur.generateGaussianBitmap(
                screenBitmap, 0.65f, true));

        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The blur index leaves out private pages, as in setGauseeianViewBg. A null result keeps the
     * container's existing background.
     */
    private void setPreViewBackground() {
        if (mPreviewViewContainer != null) {
            int index = getCurrentWorkspaceScreen() - getPrivatePageCount();
            BitmapDrawable blurWallpaper = generateGaussianWallpaper(index,
                    getNormalPageCount(), 0);

            if (blurWallpaper != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    mPreviewViewContainer.setBackground(blurWallpaper);
                } else {
                    mPreviewViewContainer.setBackgroundDrawable(blurWallpaper);
                }
            }
        }
    }

    private void setupTallalixAds() {
        tallalixAdStrategy = TallalixAdsController.getInstance(getApplicationContext()).getAdStrategy(1);
        tallalixClickAd = new PublisherInterstitialAd(this);
        tallalixClickAd.a(getString(2131297297));
        tallalixClickAd.a(new AdListener() {

            // Each ad event that leaves a request open asks for a new one, so an ad can be ready
            // for the next app launch.
            @Override
            public void onAdLeftApplication() {
                if (!tallalixClickAd.b()) {
                    requestNewClickppAds();
                }
            }

            @Override
            public void onAdClosed() {
                // run the task that was postponed while the ad was shown
                if (tallalixPendingTask != null) {
                    tallalixPendingTask.run();
                    tallalixPendingTask = null;
                }
                if (!tallalixClickAd.b()) {
                    requestNewClickppAds();
                }
            }
        });
    }

    /**
     * mDragController must already be set. It is wired to the workspace, dock bar and preview view
     * as drag listener, drop targets and scrollers.
     */
    private void setupViews() {
        final DragController dragController = mDragController;

        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);

        // The layout flags apply only on API 17 and above.
        if(Build.VERSION.SDK_INT > 16) {
            mDragLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mDragLayer.setup(this, dragController);

        // Long-click / drag support
        mWorkspace.initScreens();
        mPagePointView = (PagePointView) mDragLayer.findViewById(R.id.pgv_page_view);
        mPagePointView.setLauncher(this);
        mWorkspace.setHapticFeedbackEnabled(false);
        mWorkspace.setOnLongClickListener(this);
        mWorkspace.setOnClickListener(this);
        mWorkspace.setup(dragController);
        dragController.addDragListener(mWorkspace);

        mDockbar = (DockBar) findViewById(R.id.docker);
        mDockbar.setLauncher(this);
        mDockbar.setDragController(dragController);

        mWorkspace.registerPagePointViewCallBack();
        mToggleBarHeight = (int) this.getResources().getDimension(
                R.dimen.toggle_bar_height);
        mToggle = mDragLayer.findViewById(R.id.toggle);
        mToggleBar = (ToggleBar) mToggle
                .findViewById(R.id.toggle_list_view);
        mToggleTitle = (TogTitle) mToggle
                .findViewById(R.id.toggle_title);
        mToggleTitle.setLauncher(this);

        mLauncherElementLeftInstructions = (LauncherElementInstructions) findViewById(
                R.id.instructions_left);
        mLauncherElementRightInstructions = (LauncherElementInstructions) findViewById(
                R.id.instructions_right);

        mToggleBar.setOnElementViewVisibilityListener(
                mLauncherElementLeftInstructions, true);
        mToggleBar.setOnElementViewVisibilityListener(
                mLauncherElementRightInstructions, false);
        mToggleBar.setLauncher(this);

        dragController.setDragScoller(mWorkspace);
        dragController.setScrollView(mDragLayer);
        dragController.setMoveTarget(mWorkspace);
        dragController.addDropTarget(mWorkspace);
        dragController.addDropTarget(mDockbar);

        mPreviewViewContainer = (PreviewViewContainer) findViewById(R.id.preview_view_container);
        mPreviewView = (PreviewView) mPreviewViewContainer.findViewById(R.id.preview_view);
        mPreviewView.setLauncher(this);
        mPreviewView.setDragController(dragController);
        mPreviewView.setContainer(mPreviewViewContainer);
        mPreviewView.registerPagePointViewCallBack();
        dragController.addDropTarget(mPreviewView);
        dragController.addDragScroller(mPreviewView);

        m_imgFolderBlurBg = (ImageView) findViewById(R.id.img_floder_bg_blur);

        mBatchBar = (BatchBar) findViewById(R.id.batch_bar);
        mPageListView = (PageListView) mDragLayer.findViewById(R.id.page_list_view);
    }

    /**
     * Ads are never shown for system apps or for intents with no explicit component.
     */
    private boolean shouldShowClickAppsAd(Intent intent) {
        return isSystemAppOrNullComponent(this, intent) ? false : tallalixAdStrategy.shouldShowAds();
    }

    /**
     * Returns true only when an ad was shown and pendingTask was stored. The ad listener then runs
     * the task on close, so the caller must not run it as well. On false the caller runs the task
     * itself.
     */
    private boolean showClickAppsAd(Intent intent, Runnable pendingTask) {
        boolean shouldShow = false;
        if (shouldShowClickAppsAd(intent)) {
            if (tallalixClickAd.a()) {
                tallalixClickAd.c();
                tallalixPendingTask = pendingTask;
                shouldShow = true;
            } else {
                requestNewClickppAds();
            }
        }
        return shouldShow;
    }

    /**
     * Leaving a private page reveals the hidden status bar path first, whether or not the move is
     * animated.
     */
    private void showDockbar(boolean animate) {
        if (mWorkspace.isCurrentPrivatePage()) {
            hideStatusBar();
        }
        if (animate) {
            startDockbarTranslationAnimator(true);
        } else {
            // A running animator is cancelled so it cannot overwrite the translation reset below.
            if (mDockbarTranslationAnimator != null) {
                mDockbarTranslationAnimator.cancel();
                mDockbarTranslationAnimator = null;
            }

            BaseDockBar dockbar = mPrivatePageDockBarManager.getCurrDockbar();
            if (null == dockbar) {
                Log.e("Launcher", "showDockbar null == dockbar return");
                return;
            }
            mDockbarYDelta = 0;
            dockbar.setTranslationY(mDockbarYDelta);
            // The shake animation starts only in tidy-up mode while no page is moving.
            if (DragLayer.sTidyUping && !mWorkspace.isPageMoving()) {
                mDockbar.beginShakeAnimations();
            }
        }
    }

    private void showLockscreenGuide(){
        CommonDialog.Builder mGuideBuilder = new CommonDialog.Builder(this);
        mGuideDialog = mGuideBuilder.create();
        LayoutInflater mLayInf = LayoutInflater.from(this);
        final View mLayView = mLayInf.inflate(R.layout.lockscreen_guide,null);
        mGuideBuilder.setLayoutView(mLayView);
        mGuideDialog.setCanceledOnTouchOutside(false);
        GuideClickListener mClickListener = new GuideClickListener();
        mLayView.findViewById(R.id.cancel).setOnClickListener(mClickListener);
        mLayView.findViewById(R.id.OK).setOnClickListener(mClickListener);
        mGuideDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mGuideDialog.getWindow().getAttributes().dimAmount = 0.5f;
        mGuideDialog.show();
    }

    /**
     * The toggle bar becomes a drop target only when it is shown. Without animation the visibility
     * flag is set here; with animation it is left to the animator.
     */
    private void showToggle(boolean animate) {
        if (!isToggleVisible()) {
            mToggleTitle.initState(getToggleState(mToggle_State));
            mDragController.addDropTarget(mToggleBar);
            if (animate) {
                startToggleAnimator(true);
            } else {
                mToggle.setVisibility(View.VISIBLE);
                if (mToggleAnimator != null) {
                    mToggleAnimator.cancel();
                }
                mIsToggleVisible = true;
            }
        }
    }

    /**
     * One builder and one dialog are reused across calls, and any dialog already open is dismissed
     * first.
     */
    private void showUninstallDialog(ApplicationInfo appinfo) {
        if (mBuilder == null) {
            mBuilder = new CommonDialog.Builder(this);
        }

        if (mCustomDialog == null) {
            mCustomDialog = mBuilder.create();
        } else {
            mCustomDialog.dismiss();
        }
        mBuilder.setTitle(getString(R.string.uninstall_dialog_title));
        mBuilder.setMessage(getString(R.string.uninstall_dialog_text));
        mBuilder.setPositiveButton(getString(R.string.ok_uninstall_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mLauncherElementLeftInstructions != null) {
                    LauncherUtil.startAppUninstallActivity(Launcher.this, appinfo,uninstallHandler);
                    LauncherAppsView appsView = mToggleBar.findLauncherAppsView();
                    if (appsView != null) {
                        appsView.removeAppItem(appinfo);
                    }
                } else {
                    Log.e("Launcher", "onPrepareDialog --->DIALOG_UNINSTALL_APP ---> mLauncherElementLeftInstructions null. ");
                }
            }

        });

        mBuilder.setNegativeButton(getString(R.string.cancel_uninstall_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The dialog is shown only when appinfo is not null. The export-region title puts a space
        // before the app name and uses the two-argument cutString with 800.
        if (appinfo != null) {
            String title = getString(R.string.uninstall_dialog_title)+appinfo.title;
            String titletext;
            if (!ExpRegionHandler.isExportRegion()) {
                titletext = cutString(title);
            } else {
                titletext = cutString(800, getString(R.string.uninstall_dialog_title) + " " + appinfo.title);
            }
            mBuilder.setTitle(titletext);
            mCustomDialog.show();
        } else {
            Log.e("Launcher", "onPrepareDialog --->DIALOG_UNINSTALL_APP ---> appInfo null. ");
        }
    }
}
