/*
 * Runs the home screen activity: it builds the workspace pages, dock bar, edit panel (a toggle bar
 * showing one preview adapter per tab), folders, preview view and a live weather layer, and
 * receives the loader's callbacks that fill them. After onCreate wires the model, drag controller
 * and widget host, the model calls startBindingWorkspace, the bind methods and
 * finishBindingWorkspace, which clears mWorkspaceLoading and runs adds queued in sPendingAddList.
 * Items picked in other activities travel through mPendingAddInfo and onActivityResult. Timed work
 * goes through numeric mHandler messages that match the COMMAND_ constants, and app launches may
 * wait behind an interstitial ad.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Advanceable;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evrovan.hmt.sdk.manager.b_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.obtezo.security.lite.SC_SecurityService;
import com.oppo.launcher.graphic.GaussianBlur;
import com.tallalix.admob.AdStrategy;
import com.tallalix.admob.TallalixAdsController;
import com.tallalix.apk.updateself.UpdateUtil;
import com.tallalix.freemelite.cn.R;
import com.tallalix.freemelite.common.CommonDialog.Builder;
import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.freemelite.settings.LockscreenSharedPrefs;
import com.tallalix.freemelite.utils.LogcatHelper;
import com.tallalix.hideapp.HideAppsFolder;
import com.tallalix.home.effect.LauncherEffect;
import com.tallalix.home.expdev.AppIconSpecialHandler;
import com.tallalix.home.expdev.ExpRegionHandler;
import com.tallalix.home.expdev.NewInstallAppHandler;
import com.tallalix.home.guide.WelcomeScreenActivity;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.home.settings.LauncherConfiguration;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.smarticon.BaseSmartIcon;
import com.tallalix.home.theme.ConvertIcon;
import com.tallalix.home.theme.Shortcuts;
import com.tallalix.home.theme.ThemeManager;
import com.tallalix.home.update.UpdateAppDB;
import com.tallalix.home.weatherIcon.IconSnowEffect;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.liveweather.SteamView;
import com.tallalix.lockscreen.common.LockscreenActivity;
import com.tallalix.lockscreen.common.LockscreenUtils;
import com.tallalix.quickaccess.QuickAccess;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.search.SearchAppView;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.wallpaper.base.ResourceConstants;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.updateself.update.UpdateMonitor;
import com.tallalix.util.BuildModelUtil;
import com.tallalix.util.VersionManager;
import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.DataHelper;
import com.tallalix.weatherdata.DataUtils;
import com.tallalix.weatherdata.GetLocationInfo.LocationActionListener;
import com.tallalix.weatherdata.GetLocationInfo;
import com.tallalix.weatherwidget.WeatherWidgetView;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The implemented interfaces make this activity the callback target for loading
 * (startBindingWorkspace, bindItemsInWorkspace, bindAppWidgetInWorkspace, finishBindingWorkspace
 * and the bindApps methods), for package updates, for workspace screen changes (onScreenChange),
 * for real weather changes (dealRealWeatherChanged), for unread counts
 * (bindComponentUnreadChanged) and for location lookups (getLocationResult).
 */
public final class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, AllAppsView.Watcher, LauncherModel$Callbacks, PackageUpdateHandler.Callbacks,
        Workspace.IScreenChangeCallBack, RealWeatherController.RealWeatherCallbacks, TALLALIXUnreadLoader.UnreadCallbacks,
        GetLocationInfo.LocationActionListener {

    static final String TAG = "Launcher";

    /**
     * The launcher's modes: the workspace, the app list, and the app list while spring loaded.
     */
    enum State {
        WORKSPACE,
        /**
         * mState is only ever assigned WORKSPACE in this class; isInWorkspace and several guards
         * compare against that value.
         */
        APPS_CUSTOMIZE,
        APPS_CUSTOMIZE_SPRING_LOADED
    }

    /**
     * The tabs of the edit panel (toggle bar); NULL is none, the panel closed.
     */
    public enum Tog_title {
        WIDGET,
        THEME,
        OLAB,
        WALLPAPER,
        SETTING,
        PRIVATE,
        LIVEWEATHER,
        EFFECT,
        MAGICTRACK,
        RECOMMEND,
        SHORTCUT,
        /**
         * showScreen treats NULL as a request to close the panel, and getToggleState maps NULL,
         * like RECOMMEND, to OLAB because neither has a case of its own.
         */
        NULL
    }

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
    /**
     * startActivity(View, Intent, Object) looks for this extra by the same literal text and skips
     * the scale-up launch animation when the intent carries it.
     */
    static final String INTENT_EXTRA_IGNORE_LAUNCH_ANIMATION = "com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION";

    /**
     * Request codes for startActivityForResult. completeAdd and onActivityResult switch on the
     * bare values 1, 5, 6, 7, 9 and 11, and processShortcut, processWallpaper and
     * addAppWidgetFromDrop also pass bare values, so a renumbering here must be repeated at each
     * of those places.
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
     * Dialog ids. showProgressDialog picks its message by the values 7, 8 and 9, any other value
     * (such as 4 from onCreate) giving the generic loading text, and onCreateDialog returns null
     * for 2, 4, 7 and 8.
     */
    static final int DIALOG_RENAME_FOLDER = 2;
    static final int DIALOG_UNINSTALL_APP = 3;
    static final int DIALOG_LOADING = 4;
    static final int DIALOG_PROGRESS_SETWALLPAPER = 7;
    static final int DIALOG_PROGRESS_SETTHEME = 8;
    static final int DIALOG_PROGRESS_PROCESSING = 9;

    /**
     * Bundle keys written by onSaveInstanceState and read back by restoreState and
     * finishBindingWorkspace, all of which spell them out as literals rather than use these
     * constants.
     */
    private static final String RUNTIME_STATE_CURRENT_SCREEN = "launcher.current_screen";
    private static final String RUNTIME_STATE_PENDING_ADD_SCREEN = "launcher.add_screen";
    private static final String RUNTIME_STATE_PENDING_ADD_CELL_X = "launcher.add_cell_x";
    private static final String RUNTIME_STATE_PENDING_ADD_CELL_Y = "launcher.add_cell_y";
    private static final String RUNTIME_STATE_PENDING_ADD_CONTAINER = "launcher.add_container";

    /**
     * Name of the private file that readConfiguration and writeConfiguration use, as the same
     * literal, to keep the last seen locale, mcc and mnc between runs.
     */
    public static final String PREFERENCES = "launcher.preferences";

    /**
     * Host id for the widget host; onCreate passes the same value as a literal to
     * LauncherAppWidgetHost, and every widget id allocated or deleted in this class belongs to
     * that host.
     */
    static final int APPWIDGET_HOST_ID = 1026;

    public static final String SYSTEM_FIRST_LAUNCH = "persist.sys.firstlaunch";

    public static final String VISTOR_MODE_STATE = "tydtech_vistor_mode_state";

    public static final String TAG_APPWIGET_CMD = "Launcher.Command";

    /**
     * onSaveInstanceState stores mState.ordinal() under this same text.
     */
    private static final String RUNTIME_STATE = "launcher.state";

    /**
     * Message code for widget auto-advance. sendAdvanceMessage and updateRunning use the bare
     * value 1, and sendAdvanceMessage removes any pending one first, so only one advance message
     * is queued at a time.
     */
    private static final int ADVANCE_MSG = 1;
    /**
     * onScreenChange debounces page changes with this code: each change replaces the pending
     * message, so only the last change within 50 ms is delivered.
     */
    private static final int SCREEN_CHANGE_MSG = 111;

    /**
     * getLocationResult sends this code, as the bare value 4, 500 ms after a location lookup ends.
     */
    private static final int UPDATE_WEATHER = 4;

    /**
     * restartSelfIfNeeded reads a boolean extra with this name from each new intent and kills the
     * process when it is true.
     */
    public static final String RESTART_REQUEST = "restart_request";
    /**
     * Folder under external storage that startDownloadApp writes into and isFileExists reads from,
     * both spelling the name as a literal.
     */
    public static final String DOWNLOAD_FOLDER_NAME = "TallalixOS";
    public static final int LOADING_APP_NOTIFICATION = 1000;
    public static final int INSTALL_FAIL_NOTIFICATION = 10000;
    public static int RESTORE_LAYOUT_NOTIFICATION = 0;

    /**
     * onCreate sends this code, as the bare value 3, when the weather_auto_location_tip preference
     * is still true, which is its default.
     */
    private static final int GET_LOCATION_INFO = 3;
    private static final int ZHUOYIMAKET_CLICK_CODE = 1;

    protected String[] mSysFolder;
    protected String[] mSysFolderName;
    /**
     * Each row holds a blur x radius, y radius and scale factor for GaussianBlur.setParameter.
     * onCreate picks the row indexed by the blur_parameter_flag integer resource; a flag outside
     * 0..2 keeps the defaults 7, 7, 5, which equal row 0.
     */
    private static final int[][] BLUR_PARAMETER = {
            { 7, 7, 5 },
            { 6, 6, 4 },
            { 5, 5, 3 }
    };
    public static final String CALENDAR_PREFERENCES_WEEK = "launcher_calendar_week";
    public static final String CALENDAR_PREFERENCES_MONTHDAY = "launcher_calendar_monthday";

    /**
     * Shared by all instances. While it is null, checkForLocaleChange only starts a
     * Launcher$ReadLocaleConfigurationTask and returns; once set, each later call compares it with
     * the current configuration and updates it in place.
     */
    static Launcher$LocaleConfiguration sLocaleConfiguration = null;
    /**
     * Maps a DownloadManager download id to the app name it was started for. startDownloadApp
     * searches the values to refuse a second download of the same name; being static, the map
     * outlives a recreated activity.
     */
    static HashMap<Long, String> sDownloadingMap = new HashMap<Long, String>();

    private static final int IO_ERROR = -1;

    /**
     * Codes for mHandler messages. The rest of the class sends them as bare numbers: 2 from
     * commandShowPreviewView, 113 removed there and in onPause, 116 from bindWeatherTypeChanged,
     * 117 and 118 from showStatusBarDelay and hideStatusBarDelay, 119 from onResume, and 112 and
     * 114 around live weather pausing and resuming.
     */
    private static final int COMMAND_SHOW_PREVIEW = 2;

    private static final int COMMAND_WORKSPACE_START_DRAG = 113;

    private static final int COMMAND_REFRESH_USING_SIGN = 115;

    private static final int COMMAND_HIDE_STATUSBAR = 118;
    private static final int COMMAND_SHOW_STATUSBAR = 117;

    private static final int COMMAND_RESUME_SET_LIVE_WEATHER = 119;

    private static final int COMMAND_CAPTURE_LIVE_PAPER_AND_SET = 121;

    private static final int COMMAND_CHANGE_REAl_WEATHER = 116;

    /**
     * updateRunning uses the same 20000 ms as a literal, both as the first delay and as the
     * interval from which the remaining time is worked out.
     */
    private final int mAdvanceInterval = 20000;

    private final int mAdvanceStagger = 250;
    /**
     * Wall-clock time at which sendAdvanceMessage last queued an advance; updateRunning subtracts
     * it from the current time to find how much of the interval has passed.
     */
    private long mAutoAdvanceSentTime;
    /**
     * -1 means no remainder is saved, so updateRunning waits the full 20000 ms; any other value is
     * what was left of the interval when auto-advance last stopped.
     */
    private long mAutoAdvanceTimeLeft = -1;
    /**
     * Receives every delayed message this class posts; onDestroy removes the codes 0, 1, 2, 111 to
     * 114 and 117 to 119 so none of them runs after teardown.
     */
    final Handler mHandler = new Launcher$MainHandler(this);
    LayoutInflater mInflater;
    /**
     * The bundle given to onCreate. finishBindingWorkspace reads launcher.current_screen from it
     * to pick the page, and onFinishLoading sets it to null so a later reload does not jump back
     * to that page.
     */
    private Bundle mSavedState;
    /**
     * Held by onRestoreInstanceState instead of being handed to super at once;
     * finishBindingWorkspace passes it to super.onRestoreInstanceState after binding has created
     * the pages, then drops it.
     */
    private Bundle mSavedInstanceState;
    /**
     * Buffer of typed text. getTypedText turns it into the initial query for startSearch, and
     * onWindowVisibilityChanged clears it each time the window becomes visible.
     */
    private SpannableStringBuilder mDefaultKeySsb;
    /**
     * One of the overlay flags that isDragLayerCovered combines; removeWeatherWidgetView clears
     * it.
     */
    boolean mWeatherWidgetViewShow;
    PreviewViewContainer mPreviewViewContainer;
    WeatherWidgetView mWeatherWidgetView;

    /**
     * True until the first onResume and set again by every onPause. onFinishLoading,
     * dealRealWeatherChanged and the wallpaper step of finishBindingWorkspace check it.
     */
    boolean mPaused = true;

    private BatchBar mBatchBar;
    /**
     * True between enterBatchMode and exitBatchMode. While set, clicks only log, long clicks start
     * batch drags and the menu key does not leave edit mode.
     */
    private boolean mIsBatchMode;
    /**
     * While true, live weather stays hidden (checkLiveWeatherVisibility and fadeInLiveWeather both
     * test it) and onResume skips the home resume step; zoomed(0) clears it.
     */
    boolean mWillToWorkspace;
    /**
     * While true, onResume does not call onHomeResume; onCompleteZoomOut clears it.
     */
    boolean mWillShowPreview;
    private GetLocationInfo mLocationInfo = null;

    State mState = State.WORKSPACE;

    private Toast mToast;

    /**
     * Last window focus state; onNewIntent only scrolls to the default page on a home press when
     * the window has focus.
     */
    private boolean mHasFocus = true;

    LauncherModel mModel;
    Workspace mWorkspace;
    private Launcher$ShakeOpenSensorListener mShakeListener;
    /**
     * The last edit panel tab opened. Sub-tabs such as EFFECT or PRIVATE are stored as themselves,
     * and getToggleState maps them to the parent tab whose adapter is rebuilt.
     */
    Tog_title mToggle_State = Tog_title.OLAB;
    PreviewView mPreviewView;
    private ToggleBar mToggleBar;
    View mToggle;
    /**
     * Height read from toggle_bar_height; startToggleAnimator moves the bar by this many pixels
     * between its hidden and shown positions.
     */
    private int mToggleBarHeight;
    private TogTitle mToggleTitle;
    private IconCache mIconCache;
    LiveWeatherController mWeatherController;
    private RealWeatherController mRealWeather;
    /**
     * One adapter per edit panel tab, created when the tab is first opened. mToggleBar shows one
     * at a time, and clearAllAdapter and the init methods recycle an adapter before dropping or
     * replacing it.
     */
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
     * Static so it survives a recreated activity. onActivityResult appends results that arrive
     * while isWorkspaceLocked is true, and finishBindingWorkspace completes each one in order and
     * then clears the list.
     */
    private static ArrayList<Launcher$PendingAddArguments> sPendingAddList = new ArrayList<Launcher$PendingAddArguments>();
    /**
     * -1 until setCellWidthAndHeight is called; getMetrics reads these values through getCellWidth
     * and getCellHeight.
     */
    private static int sCellWidth = -1;
    private static int sCellHeight = -1;
    private int mDragLayerHeight;
    DragLayer mDragLayer;
    DockBar mDockbar;
    private HideAppsFolder mHideAppsView;
    private SearchAppView searchAppView;
    public QuickAccess mQuickAccess;

    /**
     * Installed as the thread default handler only while a widget's host view is created, told the
     * widget id in progress, and replaced by the previous default handler right afterwards.
     */
    Launcher$MyUncaughtExceptionHandler mUncaughtExceptionHandler = new Launcher$MyUncaughtExceptionHandler(this);
    /**
     * Set when the theme list changes while the theme tab is not on screen; openToggle and
     * onResume then call updateThemelist on the theme adapter and clear it.
     */
    private boolean mThemeNeedReLoading = false;
    private KeyguardManager mKeyguardManager;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    /**
     * Part of the auto-advance condition in updateRunning; showWorkspace sets it to true.
     */
    boolean mUserPresent = true;
    /**
     * Owns the dock bars of private pages; the dock animations, the app add and remove paths and
     * setWorkspaceVisiable walk its list.
     */
    Launcher$PrivatePageDockBarManager mPrivatePageDockBarManager = null;
    TallalixNoTitleProgressDialog mProgressDialog = null;
    private AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    private ApplyWallpaperDialog mApplyWallpaperDialog;

    /**
     * elapsedRealtime of the last random theme switch; setRandomTheme refuses a new switch within
     * 1000 ms of it.
     */
    long mLastRandomTime;
    /**
     * setRandomTheme starts this task when mCacheTheme is empty and refuses any switch while it is
     * non-null.
     */
    Launcher$RandomAsyncTask mRandomTask;
    /* do a snow effect */
    private IconSnowEffect mIconSnowEffect = null;

    TALLALIXUnreadLoader mUnreadLoader;

    /* waitting for starting acitivty from another app result */
    private boolean mWaitingForResult;

    StatisticDBHelper mStatisticDBHelper;

    private DragController mDragController;

    /** Receives notifications whenever the appWidgets are reset. */
    private final ContentObserver mWidgetObserver = new Launcher$AppWidgetResetObserver(this);
    /**
     * Registered on ThemePreviewAdapter.THEME_URI by registerContentObservers and removed by
     * unregisterContentObservers in onDestroy.
     */
    private final ContentObserver mThemeObserver = new Launcher$ThemeContentObserver(this);
    /**
     * Registered in onCreate for the close-system-dialogs broadcast and unregistered in onDestroy.
     */
    private final BroadcastReceiver mCloseSystemDialogsReceiver = new Launcher$CloseSystemDialogsIntentReceiver(this);

    /**
     * One interpolator shared by the toggle, dock bar, page point and workspace translation
     * animators, so all of them move on the same curve.
     */
    private final PagedView.ZoomInInterpolator mZoomInInterpolator = new PagedView.ZoomInInterpolator();

    /**
     * Widget host views whose provider names an Advanceable auto-advance view. updateRunning keeps
     * the advance message going only while this map is non-empty.
     */
    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance = new HashMap<View, AppWidgetProviderInfo>();

    /**
     * True from creation and again from startBindingWorkspace until finishBindingWorkspace;
     * isWorkspaceLocked returns true while it is set.
     */
    private boolean mWorkspaceLoading = true;

    private LauncherApplication mApp = null;
    private int mWorkspaceWidth;
    private int mWorkspaceHeight;

    /**
     * Overlay flags set by showSearchView, showHideAppsView and showQuickAccess;
     * isDragLayerCovered ORs them with the weather widget flag and an open folder.
     */
    private boolean mSearchViewShow = false;
    private boolean mHideAppsViewShow = false;
    private boolean mQuickAccessShow = false;
    private Launcher$DarkEffectAgent mDarkEffectAgent;

    /**
     * The result of the last updateRunning call, kept so that method acts only when the computed
     * value changes.
     */
    private boolean mAutoAdvanceRunning = false;

    SensorManager mSensorManager;

    /**
     * Set by resetSpringMode and acted on in the next onStop, which ends tidy-up, returns the
     * workspace to normal and closes the edit panel; onResume clears it.
     */
    private boolean mResetSpringMode = false;
    /**
     * Set by onNewIntent for a MAIN intent; the next onResume skips updateLockscreenSetting once
     * and clears it.
     */
    private boolean mAlreadyOnHome = false;

    private boolean mIsPageListViewVisible;
    private PageListView mPageListView;
    PagePointView mPagePointView;
    /**
     * Gate for the weather toasts in dealRealWeatherChanged and showWorkspace, so each shows once
     * until a weather update or an on/off change sets it back to true.
     */
    private boolean mCanShowToast = true;
    /**
     * Shared by showUninstallDialog and showConfirmDownloadDialog: the builder is reused and an
     * existing dialog is dismissed before being shown again with new texts; dismissDialog drops
     * the dialog.
     */
    private Builder mBuilder;
    private CommonDialog mCustomDialog = null;
    GaussianBlur mGaussianBlur;
    /**
     * The last lockscreen wallpaper bitmap read by captureWallpaper; onDestroy recycles it.
     */
    private Bitmap mBitmapForGauss;

    ImageView m_imgFolderBlurBg;

    /**
     * The blurred folder background; hideBlurBg recycles and clears it.
     */
    Bitmap m_bmpBlurResult = null;
    /**
     * showBlurBg starts a new blur thread only when this one is null or no longer alive, so at
     * most one runs at a time.
     */
    Thread m_threadBlur;

    private ValueAnimator mToggleAnimator;
    private ValueAnimator mDockbarTranslationAnimator;
    private AnimatorSet mDockbarAnimSet;
    private ValueAnimator mWorkspaceViewAnimator;
    private ValueAnimator pagePointViewAnimator;
    private ValueAnimator mFolderImgBlurBgAnim;
    private AudioManager mAudioManager;
    private boolean mVisitorModeChanged;

    /**
     * True while mReceiver is registered; onDetachedFromWindow unregisters only then, and onResume
     * uses it to choose short or long delays for the weather messages.
     */
    private boolean mAttached;
    private boolean mIsToggleVisible;
    /**
     * Created on first use by cutString with the workspace icon text size, so measured widths
     * match the icon labels.
     */
    Paint mTextMeasurePaint;
    /**
     * Set by restoreState when a pending add was saved. While set, onCreate does not start the
     * loader (onResume does, then clears it), and completeAddAppWidget and completeAddShortcut
     * write only the database row without creating a view.
     */
    private boolean mRestoring;

    CommonDialog mGuideDialog;

    /**
     * 0 while the dock bar rests in its shown place; the immediate path of hideDockbar sets it to
     * the dockbar_hide_translation dimension.
     */
    int mDockbarYDelta;
    /**
     * Whether the page point view is raised. upPagePointView and downPagePointView act only when
     * the state changes and then flip this flag.
     */
    private boolean mIsPointerUp = false;
    /**
     * Day of month last stored under save_staticstic_time; onResume compares it with today to
     * decide on a daily statistics flush.
     */
    private int lastSaveStatisticDay = 0;
    private LauncherElementInstructions mLauncherElementLeftInstructions, mLauncherElementRightInstructions;

    /**
     * Distance the workspace slides up when the edit panel opens; startWorkspaceViewTranslationY
     * reads it through getWorkspaceTranslation.
     */
    private int mWorkspaceTranslation;

    /**
     * Distance the page point view moves up; read by upPagePointView and the page point animator.
     */
    private int mPagePointDownTranslation;
    /**
     * Computed once by getCellLayoutMetrics from the portrait size range and reused for every
     * later widget size bundle.
     */
    private Rect mPortraitCellLayoutMetrics;
    private boolean mPortrait = true;
    private long mResumeTime = 0;
    /**
     * The single add in progress. resetAddInfo sets container, screen, cell and span fields to -1
     * and dropPos to null; a container of -1 means no add is pending, which onActivityResult and
     * onSaveInstanceState test.
     */
    private ItemInfo mPendingAddInfo = new ItemInfo();
    /**
     * Held while the widget bind permission activity is up; onActivityResult for request 11 passes
     * it to addAppWidgetImpl.
     */
    private PendingAddWidgetInfo mPendingAddWidgetInfo;
    /**
     * Scratch cell pair shared by the add methods, each of which fills and reads it within one
     * call.
     */
    private int[] mTmpAddItemCellCoordinates = new int[2];
    private Rect mTmpRect = new Rect();
    private GestureDetector mBackGestureDetector;
    private HomeKeyObserver mHomeKeyObserver;
    /**
     * installMarket starts a new thread only when this one is null or has finished.
     */
    Thread mInstallMarketThread;

    private LinearInterpolator mLinearInterpolator;
    /**
     * onClick sends it message 1 after a successful launch of one specific market package.
     */
    private Handler mStatisticHandler = new Launcher$StatisticHandler(this);
    /**
     * Runs the uninstall of an app chosen in the uninstall dialog (LauncherUtil).
     */
    final Handler uninstallHandler = new Handler();

    /**
     * Set by bindPrivateNewsPageWidgetUpdate when a private page holds the news page widget.
     */
    boolean needRebootLauncherBecauseOfTheNewsPageWidget = false;
    /**
     * Set by upTallalixWidget when the news page provider's view is put into a host view.
     */
    public boolean hasNewsPage = false;

    int mSavedCurrentPage = -1;

    /**
     * Day of month last read by getDateDay.
     */
    int mDate = 0;

    /**
     * Slides v horizontally in 350 ms on a decelerate curve. With left true it starts one width to
     * the left and ends at 0; otherwise it moves from where it is to minus its width, and a view
     * of zero width is made invisible since there is no distance to travel. For a 720 px view,
     * left false ends at translationX -720.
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

    /**
     * Asks the controller to switch its weather, then adds the controller's current view to the
     * drag layer.
     */
    private void changetoAnotherWeather() {
        if (mWeatherController == null) {
            Log.e(TAG, "changetoAnotherWeather -- null == mWeatherController, return!");
            return;
        }
        mWeatherController.changeWeather();
        addWeatherView();
    }

    /**
     * mWeatherController must be non-null here, which its callers check. A null view adds nothing,
     * and checkLiveWeatherVisibility then only logs.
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
     * Only ever hides the view or leaves it as it is; making it visible again is left to
     * fadeInLiveWeather. It is hidden when the controller is gone, the state is not WORKSPACE,
     * mWillToWorkspace is set, a drag runs or a folder shows.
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

        // In the preview view the visibility is left alone. Otherwise a workspace that is not
        // spring loaded hides the view, and a spring-loaded one keeps it unless pages are moving
        // on a normal page.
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
     * Redraws the real weather view only when real weather is switched on and the controller
     * exists, and always re-arms the weather toast gate.
     */
    private void checkUpdateRealWeather() {
        if (Setting.getIsUsingRealWeather() && (mRealWeather != null)) {
            mRealWeather.updateWeatherView();
        }
        mCanShowToast = true;
    }

    /**
     * The first call after process start only starts a task that reads the stored values and
     * returns, so no change is detected on that call; the comparison happens on later calls.
     */
    final void checkForLocaleChange() {
        if (sLocaleConfiguration == null) {
            new Launcher$ReadLocaleConfigurationTask(this).execute();
            return;
        }

        final Configuration configuration = getResources().getConfiguration();

        final String previousLocale = sLocaleConfiguration.locale;
        final String locale = configuration.locale.toString();

        final int previousMcc = sLocaleConfiguration.mcc;
        final int mcc = configuration.mcc;

        final int previousMnc = sLocaleConfiguration.mnc;
        final int mnc = configuration.mnc;

        // Any single difference counts: the same locale with a new mnc alone marks the
        // configuration changed.
        boolean localeChanged = !locale.equals(previousLocale) || mcc != previousMcc || mnc != previousMnc;

        if (localeChanged) {
            sLocaleConfiguration.locale = locale;
            sLocaleConfiguration.mcc = mcc;
            sLocaleConfiguration.mnc = mnc;

            // Flushes the icon cache so entries built under the old locale are rebuilt.
            mIconCache.flush();

            // The shared object is updated first and then written to the file on a separate
            // thread, off the caller's thread.
            final Launcher$LocaleConfiguration condiff = sLocaleConfiguration;
            new Launcher$WriteLocaleConfigurationThread(this, "WriteLocaleConfiguration", condiff).start();
        }
    }

    /**
     * Recycles and drops the tab adapters. The adapter of the tab named by title is kept unless
     * current is true; onDestroy passes null and true, which recycles all of them. The settings
     * adapter is not touched here.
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
        // The private page, live weather and magic track adapters are recycled whatever the
        // arguments are.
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
     * Empties the typed-text buffer and its spans and puts the cursor back at 0.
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
    /**
     * The launch deferred while the click ad is on screen; onAdClosed runs it once and clears it.
     */
    private Runnable tallalixPendingTask;

    /**
     * Tells the ad strategy the ad is over and runs the deferred launch; unlike onAdClosed it
     * leaves tallalixPendingTask set.
     */
    final void closeClickAppsAd() {
        tallalixAdStrategy.afterShowAd();
        if (tallalixPendingTask != null) {
            tallalixPendingTask.run();
        }
    }

    private static final int COMMAND_OPEN_FOLDER = 120;
    private static final int COMMAND_RESUME_LIVE_WEATHER = 114;
    private static final int COMMAND_PAUSE_LIVE_WEATHER = 112;

    /**
     * Registered in onCreate for the open-weather-view broadcast and unregistered in onDestroy.
     */
    BroadcastReceiver mWeatherOnclickReceiver = new Launcher$WeatherViewOpenReceiver(this);

    /**
     * Registered in onAttachedToWindow for screen on/off, user present, wallpaper change, SMS,
     * unread, lock settings and connectivity broadcasts, and unregistered in onDetachedFromWindow.
     */
    private final BroadcastReceiver mReceiver = new Launcher$SystemEventReceiver(this);

    /**
     * Registered in onCreate for the download complete broadcast; the downloads it hears about are
     * the ones startDownloadApp queues.
     */
    BroadcastReceiver mCompleteReceiver = new Launcher$DownloadCompleteReceiver(this);

    /**
     * True while the window is attached and visible; part of the updateRunning condition.
     */
    private boolean mVisible;
    /**
     * True from onStop until onResume; onNewIntent only swaps the preview view while it is false.
     */
    private boolean mIsStop = true;

    /**
     * Theme package names used by setRandomTheme; updateThemelist empties it, and an empty list
     * makes setRandomTheme start mRandomTask.
     */
    ArrayList<String> mCacheTheme = new ArrayList<String>();

    /**
     * Acts only when the panel is up and the workspace is spring loaded: it stops widget
     * animations, returns the workspace to normal and closes the panel with animation.
     */
    private void closeToggle() {
        if (isToggleVisible() && mWorkspace.isSpringLoaded()) {
            mWorkspace.clearAppWidgetAnimation();
            mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
            closeToggle(true);
        }
    }

    /**
     * Undoes openToggle: slides the workspace back, lowers the page point view, shows the dock and
     * hides the panel. The drag layer background stays opaque only when a normal workspace in
     * WORKSPACE state shows a private page.
     */
    private void closeToggle(boolean animate) {
        if (isToggleVisible()) {
            this.startWorkspaceViewTranslationY(false, animate);
            if (this.mWorkspace != null) {
                if (this.mWorkspace.isNormal() && this.isInWorkspace() && this.mWorkspace.isPrivatePage(this.mWorkspace.getCurrentPage())) {
                    this.mDragLayer.setDragLayerBgAlpha(true, 1.0F);
                } else {
                    this.mDragLayer.setDragLayerBgAlpha(true, 0.0F);
                }

                this.downPagePointView(animate);
                this.showDockbar(animate);
                this.hideToggle(animate);
            }
        }
    }

    /**
     * Completes one add from an activity result by request code: 7 picks a shortcut, 5 places a
     * configured widget, 6 adds a picked application, 9 adds a picked widget and 1 adds a created
     * shortcut. The result is true only for 5 and 1, and the pending add info is reset in every
     * case.
     */
    private boolean completeAdd(Launcher$PendingAddArguments args) {
        boolean result = false;
        // args holds a screen id, which is turned back into a page index for the add methods.
        int screen = this.mModel.getScreen(args.screenId);
        switch (args.requestCode) {
            case 7:
                this.processShortcut(args.intent);
                break;
            case 5:
                this.completeAddAppWidget(args.intent.getIntExtra("appWidgetId", -1), args.container, screen);
                result = true;
                break;
            case 6:
                this.completeAddApplication(args.intent, args.container, screen, args.cellX, args.cellY);
                break;
            case 9:
                this.addAppWidgetFromPick(args.intent);
                break;
            case 1:
                this.completeAddShortcut(args.intent, args.container, screen, args.cellX, args.cellY);
                result = true;
        }

        this.resetAddInfo();
        return result;
    }

    /**
     * Widget add with no pending info, not private and not inserted first.
     */
    private void completeAddAppWidget(int appWidgetId, long container, int screen) {
        this.completeAddAppWidget(appWidgetId, (PendingAddWidgetInfo)null, container, screen, false, false);
    }

    /**
     * Places a widget on page screen, writes its row and, unless restoring, creates and adds its
     * host view. If no cell fits, the allocated widget id is freed on a background thread and an
     * out-of-space toast shows.
     */
    private void completeAddAppWidget(final int appWidgetId, PendingAddWidgetInfo pendingInfo, long container, int screen, boolean insertAtFirst, boolean mIsPrivateWiget) {
        AppWidgetProviderInfo appWidgetInfo = this.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // A TallalixAppWidgetProviderInfo from the pending info wins over the manager's lookup and
        // also replaces the container.
        if (pendingInfo != null && pendingInfo.mAppWidgetProviderInfo != null && pendingInfo.mAppWidgetProviderInfo instanceof TallalixAppWidgetProviderInfo) {
            appWidgetInfo = pendingInfo.mAppWidgetProviderInfo;
            container = pendingInfo.container;
        }

        // With no info from the manager, the pending info's provider is the fallback.
        if (appWidgetInfo == null && pendingInfo != null) {
            appWidgetInfo = pendingInfo.mAppWidgetProviderInfo;
        }

        CellLayout layout = this.getCellLayout(container, screen);
        int[] spans;
        // A private page widget takes the whole grid, e.g. 4x5 on a 4x5 grid, whatever size its
        // provider asks for.
        if (mIsPrivateWiget) {
            spans = new int[]{LauncherModel.getCellCountX(), LauncherModel.getCellCountY()};
        } else {
            spans = getSpanForWidget(appWidgetInfo, null);
        }

        // On a private page the height is raised to at least the grid height, so a 4x2 widget
        // there becomes 4x5 on a five-row grid.
        if (layout != null && layout.isPrivatePage()) {
            spans[1] = Math.max(spans[1], LauncherModel.getCellCountY());
        }

        int[] cellPasition = this.mTmpAddItemCellCoordinates;
        int[] cellPosition = this.mPendingAddInfo.dropPos;
        boolean foundCellSpan = false;
        if (layout != null) {
            // Cell choice: an explicit cell in mPendingAddInfo wins; else, with no drop position,
            // the first area that fits the span; else the vacant area nearest the drop position. A
            // null layout means no cell.
            if (this.mPendingAddInfo.cellX >= 0 && this.mPendingAddInfo.cellY >= 0) {
                cellPasition[0] = this.mPendingAddInfo.cellX;
                cellPasition[1] = this.mPendingAddInfo.cellY;
                foundCellSpan = true;
            } else if (cellPosition == null) {
                foundCellSpan = layout.findCellForSpan(cellPasition, spans[0], spans[1]);
            } else if (layout.findNearestVacantArea(cellPosition[0], cellPosition[1], spans[0], spans[1], cellPasition) != null) {
                foundCellSpan = true;
            } else {
                foundCellSpan = false;
            }
        }

        if (!foundCellSpan) {
            // -1 means no id was allocated, so there is nothing to free.
            if (appWidgetId != -1) {
                // release the unused widget id off the UI thread
                new Thread() {
                    public void run() {
                        mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                    }
                }.start();
            }

            this.showOutOfSpaceMessage();
        } else {
            // A shortcut of item type 2001 occupying the target cell is removed from the page and
            // the database to make room.
            View view = layout.getChildAt(cellPasition[0], cellPasition[1]);
            if (view != null && view instanceof BubbleTextView) {
                ShortcutInfo info = (ShortcutInfo)view.getTag();
                if (info.itemType == 2001) {
                    layout.removeView(view);
                    LauncherModel.deleteItemFromDatabase(this, info);
                }
            }

            LauncherAppWidgetInfo launcherInfo = null;
            // Id -150 has no host-allocated id, so the info is built from the provider instead.
            if (appWidgetId == -150) {
                launcherInfo = new LauncherAppWidgetInfo(appWidgetInfo.provider);
            } else {
                launcherInfo = new LauncherAppWidgetInfo(appWidgetId);
            }

            launcherInfo.mIsPrivateWiget = mIsPrivateWiget;
            launcherInfo.spanX = spans[0];
            launcherInfo.spanY = spans[1];
            launcherInfo.minSpanX = this.mPendingAddInfo.minSpanX;
            launcherInfo.minSpanY = this.mPendingAddInfo.minSpanY;
            launcherInfo.setProvider(appWidgetInfo);
            launcherInfo.setAppWidgetPackageName(appWidgetInfo.provider.getPackageName(), this);
            launcherInfo.setAppWidgetClassName(appWidgetInfo.provider.getClassName());
            int realScreen = layout.getScreenId();
            Log.d("Launcher", "completeAddAppWidget,addItemToDatabase,screenId = " + realScreen + ",appWidgetId = " + appWidgetId);
            Log.d("Launcher", "completeAddAppWidget,addItemToDatabase,container = " + container);
            // The row is written before the view exists; if view creation fails, the catch below
            // deletes the row again.
            LauncherModel.addItemToDatabase(this, launcherInfo, container, realScreen, cellPasition[0], cellPasition[1], false);
            // The widget's own code runs inside createView, so a handler that knows this widget id
            // is made the default for that span.
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this.mUncaughtExceptionHandler);
            this.mUncaughtExceptionHandler.setAppWidget(appWidgetId, launcherInfo);
            // While restoring, only the row is written; the loader that onResume starts builds the
            // view from it.
            if (!this.mRestoring) {
                try {
                    launcherInfo.hostView = (LauncherAppWidgetHostView)this.mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
                    this.upTallalixWidget(appWidgetInfo, launcherInfo);
                    launcherInfo.setAppWidgetPackageName(appWidgetInfo.provider.getPackageName(), this);
                    launcherInfo.hostView.setAppWidget(appWidgetId, appWidgetInfo);
                    launcherInfo.hostView.setTag(launcherInfo);
                    launcherInfo.hostView.setDrawingCacheEnabled(true);
                    this.mWorkspace.addInScreen(launcherInfo.hostView, container, screen, cellPasition[0], cellPasition[1], launcherInfo.spanX, launcherInfo.spanY, this.isWorkspaceLocked(), insertAtFirst);
                    ((LauncherAppWidgetInfo)launcherInfo).hostView.command(4, new int[]{0, LauncherModel.getCellCountY()}, null);
                    this.addWidgetToAutoAdvanceIfNeeded(launcherInfo.hostView, appWidgetInfo);
                } catch (Exception e) {
                    Log.e("Launcher", "completeAddAppWidget e = " + e.getMessage());
                    if (this.mAppWidgetHost != null) {
                        this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                    }

                    LauncherModel.deleteItemFromDatabase(this, (ItemInfo)launcherInfo);
                    this.mUncaughtExceptionHandler.clear();
                    Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                }
            }

            // The previous default handler comes back on every path.
            this.mUncaughtExceptionHandler.clear();
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    /**
     * Adds a shortcut built from a creation result. With an explicit cell it first tries to make a
     * folder with, or add to a folder at, that cell and stops if either happens; otherwise it
     * finds a free 1x1 cell the same way completeAddAppWidget does.
     */
    private void completeAddShortcut(Intent data, long container, int screen, int cellX, int cellY) {
        ShortcutInfo info = null;
        int[] cell = this.mTmpAddItemCellCoordinates;
        int[] cellXY = this.mPendingAddInfo.dropPos;
        boolean foundcellSpan = false;
        CellLayout layout = this.getCellLayout(container, screen);
        // A null info, an intent the model cannot turn into a shortcut, adds nothing.
        info = this.mModel.infoFromShortcutIntent(this, data, null);
        if (info != null) {
            View view = this.createShortcut(info);
            if (cellX >= 0 && cellY >= 0) {
                cell[0] = cellX;
                cell[1] = cellY;
                if (this.mWorkspace.createUserFolderIfNecessary(view, container, layout, cell, 0.0F, true, null, null)) {
                    return;
                }

                DropTarget.DragObject dragObject = new DropTarget.DragObject();
                dragObject.dragInfo = info;
                if (this.mWorkspace.addToExistingFolderIfNecessary(view, layout, cell, 0.0F, dragObject, true)) {
                    return;
                }

                foundcellSpan = true;
            } else if (cellXY == null) {
                foundcellSpan = layout.findCellForSpan(cell, 1, 1);
            } else if (layout.findNearestVacantArea(cellXY[0], cellXY[1], 1, 1, cell) != null) {
                foundcellSpan = true;
            }

            if (!foundcellSpan) {
                this.showOutOfSpaceMessage();
            } else {
                // The database gets the page's screen id, while addInScreen gets the page index.
                int realScreen = layout.getScreenId();
                Log.d("Launcher", "completeAddShortcut,addItemToDatabase,screenId = " + realScreen);
                Log.d("Launcher", "completeAddShortcut,addItemToDatabase,container = " + container);
                LauncherModel.addItemToDatabase(this, info, container, realScreen, cell[0], cell[1], false);
                if (!this.mRestoring) {
                    this.mWorkspace.addInScreen(view, container, screen, cell[0], cell[1], 1, 1, this.isWorkspaceLocked());
                }
            }
        }
    }

    /**
     * Shortens oldStr to fit width pixels at the icon label text size. If 6 characters plus "..."
     * fit, the result is those 6 followed by "..."; if none fit and the text is longer than 4
     * characters, the first 4 come back with no ellipsis.
     */
    private String cutString(int width, String oldStr) {
        if (this.mTextMeasurePaint == null) {
            this.mTextMeasurePaint = new Paint();
            float textSize = this.getResources().getDimension(R.dimen.workspace_icon_text_size);
            this.mTextMeasurePaint.setTextSize(textSize);
        }

        String newStr = oldStr;
        float actualWidth = (float)((int)Math.ceil((double)this.mTextMeasurePaint.measureText(oldStr)));
        if (actualWidth > (float)width) {
            float ellsWidth = this.mTextMeasurePaint.measureText("...");
            int cutCount = Utilities.stripText(oldStr, (float)width - ellsWidth, this.mTextMeasurePaint);
            if (cutCount > 0) {
                newStr = oldStr.substring(0, cutCount) + "...";
            } else if (oldStr.length() > 4) {
                newStr = oldStr.substring(0, 4);
            }
        }

        return newStr;
    }

    /**
     * Keeps the first 10 characters and appends six dots, so a 14-character name becomes 10
     * characters plus "......"; shorter names are unchanged.
     */
    private String cutString(String oldStr) {
        int MAX_CHAR = 10;
        return oldStr.length() > MAX_CHAR ? oldStr.substring(0, MAX_CHAR) + "......" : oldStr;
    }

    /**
     * Lowers the page point view only when it is raised; flag chooses the animated path over an
     * immediate jump to translation 0.
     */
    private void downPagePointView(boolean flag) {
        if (this.mIsPointerUp) {
            if (flag) {
                this.startPagePointViewAnimator(false);
            } else {
                if (this.pagePointViewAnimator != null) {
                    this.pagePointViewAnimator.cancel();
                    this.pagePointViewAnimator = null;
                }

                this.mPagePointView.setTranslationY(0.0F);
            }

            this.mIsPointerUp = false;
        }

    }

    public static int getCellHeight() {
        return sCellHeight;
    }

    /**
     * Uses the smallest width and the largest height of the display's size range, which are the
     * portrait dimensions whatever the current rotation, and caches the result.
     */
    private Rect getCellLayoutMetrics(Launcher launcher) {
        Resources resources = launcher.getResources();
        WindowManager wm = launcher.getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();
        Point smallestSize = new Point();
        Point largestSize = new Point();
        defaultDisplay.getCurrentSizeRange(smallestSize, largestSize);
        if (this.mPortraitCellLayoutMetrics == null) {
            int portraitWidth = smallestSize.x;
            int portraitHeight = largestSize.y;
            this.mPortraitCellLayoutMetrics = new Rect();
            this.getMetrics(this.mPortraitCellLayoutMetrics, resources, portraitWidth, portraitHeight);
        }

        return this.mPortraitCellLayoutMetrics;
    }

    public static int getCellWidth() {
        return sCellWidth;
    }

    /**
     * Builds the size bundle for bindAppWidgetIdIfAllowed on API 17 and later, null below that.
     * Each bound is the span's size in dips minus the provider's default padding in dips, e.g. 170
     * dp wide with 16 dp of horizontal padding gives appWidgetMinWidth 154.
     */
    private Bundle getDefaultOptionsForWidget(PendingAddWidgetInfo info) {
        if (Build.VERSION.SDK_INT >= 17) {
            Bundle options = null;
            this.getWidgetSizeRanges(this, info.spanX, info.spanY, this.mTmpRect);
            Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(this, info.componentName, (Rect)null);
            float density = this.getResources().getDisplayMetrics().density;
            // Padding is in pixels and the size range in dips, so padding is divided by density
            // first.
            int xPaddingDips = (int)((float)(padding.left + padding.right) / density);
            int yPaddingDips = (int)((float)(padding.top + padding.bottom) / density);
            options = new Bundle();
            options.putInt("appWidgetMinWidth", this.mTmpRect.left - xPaddingDips);
            options.putInt("appWidgetMinHeight", this.mTmpRect.top - yPaddingDips);
            options.putInt("appWidgetMaxWidth", this.mTmpRect.right - xPaddingDips);
            options.putInt("appWidgetMaxHeight", this.mTmpRect.bottom - yPaddingDips);
            return options;
        }

        return null;
    }

    // Fills ret with cell width, cell height, horizontal gap and vertical gap.
    private void getMetrics(Rect ret, Resources resources, int width, int height) {
        int cellCountX = LauncherModel.getCellCountX();
        int cellCountY = LauncherModel.getCellCountY();
        int widthGapCount = cellCountX - 1;
        int heightGapCount = cellCountY - 1;
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        int maxGap = resources.getDimensionPixelSize(R.dimen.workspace_max_gap);
        int widthGap = resources.getDimensionPixelSize(R.dimen.workspace_width_gap);
        int heightGap = resources.getDimensionPixelSize(R.dimen.workspace_height_gap);
        // A negative gap resource means gaps are spread from the leftover space, capped at
        // workspace_max_gap. Example: width 720 with 4 cells of 150 gives (720 - 600) / 3 = 40
        // between cells; a single column has no gap.
        if (widthGap < 0 || heightGap < 0) {
            int verticalSpaceLeft = height - cellCountY * cellHeight;
            widthGap = Math.min(maxGap, widthGapCount > 0 ? (width - cellCountX * cellWidth) / widthGapCount : 0);
            heightGap = Math.min(maxGap, heightGapCount > 0 ? verticalSpaceLeft / heightGapCount : 0);
        }

        ret.set(cellWidth, cellHeight, widthGap, heightGap);
    }

    /**
     * Static variant using the provider's minimum resize size, for callers that have only a
     * context.
     */
    static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return getSpanForWidget(context, info.provider, info.minResizeWidth, info.minResizeHeight);
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection. If that fails, 25
     * is used, scaled by screen density when the context is a Launcher, e.g. 50 px at density 2.0.
     */
    public static int getRealStatusBarHeight(Context c) {
        int result = 0;
        int default_height = 25;

        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            int heightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
            result = c.getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            result = default_height;
            if (c instanceof Launcher) {
                result = (int)(LauncherApplication.getScreenDensity() * (float)default_height);
            }
        }

        return result;
    }

    /**
     * Titles that start with a no-break space name system folders and are looked up in sys_folder
     * to get the display name at the same index in sys_folder_name. A marked title with no match
     * gives null; an unmarked title, or arrays of different lengths, returns the title unchanged.
     */
    public static String getRealSystemFolderTitle(Launcher launcher, String title) {
        String realTitle = title;
        if (realTitle.startsWith("\u00a0")) {
            String[] sysFolder = launcher.getSysFolder();
            String[] sysFolderName = launcher.getSysFolderName();
            if (sysFolder.length == sysFolderName.length) {
                for(int i = 0; i < sysFolder.length; ++i) {
                    if (title.equals(sysFolder[i])) {
                        realTitle = sysFolderName[i];
                        return realTitle;
                    }
                }

                realTitle = null;
            }
        }

        return realTitle;
    }

    /**
     * Adds the provider's default padding to its minimum size in pixels before converting to
     * cells, so the span leaves room for padding too.
     */
    static int[] getSpanForWidget(Context context, ComponentName component, int minWidth, int minHeight) {
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context, component, (Rect)null);
        Resources res = context.getResources();
        int minWidthWithPadding = minWidth + padding.left + padding.right;
        int minHeightWithPadding = minHeight + padding.top + padding.bottom;
        return CellLayout.rectToCell(res, minWidthWithPadding, minHeightWithPadding, (int[])null);
    }

    private String getTypedText() {
        return this.mDefaultKeySsb.toString();
    }

    /**
     * Size in dips of a span: cells plus the gaps between them. Example: 150 px cells, 40 px gaps,
     * spanX 2 and density 2 give (300 + 40) / 2 = 170 dp. The same value fills both min and max,
     * so the range is a single size.
     */
    private Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect range) {
        if (range == null) {
            range = new Rect();
        }

        Rect cellSize = this.getCellLayoutMetrics(launcher);
        Resources resources = launcher.getResources();
        float density = resources.getDisplayMetrics().density;
        int cellWidth = cellSize.left;
        int cellHeight = cellSize.top;
        int width = (int)(((float)(cellWidth * spanX + cellSize.right * (spanX - 1))) / density);
        int height = (int)(((float)(cellHeight * spanY + cellSize.bottom * (spanY - 1))) / density);
        range.set(width, height, width, height);
        return range;
    }

    /**
     * Opens the welcome screen and finishes this activity; onCreate still runs on after calling
     * it.
     */
    private void goWelcomActivity() {
        Intent i = new Intent(this, WelcomeScreenActivity.class);
        this.startActivity(i);
        this.finish();
    }

    /**
     * Toggles a folder. An opened flag without a folder view is stale and reset. A closed folder
     * is opened after closing any other; an open one is closed, and reopened only when it sits on
     * a page other than the current one.
     */
    private void handleFolderClick(FolderIcon folderIcon) {
        FolderInfo info = folderIcon.mInfo;
        Folder opened;
        int pagePosition;
        if (info.opened && folderIcon.mFolder == null) {
            info.opened = false;
        }

        if (!info.opened) {
            this.closeFolder();
            this.openFolder(folderIcon);
        } else {
            opened = folderIcon.mFolder;
            if (opened != null) {
                pagePosition = this.mWorkspace.getPageForView(opened);
                this.closeFolder(opened);
                if (pagePosition == this.mWorkspace.getCurrentPage()) {
                    return;
                }

                this.closeFolder();
                this.openFolder(folderIcon);
            }
        }

    }

    /**
     * Moves the dock bars out of view. The animated path goes through
     * startDockbarTranslationAnimator; the immediate path sets the main dock and every private
     * page dock to the dockbar_hide_translation offset and stops the tidy-up shake.
     */
    private void hideDockbar(boolean animate) {
        if (this.mWorkspace.isCurrentPrivatePage()) {
            this.showStatusBar();
        }

        if (animate) {
            this.startDockbarTranslationAnimator(false);
        } else {
            if (this.mDockbarTranslationAnimator != null) {
                this.mDockbarTranslationAnimator.cancel();
                this.mDockbarTranslationAnimator = null;
            }

            ArrayList<PrivatePageDockBar> dockList = this.mPrivatePageDockBarManager.getPrivatePageDockBarList();
            this.mDockbarYDelta = (int)this.getResources().getDimension(R.dimen.dockbar_hide_translation);
            this.mDockbar.setTranslationY((float)this.mDockbarYDelta);

            for (PrivatePageDockBar dock : dockList) {
                dock.setTranslationY((float)this.mDockbarYDelta);
            }

            if (DragLayer.sTidyUping) {
                this.mDockbar.stopShakeAnimations();
            }
        }

    }

    /**
     * Closes the preview only when it is neither zoomed in nor animating, and stops it being a
     * drop target.
     */
    private void hidePreviewView() {
        if (this.mPreviewView != null && !this.mPreviewView.isZoomIn() && !this.mPreviewView.isAnimating()) {
            this.mPreviewView.close();
            this.mDragController.removeDropTarget(this.mPreviewView);
        }

    }

    /**
     * If the settings adapter is already on the bar, it only scrolls back to the first screen;
     * otherwise it recycles any old one and builds a new one.
     */
    private void initSettingAdapter() {
        if (this.mSettingAdapter != null && this.mToggleBar.getAdapter() == this.mSettingAdapter) {
            this.mToggleBar.setToScreen(0);
        } else {
            if (this.mSettingAdapter != null) {
                this.mSettingAdapter.recycle();
                this.mSettingAdapter = null;
            }

            this.mSettingAdapter = new SettingPreviewAdapter(this);
            this.mToggleBar.changeAdapter(this.mSettingAdapter, false, false);
            this.mSettingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same reuse rule as initSettingAdapter, for the theme tab.
     */
    private void initThemeAdapter() {
        if (this.mThemeAdapter != null && this.mToggleBar.getAdapter() == this.mThemeAdapter) {
            this.mToggleBar.setToScreen(0);
        } else {
            if (this.mThemeAdapter != null) {
                this.mThemeAdapter.recycle();
                this.mThemeAdapter = null;
            }

            this.mThemeAdapter = new ThemePreviewAdapter(this);
            this.mToggleBar.changeAdapter(this.mThemeAdapter, false, false);
            this.mThemeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the adapter for a tab. The shortcut flag forces a widget adapter rebuild first for
     * tabs other than WIDGET; EFFECT, MAGICTRACK and SETTING share the settings adapter, and OLAB,
     * PRIVATE, LIVEWEATHER and RECOMMEND the OLab one.
     */
    final void initToggleAdapter(Launcher.Tog_title title, boolean isShowShortCuts) {
        if (isShowShortCuts && title != Launcher.Tog_title.WIDGET) {
            this.initWidgetAdapter(isShowShortCuts);
        }

        switch(title) {
            case WALLPAPER:
                this.initWallPaperAdapter();
                break;
            case SHORTCUT:
                this.initWidgetAdapter(isShowShortCuts);
                break;
            case WIDGET:
                this.initWidgetAdapter(isShowShortCuts);
                break;
            case THEME:
                this.initThemeAdapter();
                break;
            case EFFECT:
                this.initSettingAdapter();
                break;
            case MAGICTRACK:
                this.initSettingAdapter();
                break;
            case SETTING:
                this.initSettingAdapter();
                break;
            case LIVEWEATHER:
                this.initOlabAdapter();
                break;
            case PRIVATE:
                this.initOlabAdapter();
                break;
            case OLAB:
                this.initOlabAdapter();
                break;
            case RECOMMEND:
                this.initOlabAdapter();
                break;
            default:
                break;
        }

    }

    /**
     * Always recreates the wallpaper adapter, unlike the settings and theme tabs, which reuse
     * theirs when shown.
     */
    private void initWallPaperAdapter() {
        if (this.mWallpaperAdapter != null) {
            this.mWallpaperAdapter.recycle();
            this.mWallpaperAdapter = null;
        }

        this.mWallpaperAdapter = new WallpaperPreviewAdapter(this);
        this.mToggleBar.changeAdapter(this.mWallpaperAdapter, false, false);
        this.mWallpaperAdapter.notifyDataSetChanged();
    }

    /**
     * Sub-tabs are refreshed through their parent's adapter (the OLab one for PRIVATE and
     * LIVEWEATHER, the settings one for EFFECT and MAGICTRACK); SHORTCUT, RECOMMEND and NULL
     * refresh nothing.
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
     * Pushes the drag, scroll and panel states into the weather controller after it is created or
     * replaced.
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
     * Rebuilds when there is no widget adapter, another adapter is shown, or forceRefresh is set;
     * otherwise it only scrolls to the first screen.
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
            mToggleBar.setToScreen(0);
        }
    }

    /**
     * Starts a Launcher$InstallMarketThread unless one is still alive, so repeated calls never run
     * two at once.
     */
    final void installMarket() {
        if (mInstallMarketThread == null || !mInstallMarketThread.isAlive()) {
            mInstallMarketThread = new Launcher$InstallMarketThread(this);
            mInstallMarketThread.start();
        }
    }

    private boolean isAdapterExist(PreviewAdapter adapter) {
        return adapter != null;
    }

    /**
     * True when the system settings app exposes its screen-lock chooser activity; onCreate needs
     * it before offering the lock screen guide.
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

    /**
     * Always false here; the dialogs consult ExpRegionHandler.isExportRegion instead.
     */
    public static boolean isExportRegion() {
        return false;
    }

    /**
     * The flag defaults to true, so a launcher with no stored flag goes to the welcome screen.
     */
    private boolean isFirstRunLauncher() {
        return LauncherSharedPrefs.getBoolean(this, "launcher.first_run_activity_displayed", true);
    }

    /**
     * True when the intent has no component, which skips the click ad. With a component it is true
     * only when the package is installed with FLAG_SYSTEM; a missing package name or an unknown
     * package gives false.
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
                } catch (PackageManager.NameNotFoundException e) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Needs WiFi switched on and an IP address other than 0, so enabled but unconnected reports
     * false; a null context gives false.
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

    /**
     * Closes the edit panel when the reported reason is "homekey" or "reserved" and the panel is
     * up.
     */
    private void listenHomeKey() {
        mHomeKeyObserver = new HomeKeyObserver(this);
        mHomeKeyObserver.setHomeKeyListener(new HomeKeyObserver.HomeKeyListener() {

            @Override
            public void onHomeKeyPressed(String homekey) {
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
     * Maps the configuration orientation to a fixed ActivityInfo orientation for the current
     * rotation. With rotation 0 or 180 the natural orientation is the configured one; with 90 or
     * 270 it is the other one. Example: rotation value 1 on a natural-landscape device picks index
     * (1 + 1) % 4 = 2, reverse portrait.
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
        return oriMap[(d.getRotation() + indexOffset) % 4];
    }

    /**
     * Restarts host listening when the widget reset observer fires.
     */
    final void onAppWidgetReset() {
        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }
    }

    /**
     * Plays the key click sound, getting the audio service on first use.
     */
    private void palyClickSound() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    /**
     * Reads locale, mcc and mnc in the order writeConfiguration wrote them. A missing file leaves
     * config untouched; a short file leaves the fields read before the failure set and the rest as
     * they were.
     */
    static void readConfiguration(Context context, Launcher$LocaleConfiguration config) {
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
     * Watches the widget reset and theme URIs, including descendants; onDestroy removes both
     * observers.
     */
    private void registerContentObservers() {
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, true,
                mWidgetObserver);
        resolver.registerContentObserver(ThemePreviewAdapter.THEME_URI, true,
                mThemeObserver);
    }

    /**
     * Requests a new interstitial unless one is already loading.
     */
    private void requestNewClickppAds() {
        if (!tallalixClickAd.isLoading()) {
            PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();
            tallalixClickAd.loadAd(adRequest.build());
        }
    }

    /**
     * Marks that no add is pending: container -1 is what onActivityResult and onSaveInstanceState
     * test.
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
     * Restores a pending add only when both container and screen were saved; the saved screen is a
     * page index and is turned back into a screen id. Setting mRestoring then keeps onCreate from
     * starting the loader.
     */
    private void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }

        final long container = savedState.getLong("launcher.add_container", -1L);
        final int screen = savedState.getInt("launcher.add_screen", -1);

        if (container != -1L && screen > -1) {
            mPendingAddInfo.container = container;
            mPendingAddInfo.screenId = getModel().getScreenId(screen);
            mPendingAddInfo.cellX = savedState.getInt("launcher.add_cell_x");
            mPendingAddInfo.cellY = savedState.getInt("launcher.add_cell_y");
            mRestoring = true;
        }
    }

    /**
     * Records a launcher start, action id 1 at the current time, as one JSON row in the statistics
     * table.
     */
    private void saveStartLauncherTime() {
        StatisticUtil.StatisticInfo info = new StatisticUtil.StatisticInfo();

        info.ac_id = "1";
        info.s_dt = System.currentTimeMillis();

        String infoStr = StatisticUtil.infoToJsonStr(info);
        mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", infoStr, null,
                "001006", false);
    }

    /**
     * Refreshes the private page tab's list after a page change, only while that tab is shown.
     */
    final void screenChange() {
        if (isToggleVisible() && Tog_title.PRIVATE == mToggle_State
                && mPrivatePageAdapter != null )   {
            mPrivatePageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes any pending advance first, so there is only ever one, then records the send time for
     * updateRunning.
     */
    final void sendAdvanceMessage(long delay) {
        mHandler.removeMessages(1);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, delay);
        mAutoAdvanceSentTime = System.currentTimeMillis();
    }

    /**
     * Acts only for weather types 200 to 208. Type 200 removes or swaps the weather view through
     * changeWeatherView; the others install the view and, while the workspace is still loading,
     * fade it out at once.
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

    /**
     * Sets the static cell size read by getMetrics; both start at -1.
     */
    public static void setCellWidthAndHeight(int cellWidth_, int cellHeight_) {
        sCellWidth = cellWidth_;
        sCellHeight = cellHeight_;
    }

    /**
     * Shows the dock bar of the current page in WORKSPACE state only; a missing dock bar is
     * logged.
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
     * Blurs a quarter-scale screen capture and sets it at alpha 0, so the folder can fade it in
     * later.
     */
    private void setFolderBackground(BaseFolder Folder) {
        BitmapDrawable drawable = new BitmapDrawable(
                mGaussianBlur.generateGaussianBitmap(
                        Utilities.captureFullScreen(0.25F, -1, -1), 0.85F, true));
        drawable.setAlpha(0);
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
        // The wallpaper slice is chosen among normal pages, so private pages are subtracted from
        // the current index; both the view and the wallpaper are captured at quarter scale.
        Bitmap screenBitmap = Utilities.captureFullScreen(
                Utilities.captureView(mDragLayer, 0.25F),
                Utilities.captureWallpaper(
                        WallpaperManager.getInstance(getApplicationContext()),
                        0.25F,
                        mWorkspace.getCurrentPage() - getPrivatePageCount(),
                        getNormalPageCount()), 0.25F);


        // A failed capture falls back to a bundled drawable so a background is always set.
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
     * Blurs the wallpaper slice for the current normal page and sets it behind the preview; a null
     * result leaves the old background.
     */
    private void setPreViewBackground() {
        if (mPreviewViewContainer != null) {
            // Private pages come first, so subtracting them gives the index among normal pages,
            // e.g. page 3 with 1 private page is normal page 2.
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

    /**
     * Gets the strategy for the app-click ad position, creates the interstitial and keeps one
     * loaded: after the user leaves through the ad and after it closes, a new load is requested.
     */
    private void setupTallalixAds() {
        tallalixAdStrategy = TallalixAdsController.getInstance(getApplicationContext()).getAdStrategy(TallalixAdsController.AD_POSITION_APPS_CLICK);
        tallalixClickAd = new PublisherInterstitialAd(this);
        tallalixClickAd.setAdUnitId(getString(R.string.admob_advertise_click_id));
        tallalixClickAd.setAdListener(new AdListener() {

            @Override
            public void onAdLeftApplication() {
                if (!tallalixClickAd.isLoading()) {
                    requestNewClickppAds();
                }
            }

            @Override
            public void onAdClosed() {
                // run the task that was postponed while the ad was shown
                if (tallalixPendingTask != null) {
                    // A launch that fails here clears the dark press effect and shows a toast
                    // instead of crashing.
                    try {
                        tallalixPendingTask.run();
                    } catch (ActivityNotFoundException | SecurityException e) {
                        clearDarkEffect();
                        Toast.makeText(Launcher.this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                    tallalixPendingTask = null;
                }
                if (!tallalixClickAd.isLoading()) {
                    requestNewClickppAds();
                }
            }
        });
    }

    /**
     * Finds the views and connects them to the drag controller. The workspace is the drag scroller
     * and move target; the workspace, dock and preview are drop targets, while the toggle bar is
     * added later by showToggle.
     */
    private void setupViews() {
        final DragController dragController = mDragController;

        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);

        // Above API 16 the content is laid out behind the status and navigation bars.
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
     * No ad for system apps or intents without a component; otherwise the ad strategy decides.
     */
    private boolean shouldShowClickAppsAd(Intent intent) {
        return isSystemAppOrNullComponent(this, intent) ? false : tallalixAdStrategy.shouldShowAds();
    }

    /**
     * Shows the ad only if it is loaded; the launch then waits in tallalixPendingTask until the ad
     * closes. If not loaded, a load is requested and false comes back, so the caller launches at
     * once.
     */
    private boolean showClickAppsAd(Intent intent, Runnable pendingTask) {
        boolean shouldShow = false;
        if (shouldShowClickAppsAd(intent)) {
            if (tallalixClickAd.isLoaded()) {
                tallalixClickAd.show();
                tallalixPendingTask = pendingTask;
                shouldShow = true;
            } else {
                requestNewClickppAds();
            }
        }
        return shouldShow;
    }

    /**
     * Brings the dock bars back. The immediate path puts the current page's dock at offset 0 and
     * restarts the tidy-up shake on the main dock only when no page is moving.
     */
    private void showDockbar(boolean animate) {
        if (mWorkspace.isCurrentPrivatePage()) {
            hideStatusBar();
        }
        if (animate) {
            startDockbarTranslationAnimator(true);
        } else {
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
            if (DragLayer.sTidyUping && !mWorkspace.isPageMoving()) {
                mDockbar.beginShakeAnimations();
            }
        }
    }

    /**
     * Shows the lock screen guide with a 0.5 dim behind it; it can be closed only through its two
     * buttons, not by touching outside.
     */
    private void showLockscreenGuide(){
        CommonDialog.Builder mGuideBuilder = new CommonDialog.Builder(this);
        mGuideDialog = mGuideBuilder.create();
        LayoutInflater mLayInf = LayoutInflater.from(this);
        final View mLayView = mLayInf.inflate(R.layout.lockscreen_guide,null);
        mGuideBuilder.setLayoutView(mLayView);
        mGuideDialog.setCanceledOnTouchOutside(false);
        Launcher$GuideClickListener mClickListener = new Launcher$GuideClickListener(this);
        mLayView.findViewById(R.id.cancel).setOnClickListener(mClickListener);
        mLayView.findViewById(R.id.OK).setOnClickListener(mClickListener);
        mGuideDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mGuideDialog.getWindow().getAttributes().dimAmount = 0.5f;
        mGuideDialog.show();
    }

    /**
     * Makes the toggle bar a drop target and shows it; the tab title starts from the parent tab of
     * mToggle_State.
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
     * Reuses the shared builder and dialog. Confirming starts the uninstall through LauncherUtil
     * with uninstallHandler and removes the item from the apps view on the bar.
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
                // Confirming does nothing but log when the left instructions view is null.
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

        // The title is the dialog title plus the app name, cut to 10 characters plus dots, or to
        // 800 px in export regions. A null appinfo never shows the dialog.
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


    /**
     * Slides private page dock bars in or out. Showing runs from -offset to 0 with alpha 0 to 1;
     * hiding runs from 0 to -offset with alpha 1 to 0, then hides and clears them. The start delay
     * is taken out of the duration, so with duration 300 and delay 100 the bars move for 200 ms
     * after 100 ms and finish at 300 ms.
     */
    private void startDockbarTranslationAnimator(final boolean dockBarVisiable) {

        if (mDockbarTranslationAnimator != null) {
            mDockbarTranslationAnimator.cancel();
            mDockbarTranslationAnimator = null;
        }

        // Any running dock animation is cancelled first so two never drive the bars at once.
        if (mDockbarAnimSet != null) {
            mDockbarAnimSet.cancel();
            mDockbarAnimSet = null;
        }

        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_dockBarAnimDuration);
        final int dockbarOffset = (int) res.getDimension(R.dimen.default_dockbar_translation_offset);
        final int delay = dockBarVisiable ? res.getInteger(R.integer.config_dockbarAnimStartDelay) : 0;
        final ArrayList<PrivatePageDockBar> dockbars = mPrivatePageDockBarManager.getPrivatePageDockBarList();
        mDockbarTranslationAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration - delay);
        mDockbarTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // Showing makes the bars visible as movement starts; hiding waits for the end so
                // they stay visible while they leave.
                if (dockBarVisiable) {
                    mPrivatePageDockBarManager.setDockbarVisible(dockBarVisiable);
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (!dockBarVisiable) {
                    mPrivatePageDockBarManager.setDockbarVisible(dockBarVisiable);
                    mPrivatePageDockBarManager.clearPrivatePageDockBar();
                }
            }
        });
        mDockbarTranslationAnimator.setInterpolator(this.mZoomInInterpolator);
        mDockbarTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (animation == null) return;
                final float interpolatedRatio = (Float) animation.getAnimatedValue();
                // Example with dockbarOffset 60: showing at ratio 0.25 gives offset -45 and alpha
                // 0.25; hiding at the same ratio gives -15 and alpha 0.75.
                final int offset = dockBarVisiable ? (int) (-dockbarOffset * (1.0f - interpolatedRatio)) : (int) (-dockbarOffset * interpolatedRatio);
                final float alpha = dockBarVisiable ? interpolatedRatio * 1.0f : 1.0f - interpolatedRatio;
                for (PrivatePageDockBar dockBar : dockbars) {
                    if (dockBar == null) continue;
                    dockBar.setTranslationY(offset);
                    dockBar.setAlpha(alpha);
                }
            }

        });
        mDockbarTranslationAnimator.setStartDelay(delay);
        mDockbarTranslationAnimator.start();

    }

    /**
     * Queues an app download with DownloadManager into the download folder as <appName>_temp.apk
     * and remembers its id. A null url does nothing; an app name already downloading only repeats
     * the "downloading" toast.
     */
    final void startDownloadApp(final String url, final String appName) {
        if (url == null) {
            return;
        }

        // Duplicates are detected by app name across every download in sDownloadingMap.
        final Collection<String> valueSet = sDownloadingMap.values();
        if (valueSet.contains(appName)) {
            showToastMsg(Launcher.this, getString(R.string.downloading_file_prompt), false);
            return;
        }

        final DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        final DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        final String fileName = appName + "_temp.apk";
        try {
            // the TallalixOS folder where mCompleteReceiver looks for the file; Android 10 and
            // later take only standard folders by name, so the file is named by its path
            File dir = new File(Environment.getExternalStorageDirectory(), "TallalixOS");
            dir.mkdirs();
            req.setDestinationUri(Uri.fromFile(new File(dir, fileName)));
            // The id returned by enqueue becomes the key for the app name in sDownloadingMap.
            final Long tmp = dm.enqueue(req);
            sDownloadingMap.put(tmp, appName);
            showToastMsg(Launcher.this, getString(R.string.downloading_file_prompt), false);
        } catch (Exception e) {
            Log.e("Launcher", "startDownloadApp e = " + e.getMessage());
            showToastMsg(Launcher.this, getString(R.string.error_downloading_file_invalid), false);
        }

    }

    /**
     * pointerUp raises the view from 0 to -offset on the shared zoom curve; otherwise it drops
     * from -offset to 0 on a decelerate curve. A running animation is cancelled first, and each
     * run starts 20 ms late.
     */
    private void startPagePointViewAnimator(final boolean pointerUp) {
        if (pagePointViewAnimator != null) {
            pagePointViewAnimator.cancel();
            pagePointViewAnimator = null;
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_pagePointViewAnimDuration);
        final int offset = this.mPagePointDownTranslation;
        pagePointViewAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);

        if (pointerUp) {
            pagePointViewAnimator.setInterpolator(this.mZoomInInterpolator);
        } else {
            pagePointViewAnimator.setInterpolator(new DecelerateInterpolator(0.8f));
        }
        pagePointViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) return;
                float number = (Float) animation.getAnimatedValue();
                if (pointerUp) {
                    // With offset 40 at ratio 0.25, rising gives -10 and dropping gives -30.
                    number = -offset * number;
                } else {
                    number = -offset * (1.0f - number);
                }
                mPagePointView.setTranslationY(number);
            }
        });
        pagePointViewAnimator.setStartDelay(20);
        pagePointViewAnimator.start();

    }

    /**
     * The shown position is translationY -mToggleBarHeight and the hidden one is 0. Showing
     * animates 0 to -height and makes the bar visible at the start; hiding animates -height to 0
     * and sets it GONE at the end. mIsToggleVisible changes at once, before the animation runs.
     */
    private void startToggleAnimator(final boolean visible) {
        mIsToggleVisible = visible;
        if (mToggleAnimator != null) {
            mToggleAnimator.cancel();
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_toggleBarAnimDuration);
        final int fromY = visible ? 0 : mToggleBarHeight;
        // toY is the signed distance: +height when showing, -height when hiding.
        final int toY = (visible ? mToggleBarHeight : 0) - fromY;
        mToggleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        mToggleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (visible) {
                    mToggleBar.setTranslationY(-toY);
                    mToggle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    mToggle.setVisibility(View.GONE);
                }
            }
        });
        mToggleAnimator.setInterpolator(this.mZoomInInterpolator);
        mToggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) return;
                float ratio = (Float) animation.getAnimatedValue();
                // Example with height 200: at ratio 0.5, both showing and hiding set translationY
                // -100, halfway between the two positions.
                float translationY = fromY + toY * ratio;
                mToggleBar.setTranslationY(-translationY);
            }
        });
        mToggleAnimator.start();
    }

    /**
     * With checkApplicationEnabled false, a package update task of type 3 is queued for the
     * package; with true, the system uninstall screen opens for it. A null item does nothing.
     */
    final void startUninstallApp(final ApplicationInfo itemInfo) {
        Log.d("Launcher", "UninstallApp -- uninstallApp -- itemInfo = " + itemInfo);
        if (itemInfo == null) return;
        final String pkg = itemInfo.componentName.getPackageName();
        final boolean isSystem = mModel.checkApplicationEnabled(this, pkg);
        if (!isSystem) {
            mModel.enqueuePackageUpdated(new PackageUpdateHandler.PackageUpdatedTask(mModel.mPackageUpdateHandler, 3, new String[]{pkg}));
        } else {
            final Uri packageUri = Uri.parse("package:" + pkg);
            final Intent uninstall = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstall);
        }
    }

    /**
     * animate true slides the workspace up to -getWorkspaceTranslation and hides it at the end;
     * false brings it from -offset back to 0, showing it at the start. rayEnable chooses the
     * animator over setting the end value directly; the animated end resets translation to 0 in
     * both directions.
     */
    private void startWorkspaceViewTranslationY(final boolean animate, final boolean rayEnable) {
        if (mWorkspaceViewAnimator != null) {
            mWorkspaceViewAnimator.cancel();
            mWorkspaceViewAnimator = null;
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_previewViewScaleAnimDuration);
        final int offset = getWorkspaceTranslation();
        if (rayEnable) {
            mWorkspaceViewAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
            mWorkspaceViewAnimator.setInterpolator(this.mZoomInInterpolator);
            mWorkspaceViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null) return;
                    float number = (Float) animation.getAnimatedValue();
                    if (animate) {
                        // Offset 300 at ratio 0.5 puts the workspace at -150 in both directions.
                        number = -offset * number;
                    } else {
                        number = -offset * (1.0f - number);
                    }
                    mWorkspace.setTranslationY(number);
                }
            });
            mWorkspaceViewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    if (!animate) {
                        mWorkspace.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    if (animate) {
                        mWorkspace.setVisibility(View.INVISIBLE);
                    }
                    mWorkspace.setTranslationY(0.0f);
                    animator.removeAllListeners();
                }
            });
            mWorkspaceViewAnimator.start();
        } else {
            if (mWorkspace == null) {
                return;
            }
            if (animate) {
                mWorkspace.setTranslationY(-offset);
            } else {
                mWorkspace.setTranslationY(0.0f);
            }
        }

    }

    /**
     * In WORKSPACE state a zoomed-in preview is asked to show through commandShowPreviewView;
     * otherwise the preview is hidden.
     */
    private void swapPreviewView() {
        if (mState == State.WORKSPACE && mPreviewView != null) {
            if (mPreviewView.isZoomIn()) {
                commandShowPreviewView();
            } else {
                hidePreviewView();
            }
            return;
        }

        Log.i("Launcher", " mState = " + mState + ", mPreviewView = " + mPreviewView);

    }

    private void unregisterContentObservers() {
        final ContentResolver cr = getContentResolver();
        cr.unregisterContentObserver(mWidgetObserver);
        cr.unregisterContentObserver(mThemeObserver);
    }

    /**
     * For TallalixAppWidgetProviderInfo providers, inflates the provider package's initial layout
     * and makes it the host view's child. A first child of the same class is removed first so
     * repeated binds do not stack. Any failure only logs and leaves the host view as it is.
     */
    private void upTallalixWidget(AppWidgetProviderInfo appWidgetInfo, LauncherAppWidgetInfo launcherInfo) {
        if (appWidgetInfo != null && appWidgetInfo instanceof TallalixAppWidgetProviderInfo) {
            final String pkg = appWidgetInfo.provider.getPackageName();
            final String cls = appWidgetInfo.provider.getClassName();
            try {
                ForeignPackage foreignPackage = new ForeignPackage(this, pkg);
                final View view = foreignPackage.getLayout(appWidgetInfo.initialLayout, null);

                // Replace an existing child of the same kind instead of stacking it
                if (launcherInfo.hostView.getChildCount() > 0) {
                    if (view.getClass() == launcherInfo.hostView.getChildAt(0).getClass()) {
                        launcherInfo.hostView.removeViewAt(0);
                    }
                }

                // The news page provider is laid out with no padding and sets hasNewsPage.
                if ("com.tallalix.widget.newspage.PrivateNewsWidgetProvider".equals(cls)) {
                    launcherInfo.hostView.setPadding(0, 0, 0, 0);
                    hasNewsPage = true;
                }

                launcherInfo.hostView.setTallalixWidget();
                launcherInfo.hostView.setChildView(view);
                launcherInfo.hostView.addView(view);
                prepareView(view);
            } catch (Exception e) {
                Log.e("Launcher", "upTallalixWidget e = " + e.getMessage());
            }
        }
    }

    /**
     * Raises the page point view only when it is lowered; visible chooses the animated path over a
     * jump to -mPagePointDownTranslation.
     */
    private void upPagePointView(final boolean visible) {
        if (mIsPointerUp) {
            return;
        }
        if (visible) {
            startPagePointViewAnimator(true);
        } else {
            if (pagePointViewAnimator != null) {
                pagePointViewAnimator.cancel();
                pagePointViewAnimator = null;
            }
            mPagePointView.setTranslationY(-mPagePointDownTranslation);
        }
        mIsPointerUp = true;
    }

    /**
     * Chooses between the system keyguard and the app's lock screen. Nothing changes while the
     * keyguard is up. The system keyguard is turned off only when the app's lock screen is on, no
     * call is running and Utilities.IsSecureKeyguard reports false; every other case re-enables
     * it.
     */
    final void updateLockscreenSetting() {
        if (mKeyguardManager != null && mKeyguardManager.inKeyguardRestrictedInputMode()) {
            return;
        }
        Log.i("Launcher", "updateLockscreenSetting,isUsingLockscreen:" + Setting.isUsingLockscreen());
        if (Setting.isUsingLockscreen() && !LauncherApplication.isCallRunning()) {
            if (!Utilities.IsSecureKeyguard(this)) {
                disableSystemKeyguard();
            } else {
                reenableSystemKeyguard();
            }
        } else {
            reenableSystemKeyguard();
        }
    }

    /**
     * Auto-advance runs while the window is visible, the user is present and at least one widget
     * is registered. On start it waits the saved remainder or the full 20000 ms; on stop it saves
     * the remainder, e.g. stopping 5000 ms after a send leaves 15000 ms, never less than 0.
     */
    final void updateRunning() {
        boolean autoAdvanceRunning = this.mVisible && this.mUserPresent && !this.mWidgetsToAdvance.isEmpty();
        if (autoAdvanceRunning != this.mAutoAdvanceRunning) {
            this.mAutoAdvanceRunning = autoAdvanceRunning;
            if (autoAdvanceRunning) {
                long delay;
                if (this.mAutoAdvanceTimeLeft == -1) {
                    delay = 20000;
                } else {
                    delay = this.mAutoAdvanceTimeLeft;
                }
                sendAdvanceMessage(delay);
                return;
            }
            // Remember how much of the advance interval is left for the next resume
            if (!this.mWidgetsToAdvance.isEmpty()) {
                this.mAutoAdvanceTimeLeft = Math.max(0, 20000 - (System.currentTimeMillis() - this.mAutoAdvanceSentTime));
            }
            this.mHandler.removeMessages(1);
            // Message 0 is removed along with the advance message 1.
            this.mHandler.removeMessages(0);
        }
    }


    static void writeConfiguration(final Context context, final Launcher$LocaleConfiguration localeConfiguration) {
        DataOutputStream out = null;

        try {
            // MODE_PRIVATE overwrites the file. Fields are written as locale, mcc, mnc,
            // and a reader must use that same order. writeUTF throws on a null locale.
            out = new DataOutputStream(context.openFileOutput("launcher.preferences",  Context.MODE_PRIVATE));
            out.writeUTF(localeConfiguration.locale);
            out.writeInt(localeConfiguration.mcc);
            out.writeInt(localeConfiguration.mnc);
            out.flush();

            return;
        } catch (final FileNotFoundException ignored) {

        } catch (final IOException e) {
            // A partially written file is discarded
            context.getFileStreamPath("launcher.preferences").delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Same as the full version with isPrivateItem false.
     */
    void addAppWidgetFromDrop(final PendingAddWidgetInfo pendingAddWidgetInfo, final long container,
                              final int screen, final int[] cell, final int[] loc) {
        this.addAppWidgetFromDrop(pendingAddWidgetInfo, container, screen, cell, loc, false);
    }

    /**
     * Adds a widget dropped from the panel. TallalixAppWidgetProviderInfo providers skip id
     * allocation and use -150. Others get an id from the host and are bound; if binding needs the
     * user's permission, the bind request activity starts and the add finishes in
     * onActivityResult. A non-private drop on a page index beyond the workspace shows
     * out-of-space.
     */
    void addAppWidgetFromDrop(final PendingAddWidgetInfo pendingAddWidgetInfo, final long container,
                              final int screen, final int[] cell, final int[] loc, final boolean isPrivateItem) {
        this.resetAddInfo();
        final ItemInfo pendingAddInfo = this.mPendingAddInfo;
        pendingAddWidgetInfo.container = container;
        pendingAddInfo.container = container;
        final CellLayout oldCellLayout = (CellLayout) this.mWorkspace.getChildAt(screen);
        pendingAddWidgetInfo.screenId = oldCellLayout.getScreenId();
        this.mPendingAddInfo.screenId = pendingAddWidgetInfo.screenId;
        // Private widgets skip the page bounds check.
        if (pendingAddWidgetInfo.mIsPrivateWiget || screen < getWorkspaceScreenSize()) {
            this.mPendingAddInfo.dropPos = loc;
            if (cell != null) {
                this.mPendingAddInfo.cellX = cell[0];
                this.mPendingAddInfo.cellY = cell[1];
            }
            this.mPendingAddInfo.minSpanX = pendingAddWidgetInfo.minSpanX;
            this.mPendingAddInfo.minSpanY = pendingAddWidgetInfo.minSpanY;
            if (pendingAddWidgetInfo.mAppWidgetProviderInfo instanceof TallalixAppWidgetProviderInfo) {
                // Tallalix widgets use the fixed id -150 and need no host id or binding.
                this.addAppWidgetImpl(-150, pendingAddWidgetInfo, isPrivateItem);
                return;
            }
            // Below API 17 no id is allocated and the add ends here.
            if (Build.VERSION.SDK_INT >= 17) {
                final int appWidgetWitdHost = this.getAppWidgetHost().allocateAppWidgetId();
                final Bundle options = getDefaultOptionsForWidget(pendingAddWidgetInfo);
                boolean success;
                // The size bundle is passed only when the provider has a configure activity and
                // options exist.
                if (pendingAddWidgetInfo.mAppWidgetProviderInfo.configure != null && options != null) {
                    success = this.mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetWitdHost, pendingAddWidgetInfo.componentName, options);
                } else {
                    success = this.mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetWitdHost, pendingAddWidgetInfo.componentName);
                }
                if (success) {
                    this.addAppWidgetImpl(appWidgetWitdHost, pendingAddWidgetInfo, isPrivateItem);
                } else {
                    // Binding needs the user's permission
                    this.mPendingAddWidgetInfo = pendingAddWidgetInfo;
                    try {
                        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                        intent.putExtra("appWidgetId", appWidgetWitdHost);
                        intent.putExtra("appWidgetProvider", pendingAddWidgetInfo.componentName);
                        this.startActivityForResult(intent, 11);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        this.showToastMsg(this, this.getString(R.string.toast_app_public), false);
                    }
                }
            }
            return;
        }
        this.showOutOfSpaceMessage();
    }

    /**
     * Adds a widget whose id is already bound, such as one returned by the picker; the page index
     * becomes a screen id in the pending info.
     */
    void addAppWidgetFromMenu(PendingAddWidgetInfo info, long container, int screen, int[] cell, int[] location, int appWidgetId) {
        this.resetAddInfo();
        info.container = container;
        info.screenId = ((CellLayout) mWorkspace.getChildAt(screen)).getScreenId();
        this.mPendingAddInfo.container = container;
        this.mPendingAddInfo.screenId = info.screenId;
        this.mPendingAddInfo.dropPos = location;
        if (cell != null) {
            this.mPendingAddInfo.cellX = cell[0];
            this.mPendingAddInfo.cellY = cell[1];
        }
        this.addAppWidgetImpl(appWidgetId, info, false);
    }

    /**
     * Takes the id from the result intent; with no pending info, addAppWidgetImpl can only start
     * configuration, since placement needs info.
     */
    void addAppWidgetFromPick(Intent intent) {
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
        addAppWidgetImpl(appWidgetId, null);
    }

    void addAppWidgetImpl(int appWidgetId, PendingAddWidgetInfo info){
        this.addAppWidgetImpl(appWidgetId, info, false);
    }

    /**
     * Starts the provider's configure activity when it has one (request 5, finished in
     * onActivityResult), passing a chosen MIME type's data when set; otherwise places the widget
     * at once. With neither a configure activity nor info nothing happens.
     */
    void addAppWidgetImpl(int appWidgetId, PendingAddWidgetInfo info, boolean isPrivateItem) {
        AppWidgetProviderInfo appWidgetInfo = this.mAppWidgetManager.getAppWidgetInfo(appWidgetId);

        // A Tallalix provider info overrides whatever the manager returns for this id, such as none
        // for -150.
        if (info != null &&info.mAppWidgetProviderInfo != null && info.mAppWidgetProviderInfo instanceof TallalixAppWidgetProviderInfo) {
            appWidgetInfo = info.mAppWidgetProviderInfo;
        }
        if (appWidgetInfo != null && appWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // For each MIME type equal to info.mimeType, the clip item at that index is sent,
            // preferring a uri, then an intent, then text; a later match overwrites an earlier
            // one.
            if (info != null && info.mimeType != null && !info.mimeType.isEmpty()) {
                intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA_MIME_TYPE", info.mimeType);
                ClipData clip = (ClipData) info.configurationData;
                ClipDescription clipDesc = clip.getDescription();
                int mimeTypesCount = clipDesc.getMimeTypeCount();
                for (int i = 0; i < mimeTypesCount; i++) {
                    String mime = clipDesc.getMimeType(i);
                    if (mime.equals(info.mimeType)) {
                        ClipData.Item clipItem = clip.getItemAt(i);
                        CharSequence text = clipItem.getText();
                        Uri uri = clipItem.getUri();
                        Intent in = clipItem.getIntent();
                        if (uri != null) {
                            intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA", uri);
                        } else if (in != null) {
                            intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA", in);
                        } else if (text != null) {
                            intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA", text);
                        }
                    }
                }
            }
            startActivityForResultSafely(intent, 5);
        } else if (info != null) {
            // info.screenId is a screen id and completeAddAppWidget wants an index; isPrivateItem
            // goes in as insertAtFirst.
            int id = this.getIndexByScreenId(info.screenId);
            completeAddAppWidget(appWidgetId, info, info.container, id, isPrivateItem, info.mIsPrivateWiget);
        }

    }

    /**
     * Adds to the current page with container -100 at the first area that fits the shortcut's
     * span, then writes its row; if none fits, only the out-of-space toast shows.
     */
    public void addCustomShortcut(ShortcutInfo customShortcutInfo) {
        int currentScreen = this.getCurrentWorkspaceScreen();
        CellLayout cell = this.getCellLayout(-100L, currentScreen);
        if (!cell.findCellForSpan(mTmpAddItemCellCoordinates, customShortcutInfo.spanX, customShortcutInfo.spanY)) {
            this.showOutOfSpaceMessage();
            return;
        }

        customShortcutInfo.cellX = mTmpAddItemCellCoordinates[0];
        customShortcutInfo.cellY = mTmpAddItemCellCoordinates[1];
        customShortcutInfo.screenId = cell.getScreenId();
        customShortcutInfo.container = -100L;
        View createShortcutWithUnreadCount = this.createShortcut(customShortcutInfo);

        this.mWorkspace.addInScreen(createShortcutWithUnreadCount, customShortcutInfo.container, currentScreen,
                customShortcutInfo.cellX, customShortcutInfo.cellY, customShortcutInfo.spanX, customShortcutInfo.spanY, false);

        LauncherModel.addItemToDatabase(this, customShortcutInfo, customShortcutInfo.container, customShortcutInfo.screenId,
                mTmpAddItemCellCoordinates[0], mTmpAddItemCellCoordinates[1], false);

    }

    void addExternalItemToScreen(final ItemInfo info, final CellLayout layout) {
        if (!this.mWorkspace.addExternalItemToScreen(info, layout)) {
            this.showOutOfSpaceMessage();
        }
    }

    /**
     * Without a title, the folder_name string is used, with folder type -1.
     */
    FolderIcon addFolder(CellLayout layout, long container, int screen, int cellX, int cellY) {
        return this.addFolder(layout, container, screen, cellX, cellY, null, -1);
    }

    /**
     * The row is written with the screen id of page screen, while the icon is added on layout at
     * that page index, so callers must pass a layout and screen that match.
     */
    FolderIcon addFolder(final CellLayout layout, final long container, final int screen, final int cellX, final int cellY,
                         final String title, int type) {
        final FolderInfo folderInfo = new FolderInfo();
        if (title != null) {
            folderInfo.title = title;
        } else {
            folderInfo.title = getText(R.string.folder_name);
        }
        folderInfo.setFolderType(this, type);
        final CellLayout l = (CellLayout) mWorkspace.getChildAt(screen);
        LauncherModel.addItemToDatabase(this, folderInfo, container, l.getScreenId(), cellX, cellY, false);
        final FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo, mIconCache);

        mWorkspace.addInScreen(newFolder, container, screen, cellX, cellY, 1, 1, isWorkspaceLocked());
        return newFolder;
    }

    public void addInScreen(final View child, final long container, final int screen, final int cellX, final int cellY, final int spanX, final int spanY) {
        this.mWorkspace.addInScreen(child, container, screen, cellX, cellY, spanX, spanY);
    }

    /**
     * Places on the current page at the first fitting area, then skips the add if an item with the
     * same url and component already exists; the found cell is written into itemInfo either way.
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
            // itemInfo must be an ApplicationInfo; the cast fails for any other item.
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

    /**
     * Registers a widget for auto-advance only when its provider names an advance view and that
     * view is Advanceable; updateRunning may then start the cycle.
     */
    void addWidgetToAutoAdvanceIfNeeded(View hostView, AppWidgetProviderInfo appWidgetInfo) {
        if(appWidgetInfo != null && appWidgetInfo.autoAdvanceViewId != -1) {
            View v = hostView.findViewById(appWidgetInfo.autoAdvanceViewId);
            if(v instanceof Advanceable) {
                this.mWidgetsToAdvance.put(hostView, appWidgetInfo);
                ((Advanceable)v).fyiWillBeAdvancedByHostKThx();
                this.updateRunning();
            }
        }
    }

    /**
     * Fades the folder blur image over 300 ms. Hiding starts from the current alpha, so a
     * half-finished fade-in reverses without a jump; any running fade is cancelled first.
     */
    public void animateBlurBackground(final boolean shown) {
        float start = 0.0F;
        float end = 1.0F;
        if(!shown) {
            start = this.m_imgFolderBlurBg.getAlpha();
            end = 0.0F;
        }

        if(this.mFolderImgBlurBgAnim != null) {
            this.mFolderImgBlurBgAnim.cancel();
            this.mFolderImgBlurBgAnim = null;
        }

        this.mFolderImgBlurBgAnim = ValueAnimator.ofFloat(new float[]{start, end});
        this.mFolderImgBlurBgAnim.addUpdateListener(new Launcher$FolderBlurAlphaUpdateListener(this));
        this.mFolderImgBlurBgAnim.addListener(new Launcher$FolderBlurAnimatorListener(this, shown));
        this.mFolderImgBlurBgAnim.setDuration(300L);
        this.mFolderImgBlurBgAnim.setStartDelay(0L);
        this.mFolderImgBlurBgAnim.start();
    }

    /**
     * Scales v between 0.1 and 1 over 300 ms around its top-left corner, since no pivot is given;
     * zoomIn grows it.
     */
    public void animateWeatherBackground(View v, boolean zoomIn) {
        float start = 1.0F;
        float end = 0.1F;
        if(zoomIn) {
            start = 0.1F;
            end = 1.0F;
        }

        ScaleAnimation anim = new ScaleAnimation(start, end, start, end);
        anim.setDuration(300L);
        v.setAnimation(anim);
        anim.start();
    }

    public void beginZoomed(float viewSize) {
    }

    /**
     * Rebuilds a stored widget's view during loading. Id -150 takes its provider from the stored
     * info, others ask the manager; the uncaught exception handler is swapped around creation as
     * in completeAddAppWidget.
     */
    public void bindAppWidgetInWorkspace(LauncherAppWidgetInfo launcherInfo, int screenId) {
        Log.d("Launcher", "bindAppWidgetInWorkspace: " + launcherInfo + ", screenId = " + screenId);
        Workspace w = this.mWorkspace;
        int appWidgetId = launcherInfo.appWidgetId;
        int index = this.getIndexByScreenId(screenId);
        AppWidgetProviderInfo wInfo;
        if(-150 == appWidgetId) {
            wInfo = launcherInfo.getProvider();
        } else {
            wInfo = this.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        }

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
            // On failure the widget id and the database row are released only when the widget's
            // package is no longer installed, so both are kept while its package exists.
            Log.d("Launcher", "bindAppWidgetInWorkspace,deleteItemFromDatabase,launcherInfo.screenId = " + launcherInfo.screenId);
            Log.d("Launcher", "bindAppWidgetInWorkspace,deleteItemFromDatabase,launcherInfo.container = " + launcherInfo.container);
            boolean isExist = mModel.checkPackageExist(this, launcherInfo.getAppWidgetPackageName());
            if(!isExist) {
               if(this.mAppWidgetHost != null) {
                   this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
               }
               LauncherModel.deleteItemFromDatabase(this, launcherInfo);
            }
        }

        w.requestLayout();
        this.mUncaughtExceptionHandler.clear();
        Thread.setDefaultUncaughtExceptionHandler(former);
    }

    /**
     * Removes shortcuts tied to the widgets of removed packages, closes the panel and rebuilds the
     * current tab with fresh data.
     */
    public void bindAppWidgetPackageRemoved(ArrayList<String> packages) {
        mWorkspace.removeShortCutForAppWidget(packages);
        closeToggle();
        this.initToggleAdapter(getToggleState(this.mToggle_State), true);
    }

    /**
     * A null list only refreshes the panel. Otherwise any drag is cancelled, the apps go to each
     * private page dock and to the workspace, and the panel and preview are rebuilt.
     */
    public void bindAppsAdded(ArrayList<ApplicationInfo> apps) {
        if(apps == null) {
            closeToggle();
            this.initToggleAdapter(getToggleState(this.mToggle_State), true);
        } else {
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
     * A non-permanent removal ends tidy-up through bindExternalAppUnavailable and leaves items in
     * place; a permanent one also removes them from the workspace and every dock bar.
     */
    public void bindAppsRemoved(ArrayList<ApplicationInfo> apps, boolean permanent) {
        if(!permanent) {
            this.bindExternalAppUnavailable();
        }

        Folder folder = this.mWorkspace.getOpenFolder();
        if(folder != null && folder.isInAddMode()) {
            folder.handleClickAddCancel();
        }

        if (isDragging()) {
            mDragController.cancelDrag();
        }

        this.mDragController.onAppsRemoved(apps, this);
        if(permanent) {
            this.mWorkspace.removeItems(apps);
        }

        this.removeAppsFromDockbar(apps, permanent);
        // The panel closes only while paused and not tidying up, so an edit in progress on screen
        // is not interrupted.
        if(this.mPaused && !this.isTidyUping()) {
            closeToggle();
        }
        this.initToggleAdapter(getToggleState(this.mToggle_State), true);
    }

    /**
     * Refreshes updated apps in the drag, the workspace shortcuts and widgets and the dock, then
     * rebuilds the panel.
     */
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
     * The new count is passed on, on the main thread, to the workspace, the dock and the private
     * pages' dock bars.
     */
    public void bindComponentUnreadChanged(ComponentName componentName, final int unreadNum) {
        this.mHandler.post(new Launcher$BindUnreadChangedRunnable(this, componentName, unreadNum));
    }

    /**
     * External apps came back: the preview, tidy-up and any open folder are closed.
     */
    public void bindExternalAppAvailable() {
        hidePreviewView();
        endTidyUp();
        this.closeFolder();
    }

    public void bindExternalAppUnavailable() {
        endTidyUp();
    }

    /**
     * Binds the items from index start up to end (exclusive) onto the page with currentScreenId.
     * Items in the dock container -101 use dock layouts; hidden shortcuts are skipped, as are item
     * type 2 and unknown types.
     */
    public void bindItemsInWorkspace(ArrayList<ItemInfo> shortcuts, int currentScreenId, int start, int end) {
        Log.d("Launcher", "bindItemsInWorkspace for screen [" + currentScreenId + "] " + shortcuts.size());
        Log.d("Launcher", "bindItemsInWorkspace  this time, bind from " + start + "  to:  " + end);
        if(shortcuts != null && shortcuts.size() > 0) {
            Workspace w = this.mWorkspace;
            int index = this.getIndexByScreenId(currentScreenId);
            int i = start;
            while(true) {
                // The outer while(true) exits through the return after one pass, so this inner
                // loop alone decides which items are bound.
                while(i < end && i < shortcuts.size()) {
                    ItemInfo item = shortcuts.get(i);
                    // A dock item whose list index equals the cell of the dock's current drag view
                    // is skipped.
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
                                        // Dock shortcuts use the dock item layout, narrowed to the
                                        // icon width.
                                        view = this.createShortcut(R.layout.dockbar_item, this.mDockbar, info);
                                        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
                                        lp.width = Utilities.getIconWidth();
                                        view.setLayoutParams(lp);
                                    } else {
                                        view = this.createShortcut(info);
                                    }

                                    w.addInScreen(view, item.container, index, item.cellX, item.cellY, 1, 1, false);
                                }
                                break;
                            case 2:
                            default:
                                break;
                            case 3:
                                // Folder icons take the dock or the current page as inflation
                                // parent, which picks their layout in createFolderIcon.
                                ViewGroup vg = item.container == -101L?this.mDockbar:(ViewGroup)this.mWorkspace.getChildAt(this.mWorkspace.getCurrentPage());
                                FolderInfo fi = (FolderInfo)item;
                                ArrayList contents = fi.contents;

                                // Drop hidden shortcuts from the folder before binding it
                                for(int j = contents.size() - 1; j >= 0; --j) {
                                    ShortcutInfo fi1 = (ShortcutInfo)contents.get(j);
                                    if(fi1.isHidden) {
                                        contents.remove(fi1);
                                    }
                                }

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
     * Flags a restart when a private page's first child is the news page widget's host view; only
     * the flag is set here.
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

    /**
     * In edit mode it leaves batch mode and edit mode and closes the panel at once; otherwise it
     * only rebuilds the current tab.
     */
    public void bindSdcardStateChanged() {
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

    /**
     * Adds one shortcut through the same path as new apps, cancelling any drag first.
     */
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

    /**
     * Hands the type to mHandler as message 116, COMMAND_CHANGE_REAl_WEATHER.
     */
    public void bindWeatherTypeChanged(int type) {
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
     * Cuts a quarter-screen-wide slice of the lockscreen wallpaper for page pageIndex of pageNum,
     * clamped to the last page. Example: a 1440 px wallpaper on a 720 px screen gives a 180 px
     * slice and 1260 px of travel; with 3 pages, page 1 starts at 1260 / 2 * 1 = 630. A negative
     * offset makes it use the whole width from 0.
     */
    public Bitmap captureWallpaper(Context context, int pageIndex, int pageNum) {
        pageIndex = pageIndex >= pageNum?pageNum - 1:pageIndex;
        this.mBitmapForGauss = ((BitmapDrawable)LockscreenUtils.loadLockscreenWallpaper(this)).getBitmap();
        Bitmap bitmap = null;
        if(this.mBitmapForGauss != null) {
            int offset;
            int newWidth = this.mBitmapForGauss.getWidth() - Utilities.sScreenWidth / 4;
            if(pageNum > 1) {
                offset = newWidth / (pageNum - 1) * pageIndex;
            } else {
                offset = newWidth * pageIndex;
            }

            int width = Utilities.sScreenWidth / 4;
            if(offset < 0) {
                offset = 0;
                width = this.mBitmapForGauss.getWidth();
            }

            bitmap = Bitmap.createBitmap(this.mBitmapForGauss, offset, 0, width, this.mBitmapForGauss.getHeight());
        }

        return bitmap;
    }

    /**
     * Replaces the weather view when forced or when the controller's type differs from the
     * setting; otherwise it leaves it.
     */
    public void changeWeatherView(boolean forceChange) {
        if(this.mWeatherController != null) {
            View v = this.mWeatherController.getWeatherView();
            if (forceChange || mWeatherController.getWeatherType() != Setting.getWeatherType()) {
                this.removeWeatherView(v);
                this.changetoAnotherWeather();
            }
        }
    }

    /**
     * Opens edit mode from normal, showing the panel first, or closes it from spring loaded;
     * nothing happens while a folder shows or when the workspace is already in the requested
     * state.
     */
    public void changeWorkspaceState(PagedView.State state) {
        if(!this.mWorkspace.isFolderShowing()) {
            if(PagedView.State.SPRING_LOADED == state && this.mWorkspace.isNormal()) {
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

    /**
     * A static wallpaper scrolls with the pages only when its aspect ratio exceeds the screen's by
     * more than 1.5 times, e.g. 1440x1280 on a 720x1280 screen is 2x and scrolls. A live wallpaper
     * always scrolls and stores wallpaper id 100.
     */
    public void checkWallpaperScrollState() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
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

    /**
     * Closes the open folder, first ending name editing and, when tidy-up began inside the folder,
     * tidy-up too.
     */
    public void closeFolder() {
        Folder folder = this.mWorkspace.getOpenFolder();
        if(folder != null) {
            if(folder.isEditingName()) {
                folder.dismissEditingName();
                if(this.isTidyUping() && DragLayer.sStartTidyUpInFolder) {
                    this.endTidyUp();
                }
            }

            this.closeFolder(folder);
        }

    }

    /**
     * Marks the folder closed, animates it shut, fades live weather back in after 250 ms, drops
     * the blur background and shrinks the icon's preview; during tidy-up the page icons shake
     * again.
     */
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

        if(this.isTidyUping()) {
            this.mWorkspace.beginShakeAnimations(true);
        }

    }

    /**
     * Unregisters real weather only when it is on, then turns the setting off.
     */
    public void closeRealWeather() {
        if(Setting.getIsUsingRealWeather()) {
            this.mRealWeather.unregisterObserverAndReceiver();
            Setting.setIsUsingRealWeather(false);
        }

        this.mCanShowToast = true;
    }

    /**
     * Also clears mWaitingForResult, which unlocks the workspace.
     */
    public void closeSystemDialogs() {
        this.getWindow().closeAllPanels();
        this.mWaitingForResult = false;
    }

    /**
     * Sends command 18 to the current page only when no preview show is pending, nothing is
     * dragged, the workspace is normal and the preview is zoomed in and idle.
     */
    public void commandCloseFolder() {
        if(!this.mHandler.hasMessages(2) && !this.isDragging() && this.mWorkspace.isNormal() && this.mPreviewView != null && this.mPreviewView.isZoomIn() && !this.mPreviewView.isAnimating()) {
            this.mWorkspace.sendCommandToCurrScreen(18, (Object[])null);
        }
    }

    /**
     * Starts showing the preview unless a show is pending or it is already visible: weather fades
     * out after a 300 ms delay, the background is blurred, cards are set up and message 2 follows
     * 50 ms later. A pending 113 message is dropped.
     */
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
                    this.mHandler.sendEmptyMessageDelayed(2, 50L);
                    if(this.mHandler != null && this.mHandler.hasMessages(113)) {
                        this.mHandler.removeMessages(113);
                    }
                }
            }
        }
    }

    /**
     * Searches from the end of the installed provider list, so with duplicates the last entry
     * wins; null when none matches.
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
     * Same lookup over Utilities.getAllAppWidgetsProviders, searching from the first entry.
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

    /**
     * Called when loading ends. It restores the saved page, hands the held instance state to
     * super, unlocks the workspace, completes deferred adds, drops empty private pages, shows the
     * dock and reapplies weather and panel state.
     */
    @Override
    public void finishBindingWorkspace() {
        Log.d("Launcher", "finishBindingWorkspace start mSavedState = " + mSavedState);
        waitExternalAppPrepared();
        if (mSavedState != null) {
            int currentScreen = mSavedState.getInt("launcher.current_screen", -1);
            Log.d("Launcher", "finishBindingWorkspace, currentScreen = " + currentScreen);
            // A saved index of -1 means none, and the workspace's next page is used.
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
            // Failures in the framework's restore are ignored so a stale bundle cannot stop
            // binding.
            try {
                super.onRestoreInstanceState(mSavedInstanceState);
            } catch (Exception ex) {
                // ignored
            }
            mSavedInstanceState = null;
        }

        // Must be cleared before the deferred adds, because they pass isWorkspaceLocked, which
        // reads it, on to addInScreen.
        mWorkspaceLoading = false;

        for (Launcher$PendingAddArguments args : sPendingAddList) {
            completeAdd(args);
        }
        sPendingAddList.clear();

        removeEmptyPrivagePage();

        mWorkspace.setPageSwitchListener(mWorkspace.getPageSwitchListener());

        setDockbarVisible();

        if (!mWorkspace.isCurrentPrivatePage()) {
            showStatusBar();
        }
        WallpaperManager manager = WallpaperManager.getInstance(this);
        if(manager != null){
            // The private page background is reset at once for a static wallpaper, and for a live
            // one only when not paused.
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

        // The widget tab is rebuilt only outside edit mode and only if its adapter exists.
        if (!mWorkspace.isSpringLoaded()) {
            if (mWidgetAdapter != null) {
                initToggleAdapter(getToggleState(mToggle_State), true);
            }
        }

        mWorkspace.removeNullScreen(true);
        mWorkspace.checkScrollX();
        mWorkspace.changeDockbar(true);
        dismissProgressDialog();

        // Types other than 200 force the weather view to be rebuilt now that pages exist.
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
     * Looks the page up by index only; the container argument does not change the result.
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

    public int getDateDay() {
        final Calendar calendar = Calendar.getInstance();
        mDate = calendar.get(Calendar.DAY_OF_MONTH);
        return mDate;
    }

    /**
     * Adds a picked application as a 1x1 shortcut at the given cell or, when either coordinate is
     * negative, at the first free cell, showing out-of-space when none is free. The original cellX
     * and cellY are passed on alongside the chosen cell.
     */
    void completeAddApplication(Intent data,
            long container, int screen, int cellX, int cellY) {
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
            // The info's container is set to -1 here; the target container reaches
            // addApplicationShortcut separately.
            info.container = -1L;

            mWorkspace.addApplicationShortcut(info, layout,
                    container, screen, cellXY[0], cellXY[1], isWorkspaceLocked(), cellX, cellY);
        } else {
            Log.e("Launcher", "Couldn't find ActivityInfo for selected application: "
                    + data);
        }
    }

    /**
     * Folders in the dock use the dock layout and show their title.
     */
    FolderIcon createFolderIcon(FolderInfo folderInfo, ViewGroup parent) {
        int layoutRes = parent instanceof DockBar ? R.layout.tallalix_folder_icon_for_dockbar
                : R.layout.tallalix_folder_icon;
        FolderIcon icon = FolderIcon.fromXml(layoutRes, this, parent, folderInfo, mIconCache);
        if (parent instanceof DockBar) {
            icon.setTextVisible(true);
        }
        icon.setTag(folderInfo);
        return icon;
    }

    /**
     * Inflates an icon from layoutResId without attaching it to parent, and gives it clicks, the
     * launcher and the shared dark effect listener.
     */
    public View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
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
     * The current page is the inflation parent, used for layout params only since the view is not
     * attached.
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

    /**
     * Applies a weather type from the real weather source. When the type is unchanged and its view
     * exists, it only schedules a fade-in (message 114 after 350 ms) for types other than 200.
     * Otherwise it saves the type, updates the settings and icon controller and rebuilds the view,
     * fading in 500 ms later unless still loading.
     */
    public void dealRealWeatherChanged(int type) {
        Log.i("Launcher", "dealRealWeatherChanged -- type = " + type);
        if (!Setting.getIsUsingRealWeather()) {
            Log.e("Launcher", "dealRealWeatherChanged -- not using realWeather, return!");
            return;
        }
        // Types 220 and 221 fall back to type 200
        if (type == 220 || type == 221) {
            if (isInWorkspace() && mCanShowToast && !mPaused) {
                showToastMsg(this, getResources().getString(R.string.weather_no_data), false);
                mCanShowToast = false;
            }
            type = 200;
        }
        if (Setting.getWeatherType() == type && mWeatherController != null
                && mWeatherController.getWeatherView() != null
                && mWeatherController.getWeatherType() == type) {
            if (type != 200 && mHandler != null) {
                mHandler.sendEmptyMessageDelayed(114, 350);
                mHandler.removeMessages(112);
                mCanShowToast = true;
            }
            Log.w("Launcher", "dealRealWeatherChanged -- realWeather type do not changed, just return!");
            return;
        }
        // Stored in its own preferences file so the type survives restarts.
        SharedPreferences.Editor editor = getSharedPreferences("launcher_liveWeather_preferences",
                Context.MODE_PRIVATE).edit();
        editor.putInt("liveWeather_type", type);
        editor.commit();
        Setting.setWeatherType(type);
        WeatherIconController.getInstance().setWeatherType(type);
        // Type 200 removes or swaps the view through changeWeatherView instead of creating one.
        if (type == 200) {
            changeWeatherView(false);
        } else {
            setWeatherView();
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

    /**
     * Fades in only in plain workspace conditions: mWillToWorkspace unset, no overlay or folder,
     * no drag, no batch mode, no preview, and not a private page outside edit mode. A pending
     * pause message 112 is dropped first so it cannot hide the view again.
     */
    public void fadeInLiveWeather(int animationDuration) {
        if (mWeatherController != null && mWeatherController.getWeatherView() != null) {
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

    /**
     * Cancels any scheduled fade-in (114) before fading out, so a delayed fade-in cannot undo
     * this.
     */
    public void fadeOutLiveWeather(int animationDuration, int delay) {
        if (mHandler != null) {
            mHandler.removeMessages(114);
        }
        if (mWeatherController != null) {
            mWeatherController.fadeOut(animationDuration, delay);
        }
    }

    /**
     * Schedules message 114, COMMAND_RESUME_LIVE_WEATHER, after time ms; fadeOutLiveWeather
     * removes it.
     */
    public void fadeInLiveWeatherDelay(int time) {
        mHandler.sendEmptyMessageDelayed(114, time);
    }

    public void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Dismisses and drops the wallpaper apply dialog and the shared dialog; the shared one is
     * created again on next use.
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

    /**
     * Weather fades out on entry to batch mode and back in 30 ms after leaving it.
     */
    public void enterBatchMode() {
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
     * Leaves edit mode: batch mode ends, the workspace goes normal, the panel and page list close,
     * the background is set for the page and the state returns to WORKSPACE. Returns false when
     * not in edit mode, so onNewIntent can fall back to its other handling.
     */
    boolean exitSpringLoadedDragMode(boolean animate) {
        // A delayed exit may run after onDestroy has nulled the workspace.
        if (mWorkspace == null) {
            return false;
        }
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
     * Waits 600 ms when right is true and 300 ms otherwise before leaving edit mode;
     * successfulDrop does not change the delay.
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

    /**
     * Home key events are consumed on both down and up so the framework never handles them here;
     * home presses reach this activity through onNewIntent and the HomeKeyObserver instead.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Prints every page and dock item after the framework dump: "a:" lines for items placed
     * directly, "b:" lines for items inside folders.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);

        if (mWorkspace != null) {
            mWorkspace.getLocationInDragLayer(new int[2]);
        }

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
     * Returns a full resolution icon only for a non-null package and a positive icon id; null
     * otherwise.
     */
    public Drawable getApplicationIcon(String pkgName, int selectIconId) {
        Drawable app = null;
        if (pkgName != null && selectIconId > 0) {
            app = mIconCache.getFullResIcon(pkgName, selectIconId);
        }
        return app;
    }

    /**
     * Falls back to page 1 when the workspace is gone, e.g. after onDestroy.
     */
    public int getCurrentWorkspaceScreen() {
        if (mWorkspace != null) {
            int currentPage = mWorkspace.getCurrentPage();

            return currentPage;
        }

        return 1;
    }

    public Tog_title getCurrentToggleState() {
        return mToggle_State;
    }

    public DarkEffect.DarkEffectListener getDarkEffectListener() {
        return mDarkEffectAgent;
    }

    /**
     * Fits defaultImage into destWidth x destHeight. It comes back unchanged when null, when a
     * size is not positive, when it already has that size, or when its width is a multiple of
     * destWidth and its height is not a multiple of destHeight. On success the source is recycled
     * and the new bitmap returned; on OutOfMemoryError the source comes back.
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
            // Scaling happens only when the image is short on some side; it fills the side with
            // the larger shortfall and centring crops the other. Example: 100x100 into 200x150 has
            // shortfalls 100 and 50, scale 2 gives 200x200 at offset (0, -25), cutting 25 px top
            // and bottom. A larger image is drawn at its own size, centred and cropped.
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
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawBitmap(defaultImage, null, bounds, p);

            defaultImage.recycle();
            canvas.setBitmap(null);
            defaultImage = bitmap;
        } catch (OutOfMemoryError e) {
            Log.w("Launcher", "Can't generate default bitmap", e);
        }

        return defaultImage;
    }

    /**
     * Blurs a quarter-scale wallpaper capture at 0.8; callers pass a page index and page count
     * through targetWidth and targetHeight, which go straight to Utilities.captureWallpaper.
     */
    public BitmapDrawable generateGaussianWallpaper(int targetWidth, int targetHeight,
            int blurRadius) {
        final WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());

        return new BitmapDrawable(mGaussianBlur.generateGaussianBitmap(Utilities.captureWallpaper(
                wallpaperManager, 0.25f, targetWidth, targetHeight), 0.8f, true));
    }

    /**
     * Index of the page whose screen id matches, or -1 when none does or the workspace is gone.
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

    /**
     * Does nothing before onCreate has created mKeyguardLock.
     */
    public void disableSystemKeyguard() {
        Log.e("Launcher", "disableSystemKeyguard");
        if (mKeyguardLock != null) {
            mKeyguardLock.disableKeyguard();
        }
    }

    /**
     * Ends all editing: cancels any drag, shows the folder's add region again when tidy-up began
     * in a folder, ends tidy-up, returns to normal and closes the panel and page list at once.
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

    /**
     * Stops the lookup, shows one of two error toasts chosen by result, and sends message 4 after
     * 500 ms.
     */
    @Override
    public void getLocationResult(boolean result) {
        if (mLocationInfo != null) {
            mLocationInfo.stopGetLocation();
            mLocationInfo = null;
        }
        if (result) {
            Toast.makeText(this, R.string.weather_location_auto_get_error1, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.weather_location_auto_get_error2, Toast.LENGTH_SHORT).show();
        }
        mHandler.sendEmptyMessageDelayed(4, 500);
    }

    int[] getMinSpanForWidget(PendingAddWidgetInfo info, int[] minSpanXY) {
        return getSpanForWidget(info.componentName,
                info.minResizeWidth, info.minResizeHeight, minSpanXY);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /**
     * All pages minus private pages.
     */
    public int getNormalPageCount() {
        return getWorkspaceScreenSize() - getPrivatePageCount();
    }

    public Folder getOpenFolder() {
        return mWorkspace.getOpenFolder();
    }

    public boolean getOrientation() {
        return mPortrait;
    }

    public PageListView getPageListView() {
        return mPageListView;
    }

    public int getPagePointDownTranslation() {
        return mPagePointDownTranslation;
    }

    public PagePointView getPagePointView() {
        return mPagePointView;
    }

    public int getPrivatePageCount() {
        return mWorkspace.getPrivatePageCount();
    }

    public Launcher$PrivatePageDockBarManager getPrivatePageDockBarManager() {
        return mPrivatePageDockBarManager;
    }

    public Bitmap getPrivatePageIcon(int screenId, boolean reFetch) {
        if (mWorkspace != null) {
            return mWorkspace.getPrivatePageIcon(screenId, reFetch);
        }
        return null;
    }

    int[] getSpanForWidget(AppWidgetProviderInfo info, int[] spans) {
        return getSpanForWidget(info.provider, info.minWidth, info.minHeight, spans);
    }

    int[] getSpanForWidget(ComponentName provider, int minWidth,
                           int minHeight, int[] spanXY) {
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(this, provider, null);
        Resources resources = getResources();
        int minHSpan = (minWidth + padding.left + padding.right);
        int minVSpan = (minHeight + padding.top + padding.bottom);
        return CellLayout.rectToCell(resources, minHSpan, minVSpan, null);
    }

    int[] getSpanForWidget(PendingAddWidgetInfo info, int[] spans) {
        return getSpanForWidget(info.componentName, info.minWidth, info.minHeight, spans);
    }

    /**
     * Cuts label to maxLength pixels without an ellipsis. If stripText gives 0 or less, a label
     * longer than 4 characters is cut to 4, and a shorter one is kept even though it overflows.
     */
    public String getStandardString(int maxLength, String label, Paint textPaint) {
        String ellipsizedStr = label;
        float ceiledTextWidth = (float) Math.ceil(textPaint.measureText(ellipsizedStr));
        if (ceiledTextWidth > maxLength) {
            int no = Utilities.stripText(ellipsizedStr, maxLength, textPaint);
            if (no > 0) {
                ellipsizedStr = ellipsizedStr.substring(0, no);
            } else if (ellipsizedStr.length() > 4) {
                ellipsizedStr = ellipsizedStr.substring(0, 4);
            }
        }
        return ellipsizedStr;
    }

    /**
     * Read from resources once and cached; getRealSystemFolderTitle pairs it with getSysFolderName
     * by index.
     */
    public String[] getSysFolder() {
        if (mSysFolder == null) {
            mSysFolder = getResources().getStringArray(R.array.sys_folder);
        }

        return mSysFolder;
    }

    public String[] getSysFolderName() {
        if (mSysFolderName == null) {
            mSysFolderName = getResources().getStringArray(R.array.sys_folder_name);
        }

        return mSysFolderName;
    }

    /**
     * True only when the setting is exactly 0; a missing setting reads as -1 and gives false.
     */
    public boolean getSystemState(String key) {
        int state = Settings.System.getInt(getContentResolver(), key, -1);
        if (state == 0) {
            return true;
        } else {
            return false;
        }
    }

    public View getToggle() {
        return mToggle;
    }

    public ToggleBar getToggleBar() {
        return mToggleBar;
    }

    /**
     * Maps a tab to the parent tab that owns its adapter: SHORTCUT to WIDGET, EFFECT and
     * MAGICTRACK to SETTING, PRIVATE and LIVEWEATHER to OLAB; RECOMMEND and NULL fall back to
     * OLAB.
     */
    public Tog_title getToggleState(Tog_title from) {
        Tog_title ret = Tog_title.OLAB;
        switch (from) {
            case WALLPAPER:
                ret = Tog_title.WALLPAPER;
                break;
            case WIDGET:
            case SHORTCUT:
                ret = Tog_title.WIDGET;
                break;
            case THEME:
                ret = Tog_title.THEME;
                break;
            case SETTING:
            case EFFECT:
            case MAGICTRACK:
                ret = Tog_title.SETTING;
                break;
            case PRIVATE:
            case OLAB:
            case LIVEWEATHER:
                ret = Tog_title.OLAB;
                break;
        }
        return ret;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public int getWorkspaceHeight() {
        return mWorkspaceHeight;
    }

    public int getWorkspaceScreenSize() {
        return mWorkspace.getChildCount();
    }

    public int getWorkspaceTranslation() {
        return mWorkspaceTranslation;
    }

    public int getWorkspaceWidth() {
        return mWorkspaceWidth;
    }

    /**
     * Switches the panel to a tab, creating its adapter on first use and reusing it later.
     * Sub-tabs (SHORTCUT, PRIVATE, LIVEWEATHER, MAGICTRACK, EFFECT) put the title into back mode,
     * and opening MAGICTRACK or EFFECT also stores a usage row.
     */
    public void handleOnClick(Tog_title click) {
        switch (click) {
            case WIDGET:
                if (!isAdapterExist(mWidgetAdapter)) {
                    mWidgetAdapter = new WidgetPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.WIDGET;
                mToggleBar.changeAdapter(mWidgetAdapter, false, true);

                break;

            case SHORTCUT:
                if (!isAdapterExist(mShortcutAdapter)) {
                    mShortcutAdapter = new ShortcutPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.SHORTCUT;
                mToggleBar.changeAdapter(mShortcutAdapter, false, true);
                break;

            case WALLPAPER:
                // An existing wallpaper adapter is kept and only refreshes which wallpaper is
                // marked in use.
                if (!isAdapterExist(mWallpaperAdapter)) {
                    mWallpaperAdapter = new WallpaperPreviewAdapter(this);
                } else {
                    ((WallpaperPreviewAdapter) mWallpaperAdapter).refreshUsingSign();
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.WALLPAPER;
                mToggleBar.changeAdapter(mWallpaperAdapter, false, true);
                break;

            case OLAB:
                if (!isAdapterExist(mOLabAdapter)) {
                    mOLabAdapter = new OLabPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.OLAB;
                mToggleBar.changeAdapter(mOLabAdapter, false, true);
                break;

            case PRIVATE:
                if (!isAdapterExist(mPrivatePageAdapter)) {
                    mPrivatePageAdapter = new PrivatePagePreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.PRIVATE;
                mToggleBar.changeAdapter(mPrivatePageAdapter, false, true);
                break;

            case LIVEWEATHER:
                if (!isAdapterExist(mLiveWeatherAdapter)) {
                    mLiveWeatherAdapter = new LiveWeatherPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.LIVEWEATHER;
                mToggleBar.changeAdapter(mLiveWeatherAdapter, false, true);
                break;

            case MAGICTRACK:
                if (!isAdapterExist(mMagicTrackAdapter)) {
                    mMagicTrackAdapter = new MagicTrackPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.MAGICTRACK;
                mToggleBar.changeAdapter(mMagicTrackAdapter, false, true);

                String magicTrack = StatisticUtil
                        .saveStatisticInfo(
                                "2",
                                "0005",
                                System.currentTimeMillis());
                mStatisticDBHelper.insertToDb(this,
                        "launcher_statistic_info",
                        magicTrack, null,
                        "001006", false);

                break;

            case EFFECT:
                if (!isAdapterExist(mEffectAdapter)) {
                    mEffectAdapter = new EffectPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.EFFECT;
                mToggleBar.changeAdapter(mEffectAdapter, false, true);

                String effectMain = StatisticUtil
                        .saveStatisticInfo(
                                "2",
                                "0006",
                                System.currentTimeMillis());
                mStatisticDBHelper.insertToDb(this,
                        "launcher_statistic_info",
                        effectMain, null,
                        "001006", false);
                break;

            case SETTING:
                if (!isAdapterExist(mSettingAdapter)) {
                    mSettingAdapter = new SettingPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.SETTING;
                mToggleBar.changeAdapter(mSettingAdapter, false, true);
                break;

            case THEME:
                if (!isAdapterExist(mThemeAdapter)) {
                    mThemeAdapter = new ThemePreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.THEME;
                mToggleBar.changeAdapter(mThemeAdapter, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * True at the first installed app flagged as on external storage; false for none or a null
     * list.
     */
    boolean hasAppsOnExternalStorage() {
        List<android.content.pm.ApplicationInfo> installedAppList = getPackageManager().getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        if (installedAppList != null) {
            Log.d("Launcher", "hasAppsOnExternalStorage, installedAppList.size = "
                    + installedAppList.size());
            for (android.content.pm.ApplicationInfo appInfo : installedAppList) {
                if ((appInfo.flags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                    Log.d("Launcher", "find apps on external storage , return true");
                    return true;
                }
            }
        } else {
            Log.d("Launcher", "hasAppsOnExternalStorage, installedAppList = null");
            return false;
        }
        Log.d("Launcher", "hasAppsOnExternalStorage --- can't find apps on external storage , return false");
        return false;
    }

    public boolean hasNewsPage() {
        return hasNewsPage;
    }

    /**
     * A pending message 2 means the preview is about to show, and isInPreviewView counts that as
     * in preview.
     */
    public boolean hasShowPreviewMsg() {
        return mHandler.hasMessages(2);
    }

    public boolean hasWeatherView() {
        return (mWeatherController != null)
                && (mWeatherController.getWeatherView() != null);
    }

    /**
     * Clears the image before recycling so the view never draws a recycled bitmap.
     */
    public void hideBlurBg() {
        m_imgFolderBlurBg.setImageDrawable(null);
        m_imgFolderBlurBg.setVisibility(View.GONE);
        if (m_bmpBlurResult != null) {
            m_bmpBlurResult.recycle();
            m_bmpBlurResult = null;
        }
    }

    /**
     * Returns the dock to normal and hides the page list only when it is shown.
     */
    public void hidePageListView() {
        if (mIsPageListViewVisible) {
            mDockbar.changeStateToNormal();
            mPageListView.hide();
            mIsPageListViewVisible = false;
        }
    }

    public void hideStatusBar() {
    }

    /**
     * Any pending show or hide is dropped, then message 118 goes out after 50 ms, so the last
     * request wins.
     */
    public void hideStatusBarDelay() {
        removeStatusMessage();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(118, 50);
        }
    }

    /**
     * The animated path only starts the slide; the immediate path also recycles every adapter but
     * the current tab's and rebuilds that one, so the next opening starts fresh.
     */
    public void hideToggle(boolean anim) {
        if (!isToggleVisible()) {
            return;
        }

        mDragController.removeDropTarget(mToggleBar);
        if (anim) {
            startToggleAnimator(false);
        } else {
            if (mToggleAnimator != null) {
                mToggleAnimator.cancel();
            }

            clearAllAdapter(getToggleState(mToggle_State), false);
            initToggleAdapter(getToggleState(mToggle_State), false);
            mIsToggleVisible = false;
            mToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Always recreates the magic track adapter and puts it on the bar.
     */
    public void initMagicTrackAdapter() {
        if (mMagicTrackAdapter != null) {
            mMagicTrackAdapter.recycle();
            mMagicTrackAdapter = null;
        }

        mMagicTrackAdapter = new MagicTrackPreviewAdapter(this);
        mToggleBar.changeAdapter(mMagicTrackAdapter, false, false);
        mMagicTrackAdapter.notifyDataSetChanged();
    }

    /**
     * Always recreates the OLab adapter and puts it on the bar; onCreate calls it so the panel has
     * content from the start.
     */
    public void initOlabAdapter() {
        if (mOLabAdapter != null) {
            mOLabAdapter.recycle();
            mOLabAdapter = null;
        }

        mOLabAdapter = new OLabPreviewAdapter(this);
        mToggleBar.changeAdapter(mOLabAdapter, false, false);
        mOLabAdapter.notifyDataSetChanged();
    }

    /**
     * True while any overlay (hidden apps, quick access, search, weather widget) or a folder
     * covers the pages; opening another overlay and live weather both check it.
     */
    public boolean isDragLayerCovered() {
        return mHideAppsViewShow || mQuickAccessShow || mSearchViewShow
                || mWeatherWidgetViewShow || mWorkspace.isFolderShowing();
    }

    public boolean isDragging() {
        return (mDragController != null) && (mDragController.isDragging());
    }

    /**
     * True only for a non-empty regular file named after the package, with an .apk extension, in
     * the TallalixOS folder on external storage.
     */
    public boolean isFileExists(String packageName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "TallalixOS" + File.separator + packageName + ".apk";
        File file = new File(path);
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            return true;
        }

        return false;
    }

    public boolean isInBatchMode() {
        return mIsBatchMode;
    }

    /**
     * Counts as in preview while its container is visible, a show is pending (message 2) or it is
     * animating.
     */
    public boolean isInPreviewView() {
        return (mPreviewView != null) && ((mPreviewViewContainer.getVisibility() == View.VISIBLE)
                    || hasShowPreviewMsg() || mPreviewView.isAnimating());
    }

    public boolean isInWorkspace() {
        return mState == State.WORKSPACE;
    }

    /**
     * True when the package manager knows the package; null names and lookup errors give false.
     */
    public boolean isPackageExists(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            if (getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES) != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isPageListViewVisible() {
        return mIsPageListViewVisible;
    }

    /**
     * Class names that PreviewUtils.isEmtryString rejects give false without asking the workspace.
     */
    public boolean isPrivatepageAdded(String className) {
        boolean added = false;
        if (!PreviewUtils.isEmtryString(className)) {
            added = mWorkspace.isPrivatepageAdded(className);
        }

        return added;
    }

    public boolean isQuickAccessShow() {
        return mQuickAccessShow;
    }

    public boolean isRecommendItemAdded(String title, ComponentName cm) {
        return mWorkspace.isRecommendAdded(title, cm);
    }

    public boolean isResuming() {
        return !mPaused;
    }

    public boolean isSearchViewShow() {
        return mSearchViewShow;
    }

    public boolean isShowHideAppsView() {
        return mHideAppsViewShow;
    }

    public boolean isTidyUping() {
        return DragLayer.sTidyUping;
    }

    public boolean isToggleBarAnimation() {
        return (mToggleAnimator != null) && mToggleAnimator.isRunning();
    }

    public boolean isToggleVisible() {
        return mIsToggleVisible;
    }

    public boolean isWifiEnabled() {
        WifiManager wifiMgrService = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        return wifiMgrService.isWifiEnabled();
    }

    public boolean isWorkspaceLoading() {
        return mWorkspaceLoading;
    }

    /**
     * Locked while loading or while waiting for another activity's result, which the
     * startActivityForResult override sets for any request code of 0 or more.
     */
    public boolean isWorkspaceLocked() {
        return mWorkspaceLoading || mWaitingForResult;
    }

    public boolean isWorkspaceNormal() {
        return mWorkspace.isNormal();
    }

    public boolean isWorkspaceSpringLoaded() {
        return mWorkspace.isSpringLoaded();
    }

    public boolean isZoomIn() {
        return mPreviewView != null && mPreviewView.isZoomIn();
    }

    /**
     * On large screens, fixes the current orientation so the screen cannot rotate until
     * unlockScreenOrientationOnLargeUI.
     */
    public void lockScreenOrientationOnLargeUI() {
        if (LauncherApplication.isScreenLarge()) {
            setRequestedOrientation(mapConfigurationOriActivityInfoOri(getResources()
                    .getConfiguration().orientation));
        }
    }

    /**
     * Routes activity results. Configure and picker results (5, 9) need a widget id: a cancel
     * frees it, and an OK from the picker adds it to the current page. Shortcut picks (7) start
     * creation, bind results (11) add or free the id, and any other OK result with a pending
     * container becomes a completeAdd, queued while the workspace is locked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so the lock from startActivityForResult is released even on the early
        // returns.
        mWaitingForResult = false;
        Log.d("Launcher", "onActivityResult --->  requestCode = " + requestCode);
        Log.d("Launcher", "onActivityResult --->  resultCode = " + resultCode);

        boolean didConfigureWidget = (requestCode == 9)
                || (requestCode == 5);

        if (didConfigureWidget) {
            if (data == null) {
                return;
            }

            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId == -1) {
                return;
            }

            if (resultCode == RESULT_CANCELED) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            } else if (resultCode == RESULT_OK) {
                // An OK from the configure activity (5) falls through to the general path below,
                // where completeAdd places it.
                if (9 == requestCode) {
                    int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager
                            .getAppWidgetInfo(widgetId);
                    // Builds placement info from the provider: sizes, container -100, item type 5
                    // and spans worked out from its minimum size.
                    PendingAddWidgetInfo info = new PendingAddWidgetInfo(appWidgetInfo,
                            null, null);
                    info.minWidth = appWidgetInfo.minWidth;
                    info.minHeight = appWidgetInfo.minHeight;
                    info.componentName = appWidgetInfo.provider;
                    info.itemType = 5;
                    info.container = -100L;
                    int[] spanXY = getSpanForWidget(info, null);
                    info.spanX = spanXY[0];
                    info.spanY = spanXY[1];

                    addAppWidgetFromMenu(info, -100L,
                            getCurrentWorkspaceScreen(), null, null, widgetId);

                    return;
                }
            }
        }

        if (requestCode == 7
                && resultCode == RESULT_OK) {
            int screenId = getCurrentWorkspaceScreen();
            // The picked component goes through processShortcutFromDrop with container -100 on the
            // current page.
            processShortcutFromDrop(data.getComponent(), -100, screenId, null, null);
        } else if (requestCode == 11) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    -1) : -1;

            if (resultCode == RESULT_OK) {
                addAppWidgetImpl(appWidgetId, mPendingAddWidgetInfo, false);
            } else if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (resultCode == RESULT_OK && mPendingAddInfo.container != -1L) {
            Launcher$PendingAddArguments args = new Launcher$PendingAddArguments(this);
            args.requestCode = requestCode;
            args.intent = data;
            args.container = mPendingAddInfo.container;
            args.screenId = mPendingAddInfo.screenId;
            args.cellX = mPendingAddInfo.cellX;
            args.cellY = mPendingAddInfo.cellY;

            // Defer the add until the workspace is no longer locked
            if (isWorkspaceLocked()) {
                sPendingAddList.add(args);
            } else {
                completeAdd(args);
            }
        }
    }

    public void onAddNewPage(CellLayout layout) {
        if (mPageListView != null && mIsPageListViewVisible) {
            mPageListView.onAddNewPage(layout);
        }
    }

    /**
     * Clears the last page's screen id, then adds a solid page.
     */
    public void onAddScreen() {
        mWorkspace.clearScreenIdForLastPage();
        mWorkspace.addScreen(Workspace.WorkspacePageType.SOLID);
    }

    /**
     * Registers mReceiver for system events and marks the window attached and visible;
     * onDetachedFromWindow undoes both.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.addAction("com.mediatek.action.UNREAD_CHANGED");
        filter.addAction("update_tallalix_keyguard_lock_settings");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
        mAttached = true;
        mVisible = true;
    }

    /**
     * Back handling, first match wins: batch mode exits batch; a private page of the named album
     * provider gets command 103; an open folder ends name editing, add mode or tidy-up, or closes;
     * otherwise edit mode is left and widget resize ends, or tidy-up ends.
     */
    public void onBackPressed() {
        Log.d("Launcher", this + " onBackPressed, begin");
        if (this.mBatchBar == null || !this.mIsBatchMode) {
            if (!(this.mWorkspace == null || !this.mWorkspace.isNormal() || !"com.tallalix.widget.moodalbum.MoodalbumWidgetProvider".equals(this.mWorkspace.getPrivatePageClassName(this.mWorkspace.getCurrentPage())))) {
                this.mWorkspace.sendCommandToCurrScreen(103, null);
            }
            // Nothing happens while pages move in a normal workspace during tidy-up.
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
                        this.mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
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

    /**
     * Clicks do nothing without a window token, in batch mode, in preview or while a folder
     * animates. Other packages' shortcuts launch and are counted, this package's components start
     * as inner activities, folder icons toggle, wallpaper choices launch with the result
     * forwarded, and a click on empty page space leaves edit mode or tidy-up.
     */
    public void onClick(View v) {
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
                    if (name == null || !name.getPackageName().equals(getPackageName())) {
                        int[] pos = new int[2];
                        v.getLocationOnScreen(pos);
                        // The icon's screen rectangle goes with the intent as its source bounds.
                        intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
                        if (startActivitySafely(v, intent, tag) && name != null) {
                            // Only after a successful launch is a package task of type 6 queued
                            // and the item's called time and count updated.
                            this.mModel.enqueuePackageUpdated(new PackageUpdateHandler.PackageUpdatedTask(this.mModel.mPackageUpdateHandler, 6, new String[]{name.getPackageName()}));
                            LauncherModel.updateCalledTimeAndCountItemInDatabase(this, shortcut);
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
                    if (info.origIntent != null) {
                        wsIntent = info.origIntent;
                    }
                    Intent intent2 = new Intent(wsIntent);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes the chosen activity's result back to
                    // whoever started this activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    ActivityInfo activityInfo = info.ri.activityInfo;
                    intent2.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                    intent2.putExtra("package_name", activityInfo.name);
                    startActivitySafely(v, intent2, null);
                } else if (tag instanceof BaseCellLayout.CellInfo) {
                    BaseCellLayout.CellInfo itemUnderLongClick = (BaseCellLayout.CellInfo) tag;
                    if (itemUnderLongClick != null) {
                        // A click on an occupied cell is ignored; only empty space leaves edit
                        // mode.
                        if (itemUnderLongClick.cell != null) {
                            Log.i("Launcher", " Launcher::onClick() --> return (3): itemUnderLongClick !=  null ");
                            return;
                        }
                        clearDarkEffect();
                        if (this.mWorkspace.isSpringLoaded()) {
                            this.mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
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
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        onSearchRequested();
    }

    /**
     * Opens web voice search in a new task kept out of recents.
     */
    public void onClickVoiceButton(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent("android.speech.action.WEB_SEARCH");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    /**
     * After zooming back in from the preview: shows the workspace, dock and page points unless
     * loading, hides the preview and its container and tells the weather layer the preview is
     * gone.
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

    /**
     * In portrait the drag layer redraws after 475 ms and private pages are invalidated; other
     * orientations go straight to super.
     */
    public void onConfigurationChanged(Configuration newConfig) {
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

    /**
     * Setup order matters: the model comes from setLauncher before loading, views exist only after
     * setContentView and setupViews, and restoreState runs before startLoader so a pending add
     * puts the first load off until onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Launcher", "onCreate start Launcher = " + this);
        // A first run starts the welcome screen and finishes, but the rest of onCreate still runs.
        if (isFirstRunLauncher()) {
            goWelcomActivity();
        }
        installMarket();

        this.mPrivatePageDockBarManager = new Launcher$PrivatePageDockBarManager(this);
        this.mIsUpgradingLoading = true;
        // The resource flag picks a BLUR_PARAMETER row; out-of-range flags keep the defaults
        // below.
        int flag = getResources().getInteger(R.integer.blur_parameter_flag);
        int blurParameterX = 7;
        int blurParameterY = 7;
        int scaleFactor = 5;
        if (flag < BLUR_PARAMETER.length && flag >= 0) {
            blurParameterX = BLUR_PARAMETER[flag][0];
            blurParameterY = BLUR_PARAMETER[flag][1];
            scaleFactor = BLUR_PARAMETER[flag][2];
        }
        this.mGaussianBlur = GaussianBlur.getInstance();
        this.mGaussianBlur.setParameter(blurParameterX, blurParameterY, scaleFactor);
        this.mApp = (LauncherApplication) getApplication();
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
        window.setFormat(PixelFormat.RGBA_8888);
        if (VersionManager.isLaterThanHoneycombMR2() && !"X909".equals(Build.MODEL)) {
            // Hardware acceleration
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        try {
            // Both window backgrounds are cleared; any failure only logs.
            getWindow().setBackgroundDrawable(null);
            getWindow().getDecorView().setBackgroundDrawable(null);
        } catch (Exception e) {
            Log.e("Launcher", "getDecorView() throw exception", e);
        }
        this.mAppWidgetManager = AppWidgetManager.getInstance(this);
        // Listening starts here and stops in onDestroy; onAppWidgetReset restarts it.
        this.mAppWidgetHost = new LauncherAppWidgetHost(this, 1026);
        this.mAppWidgetHost.startListening();
        this.mSavedState = savedInstanceState;
        LauncherModel.updateExternalAppAvailableFlag(this);
        this.mDarkEffectAgent = new Launcher$DarkEffectAgent(this);
        checkForLocaleChange();
        setContentView(R.layout.launcher);
        // Sends message 3 (GET_LOCATION_INFO) while the weather_auto_location_tip preference is
        // true, removing any earlier one first.
        if (LauncherSharedPrefs.getBoolean(this, "weather_auto_location_tip", true)) {
            this.mHandler.removeMessages(3);
            this.mHandler.obtainMessage(3).sendToTarget();
        }
        setupViews();
        int statusBarHeight = 0;
        // On KitKat and later the batch bar is padded and grown by the status bar height so its
        // content sits below the status bar.
        if (VersionManager.isKitkatOrLater()) {
            statusBarHeight = getRealStatusBarHeight(this);
            BatchBar batchBar = (BatchBar) findViewById(R.id.batch_bar);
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
        workspace.setCommonPageMargin(statusBarHeight, marginWorkspacePageWidth);
        registerContentObservers();
        restoreState(this.mSavedState);
        // The loading dialog shows only once, as the application flag is cleared right after.
        if (LauncherApplication.sShowLoadingDialog) {
            showProgressDialog(4);
            LauncherApplication.setShowLoadingDialog(this, false);
        }
        // While restoring a pending add, loading waits for onResume.
        if (!this.mRestoring) {
            this.mModel.startLoader(this, true);
        }
        this.mDefaultKeySsb = new SpannableStringBuilder();
        Selection.setSelection(this.mDefaultKeySsb, 0);
        // These three receivers are unregistered in onDestroy; mReceiver follows the window
        // instead.
        registerReceiver(this.mCloseSystemDialogsReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        registerReceiver(this.mCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        registerReceiver(this.mWeatherOnclickReceiver, new IntentFilter("android.intent.action.openweatherview"));
        PreviewItem.isApplying = false;
        initOlabAdapter();
        if (VersionManager.isKitkatOrLater()) {
            // Translucent status and navigation bars
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            Utilities.setStatusBarBackgroundTransparent(window);
        }
        if (BuildModelUtil.isRemoveSmartBar()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setWorkspaceOnScreenChangeListener();
        this.mDragLayer.setDragLayerBgAlpha(false, this.mWorkspace.isBlurShow() ? 1.0f : 0.0f);
        this.mRealWeather = this.mApp.getRealWeatherController();
        checkUpdateRealWeather();
        this.mCanShowToast = true;
        listenHomeKey();
        // The shake listener is only created here; onResume registers it and onPause unregisters
        // it.
        this.mShakeListener = new Launcher$ShakeOpenSensorListener(this);
        this.mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Log.e("Launcher", "onCreate end Launcher = " + this);
        this.mStatisticDBHelper = StatisticDBHelper.getInstance(this);
        saveStartLauncherTime();
        // The lock screen guide shows once, only when Utilities.IsDisableKeyguard is false and the
        // system lock chooser exists; the flag is set before showing.
        if (!Utilities.IsDisableKeyguard(this) && isChooseLockExist()
                && !LauncherConfiguration.getInstance().isInitGuideShown()) {
            LauncherConfiguration.getInstance().setInitGuideShown(true);
            showLockscreenGuide();
        }
        this.mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The keyguard lock must exist before updateLockscreenSetting, which disables or
        // re-enables through it.
        this.mKeyguardLock = this.mKeyguardManager.newKeyguardLock("freemeos_lockscreen");
        updateLockscreenSetting();
        setupTallalixAds();
    }

    /**
     * Returns null for ids 2, 4, 7 and 8 so showDialog with them shows nothing; other ids go to
     * the framework.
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

    /**
     * Releases what onCreate acquired: re-enables the system keyguard, flushes statistics, stops
     * observers, receivers, the loader, the widget host and pending messages, recycles views,
     * adapters and bitmaps and detaches from the application.
     */
    public void onDestroy() {
        super.onDestroy();
        Log.e("Launcher", "onDestroy Launcher = " + this);
        reenableSystemKeyguard();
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
        // Pending messages are removed so no delayed work touches views after teardown.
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
        // The loader is stopped and its queue cleared so binding does not call back into this
        // destroyed instance.
        if (this.mModel != null) {
            this.mModel.stopLoader();
            this.mModel.clearMessageQueue();
        }
        TextKeyListener.getInstance().release();
        unregisterContentObservers();
        unregisterReceiver(this.mCloseSystemDialogsReceiver);
        unregisterReceiver(this.mCompleteReceiver);
        unregisterReceiver(this.mWeatherOnclickReceiver);
        // The workspace is detached from its parent and emptied before being nulled;
        // exitSpringLoadedDragMode checks for that null.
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
        if (this.mBitmapForGauss != null) {
            this.mBitmapForGauss.recycle();
            this.mBitmapForGauss = null;
        }
        LauncherEffect.clear();
        if (this.mIconCache != null) {
            this.mIconCache.flush();
        }
    }
	
	/**
	 * Marks the window invisible and updates auto-advance, which stops it, and unregisters
	 * mReceiver only if it was registered.
	 */
	public void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    mVisible = false;

	    mDragLayer.clearAllResizeFrames();

	    if (this.mAttached) {
	      unregisterReceiver(this.mReceiver);
	      this.mAttached = false;
	    }
	    updateRunning();
	  }
	

	/**
	 * Drops the saved state so later loads do not restore the old page, and fades weather in when
	 * resumed.
	 */
	public void onFinishLoading() {
		mSavedState = null;
		
		if (mPaused)
			return;
		fadeInLiveWeather(0);
	}
	
	/**
	 * Back closes the first shown overlay (weather widget, search, quick access, hidden apps) and
	 * returns false. Menu, when nothing animates or loads, leaves edit mode (unless in batch mode)
	 * or enters it from the plain workspace; only entering returns true.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		// super sees the key first, and its result is not used.
		super.onKeyUp(keyCode, event);
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWeatherWidgetViewShow) {
				removeWeatherWidgetView();
				return handled;
			} else if (mSearchViewShow) {
				removeSearchAppView();
				return handled;
			} else if (mQuickAccessShow) {
				mQuickAccess.showCloseAnim(null);
				return handled;
			} else if (mHideAppsViewShow) {
				removeHideAppsView();
				return handled;
			}
		}
		
		if (keyCode == KeyEvent.KEYCODE_MENU &&  !event.isCanceled()){
			if (isToggleBarAnimation()) {
					Log.d("Launcher", "onKeyUp:mToggleAnimator is running");
			} else if (isInPreviewView()) {
					Log.i("Launcher",
							"onKeyUp --- mPreviewView.isshowing or read to show preview, return false ");
			} else if (mDragLayer.dropviewIsAnimating()) {
				Log.i("Launcher",
						"onKeyUp --- mDragLayer.dropviewIsAnimating, return false ");
			} else if (!mModel.isLoadTaskFinished()) {
					Log.i("Launcher",
							"onKeyUp --- mModel.isLoadTaskFinished()=false, return false ");
			} 
			else {
				// Widget resize mode ends before the menu key switches edit mode.
				if(mWorkspace.isNormal())
					mWorkspace.exitWidgetResizeMode();
				
				if (mWorkspace.isSpringLoaded() && !isDragging()) {

					if (mIsBatchMode) {
							Log.i("Launcher",
									"onKeyUp ---current is in batch mode, return false ");
					} else {
						mWorkspace.clearAppWidgetAnimation();
						mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
						closeToggle(true);
						hidePageListView();
					}

				} else {

					if (mState == State.WORKSPACE
							&& !isDragging()
							&& !mWorkspace.isScrolling() && mWorkspace.isNormal() && !this.isDragLayerCovered()) {

								openToggle();

								mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
								isHandled = true;
							
					}
				}
			}
		}
		return isHandled;
	}

	/**
	 * Long presses are refused while loading, in preview or under an overlay. On the dock they
	 * start tidy-up and a dock drag; on empty page space they open edit mode; on an item they
	 * start tidy-up and drag it, or in batch mode drag the selected batch. Returns false only
	 * outside WORKSPACE state, when locked or while a drop animates.
	 */
	public boolean onLongClick(View v) {
		Log.d("Launcher", " Launcher::onLongClick() --> v = " + v);

		if (mModel == null || !mModel.isLoadTaskFinished()) {
			Log.i("Launcher", "onLongClick mModel.isLoadTaskFinished() = false, return");
			return true;
		}

		if (isInPreviewView()  || isDragLayerCovered()) {

			Log.i("Launcher", "hasShowPreviewMsg = " + hasShowPreviewMsg());
			Log.i("Launcher", "mPreviewView.isZoomIn = " + mPreviewView.isZoomIn());
			
			return true;
		}
		
		ViewParent tempViewParent = v.getParent();
		if (tempViewParent != null && tempViewParent instanceof DockBar){
			
			if (mIsBatchMode) {
				return true;
			}
			
				// Tidy-up starts if not running, then the dock drag, then edit mode with the page
				// list from a normal workspace.
				if (!DragLayer.sTidyUping) {
					mWorkspace.startTidyUp();	
				}				
				mDockbar.startDrag(v);
				if (mWorkspace.isNormal()) {					
					showPageListView();
					
					mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
				}				 
			return true;
		}
		
		if (!isInWorkspace() || isWorkspaceLocked() || mDragLayer.dropviewIsAnimating()) {
			Log.w("Launcher", "onLongClick --mDragLayer.dropviewIsAnimating() = "
					+ mDragLayer.dropviewIsAnimating());
			Log.w("Launcher", "onLongClick --isWorkspaceLocked, just return");
			return false;
		}

		// A child's long click is taken to its parent page, whose tag holds the pressed cell.
		if (!(v instanceof CellLayout)) {
			v = (View) v.getParent();
		}
		this.resetAddInfo();
		BaseCellLayout.CellInfo longClickCellInfo = (BaseCellLayout.CellInfo) v.getTag();	

		if (longClickCellInfo == null) {
			Log.w("Launcher", "onLongClick --longClickCellInfo, just return  ");
			return true;
		}

		Log.e("Launcher", "onLongClick --longClickCellInfo = " + longClickCellInfo);
		View cellLayoutChild = longClickCellInfo.cell;
		// Long presses the workspace does not allow, or that come during a drag, are consumed
		// without action.
		if (!mWorkspace.allowLongPress() || this.isDragging()) {
			return true;
		}

		// Empty space gives haptic feedback even when the view's haptics are off, and opens the
		// edit panel from a normal workspace.
		if (cellLayoutChild == null) {
			Log.d("Launcher", "onLongClick: User long pressed on empty space " + v);
			mWorkspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
			if (mWorkspace.isNormal()) {
				this.openToggle();

				mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
			}
			return true;
		} else if (cellLayoutChild instanceof Folder) {
			return true;
		}
		Log.d("Launcher", "onLongClick: User long pressed on an item");
		if (!mModel.isLoadTaskFinished()) {
			Log.e("Launcher", "onLongClick isLoadTaskFinished is false");
			clearDarkEffect();
			return true;
		}
		// Weather fades out before any item drag starts.
		fadeOutLiveWeather(0);
		// 如果再Batch模式,做其它的操作
		if (mIsBatchMode && mWorkspace.isSpringLoaded()) {
			if (cellLayoutChild instanceof LauncherAppWidgetHostView) {
				Log.d("Launcher", "onLongClick no support widget in BatchMode");
			} else if (v instanceof CellLayout && cellLayoutChild instanceof BatchBar.BatchIcon) {				
				BatchBar.BatchIcon batchIcon = (BatchBar.BatchIcon) cellLayoutChild;				
				if (batchIcon.isBatchSelected()) {
					mWorkspace.startBatchDrag(longClickCellInfo);
				} else if (mWorkspace.getBatchCellsSize() == 0) {
					batchIcon.setBatchSelected(true);
					mWorkspace.startBatchDrag(longClickCellInfo);
				}
			}
			return true;
		}
		if (!mIsBatchMode && !DragLayer.sTidyUping) {
			mWorkspace.startTidyUp();
		}
		mWorkspace.startDrag(longClickCellInfo);
		if (mWorkspace.isNormal()) {
			
			showPageListView();
			mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
		}
		return true;
	}

	/**
	 * Handles home presses and other new intents. A restart request kills the process; while
	 * loading or a drop animates nothing happens; an open overlay is closed and that is all. A
	 * MAIN intent dismisses dialogs, closes folders and edit mode, may scroll to the default page
	 * and applies a theme named in package_name.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Log.d("Launcher", this + " onNewIntent begin , intent = " + intent);
		if (restartSelfIfNeeded(intent)) {
			return;
		}
		// do not respond while the loading dialog is showing or the drop view
		// is animating
		if (loadingDialogIsShowing() || mDragLayer.dropviewIsAnimating()) {
			Log.i("Launcher", " onNewIntent return (1).");
			Log.i("Launcher", " onNewIntent loadingDialogIsShowing() = " + loadingDialogIsShowing()
							+ ", mProgressDialog = " + mProgressDialog);
			Log.i("Launcher", " onNewIntent mDragLayer.dropviewIsAnimating() = "
							+ mDragLayer.dropviewIsAnimating());
			dumpScrollingState("onNewIntent");
			return;
		}
		
		//在点击Home键的时候,正在拖动某个Icon,必须要做一下处理,结束拖动
		if (DragLayer.sTidyUping){
			Log.d("Launcher", "onNewIntent DragLayer.sTidyUping = true ,just endTidyUp");
			if (isDragging()){
				mDragController.cancelDrag();
			}
		}			
		
		if (isShowHideAppsView()) {
			removeHideAppsView();
			return;
		}
		if (isQuickAccessShow()) {
			removeQuickAccess();
			return;
		}
		if(isSearchViewShow()){
			removeSearchAppView();
			return;
		}
		final String action = intent.getAction();
		if (Intent.ACTION_MAIN.equals(action)) {
			
			dismissDialog();
			closeSystemDialogs();
			mWorkspace.clearAppWidgetAnimation();
			mWorkspace.cancelCellLayoutDelDialog();

			// If we are already on home, animate back to the workspace
			final boolean alreadyOnHome = (intent
					.getFlags() 
					& Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;

			Log.d("Launcher", "onNewIntent alreadyOnHome = " + alreadyOnHome
							+ ",Launcher = " + this);

			// alreadyOnHome is true when FLAG_ACTIVITY_BROUGHT_TO_FRONT is absent, meaning this
			// activity was already in front; onResume reads the copy to skip one lockscreen
			// update.
			mAlreadyOnHome = alreadyOnHome;

			if (alreadyOnHome) {
				final Folder openFolder = mWorkspace.getOpenFolder();
				if (openFolder != null) {
					if (openFolder.isEditingName()) {
						openFolder.dismissEditingName();
					} else if (openFolder.isInAddMode()) {
						openFolder.handleClickAddCancel();
					}else if(this.isTidyUping()&&DragLayer.sStartTidyUpInFolder){
						 this.endTidyUp();  						
					}
					closeFolder();

					// 有可能在Folder中执行拖动了,而且Icon正好显示在屏幕的边缘,所以这里要做一下处理,如果正在拖动,
					// 就要结束拖动
					exitSpringLoadedDragMode();

				} else {
					if (this.isTidyUping() && mWorkspace.isNormal()) {
						Log.i("Launcher", "isTidyUping() =  true ,just return ");
						this.endTidyUp();
						return;
					}

				}
				
				// Only when edit mode was not active: widget resize ends, the preview may swap
				// and, on the workspace with no folder, a zoomed-in or absent preview and window
				// focus, the default page is scrolled to.
				if (!exitSpringLoadedDragMode()) {
					mWorkspace.exitWidgetResizeMode();					
					Log.d("Launcher", "onNewIntent mPreviewView.isZoomIn() = "
									+ ((mPreviewView != null) ? mPreviewView.isZoomIn() : null));

					// when preview isZoomIn and onHomePressed, we don't dismiss
					// Preview
					if (!this.mIsStop && mPreviewView != null
							&& !mPreviewView.isAnimating() && openFolder == null
							&& !mPreviewView.isZoomIn()) {
						swapPreviewView();
					}

					if (alreadyOnHome && isInWorkspace()) {
						if (mWorkspace.isInResetState() && openFolder == null) {
							if ((mPreviewView == null || mPreviewView.isZoomIn())
									&& mHasFocus) {
								if (!mWorkspace.isDefaultPage()) {
									mWorkspace.moveToDefaultScreen(true);
								}
								// A second call while already on the default page but still
								// scrolling settles it there.
								if (mWorkspace.isDefaultPage()
										&& mWorkspace.isScrolling()) {
									mWorkspace.moveToDefaultScreen(true);
								}
							}
						}
					}
				}

			}
			// Runs for every MAIN intent, with animation and page reset only when already on home.
			showWorkspace(alreadyOnHome, alreadyOnHome);
			
			final View v = getWindow().peekDecorView();
			if (v != null && v.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			// A theme package passed as package_name is applied, with the theme list reloaded on
			// the next panel opening.
			String packageName = intent.getStringExtra("package_name");
			if(packageName != null)
				setCurrentTheme(packageName, true);
		}

	}

	/**
	 * Pauses weather (message 112), cancels the drag and pending drag start and resume messages,
	 * closes folders and stops the shake sensor.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		mPaused = true;

		if (mHandler != null) {
			// The pause goes out at once and pending start-drag and resume messages are dropped,
			// so nothing resumes the weather while paused.
			mHandler.sendEmptyMessage(112);
			mHandler.removeMessages(113);
			mHandler.removeMessages(114);

		}

		PreviewUtils.SET_WALLPAPER_FROM_TOGGLEBAR = false;

		// The workspace pause command is skipped while the loading dialog shows.
		if (!loadingDialogIsShowing()) {
			mWorkspace.commandLauncherPause();
		}

		if (isDragging()) {
			mDragController.cancelDrag();
		}

		final Folder openFolder = mWorkspace.getOpenFolder();
		if (openFolder != null) {
			if (openFolder.isEditingName()) {
				openFolder.dismissEditingName();
			} else if (openFolder.isInAddMode()) {
				openFolder.handleClickAddCancel();
			}
			closeFolder();

		}
		
		unRegisterShakeSensorListener();

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	/**
	 * Returning false keeps the options menu from showing; the menu key is handled in onKeyUp.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return false;
	}
	
	/**
	 * Holds the bundle instead of restoring now; finishBindingWorkspace restores it once pages
	 * exist.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mSavedInstanceState = savedInstanceState;
	}

	/**
	 * Starts a deferred load, updates lockscreen state unless right after a MAIN intent, refreshes
	 * wallpaper scrolling, panel data and unread counts, schedules weather messages (119 then 114,
	 * sooner when attached) and flushes statistics when 50 rows are stored or the day changed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Launcher", " onResume() begin");
		Log.d("Launcher", " onResume(), mRestoring = " + mRestoring);
		Log.d("Launcher", " onResume mWorkspaceLoading = " + mWorkspaceLoading);
		mPaused = false;
		
		// A restore that skipped the load in onCreate starts it here.
		if (mRestoring) {
			Log.d("Launcher", "onReceive --- startLoader! ");				
			mModel.startLoader(this, true);
			mRestoring = false;
		}		
		if(mAlreadyOnHome){
			mAlreadyOnHome = false;
		}else{
			updateLockscreenSetting();
		}
		
		// The security service runnable is posted to mHandler rather than run inline, so it runs
		// after onResume returns.
		try {
			mHandler.postDelayed(new Launcher$StartSecurityServiceRunnable(this), 0);
		} catch (Exception e) {
			Log.d("Launcher", "err --- startSecurityService = " + e.getMessage());
		}				
		
		checkWallpaperScrollState();
		clearDarkEffect();
		mWorkspace.onResume();

		mIsStop = false;
		mResetSpringMode = false;
		
		Log.d("Launcher", "isFolderShowing() = " + ((mWorkspace != null) ? mWorkspace.isFolderShowing() : null));
		
		if (!mWillToWorkspace) {

			// The home resume runs only when no folder shows or animates, no preview is about to
			// show and no loading dialog shows.
			boolean isCurrentScreen = !mWorkspace.isFolderShowingOrAnimating() && !mWillShowPreview && !loadingDialogIsShowing();

			if (isCurrentScreen) 
				mWorkspace.onHomeResume();
		}		

		if (mWorkspace.isSpringLoaded()) {
			if (mToggleBar != null && mToggleBar.getAdapter() != null) {
				mToggleBar.getAdapter().notifyDataSetChanged();
				if (mThemeNeedReLoading && mThemeAdapter != null){
					((ThemePreviewAdapter)mThemeAdapter).updateThemelist();
					mThemeNeedReLoading = false;
				}
			}
			// Back in edit mode, tidy-up restarts unless it already runs or batch mode is on.
			if (!DragLayer.sTidyUping && !mIsBatchMode) {
				mWorkspace.startTidyUp(true, false);
			}
		}		

		// With the window attached, messages 119 and 114 go out at 0 and 600 ms; otherwise at 800
		// and 1200 ms.
		if (mHandler != null) {
			if (mAttached){
				mHandler.sendEmptyMessageDelayed(119, 0);	
				mHandler.sendEmptyMessageDelayed(114, 600);	
				}
			else{
				mHandler.sendEmptyMessageDelayed(119, 800);	
				mHandler.sendEmptyMessageDelayed(114, 1200);	
				}
				
			mHandler.removeMessages(112);
		}

		mResumeTime = SystemClock.uptimeMillis();
		
		mUnreadLoader.refreshUnreadCount();
		registerShakeSensorListener();
		
		Log.d("Launcher", this + " onResume() end");
		// Flushing 50 or more rows runs on a new thread; the daily flush runs here and stores
		// today's day of month.
		if(mStatisticDBHelper.getDataNumber() >= 50){
			new Thread() {
				public void run() {
					mStatisticDBHelper.insertToDb(Launcher.this, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(Launcher.this), "001006", true);
				}
			}.start();			
		}else{
			lastSaveStatisticDay = LauncherSharedPrefs.getLauncherPrefs(this).getInt("save_staticstic_time", -1);
			Calendar c = Calendar.getInstance();					
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			if(lastSaveStatisticDay != currentDay){
				mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(this), "001006", true);
				int toSaveCurrentDay = c.get(Calendar.DAY_OF_MONTH);
				SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(this);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("save_staticstic_time", toSaveCurrentDay);
				edit.commit();
			}
		}
		
        mModel.updateAppTypeDB(this);
        
	}

	public Object onRetainNonConfigurationInstance() {
		// Flag any binder to stop early before switching
		mModel.stopLoader();
		return Boolean.TRUE;
	}

	/**
	 * During tidy-up only the drag is cancelled and nothing is saved. Otherwise it saves the page
	 * and state, closes folders, and saves a pending add only while waiting for a result and while
	 * its screen id still maps to a page, stored as an index that restoreState turns back into an
	 * id.
	 */
	protected void onSaveInstanceState(final Bundle outState) {
		if(DragLayer.sTidyUping){
			if (isDragging()){
				mDragController.cancelDrag();
			}
		} else {
			outState.putInt("launcher.current_screen", mWorkspace.getCurrentPage());
			super.onSaveInstanceState(outState);
			outState.putInt("launcher.state", mState.ordinal());

			closeFolder();

			if (mPendingAddInfo.container != -1L
					&& mModel.getScreen(mPendingAddInfo.screenId) > -1
					&& mWaitingForResult) {
				outState.putLong("launcher.add_container",
						mPendingAddInfo.container);

				outState.putInt("launcher.add_screen",
						getModel().getScreen(mPendingAddInfo.screenId));
				outState.putInt("launcher.add_cell_x", mPendingAddInfo.cellX);
				outState.putInt("launcher.add_cell_y", mPendingAddInfo.cellY);

			}

		}	

	}

	@Override
	public void onScreenChange() {
		mHandler.removeMessages(111);
		mHandler.sendEmptyMessageDelayed(111, 50);
	}

	/**
	 * Starts a global search with any typed text and plays the search enter and exit animations.
	 */
	public boolean onSearchRequested() {
		startSearch(null, false, null, true);
        overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
		
		return true;
	}
	
	protected void onStart() {
		super.onStart();
		if(mWorkspace != null){
			mWorkspace.commandLauncherStart();
		}
		WeatherIconController.getInstance().startAnimation();
	}
	
	/**
	 * A new load ends tidy-up and edit mode at once, so binding starts from the normal workspace.
	 */
	public void onStartLoading(boolean isPackageUpdate, boolean isFullReload) {
		if (this.isTidyUping()) {
			mWorkspace.endTidyUp();
		}

		// when at workspace edit mode, reset workspace to normal state
		if (mWorkspace.isSpringLoaded()) {
			mWorkspace.clearAppWidgetAnimation();
			mWorkspace.changeStateToSmall(PagedView.State.NORMAL, false, 0);
		}
		
		closeToggle(false);	
	}

	
	/**
	 * Syncs the wallpaper offset before the preview zooms in, then jumps to currentScreen so the
	 * offset matches that page.
	 */
	public void onStartZoomIn(int currentScreen) {

		mWorkspace.syncWallpaperOffsetWithScroll();
		mWorkspace.setCanUpdateWallpaper(true);
		mWorkspace.invalidate();

		// we should set wallpaper offset at preview mode
		mWorkspace.moveToScreen(0, currentScreen);
		
	}

	/**
	 * Stops weather icon animation; a reset requested through resetSpringMode is applied here
	 * without animation.
	 */
	protected void onStop() {
		super.onStop();

		mIsStop = true;

		WeatherIconController.getInstance().stopAnimation();

		if(mResetSpringMode) {
			mResetSpringMode = false;
			if (this.isTidyUping()) {
				mWorkspace.endTidyUp(false, false, true);
			}
			// when at workspace edit mode, reset workspace to normal state
			if (mWorkspace.isSpringLoaded()) {
				mWorkspace.clearAppWidgetAnimation();
				mWorkspace.changeStateToSmall(PagedView.State.NORMAL, false, 0);
			}
			closeToggle(false);
			hidePageListView();
		}
		
	}

	/**
	 * Any touch on a view using this listener returns to the workspace and lets the touch continue
	 * (false).
	 */
	public boolean onTouch(View v, MotionEvent event) {
		showWorkspace(true);
		return false;
	}

	public void onTouchDownAllAppsButton(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}
	
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.i("Launcher", "onTrimMemory level = " + level);
	}
	
	/**
	 * Passes focus as command 19 with 1 or 0 to the current page, in WORKSPACE state only.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		this.mHasFocus = hasFocus;
		if (mWorkspace != null && State.WORKSPACE == mState) {
			//only send msg to launcher root
			int[] data = { hasFocus ? 1 : 0 };
			mWorkspace.sendCommandToCurrScreen(19, data);
		}
	}

	/**
	 * Clears typed text each time the window becomes visible, and updates auto-advance.
	 */
	public void onWindowVisibilityChanged(int visibility) {
		mVisible = visibility == View.VISIBLE;
		updateRunning();
		if (mVisible) {
			clearTypedText();
		}
	}
	
	/**
	 * Pauses live weather, marks the folder open, tells the current page (command 17), stops
	 * shaking during tidy-up, adds the folder to the drag layer as a drop target when it has no
	 * parent, and starts blur and open animations. A dragged view is brought to the front so it
	 * stays above the folder.
	 */
	public void openFolder(FolderIcon folderIcon) {
		
		fadeOutLiveWeather(0);
		
		Folder folder = folderIcon.mFolder;
		FolderInfo info = folder.mInfo;
		info.opened = true;

		mWorkspace.sendCommandToCurrScreen(17, null);
		
		if(isTidyUping()){
			mWorkspace.stopShakeAnimations();
		}		

		if (folder.getParent() == null) {
			DragLayer.LayoutParams lp = new DragLayer.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER;
			mDragLayer.addView(folder, lp);
			mDragController.addDropTarget(folder);
		} else {
			Log.w("Launcher", "Opening folder ("
							+ folder + ") which already has a parent ("
							+ folder.getParent() + ").");
		}
		showBlurBg(true);
		folderIcon.zoomPreviewBackgroung(true);
		folder.animateOpen();
		if (isDragging()) {
			mDragController.getDragView().bringToFront();
		}
	}

    /**
     * Does nothing without a real weather controller; otherwise registers and updates before
     * turning the setting on.
     */
    public void openRealWeather() {
        if (mRealWeather != null) {
            mRealWeather.registerObserverAndReceiver();
            mRealWeather.updateWeatherView();

            Setting.setIsUsingRealWeather(true);
        }
    }

    /**
     * Enters the edit panel once loading has finished: reloads the theme list if it changed,
     * clears the background, hides the dock, raises the page points, slides the workspace up and
     * shows the parent tab of the last one.
     */
    public void openToggle() {
        if (mModel.isLoadTaskFinished()) {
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

    /**
     * Sorts workspace apps by the model's package map and the smartsort_intervals array; an empty
     * or null map does nothing.
     */
    public void performSmartSort() {
        List<String> intervals = Arrays.asList(getResources().getStringArray(
                R.array.smartsort_intervals));

        HashMap<String, Integer> pkgs = mModel.initPackagesMap(this);

        if (pkgs != null && pkgs.size() > 0) {
            mWorkspace.performSmartSort(intervals, pkgs);
        }
    }

    /**
     * Keeps existing layout params, creating MATCH_PARENT ones if there are none, and centres the
     * view.
     */
    protected void prepareView(View itemView) {
        FrameLayout.LayoutParams lp;
        lp = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        lp.gravity = Gravity.CENTER;
        itemView.setLayoutParams(lp);
    }

    /**
     * The applications-list entry opens an activity picker for launcher apps (request 6); any
     * other shortcut intent is started to create a shortcut (request 1).
     */
    void processShortcut(Intent intent) {
        final String applicationList = getResources().getString(R.string.applications_list_name);
        final String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Log.d(TAG, "processShortcut: applicationName = " + applicationList + ", shortcutName = "
                + shortcutName + ", intent = " + intent);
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

    /**
     * Records where a dropped shortcut maker's result should go, then starts its creation
     * activity; the page index becomes a screen id.
     */
    void processShortcutFromDrop(ComponentName componentName, long container, int screen,
                                 int[] cellPosition, int[] dropPos) {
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

    /**
     * Registers the accelerometer listener once, and only when shake to change theme is supported.
     */
    public void registerShakeSensorListener() {
        if (!mShakeSensorRegister &&
                Setting.supportShakeTheme()) {
            mSensorManager.registerListener(mShakeListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            mShakeSensorRegister = true;
        }
    }

    public void removeAppWidget(LauncherAppWidgetInfo launcherInfo) {
        removeWidgetToAutoAdvance(launcherInfo.hostView);
        launcherInfo.hostView = null;
    }

    /**
     * Removes only when extraDockList is true, from the main dock and from each private page dock.
     */
    public void removeAppsFromDockbar(ArrayList<ApplicationInfo> apps, boolean extraDockList) {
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

    /**
     * Walks pages from the last down so removing one does not shift pages still to be checked;
     * only empty private pages go.
     */
    public void removeEmptyPrivagePage() {
        if (mWorkspace != null) {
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

    /**
     * Each overlay remove method clears its flag and fades weather back in 150 ms later; this one
     * also drops empty screens.
     */
    public void removeHideAppsView() {
        if (mHideAppsView != null) {
            mHideAppsView.animateClosed();
            mHideAppsView = null;
            mHideAppsViewShow = false;
            fadeInLiveWeatherDelay(150);
            mWorkspace.removeNullScreen(true);
        }
    }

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
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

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
        if (mWidgetsToAdvance.containsKey(hostView)) {
            mWidgetsToAdvance.remove(hostView);
            updateRunning();
        }
    }

    @Override
    public void removeWorkspaceApps(ArrayList<ApplicationInfo> packageApps) {
        mWorkspace.removeItems(packageApps);
        removeAppsFromDockbar(packageApps, true);

        if (mWorkspace.isSpringLoaded()) {
            closeToggle(true);
        }

        initToggleAdapter(getToggleState(mToggle_State), true);
    }

    /**
     * DataHelper.init decides: -1 gives the invalid city toast, 0 the existing city toast, and 1
     * starts a new location lookup, replacing any running one, when a network is available. Other
     * results do nothing.
     */
    public void requestLocation() {
        switch (DataHelper.init(this)) {
            case -1:
                Toast.makeText(this, R.string.invalid_city, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(this, R.string.exist_city, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (mLocationInfo != null) {
                    mLocationInfo.stopGetLocation();
                    mLocationInfo = null;
                }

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

    /**
     * Ends the whole process, not just this activity.
     */
    public void restartSelf() {
        Log.d(TAG, "restart the Launcher!");

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean restartSelfIfNeeded(Intent intent) {
        boolean ret = intent.getBooleanExtra("restart_request", false);

        if (ret) {
            restartSelf();
        }

        return ret;
    }

    /**
     * Switches theme only after loading and when the package differs: shows progress, changes the
     * icon cache, reloads the model, saves the package and resets the wallpaper id to -1.
     * needToggle decides whether the theme list is reloaded on the next panel opening.
     */
    public void setCurrentTheme(String themeValue, boolean needToggle) {
        Log.i(TAG, "setCurrentTheme oldTheme = " + Setting.getThemePackage()
                + ",newTheme = " + themeValue
                + "," + mModel.isLoadTaskFinished());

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

                editor.putString("theme_package", themeValue);
                editor.commit();
                Setting.setThemePackage(themeValue);

                PreviewUtils.writeWallpaperId(Launcher.this, -1);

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

    /**
     * Cycles to the next cached theme. It refuses in edit mode, while pages move, in preview,
     * under an overlay for source 1, and within 1000 ms of the last switch. From a private page it
     * first moves to the first normal page. Example: cache [a, b, c] with c current gives a; with
     * b current, c; an uncached current theme gives a.
     */
    public void setRandomTheme(int source) {
        Workspace workspace = mWorkspace;

        if (workspace.isSpringLoaded() || workspace.isPageMoving()
                || isInPreviewView() || (source == 1 && isDragLayerCovered())) {
            Log.d(TAG, "don't support random theme in springLoad or preview mode");
            return;
        }

        int current = workspace.getCurrentPage();
        int count = workspace.getPrivatePageCount();
        if (current < count) {
            workspace.sendCommandToScreen(8, current);
            workspace.setCurrentPage(count);
        }

        clearDarkEffect();

        long cur = SystemClock.elapsedRealtime();

        if (mRandomTask != null || (cur - mLastRandomTime) < 1000L) {
            showToastMsg(Launcher.this, getString(R.string.switching), false);
            return;
        }

        int size = mCacheTheme.size();
        // An empty cache starts the task that fills it and ends here; a single theme shows a
        // notice, as there is nothing to switch to.
        if (size == 0) {
            if (mRandomTask == null) {
                mRandomTask = new Launcher$RandomAsyncTask(Launcher.this, this);

                mRandomTask.execute();
            }

            return;
        } else if (size == 1) {
            showToastMsg(Launcher.this, getString(R.string.random_notice), false);
            return;
        }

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

    /**
     * Creates the controller and its view on first use, else swaps the view if the type changed,
     * then syncs the drag, scroll and panel states.
     */
    public void setWeatherView() {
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

    /**
     * Sets one visibility on the dock, workspace, page points and every private page dock.
     */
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
     * Captures the drag layer at quarter scale on this thread and blurs it on a new thread,
     * starting none while an earlier one still runs.
     */
    protected void showBlurBg(boolean transZidong) {
        m_imgFolderBlurBg.setImageDrawable(null);
        m_imgFolderBlurBg.setVisibility(View.GONE);

        if (m_threadBlur == null || !m_threadBlur.isAlive()) {
            final Bitmap blurBitmap = Utilities.captureView(mDragLayer, 0.25f);
            m_threadBlur = new Launcher$FolderBlurThread(this, blurBitmap, transZidong);
            m_threadBlur.start();
        }

    }

    /**
     * Reuses the shared dialog; confirming goes to Launcher$DownloadConfirmClickListener with the
     * url and refer, and cancelling only closes it.
     */
    public void showConfirmDownloadDialog(final String content, final String downUrl, final String refer) {
        if (mBuilder == null) {
            mBuilder = new CommonDialog.Builder(Launcher.this);
        }

        if (mCustomDialog == null) {
            mCustomDialog = mBuilder.create();
        } else {
            mCustomDialog.dismiss();
        }

        mBuilder.setTitle(getString(R.string.alert_title));
        mBuilder.setMessage(getString(R.string.alert_message));
        // the download goes to DownloadManager; mCompleteReceiver installs it when it completes
        mBuilder.setPositiveButton(getString(R.string.confirm_download), new Launcher$DownloadConfirmClickListener(this, downUrl, refer));
        mBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        String title;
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

    /**
     * Opens the hidden apps folder over the pages with a blurred background, unless it or another
     * overlay already shows.
     */
    public void showHideAppsView() {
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

    /**
     * Records a usage row and opens the lock-now activity; if it is missing, a bundled APK is
     * copied from assets and installed.
     */
    public void showLockScreen() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.tallalix.locknow",
                    "com.tallalix.locknow.LockNowActivity");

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
        if (!mIsPageListViewVisible) {
            mDockbar.changeStateToSmall();
            mPageListView.show();
            mIsPageListViewVisible = true;
        }
    }

    /**
     * Hides the workspace, dock and page points and opens the preview as a drop target; a page
     * effect other than the normal one resets page translations first.
     */
    public void showPreviewView() {
        if (mModel.isLoadTaskFinished()) {
            getWorkspace().setVisibility(View.INVISIBLE);
            hideDockbar(false);
            mPagePointView.setVisibility(View.INVISIBLE);

            if (mPreviewView != null) {
                if (!Setting.getWorkSpaceEffectClassName().equals("com.tallalix.home.effect.agent.NormalEffectAgent")) {
                    mWorkspace.resetTranslationForPages();
                }

                mPreviewView.open();
                mPreviewView.requestFocus();
                mDragController.addDropTarget(mPreviewView);
                mWorkspace.setCanUpdateWallpaper(false);
            }
        } else {
            Log.e(TAG, "showPreviewView --- mModel.isLoadTaskFinished()=false, return false ");
        }
    }

    /**
     * Shows a non-cancelable progress dialog, reused across calls, with text for 7, 8 or 9 and the
     * loading text otherwise.
     */
    public void showProgressDialog(int type) {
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

    /**
     * Throws any Throwable without declaring it, through the unchecked cast to T.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void showStatusBar() {
    }

    public void showStatusBarDelay() {
        removeStatusMessage();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(117, 50);
        }
    }

    public void showToastMsg(int resId) {
        showToastMsg(this, this.getString(resId), false);
    }

    /**
     * Cancels the previous toast so only the newest shows; a null message shows nothing.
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

    /**
     * Opens quick access on the given side unless it or another overlay shows, sized to the
     * workspace and with a blurred background.
     */
    public void showQuickAccess(boolean leftPos) {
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

    /**
     * Same entry conditions as the menu key: opens edit mode from the plain workspace when nothing
     * drags or scrolls.
     */
    public void showSpringLoaded() {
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

    /**
     * Marks the user present, which may start auto-advance, makes the workspace the drag scroller
     * again, shows a one-time "sending request" toast while real weather is on with type 200, and
     * sends an accessibility selection event.
     */
    void showWorkspace(boolean animated, boolean reset_page, boolean force) {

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
     * Adds NEW_TASK, builds a scale-up animation from v unless the intent opts out, and launches
     * now or after the click ad closes. Returns true even when the launch waits for the ad; a
     * SecurityException from an immediate launch shows a toast and returns false.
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
                ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(v, 0, 0,
                        v.getMeasuredWidth(), v.getMeasuredHeight());
                optsBundle = opts.toBundle();
            }

            final Intent real_intent = intent;
            final Bundle real_optsBundle = optsBundle;
            Runnable real = new Runnable(){
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        startActivity(real_intent, real_optsBundle);
                    } else {
                        startActivity(real_intent);
                    }
                }};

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
        // Any non-negative code locks the workspace until onActivityResult clears
        // mWaitingForResult.
        if (requestCode >= 0) mWaitingForResult = true;
        super.startActivityForResult(intent, requestCode);
    }


    /**
     * Both failures only show a toast; a missing activity mentions external apps when they are not
     * available.
     */
    void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", e);
        } catch (ActivityNotFoundException e) {
            if (LauncherModel.isExternalAppAvailable()) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.activity_not_found_external_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Launches without animation or ad; returns false with a toast when permission or the activity
     * is missing.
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
     * On API 16 and above the launch goes through startActivity(View, Intent, Object), with
     * animation and ad; below it starts directly. Only ActivityNotFoundException is caught here,
     * since the other path catches SecurityException itself.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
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

    /**
     * Opens the system app details for the component's package in a new task kept out of recents.
     */
    void startApplicationDetailsActivity(ComponentName componentName) {
        String packageName = componentName.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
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
     * Clears everything before a load: leaves edit mode, empties private docks, folders, the dock,
     * pages and the advance list, locks the workspace and adds one page per screen id, private
     * pages first (full-screen ones as news pages), then fixes the default and current page.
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

        mWidgetsToAdvance.clear();

        mWorkspace.removeAllViewsInLayout();
        mWorkspaceLoading = true;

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

        mWorkspace.checkDefaultPage(this,
                normalScreenIds != null ? normalScreenIds.size() : 0,
                privateScreenIds != null ? privateScreenIds.size() : 0);
        mWorkspace.checkCurrentPage();
        // A hidden workspace is shown again unless the preview is up.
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

    /**
     * A null query becomes the typed text, and a missing data bundle marks the source as
     * launcher-search.
     */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery,
                            Bundle appSearchData, boolean globalSearch) {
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

    /**
     * Unregisters only if registered and still supported.
     */
    public void unRegisterShakeSensorListener() {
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
     * Non-application items (itemType other than 0) are removed from the dock when screenId is
     * 999, else from their page; uninstallable applications get the uninstall dialog.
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
                showUninstallDialog((ApplicationInfo) appInfo);
            }
        }

    }

    /**
     * Releases the orientation lock 500 ms later on large screens.
     */
    public void unlockScreenOrientationOnLargeUI() {
        if (LauncherApplication.isScreenLarge()) {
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
     * Updates the theme list now if the theme tab shows, else marks it for the next opening; the
     * random theme cache is emptied in both cases.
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

    /**
     * Changes the window flag only when it differs from the current one.
     */
    public void updateWallpaperVisibility(boolean visible) {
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
     * Cancels the external app timer once external apps are available; otherwise starts it when
     * storage is mounted and it is not already running.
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
        if (zoom == 0.0f) {
            mWillToWorkspace = false;
            mWorkspace.hideMainMenu();
        }
    }

    /**
     * Shows the edit panel's tab title; NULL closes the panel and returns to the workspace.
     */
    public void showScreen(Tog_title title) {
        if (title == Tog_title.NULL) {
            closeToggle();
        } else {
            handleOnClick(title);
        }
    }

    /**
     * Opens the detail page (the item's "more" list) of an edit panel tab.
     */
    public void transitionToDetailPage(Tog_title title) {
        if (title == Tog_title.SHORTCUT) {
            // the shortcuts tab's "more" entry (its first) is the system's shortcut picker
            ((PreviewItem) mShortcutAdapter.getItem(0)).handleOnClick();
            return;
        }
        // the widgets tab's detail page is the shortcuts tab (its title has the back mode)
        showScreen(title == Tog_title.WIDGET ? Tog_title.SHORTCUT : title);
    }

    /**
     * Adds the widget chosen in the widget picker to the current page, in the first cell that
     * its span fits.
     */
    void addWidgetFromWidgetPicker(TallalixPendingAddWidgetInfo info) {
        int[] spanXY = getSpanForWidget(info, null);
        info.spanX = spanXY[0];
        info.spanY = spanXY[1];
        addAppWidgetFromDrop(info, -100L, getCurrentWorkspaceScreen(), null, null);
    }

    /**
     * Leaves spring-loaded (edit) mode at once, as an app launched from an overlay does.
     */
    public void exitSpringEyes() {
        exitSpringLoadedDragMode(false);
    }
}
