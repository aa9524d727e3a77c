package com.tallalix.home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.tallalix.admob.AdStrategy;
import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.freemelite.common.CommonDialog.Builder;
import com.tallalix.hideapp.HideAppsFolder;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.weatherIcon.IconSnowEffect;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.quickaccess.QuickAccess;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.search.SearchAppView;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import com.tallalix.weatherwidget.WeatherWidgetView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.oppo.launcher.graphic.GaussianBlur;
import java.util.ArrayList;
import java.util.HashMap;

public final class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, AllAppsView.Watcher, LauncherModel.Callbacks, PackageUpdateHandler.Callbacks,
        Workspace.IScreenChangeCallBack, RealWeatherController.RealWeatherCallbacks, TALLALIXUnreadLoader.UnreadCallbacks,
        GetLocationInfo.LocationActionListener {

    static final String TAG = "Launcher";
    static final int SCREEN_COUNT = 5;
    static final int WORKSPACE_MAX_PAGES = 27;
    public static final int WALLPAPER_SCREENS_SPAN = 2;
    static final int MAINMENU_MAX_PAGES = 11;
    static final int DEFAULT_SCREEN = 1;

    static final boolean PRE_DEBUG = false;
    static final boolean DEBUG_UNREAD = false;
    static final boolean DEBUG_WIDGETS = false;
    static final boolean DEBUG_WEATHER = false;
    static final boolean DEBUG_COMMAND = false;
    static final boolean DEBUG_TRACK_STARTUP = false;
    public static final String DEBUG_NAME = "Launcher-DEBUG";
    static final boolean DEBUG_PRIVATE_PAGE = false;
    static final boolean DEBUG_ADD_REMOVE_UPDATE_APP = false;
    static final boolean DEBUG_WAITFORRESULT = false;
    static final boolean DEBUG_NORMAL = true;

    static final boolean DEBUG_ENABLE = false;
    static final boolean LOGD = false;
    static final boolean PROFILE_STARTUP = false;
    public static final int PAUSE_WEATHER_DELAY_AFTER_INTO_MAINMENU = 401;

    static final boolean CUSTOMER_MODEL_LOAD = false;

    static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";
    static final String INTENT_EXTRA_IGNORE_LAUNCH_ANIMATION = "com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION";

    /**
     * Each request code needs its own value so that activity results can be told apart.
     */
    private static final int REQUEST_CREATE_SHORTCUT = 1;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_PICK_APPLICATION = 6;
    public static final int REQUEST_PICK_SHORTCUT = 7;
    public static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int REQUEST_PICK_WALLPAPER = 10;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_SYS_LOCKSCREEN = 12;
    public static final int REQUEST_BROWER_APP_DETAIL = 16392;

    /**
     * Dialog ids must stay distinct from one another for the same reason.
     */
    static final int DIALOG_RENAME_FOLDER = 2;
    static final int DIALOG_UNINSTALL_APP = 3;
    static final int DIALOG_LOADING = 4;
    static final int DIALOG_PROGRESS_SETWALLPAPER = 7;
    static final int DIALOG_PROGRESS_SETTHEME = 8;
    static final int DIALOG_PROGRESS_PROCESSING = 9;

    private static final String RUNTIME_STATE_CURRENT_SCREEN = "launcher.current_screen";
    private static final String RUNTIME_STATE_PENDING_ADD_SCREEN = "launcher.add_screen";
    private static final String RUNTIME_STATE_PENDING_ADD_CELL_X = "launcher.add_cell_x";
    private static final String RUNTIME_STATE_PENDING_ADD_CELL_Y = "launcher.add_cell_y";
    private static final String RUNTIME_STATE_PENDING_ADD_CONTAINER = "launcher.add_container";

    public static final String PREFERENCES = "launcher.preferences";

    static final int APPWIDGET_HOST_ID = 1026;

    public static final String SYSTEM_FIRST_LAUNCH = "persist.sys.firstlaunch";

    public static final String VISTOR_MODE_STATE = "tydtech_vistor_mode_state";

    public static final String TAG_APPWIGET_CMD = "Launcher.Command";

    private static final String RUNTIME_STATE = "launcher.state";

    private static final int ADVANCE_MSG = 1;
    private static final int SCREEN_CHANGE_MSG = 111;

    private static final int UPDATE_WEATHER = 4;

    public static final String RESTART_REQUEST = "restart_request";
    public static final String DOWNLOAD_FOLDER_NAME = "TallalixOS";
    public static final int LOADING_APP_NOTIFICATION = 1000;
    public static final int INSTALL_FAIL_NOTIFICATION = 10000;
    public static int RESTORE_LAYOUT_NOTIFICATION = 0;

    private static final int GET_LOCATION_INFO = 3;
    private static final int ZHUOYIMAKET_CLICK_CODE = 1;

    protected String[] mSysFolder;
    protected String[] mSysFolderName;
    private static final int[][] BLUR_PARAMETER = {
            { 7, 7, 5 },
            { 6, 6, 4 },
            { 5, 5, 3 }
    };
    public static final String CALENDAR_PREFERENCES_WEEK = "launcher_calendar_week";
    public static final String CALENDAR_PREFERENCES_MONTHDAY = "launcher_calendar_monthday";

    static LocaleConfiguration sLocaleConfiguration = null;
    /**
     * Static map keyed by a Long id; it is shared across instances like the pending-add list.
     */
    static HashMap<Long, String> sDownloadingMap = new HashMap<Long, String>();

    private static final int IO_ERROR = -1;

    private static final int COMMAND_SHOW_PREVIEW = 2;

    private static final int COMMAND_WORKSPACE_START_DRAG = 113;

    private static final int COMMAND_REFRESH_USING_SIGN = 115;

    private static final int COMMAND_HIDE_STATUSBAR = 118;
    private static final int COMMAND_SHOW_STATUSBAR = 117;

    private static final int COMMAND_RESUME_SET_LIVE_WEATHER = 119;

    private static final int COMMAND_CAPTURE_LIVE_PAPER_AND_SET = 121;

    private static final int COMMAND_CHANGE_REAl_WEATHER = 116;

    private final int mAdvanceInterval = 20000;

    private final int mAdvanceStagger = 250;
    private long mAutoAdvanceSentTime;
    private long mAutoAdvanceTimeLeft = -1;
    /**
     * handleMessage only defers to the base class, so messages sent to this handler get no
     * launcher-specific handling.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    LayoutInflater mInflater;
    private Bundle mSavedState;
    private Bundle mSavedInstanceState;
    private SpannableStringBuilder mDefaultKeySsb;
    boolean mWeatherWidgetViewShow;
    PreviewViewContainer mPreviewViewContainer;
    WeatherWidgetView mWeatherWidgetView;

    boolean mPaused = true;

    private BatchBar mBatchBar;
    private boolean mIsBatchMode;
    boolean mWillToWorkspace;
    boolean mWillShowPreview;
    private GetLocationInfo mLocationInfo = null;

    State mState = State.WORKSPACE;

    private Toast mToast;

    private boolean mHasFocus = true;

    LauncherModel mModel;
    Workspace mWorkspace;
    private Launcher.ShakeOpenSensorListener mShakeListener;
    Tog_title mToggle_State = Tog_title.OLAB;
    PreviewView mPreviewView;
    private ToggleBar mToggleBar;
    View mToggle;
    private int mToggleBarHeight;
    private TogTitle mToggleTitle;
    private IconCache mIconCache;
    LiveWeatherController mWeatherController;
    private RealWeatherController mRealWeather;
    private PreviewAdapter mOLabAdapter = null;
    private PreviewAdapter mLiveWeatherAdapter = null;
    private PreviewAdapter mPrivatePageAdapter = null;
    private PreviewAdapter mMagicTrackAdapter = null;
    private PreviewAdapter mWidgetAdapter = null;
    private PreviewAdapter mEffectAdapter = null;
    PreviewAdapter mWallpaperAdapter = null;
    private PreviewAdapter mThemeAdapter = null;
    private PreviewAdapter mSettingAdapter = null;
    private PreviewAdapter mShortcutAdapter = null;
    public boolean mIsUpgradingLoading;
    /**
     * Static, so pending adds are shared by every Launcher instance and outlive a recreated
     * activity.
     */
    private static ArrayList<PendingAddArguments> sPendingAddList = new ArrayList<PendingAddArguments>();
    private static int sCellWidth = -1;
    private static int sCellHeight = -1;
    private int mDragLayerHeight;
    DragLayer mDragLayer;
    DockBar mDockbar;
    private HideAppsFolder mHideAppsView;
    private SearchAppView searchAppView;
    public QuickAccess mQuickAccess;

    Launcher.MyUncaughtExceptionHandler mUncaughtExceptionHandler = new Launcher.MyUncaughtExceptionHandler();
    private boolean mThemeNeedReLoading = false;
    private KeyguardManager mKeyguardManager;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    boolean mUserPresent = true;
    PrivatePageDockBarManager mPrivatePageDockBarManager = null;
    TallalixNoTitleProgressDialog mProgressDialog = null;
    private AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    private ApplyWallpaperDialog mApplyWallpaperDialog;

    long mLastRandomTime;
    RandomAsyncTask mRandomTask;
    /* do a snow effect */
    private IconSnowEffect mIconSnowEffect = null;

    TALLALIXUnreadLoader mUnreadLoader;

    /* waitting for starting acitivty from another app result */
    private boolean mWaitingForResult;

    StatisticDBHelper mStatisticDBHelper;

    private DragController mDragController;

    /** Receives notifications whenever the appWidgets are reset. */
    private final ContentObserver mWidgetObserver = new AppWidgetResetObserver();
    private final ContentObserver mThemeObserver = new ThemeContentObserver();
    private final BroadcastReceiver mCloseSystemDialogsReceiver = new CloseSystemDialogsIntentReceiver();

    private final PagedView.ZoomInInterpolator mZoomInInterpolator = new PagedView.ZoomInInterpolator();

    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance = new HashMap<View, AppWidgetProviderInfo>();

    private boolean mWorkspaceLoading = true;

    private LauncherApplication mApp = null;
    private int mWorkspaceWidth;
    private int mWorkspaceHeight;

    private boolean mSearchViewShow = false;
    private boolean mHideAppsViewShow = false;
    private boolean mQuickAccessShow = false;
    private Launcher.DarkEffectAgent mDarkEffectAgent;

    private boolean mAutoAdvanceRunning = false;

    SensorManager mSensorManager;

    private boolean mResetSpringMode = false;
    private boolean mAlreadyOnHome = false;

    private boolean mIsPageListViewVisible;
    private PageListView mPageListView;
    PagePointView mPagePointView;
    private boolean mCanShowToast = true;
    private Builder mBuilder;
    private CommonDialog mCustomDialog = null;
    GaussianBlur mGaussianBlur;
    private Bitmap mBitmapForGauss;

    ImageView m_imgFolderBlurBg;

    Bitmap m_bmpBlurResult = null;
    Thread m_threadBlur;

    private ValueAnimator mToggleAnimator;
    private ValueAnimator mDockbarTranslationAnimator;
    private AnimatorSet mDockbarAnimSet;
    private ValueAnimator mWorkspaceViewAnimator;
    private ValueAnimator pagePointViewAnimator;
    private ValueAnimator mFolderImgBlurBgAnim;
    private AudioManager mAudioManager;
    private boolean mVisitorModeChanged;

    private boolean mAttached;
    private boolean mIsToggleVisible;
    Paint mTextMeasurePaint;
    private boolean mRestoring;

    CommonDialog mGuideDialog;

    int mDockbarYDelta;
    private boolean mIsPointerUp = false;
    private int lastSaveStatisticDay = 0;
    private LauncherElementInstructions mLauncherElementLeftInstructions, mLauncherElementRightInstructions;

    private int mWorkspaceTranslation;

    private int mPagePointDownTranslation;
    private Rect mPortraitCellLayoutMetrics;
    private boolean mPortrait = true;
    private long mResumeTime = 0;
    private ItemInfo mPendingAddInfo = new ItemInfo();
    private PendingAddWidgetInfo mPendingAddWidgetInfo;
    private int[] mTmpAddItemCellCoordinates = new int[2];
    private Rect mTmpRect = new Rect();
    private GestureDetector mBackGestureDetector;
    private HomeKeyObserver mHomeKeyObserver;
    Thread mInstallMarketThread;

    private LinearInterpolator mLinearInterpolator;
    /**
     * Message 1001 is the only message acted on; it deletes statistics history. Other codes are
     * ignored.
     */
    private Handler mStatisticHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                mStatisticDBHelper.deleteStatisticsHistory();
            }
        }
    };

    boolean needRebootLauncherBecauseOfTheNewsPageWidget = false;
    public boolean hasNewsPage = false;

    int mSavedCurrentPage = -1;

    int mDate = 0;

    /**
     * When left is true, the view is placed one width to the left and slides in to 0. Otherwise it
     * slides out to minus its width over 350 ms.
     */
    private void OLabBackAnimation(View v, boolean left) {
        if (v == null) {
            return;
        }
        int end = 0;
        if (left) {
            v.setTranslationX(-v.getWidth());
            v.setVisibility(View.VISIBLE);
        } else {
            end = -v.getWidth();
            // A width of 0 gives an end of 0, so there is nothing to slide. The view is hidden at
            // once.
            if (end != 0) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
        LauncherViewPropertyAnimator scaleAnim = new LauncherViewPropertyAnimator(v);
        scaleAnim.translationX(end).setDuration(350).setInterpolator(new DecelerateInterpolator(1.5f));
        scaleAnim.start();
    }

    private void changetoAnotherWeather() {
        if (mWeatherController == null) {
            Log.e(TAG, "changetoAnotherWeather -- null == mWeatherController, return!");
            return;
        }
        mWeatherController.changeWeather();
        addWeatherView();
    }

    /**
     * Callers must make sure mWeatherController is not null; changetoAnotherWeather checks this
     * before calling. A null weather view is still passed on, and the visibility check logs it and
     * returns.
     */
    private void addWeatherView() {
        View weatherView = mWeatherController.getWeatherView();
        if (weatherView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mDragLayer.addView(weatherView, lp);
        }
        checkLiveWeatherVisibility(weatherView);
    }

    /**
     * This method only hides the weather view or leaves it as it is; it never makes it visible. It
     * hides the view when there is no controller, when not in WORKSPACE state, when moving to the
     * workspace, while dragging, or while a folder is open.
     */
    private void checkLiveWeatherVisibility(View weatherView) {
        if (weatherView == null) {
            Log.e(TAG, "checkLiveWeatherVisibility --- weatherView = null, return! ");
            return;
        }

        if (mWeatherController == null
                || (mState != Launcher.State.WORKSPACE)
                || mWillToWorkspace
                || isDragging()
                || mWorkspace.isFolderShowing()) {

            Log.w(TAG, "set weatherView invisible -----! ");
            weatherView.setVisibility(View.INVISIBLE);
            return;
        }

        // Checked before the spring-loaded test, so preview mode leaves the view unchanged even
        // when the workspace is not spring loaded.
        if (isInPreviewView()) {
            return;
        } else if (!mWorkspace.isSpringLoaded()) {
            weatherView.setVisibility(View.INVISIBLE);
            return;
        } else if (mWorkspace.isCurrentPrivatePage() || !mWorkspace.isPageMoving()) {
            return;
        } else {
            weatherView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The toast flag is re-enabled even when real weather is off or its controller is null.
     */
    private void checkUpdateRealWeather() {
        if (Setting.getIsUsingRealWeather() && (mRealWeather != null)) {
            mRealWeather.updateWeatherView();
        }
        mCanShowToast = true;
    }

    /**
     * Two-phase check. On the first call the stored configuration is read on a background task,
     * and the method runs again once it is ready. Later calls compare the live configuration with
     * the cached copy synchronously.
     */
    final void checkForLocaleChange() {
        if (sLocaleConfiguration == null) {
            // Runs only while no configuration is cached, so the stored values are read off the
            // main thread. onPostExecute runs back on the main thread, so the recursive call sees
            // a non-null value and cannot loop again.
            new AsyncTask<Void, Void, LocaleConfiguration>() {
                protected LocaleConfiguration doInBackground(Void... unused) {
                    LocaleConfiguration localeConfiguration = new LocaleConfiguration();
                    readConfiguration(Launcher.this, localeConfiguration);
                    return localeConfiguration;
                }

                protected void onPostExecute(LocaleConfiguration result) {
                    Launcher.sLocaleConfiguration = result;
                    checkForLocaleChange(); // recursive, but now with a locale configuration
                }
            }.execute();
            return;
        }

        final Configuration configuration = getResources().getConfiguration();

        final String previousLocale = sLocaleConfiguration.locale;
        final String locale = configuration.locale.toString();

        final int previousMcc = sLocaleConfiguration.mcc;
        final int mcc = configuration.mcc;

        final int previousMnc = sLocaleConfiguration.mnc;
        final int mnc = configuration.mnc;

        // A change in any one of locale, mcc or mnc counts. Android resources can be qualified by
        // all three, so cached icons and labels may be stale after any of them changes.
        boolean localeChanged = !locale.equals(previousLocale) || mcc != previousMcc || mnc != previousMnc;

        if (localeChanged) {
            sLocaleConfiguration.locale = locale;
            sLocaleConfiguration.mcc = mcc;
            sLocaleConfiguration.mnc = mnc;

            // Icons resolved under the old configuration are dropped so they are reloaded with the
            // new resources.
            mIconCache.flush();

            // condiff refers to the same object as sLocaleConfiguration, not a copy. A later
            // change to the static fields can therefore reach the writer thread before it saves.
            final LocaleConfiguration condiff = sLocaleConfiguration;
            new Thread("WriteLocaleConfiguration") {
                public void run() {
                    writeConfiguration(Launcher.this, condiff);
                }
            }.start();
        }
    }

    /**
     * Recycles preview adapters to free their resources. The adapter matching title is kept unless
     * current is true; every other adapter is recycled and set to null. Callers must recreate an
     * adapter after it has been cleared here.
     */
    final void clearAllAdapter(Tog_title title, boolean current) {
        if (mWidgetAdapter != null && (title != Tog_title.WIDGET || current)) {
            mWidgetAdapter.recycle();
            mWidgetAdapter = null;
        }

        if (mWallpaperAdapter != null && (title != Tog_title.WALLPAPER || current)) {
            mWallpaperAdapter.recycle();
            mWallpaperAdapter = null;
        }

        if (mOLabAdapter != null && (title != Tog_title.OLAB || current)) {
            mOLabAdapter.recycle();
            mOLabAdapter = null;
        }
        // The private page, live weather and magic track adapters are recycled on every call,
        // whatever title and current are.
        if (mPrivatePageAdapter != null && (true)) {
            mPrivatePageAdapter.recycle();
            mPrivatePageAdapter = null;
        }
        if (mLiveWeatherAdapter != null && (true)) {
            mLiveWeatherAdapter.recycle();
            mLiveWeatherAdapter = null;
        }
        if (mMagicTrackAdapter != null && (true)) {
            mMagicTrackAdapter.recycle();
            mMagicTrackAdapter = null;
        }

        if (mThemeAdapter != null && (title != Tog_title.THEME || current)) {
            mThemeAdapter.recycle();
            mThemeAdapter = null;
        }

        if (mEffectAdapter != null && (title != Tog_title.EFFECT || current)) {
            mEffectAdapter.recycle();
            mEffectAdapter = null;
        }

        if (mShortcutAdapter != null && (title != Tog_title.SHORTCUT || current)) {
            mShortcutAdapter.recycle();
            mShortcutAdapter = null;
        }
    }

    /**
     * Clears the typed text and its spans, then moves the cursor back to offset 0 so new keys
     * start from an empty buffer.
     */
    private void clearTypedText() {
        mDefaultKeySsb.clear();
        mDefaultKeySsb.clearSpans();
        Selection.setSelection(mDefaultKeySsb, 0);
    }

    private boolean mShakeSensorRegister = false;

    private AdStrategy tallalixAdStrategy;
    private static final int NOT_EXIST = 0;
    private static final int IO_NOMAL = 1;
    private PublisherInterstitialAd tallalixClickAd;
    private Runnable tallalixPendingTask;

    /**
     * Runs the pending task after the ad strategy is notified. The task is not cleared here, so a
     * later call runs it again unless it is reset elsewhere.
     */
    final void closeClickAppsAd() {
        tallalixAdStrategy.afterShowAd();
        if (tallalixPendingTask != null) {
            tallalixPendingTask.run();
        }
    }

    /**
     * These command codes share a numeric space with the COMMAND_ constants above; a new command
     * needs a value that is not already taken.
     */
    private static final int COMMAND_OPEN_FOLDER = 120;
    private static final int COMMAND_RESUME_LIVE_WEATHER = 114;
    private static final int COMMAND_PAUSE_LIVE_WEATHER = 112;

    BroadcastReceiver mWeatherOnclickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled, and only the trigger value "9" switches the weather.
            // Any other extra is ignored.
            if (action.equals(("com.redirect.weather.notify"))) {
                String oTrigger = intent.getStringExtra("oTrigger");
                if ("9".equals(oTrigger)) {
                    changetoAnotherWeather();
                }
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();

            // Configuration changes are routed to the locale check. Only a locale, mcc or mnc
            // difference flushes the icon cache.
            if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                checkForLocaleChange();
            }
        }

    };

    BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private boolean mVisible;
    private boolean mIsStop = true;

    ArrayList<String> mCacheTheme = new ArrayList<String>();

}
