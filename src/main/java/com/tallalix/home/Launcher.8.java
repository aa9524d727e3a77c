package com.tallalix.home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import com.tallalix.home.effect.LauncherEffect;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.LauncherConfiguration;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.realweather.RealWeatherController$RealWeatherCallbacks;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader$UnreadCallbacks;
import com.tallalix.util.BuildModelUtil;
import com.tallalix.util.VersionManager;
import com.tallalix.weatherdata.GetLocationInfo;
import com.tallalix.weatherdata.GetLocationInfo$LocationActionListener;
import com.oppo.launcher.graphic.GaussianBlur;
import java.util.HashMap;

public final class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, AllAppsView$Watcher, LauncherModel$Callbacks,
        PackageUpdateHandler$Callbacks, Workspace$IScreenChangeCallBack, RealWeatherController$RealWeatherCallbacks,
        TALLALIXUnreadLoader$UnreadCallbacks, GetLocationInfo$LocationActionListener {
    /**
     * Each row is {blurX, blurY, scaleFactor}, selected by the blur_parameter_flag resource in
     * onCreate. Row 0 is the same as the fallback values used there.
     */
    private static final int[][] BLUR_PARAMETER = new int[][]{new int[]{7, 7, 5}, new int[]{6, 6, 4}, new int[]{5, 5, 3}};

    private AppWidgetManager mAppWidgetManager;

    private AudioManager mAudioManager;

    private GestureDetector mBackGestureDetector;

    private Bitmap mBitmapForGauss;

    private boolean mCanShowToast;

    private KeyguardManager.KeyguardLock mKeyguardLock;

    private KeyguardManager mKeyguardManager;

    private LauncherElementInstructions mLauncherElementLeftInstructions;

    private LauncherElementInstructions mLauncherElementRightInstructions;

    private GetLocationInfo mLocationInfo;

    private Bundle mSavedState;

    private Launcher$ShakeOpenSensorListener mShakeListener;

    private TogTitle mToggleTitle;

    View mToggle;

    LauncherAppWidgetHost mAppWidgetHost;

    private AnimatorSet mDockbarAnimSet;

    private ValueAnimator mDockbarTranslationAnimator;

    private DragController mDragController;

    DragLayer mDragLayer;

    DockBar mDockbar;

    private IconCache mIconCache;

    LayoutInflater mInflater;

    private boolean mIsBatchMode;

    public boolean mIsUpgradingLoading;

    private SpannableStringBuilder mDefaultKeySsb;

    private LauncherApplication mApp;

    private Handler mStatisticHandler;

    private ToggleBar mToggleBar;

    private Launcher$DarkEffectAgent mDarkEffectAgent;

    private HomeKeyObserver mHomeKeyObserver;

    Launcher$PrivatePageDockBarManager mPrivatePageDockBarManager;

    private RealWeatherController mRealWeather;

    LiveWeatherController mWeatherController;

    PagePointView mPagePointView;

    PreviewView mPreviewView;

    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance;

    private BatchBar mBatchBar;

    GaussianBlur mGaussianBlur;

    SensorManager mSensorManager;

    private final BroadcastReceiver mCloseSystemDialogsReceiver;

    BroadcastReceiver mCompleteReceiver;

    boolean mWillShowPreview;

    PreviewViewContainer mPreviewViewContainer;

    BroadcastReceiver mWeatherOnclickReceiver;

    TALLALIXUnreadLoader mUnreadLoader;

    LauncherModel mModel;

    Workspace mWorkspace;

    StatisticDBHelper mStatisticDBHelper;

    TallalixNoTitleProgressDialog mProgressDialog;

    private boolean mRestoring;

    final Handler mHandler;

    public void onBackPressed() {
        Log.d("Launcher", this + " onBackPressed, begin");
        // Batch mode takes precedence, so back only exits batch mode and nothing else runs.
        if (this.mBatchBar == null || !this.mIsBatchMode) {
            // The mood album private page gets command 103 on every back press. Folder and state
            // handling below still run afterwards.
            if (!(this.mWorkspace == null || !this.mWorkspace.isNormal() || !"com.tallalix.widget.moodalbum.MoodalbumWidgetProvider".equals(this.mWorkspace.getPrivatePageClassName(this.mWorkspace.getCurrentPage())))) {
                this.mWorkspace.sendCommandToCurrScreen(103, null);
            }
            // Returns early only when the page is moving in the normal state during tidy-up.
            // Otherwise the open folder, spring-loaded state and preview are handled below.
            if (this.mWorkspace == null || !this.mWorkspace.isPageMoving() || !this.mWorkspace.isNormal() || !isTidyUping()) {
                Folder openFolder = this.mWorkspace.getOpenFolder();
                if (openFolder != null) {
                    if (openFolder.isEditingName()) {
                        openFolder.dismissEditingName();
                    } else if (openFolder.isInAddMode()) {
                        openFolder.handleClickAddCancel();
                    } else if (System.currentTimeMillis() - FolderEditText.sBackPressCurTime < 200) {
                        FolderEditText.sBackPressCurTime = 0;
                    } else if (isTidyUping() && DragLayer.sStartTidyUpInFolder) {
                        endTidyUp();
                    } else {
                        closeFolder();
                    }
                } else if (!isTidyUping() || !this.mWorkspace.isNormal()) {
                    if (this.mWorkspace.isSpringLoaded() && !isDragging()) {
                        this.mWorkspace.clearAppWidgetAnimation();
                        this.mWorkspace.changeStateToSmall(PagedView$State.NORMAL);
                        closeToggle(true);
                        hidePageListView();
                    }
                    this.mWorkspace.exitWidgetResizeMode();
                } else {
                    Log.i("Launcher", "isTidyUping() =  true ,just return ");
                    endTidyUp();
                    return;
                }
                hidePreviewView();
                Log.d("Launcher", this + " onBackPressed, end");
                return;
            } else {
                Log.v("Launcher", "onBackPressed, mWorkspace.isPageMoving() -- return");
                return;
            }
        }
        this.mBatchBar.exitBatchMode(false);
    }

    public void onChangeDefaultScreen(int page) {
        this.mWorkspace.setDefaultPage(page);
    }

    public void onChangeScreen(int oldIndex, int newIndex) {
        this.mWorkspace.moveScreen(oldIndex, newIndex);
    }

    public void onClick(View v) {
        // A view with no window token is detached, so the click only clears the dark effect.
        if (v.getWindowToken() == null) {
            Log.d("Launcher", " Launcher::onClick() --> return (1): v.getWindowToken() = null ,just return ");
            clearDarkEffect();
        } else if (this.mIsBatchMode) {
            Log.i("Launcher", "BatchMode v = " + v + "," + v.getTag());
        } else if (isInPreviewView()) {
            clearDarkEffect();
            Log.i("Launcher", " Launcher::onClick() --> return (4)");
        } else {
            Folder folder = this.mWorkspace.getOpenFolder();
            // Clicks are ignored while a folder is animating.
            if (folder == null || !folder.folderIsAnimating()) {
                Object tag = v.getTag();
                Log.d("Launcher", " v.getTag() = " + tag);
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) tag;
                    Intent intent = shortcut.intent;
                    if (intent == null) {
                        Log.e("Launcher", "Launcher::onClick() --> return (5)  shortcut intent == null");
                        clearDarkEffect();
                        return;
                    }
                    ComponentName name = intent.getComponent();
                    // Intents aimed at this app's own package go to startInnerActivity. Other
                    // intents get source bounds from the view's screen rect. For example, a view
                    // at (100, 200) sized 80x90 gives Rect(100, 200, 180, 290).
                    if (name == null || !name.getPackageName().equals(getPackageName())) {
                        int[] pos = new int[2];
                        v.getLocationOnScreen(pos);
                        intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
                        // The package update and the call count are recorded only when the launch
                        // succeeded and the intent names a component.
                        if (startActivitySafely(v, intent, tag) && name != null) {
                            this.mModel.enqueuePackageUpdated(new PackageUpdateHandler$PackageUpdatedTask(this.mModel.mPackageUpdateHandler, 6, new String[]{name.getPackageName()}));
                            LauncherModel.updateCalledTimeAndCountItemInDatabase(this, shortcut);
                            // This one package also triggers statistic message 1.
                            if ("com.obtezo.market".equals(name.getPackageName())) {
                                this.mStatisticHandler.sendEmptyMessage(1);
                            }
                        }
                    } else {
                        startInnerActivity(name);
                    }
                } else if (tag instanceof FolderInfo) {
                    if (!isDragLayerCovered() && (v instanceof FolderIcon)) {
                        handleFolderClick((FolderIcon) v);
                    }
                } else if (tag instanceof DisplayResolveInfo) {
                    Log.d("Launcher", "onClick tag instanceof DisplayResolveInfo");
                    DisplayResolveInfo info = (DisplayResolveInfo) tag;
                    Intent wsIntent = new Intent("android.intent.action.SET_WALLPAPER");
                    // origIntent replaces the default SET_WALLPAPER action. It is copied below, so
                    // the added flags, component and extra do not change the stored intent.
                    if (info.origIntent != null) {
                        wsIntent = info.origIntent;
                    }
                    Intent intent2 = new Intent(wsIntent);
                    intent2.addFlags(50331648);
                    ActivityInfo activityInfo = info.ri.activityInfo;
                    intent2.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                    intent2.putExtra("package_name", activityInfo.name);
                    startActivitySafely(v, intent2, null);
                } else if (tag instanceof BaseCellLayout$CellInfo) {
                    BaseCellLayout$CellInfo itemUnderLongClick = (BaseCellLayout$CellInfo) tag;
                    if (itemUnderLongClick != null) {
                        // A non-null cell means a real item was hit, so the click is ignored. A
                        // click on an empty cell leaves spring-loaded mode or ends the tidy-up.
                        if (itemUnderLongClick.cell != null) {
                            Log.i("Launcher", " Launcher::onClick() --> return (3): itemUnderLongClick !=  null ");
                            return;
                        }
                        clearDarkEffect();
                        if (this.mWorkspace.isSpringLoaded()) {
                            this.mWorkspace.changeStateToSmall(PagedView$State.NORMAL);
                            closeToggle(true);
                            hidePageListView();
                        } else if (this.mWorkspace.isNormal() && DragLayer.sTidyUping) {
                            endTidyUp();
                        }
                    }
                }
            } else {
                Log.i("Launcher", " Launcher::onClick() --> return (6)");
                clearDarkEffect();
            }
        }
    }

    public void onClickAppMarketButton(View v) {
    }

    public void onClickSearchButton(View v) {
        v.performHapticFeedback(1);
        onSearchRequested();
    }

    public void onClickVoiceButton(View v) {
        v.performHapticFeedback(1);
        Intent intent = new Intent("android.speech.action.WEB_SEARCH");
        intent.setFlags(276824064);
        startActivity(intent);
    }

    /**
     * Wallpaper updates are disabled first. The workspace, dock bar and page points are shown only
     * when the workspace is not loading.
     */
    public void onCompleteZoomIn(int panel) {
        this.mWorkspace.setCanUpdateWallpaper(false);
        if (!isWorkspaceLoading()) {
            getWorkspace().setVisibility(View.VISIBLE);
            showDockbar(false);
            this.mPagePointView.setVisibility(View.VISIBLE);
        }
        if (this.mPreviewView != null) {
            this.mPreviewView.setVisibility(View.INVISIBLE);
            this.mPreviewViewContainer.setVisibility(View.INVISIBLE);
            this.mDragController.removeDropTarget(this.mPreviewView);
            // The workspace is told to hide the preview only once the zoom-in has finished
            // animating.
            if (!this.mPreviewView.isAnimating() && this.mPreviewView.isZoomIn()) {
                this.mWorkspace.commandHidePreview();
                if (this.mWeatherController != null) {
                    this.mWeatherController.setPreviewScreenState(false);
                }
            }
        }
    }

    public void onCompleteZoomOut() {
        this.mWillShowPreview = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change to portrait schedules a redraw of the drag layer 475 ms later and
        // refreshes the private page. The superclass runs afterwards in every case.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.mDragLayer != null) {
                this.mDragLayer.postInvalidateDelayed(475);
            }
            if (this.mWorkspace != null) {
                this.mWorkspace.invalitePrivatePage();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Launcher", "onCreate start Launcher = " + this);
        if (isFirstRunLauncher()) {
            goWelcomActivity();
        }
        installMarket();

        this.mPrivatePageDockBarManager = new Launcher$PrivatePageDockBarManager(this);
        this.mIsUpgradingLoading = true;
        int flag = getResources().getInteger(R.integer.blur_parameter_flag);
        int blurParameterX = 7;
        int blurParameterY = 7;
        int scaleFactor = 5;
        // A flag outside 0..2 keeps the defaults 7, 7, 5, which is the same as using row 0.
        if (flag < BLUR_PARAMETER.length && flag >= 0) {
            blurParameterX = BLUR_PARAMETER[flag][0];
            blurParameterY = BLUR_PARAMETER[flag][1];
            scaleFactor = BLUR_PARAMETER[flag][2];
        }
        this.mGaussianBlur = GaussianBlur.getInstance();
        this.mGaussianBlur.setParameter(blurParameterX, blurParameterY, scaleFactor);
        this.mApp = (LauncherApplication) getApplication();
        // The model must be bound to this activity before resetLoadedState and startLoader use it.
        this.mModel = this.mApp.setLauncher(this);
        this.mModel.resetLoadedState(true, true);
        this.mIconCache = this.mApp.getIconCache();
        this.mDragController = new DragController(this);
        this.mInflater = getLayoutInflater();
        this.mUnreadLoader = new TALLALIXUnreadLoader(getApplicationContext());
        this.mUnreadLoader.initialize(this);
        this.mUnreadLoader.registerContentObserver();
        this.mUnreadLoader.loadAndInitUnreadShortcuts();
        Window window = getWindow();
        window.setFormat(1);
        // Hardware acceleration is skipped on the X909 model and before Honeycomb MR2.
        if (VersionManager.isLaterThanHoneycombMR2() && !"X909".equals(Build.MODEL)) {
            // Hardware acceleration
            window.setFlags(16777216, 16777216);
        }
        // A failure while clearing the window background is only logged, and onCreate continues.
        try {
            getWindow().setBackgroundDrawable(null);
            getWindow().getDecorView().setBackgroundDrawable(null);
        } catch (Exception e) {
            Log.e("Launcher", "getDecorView() throw exception", e);
        }
        this.mAppWidgetManager = AppWidgetManager.getInstance(this);
        this.mAppWidgetHost = new LauncherAppWidgetHost(this, 1026);
        this.mAppWidgetHost.startListening();
        this.mSavedState = savedInstanceState;
        LauncherModel.updateExternalAppAvailableFlag(this);
        this.mDarkEffectAgent = new Launcher$DarkEffectAgent(this);
        checkForLocaleChange();
        // setContentView must come before setupViews and every findViewById below.
        setContentView(R.layout.launcher);
        // The weather location tip is pending by default. Message 3 is removed before it is sent,
        // so only one is ever queued.
        if (LauncherSharedPrefs.getBoolean(this, "weather_auto_location_tip", true)) {
            this.mHandler.removeMessages(3);
            this.mHandler.obtainMessage(3).sendToTarget();
        }
        setupViews();
        int statusBarHeight = 0;
        if (VersionManager.isKitkatOrLater()) {
            statusBarHeight = getRealStatusBarHeight(this);
            BatchBar batchBar = (BatchBar) findViewById(R.id.batch_bar);
            // Top padding and height both grow by the status bar height, so the bar's content area
            // keeps its size. For example, a 48 px bar under a 24 px status bar becomes 72 px with
            // 24 px top padding.
            batchBar.setPadding(0, statusBarHeight, 0, 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) batchBar.getLayoutParams();
            lp.height += statusBarHeight;
            batchBar.setLayoutParams(lp);
        }
        Workspace workspace = (Workspace) findViewById(R.id.workspace);
        int marginWorkspacePageWidth = (int) getResources().getDimension(R.dimen.workspace_margin_left);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flp.setMargins(0, 0, 0, 0);
        workspace.setLayoutParams(flp);
        // The status bar height is 0 before KitKat, so no top page margin is added there.
        workspace.setCommonPageMargin(statusBarHeight, marginWorkspacePageWidth);
        registerContentObservers();
        // restoreState sets mRestoring, which decides whether the loader is started here.
        restoreState(this.mSavedState);
        // The loading dialog is shown at most once, because the flag is cleared right after.
        if (LauncherApplication.sShowLoadingDialog) {
            showProgressDialog(4);
            LauncherApplication.setShowLoadingDialog(this, false);
        }
        if (!this.mRestoring) {
            this.mModel.startLoader(this, true);
        }
        this.mDefaultKeySsb = new SpannableStringBuilder();
        Selection.setSelection(this.mDefaultKeySsb, 0);
        // These three receivers are unregistered in onDestroy, and the two lists must stay paired.
        registerReceiver(this.mCloseSystemDialogsReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        registerReceiver(this.mCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        registerReceiver(this.mWeatherOnclickReceiver, new IntentFilter("android.intent.action.openweatherview"));
        PreviewItem.isApplying = false;
        initOlabAdapter();
        if (VersionManager.isKitkatOrLater()) {
            // Translucent status and navigation bars
            window.addFlags(67108864);
            window.addFlags(134217728);
        } else {
            Utilities.setStatusBarBackgroundTransparent(window);
        }
        if (BuildModelUtil.isRemoveSmartBar()) {
            window.getDecorView().setSystemUiVisibility(2);
        }
        setWorkspaceOnScreenChangeListener();
        // The drag layer background is fully opaque when blur is shown and fully transparent
        // otherwise.
        this.mDragLayer.setDragLayerBgAlpha(false, this.mWorkspace.isBlurShow() ? 1.0f : 0.0f);
        this.mRealWeather = this.mApp.getRealWeatherController();
        checkUpdateRealWeather();
        this.mCanShowToast = true;
        listenHomeKey();
        this.mShakeListener = new Launcher$ShakeOpenSensorListener(this);
        this.mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Log.e("Launcher", "onCreate end Launcher = " + this);
        this.mStatisticDBHelper = StatisticDBHelper.getInstance(this);
        saveStartLauncherTime();
        // The guide flag is set before the guide is shown, so the lockscreen guide appears at most
        // once.
        if (!Utilities.IsDisableKeyguard(this) && isChooseLockExist()
                && !LauncherConfiguration.getInstance().isInitGuideShown()) {
            LauncherConfiguration.getInstance().setInitGuideShown(true);
            showLockscreenGuide();
        }
        this.mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        this.mKeyguardLock = this.mKeyguardManager.newKeyguardLock("freemeos_lockscreen");
        updateLockscreenSetting();
        setupTallalixAds();
    }

    /**
     * Ids 2, 4, 7 and 8 never produce a dialog. All other ids go to the superclass.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 2:
            case 4:
            case 7:
            case 8:
                return null;
            case 3:
            case 5:
            case 6:
            default:
                return super.onCreateDialog(id);
        }
    }

    public void onDelScreen(int page) {
        this.mWorkspace.removeScreen(page, true);
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e("Launcher", "onDestroy Launcher = " + this);
        reenableSystemKeyguard();
        // A statistic row with event code "001006" is written on every destroy.
        this.mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(this), "001006", true);
        if (this.mUnreadLoader != null) {
            this.mUnreadLoader.unregisterContentObserver();
            this.mUnreadLoader = null;
        }
        if (this.mLocationInfo != null) {
            this.mLocationInfo.stopGetLocation();
            this.mLocationInfo = null;
        }
        if (this.mAudioManager != null) {
            this.mAudioManager = null;
        }
        if (isTidyUping()) {
            this.mWorkspace.endTidyUp();
        }
        if (this.mWeatherController != null) {
            removeWeatherView(this.mWeatherController.getWeatherView());
            clearWeatherController();
        }
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
        if (this.mDockbar != null) {
            this.mDockbar.recycle();
            this.mDockbar = null;
        }
        if (this.mToggleBar != null) {
            clearAllAdapter(null, true);
            this.mToggleBar.removeAllViews();
            this.mToggleBar = null;
        }
        if (this.mToggleTitle != null) {
            this.mToggleTitle.removeAllViews();
            this.mToggleTitle = null;
        }
        // Only one instructions view is cleared. The right one is cleared only when the left one
        // is null.
        if (this.mLauncherElementLeftInstructions != null) {
            ((ViewGroup) this.mLauncherElementLeftInstructions.getParent()).removeAllViews();
        } else if (this.mLauncherElementRightInstructions != null) {
            ((ViewGroup) this.mLauncherElementRightInstructions.getParent()).removeAllViews();
        }
        if (this.mToggle != null) {
            this.mDragLayer.removeView(this.mToggle);
            this.mToggle = null;
        }
        if (this.mAppWidgetHost != null) {
            this.mAppWidgetHost.stopListening();
            this.mAppWidgetHost = null;
        }
        if (this.mWidgetsToAdvance != null) {
            this.mWidgetsToAdvance.clear();
        }
        // These are the handler message ids cleared on destroy. A new delayed message id also
        // needs removing here.
        if (this.mHandler != null) {
            this.mHandler.removeMessages(0);
            this.mHandler.removeMessages(1);
            this.mHandler.removeMessages(2);
            this.mHandler.removeMessages(111);
            this.mHandler.removeMessages(112);
            this.mHandler.removeMessages(113);
            this.mHandler.removeMessages(114);
            this.mHandler.removeMessages(117);
            this.mHandler.removeMessages(118);
            this.mHandler.removeMessages(119);
        }
        ((LauncherApplication) getApplication()).setLauncher(null);
        // The loader is stopped after the application has been detached from this activity.
        if (this.mModel != null) {
            this.mModel.stopLoader();
            this.mModel.clearMessageQueue();
        }
        TextKeyListener.getInstance().release();
        unregisterContentObservers();
        // These must match the three registerReceiver calls in onCreate.
        unregisterReceiver(this.mCloseSystemDialogsReceiver);
        unregisterReceiver(this.mCompleteReceiver);
        unregisterReceiver(this.mWeatherOnclickReceiver);
        // The workspace's parent is emptied before the workspace itself is recycled and cleared.
        if (this.mWorkspace != null) {
            ((ViewGroup) this.mWorkspace.getParent()).removeAllViews();
            this.mWorkspace.recycleRenderScriptWidgetBitmap();
            this.mWorkspace.removeAllViews();
            this.mWorkspace.unRegisterPagePointViewCallBack();
            this.mWorkspace = null;
        }
        if (this.mDragController != null) {
            this.mDragController.clear();
            this.mDragController = null;
        }
        if (this.mDockbarTranslationAnimator != null) {
            this.mDockbarTranslationAnimator.cancel();
            this.mDockbarTranslationAnimator = null;
        }
        if (this.mDockbarAnimSet != null) {
            this.mDockbarAnimSet.cancel();
            this.mDockbarAnimSet = null;
        }
        if (this.mPrivatePageDockBarManager != null) {
            this.mPrivatePageDockBarManager.clearPrivatePageDockBar();
            this.mPrivatePageDockBarManager = null;
        }
        WeatherIconController.getInstance().clearRegisterIcons();
        WeatherIconController.getInstance().resetHideFlag();
        PreviewUtils.recycle();
        if (this.mBackGestureDetector != null) {
            this.mBackGestureDetector = null;
        }
        this.mHomeKeyObserver.stopListen();
        // The blur bitmap is recycled and dropped so its pixels are not kept after destroy.
        if (this.mBitmapForGauss != null) {
            this.mBitmapForGauss.recycle();
            this.mBitmapForGauss = null;
        }
        LauncherEffect.clear();
        if (this.mIconCache != null) {
            this.mIconCache.flush();
        }
    }
}
