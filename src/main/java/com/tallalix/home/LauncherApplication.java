/*
 * Sets up the app differently depending on which process is starting, found by matching the
 * current pid against the running-process list. In the main launcher process it builds the icon
 * cache, package handler and model, registers them as broadcast receivers along with a favorites
 * content observer, and loads stored launcher settings into the static Setting holder. The
 * security process starts a service and the theme-club process configures the image cache. Every
 * process then starts the logcat helper and writes the default wallpaper if it is missing.
 * setLauncher must run only after the main-process onCreate, because it uses the objects built
 * there.
 */
package com.tallalix.home;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tallalix.freemelite.settings.LockscreenSharedPrefs;
import com.tallalix.freemelite.utils.LogcatHelper;
import com.tallalix.home.settings.LauncherConfiguration;
import com.tallalix.home.settings.Setting;
import com.tallalix.lockscreen.common.LockscreenUtils;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.wallpaper.base.ResourceConstants;
import com.tallalix.updateself.update.UpdateMonitor;
import com.evrovan.hmt.sdk.manager.b_2;
import com.obtezo.security.lite.SC_SecurityService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared state kept here: static flags read by other classes (call state, dialog and instruction
 * switches, density) and per-process objects that stay null outside the main launcher process.
 */
public class LauncherApplication extends Application {
    private static final String TAG = "LauncherApplication";
    static final String ACTION_FONT_CHANGED = "tallalix.intent.action.FONT_CHANGED";
    static final String ACTION_SKIN_CHANGED = "android.intent.action.SKIN_CHANGED";
    static final String BACKUP_RESTORED_SUCCESS = "com.tallalix.backuprestore.restore_launcher_success";
    public static final String RESTORE_APP_START = "com.tallalix.backuprestore.restore_app_start";
    public static final String RESTORE_APP_END = "com.tallalix.backuprestore.restore_app_end";
    public static final String ACTION_DAY_CHANGED = "com.tallalix.home.action.DAY_CHANGED";
    public static final String ACTION_HOME_MODE_CHANGE = "android.intent.action.HOME_MODE_CHANGE";
    public static final String ACTION_STARTAPP = "com.tallalix.home.action.STARTAPP";
    public static final String TALLALIX_CALENDAR_DATE_CHANGED_ACTION = "android.intent.action.TALLALIX_CALENDAR_DATE_CHANGED_ACTION";
    public static String IS_CU_VERSION_STRING = "tallalix.cu.test";

    /**
     * Stays 0 until onCreate stores the display density, so static reads made earlier return 0.
     */
    private static float sScreenDensity;
    /**
     * Starts at 250 and changes only through setLongPressTimeout.
     */
    private static int sLongPressTimeout = 250;
    //存在来电或去电时，为ture
    static boolean isCallIncoming = false;
    //是否显示加载对话框
    public static boolean sShowLoadingDialog = false;
    //是否显示使用说明
    public static boolean sShowInstructions = true;
    /**
     * This private flag is only ever set to false, in onCreate, so isScreenLarge returns false.
     */
    private static boolean sIsScreenLarge;
    AlarmManager am;
    PendingIntent sender;
    public LauncherModel mModel;
    public IconCache mIconCache;
    private Launcher mLauncher;
    private PackageUpdateHandler mPackageUpdateHandler;
    /**
     * Held weakly, so getLauncherProvider can return null once the provider has been collected.
     */
    WeakReference<LauncherProvider> mLauncherProvider;
    /**
     * One handler instance is given to both PackageUpdateHandler and LauncherModel.
     */
    private DeferredHandler mHandler = new DeferredHandler();
    private Timer mExternalAppTimer;
    /**
     * Set to true by startExternalAppTimer, then cleared by the timer task or by
     * cancelExternalAppTimer.
     */
    boolean mExternalAppTimerIsRunning;
    /**
     * Set to true only by ExternalAppTask after the full delay; each start or cancel clears it.
     */
    boolean mExternalAppTimeOut;

    private LogcatHelper logger;

    private RealWeatherController mRealWeather;

    /**
     * Timer.schedule takes milliseconds, so 60 * 1000 gives a 60-second delay.
     */
    private static final int EXTERNALAPP_DELAY_TIMEOUT=60*1000;

    /**
     * Checks a fixed absolute path and writes the file on a new thread, so bitmap decoding and
     * file writing stay off the calling thread.
     */
    private void checkDefaultWallpaper() {
        File file = new File("/data/data/com.tallalix.freemelite.cn/files/wallpaper/default_wallpaper.jpg");
        if (!file.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeDefaultWallapepr();
                }
            }).start();
        }
    }

    public static void disableSystemKeyguard() {
    }

    public static void startSecurityService(Context context) {
        Log.i(TAG, "Start Security Service");
        Intent intent = new Intent(context, SC_SecurityService.class);
        context.startService(intent);
    }

    /**
     * Reads a system property through reflection. If the class or method cannot be loaded, or the
     * call throws, the exception is swallowed and the caller's value comes back unchanged.
     */
    public String getDefaultTheme(Context context, String key, String value) {
        String result = value;

        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(value);
            // get is static, so Method.invoke ignores the receiver argument. SystemProperties.get
            // returns valueArgs[1] when the key is unset.
            result = (String)get.invoke(SystemProperties, valueArgs);
        } catch (Exception e) {}
        return result;
    }

    private void initLiveWeatherType() {
        final String LIVEWEATHER_SETTING_PREFERENCES = "launcher_liveWeather_preferences";
        SharedPreferences settings = getSharedPreferences(LIVEWEATHER_SETTING_PREFERENCES, MODE_PRIVATE);
        // If nothing is stored, 200 is used. A stored 215 is reset to 200 below, while a stored
        // 204 is kept.
        int weatherType = settings.getInt("liveWeather_type", 200);

        // valid LiveWeather types are between 200~208,
        // anything else falls back to the default type 200
        if (weatherType > 208 || weatherType < 200)
            weatherType = 200;
        Setting.setWeatherType(weatherType);

        // Initial real weather
        Setting.setIsUsingRealWeather(settings.getBoolean("usingRealWeather", false));
    }

    public static float getScreenDensity() {
        return sScreenDensity;
    }

    public static int getLongPressTimeout() {
        return sLongPressTimeout;
    }

    /*
        * 设置延迟按钮生效时间
        */
    public static void setLongPressTimeout(int longPressTimeout) {
        LauncherApplication.sLongPressTimeout = longPressTimeout;
    }

    public LauncherProvider getLauncherProvider() {
        // Throws NullPointerException if setLauncherProvider has not run yet, because
        // mLauncherProvider is still null.
        return mLauncherProvider.get();
    }

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenLarge() {
        return sIsScreenLarge;
    }

    @Override
	public void onCreate() {
        super.onCreate();
        // Can be null. The equals checks below are made on the constant, so a null name falls
        // through to the later branches, and the security branch tests for it with isEmpty.
        String processName = getProcessName(this, android.os.Process.myPid());
        // Runs before the process branches, so screen width and density are set in every process.
        Utilities.setScreenWidth(this);
        sIsScreenLarge = false;
        sScreenDensity = getResources().getDisplayMetrics().density;
        Log.i(TAG, "onCreate LauncherApplication processName = " + processName);
        // Registered in every process before the branches split.
        UpdateMonitor.Builder.getInstance(this).registerApplication(this)
                .setApplicationIsServices(false)
                .setDefaultNotifyIcon(R.drawable.freemelite_notify_updateself)
                .complete();
        if ("com.tallalix.freemelite.cn".equals(processName)) {
            TelephonyManager telMgr= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            PhoneListener listener=new PhoneListener();
            telMgr.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            SharedPreferences sharedPrefs = LauncherSharedPrefs.getLauncherPrefs(this);
            String themePackage = sharedPrefs.getString("theme_package", "");
            // The theme is seeded only when nothing is stored. A system theme equal to the
            // built-in default writes nothing. Any other value outside "com.tallalix.theme." is
            // replaced by the default before saving.
            if (themePackage.equals("")) {
                // Example: if the property returns DEFAULT_THEME_PACKAGE, nothing is saved, and
                // initLauncherSetting later falls back to the configuration value or to that same
                // default.
                String systemTheme = getDefaultTheme(this, "ro.sys.default.theme", Setting.DEFAULT_THEME_PACKAGE);
                if (!systemTheme.equals(Setting.DEFAULT_THEME_PACKAGE)) {
                    if (!systemTheme.startsWith("com.tallalix.theme."))
                        systemTheme = Setting.DEFAULT_THEME_PACKAGE;
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("theme_package", systemTheme);
                    editor.commit();
                }
            }
            // IconCache is created first because both PackageUpdateHandler and LauncherModel take
            // it in their constructors.
            mIconCache = new IconCache(this);
            mPackageUpdateHandler = new PackageUpdateHandler(this, mIconCache, mHandler);

            mModel = new LauncherModel(this, mIconCache, mHandler, mPackageUpdateHandler);

            // Register intent receivers
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction(ACTION_SKIN_CHANGED);
            filter.addAction(ACTION_FONT_CHANGED);
            // For backup and restore
            filter.addAction(BACKUP_RESTORED_SUCCESS);
            // The model receives locale, skin, font and restore broadcasts through this first
            // filter. It is registered three times, once per filter.
            registerReceiver(mModel, filter);
            filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(TALLALIX_CALENDAR_DATE_CHANGED_ACTION);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(ACTION_HOME_MODE_CHANGE);
            registerReceiver(mModel, filter);
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_SHARED);
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // With a data scheme set, the filter matches only intents that carry a file: URI, and
            // media broadcasts do carry one.
            filter.addDataScheme("file");
            registerReceiver(mModel, filter);

            filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addDataScheme("package");
            // Package broadcasts carry a package: URI, so the "package" scheme is needed for them
            // to match.
            registerReceiver(mPackageUpdateHandler, filter);

            // The external-applications broadcasts carry no data URI, so they need a filter with
            // no scheme.
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
            filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
            registerReceiver(mPackageUpdateHandler, filter);

            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
            filter.addDataScheme("package");
            registerReceiver(mPackageUpdateHandler, filter);
            // Register for changes to the favorites
            ContentResolver resolver = getContentResolver();
            // The true argument also reports changes to URIs below CONTENT_URI, so any change to a
            // single item reloads the model.
            resolver.registerContentObserver(LauncherSettings.SingleDeskTopItems.CONTENT_URI, true, mFavoritesObserver);

            // Must run before initLauncherSetting, which reads LauncherConfiguration.getInstance()
            // to get default values.
            LauncherConfiguration.loadConfig(this);
            initLauncherSetting();

            am = (AlarmManager)getSystemService(ALARM_SERVICE);

            // Must come before the controller check below, because it sets the real-weather flag.
            initLiveWeatherType();

            mRealWeather = new RealWeatherController(getApplicationContext());

            // real weather feature, registerObserverAndReceiver
            if (Setting.getIsUsingRealWeather()) {
                mRealWeather.registerObserverAndReceiver();
            }
        } else if (!TextUtils.isEmpty(processName) && (processName.endsWith(getResources().getString(R.string.security_package)) || processName.endsWith(getResources().getString(R.string.security_package_age)))) {
            startSecurityService(getApplicationContext());
            // b_2.a() returns the object whose a(Context) is then called with the application
            // context.
            b_2 adv=	b_2.a();
            adv.a(getApplicationContext());
        } else if ("com.tallalix.freemelite.cn:themeclub".equals(processName)) {
            AsyncImageCache.setDiskCacheEnable(true);
            AsyncImageCache.setDiskCacheDir("/themes/download/cache");
            // 50L * 1024 * 1024 is 52,428,800 bytes of disk cache, capped at 1024 entries. The
            // memory cache is 10,485,760 bytes.
            AsyncImageCache.setDiskCacheSize(50L * 1024 * 1024);
            AsyncImageCache.setDiskCacheCount(1024);
            AsyncImageCache.setMemoryCacheSize(10 * 1024 * 1024);
            AsyncImageCache.setIgnoreImageSize(true);
        }

        // Runs after every branch, so each process starts its own logcat helper.
        LogcatHelper.init(this);
        logger = LogcatHelper.getInstance(this);
        logger.start();

        checkDefaultWallpaper();
    }

    public void setCutAndScalePram() {
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices.
        super.onTerminate();

        // In processes other than the main one, mModel and mPackageUpdateHandler are null, so both
        // unregister steps are skipped.
        if (mModel != null) {
            unregisterReceiver(mModel);
            mModel = null;
        }

        if (mPackageUpdateHandler != null) {
            unregisterReceiver(mPackageUpdateHandler);
            mPackageUpdateHandler = null;
        }

        if (mFavoritesObserver != null) {
            ContentResolver resolver = getContentResolver();
            resolver.unregisterContentObserver(mFavoritesObserver);
            mFavoritesObserver = null;
        }
        cancelExternalAppTimer();
        // Unregisters only while the real-weather flag is set, the same condition onCreate used to
        // register.
        if (mRealWeather != null && Setting.getIsUsingRealWeather()) {
            mRealWeather.unregisterObserverAndReceiver();
        }
        mRealWeather = null;
        if (logger != null) {
            logger.stop();
        }
    }

    public static void releaseSystemKeyguard(Context context){
    }

    public static void reenableSystemKeyguard() {
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    /**
     * Needs the main-process onCreate to have run; otherwise mModel, mPackageUpdateHandler and
     * mRealWeather are null and this throws. Returns the same model the launcher will use.
     */
    LauncherModel setLauncher(Launcher launcher) {
        mLauncher = launcher;
        mModel.initialize(mLauncher);
        mPackageUpdateHandler.setCallBacks(mLauncher);
        mRealWeather.initialize(mLauncher);
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    void setLauncherProvider(LauncherProvider provider) {
        mLauncherProvider = new WeakReference<>(provider);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /**
     * Created when the Application is constructed. The Handler binds to that thread's looper, so
     * onChange runs there.
     */
    private ContentObserver mFavoritesObserver = new ContentObserver(new Handler()) {
        @Override
		public void onChange(boolean selfChange) {
            if (mModel != null) {
                // The null check covers processes where no model exists and the time after
                // onTerminate has cleared it.
                mModel.startLoader(LauncherApplication.this, false);
            }
        }
    };

    /**
     * Fills in missing effect names, saves them, then copies stored values into Setting. For most
     * keys the order is stored preference, then LauncherConfiguration value, then a built-in
     * default.
     */
    private void initLauncherSetting() {
        String defaultDeskEffect = getString(R.string.default_deskeffect);
        String defaultMainMenuEffect = getString(R.string.default_mainmeneffect);

        SharedPreferences sharedPrefs = LauncherSharedPrefs.getLauncherPrefs(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        String desktopEffectClassName = sharedPrefs.getString("desk_effect", "");
        String mainMenuEffectClassName = sharedPrefs.getString("mainmenu_effect", "");
        String mainMenuIOEffectClassName = "";

        if(desktopEffectClassName.equals(""))
        {
            desktopEffectClassName = defaultDeskEffect;
            editor.putString("desk_effect", desktopEffectClassName);

        }

        if (mainMenuEffectClassName.equals("")) {
            // A missing main menu effect is seeded from R.string.default_deskeffect, the same
            // string used for the desktop.
            mainMenuEffectClassName = defaultDeskEffect;
            editor.putString("mainmenu_effect", mainMenuEffectClassName);
        }

        // mainMenuIOEffectClassName starts as "", so this always uses
        // R.string.default_mainmeneffect, and the value is never written to preferences.
        if (mainMenuIOEffectClassName.equals("")) {
            mainMenuIOEffectClassName = defaultMainMenuEffect;
        }

        // Commits even when nothing was put, which writes synchronously on this thread.
        editor.commit();

        Setting.setWorkspaceEffectClassName(desktopEffectClassName);
        Setting.setMainMenuEffectClassName(mainMenuEffectClassName);
        Setting.setMainMenuIOEffectClassName(mainMenuIOEffectClassName);

        Setting.setParticleId(sharedPrefs.getInt("particle_id", 0));

        LauncherConfiguration config = LauncherConfiguration.getInstance();

        Setting.setThemePackage(sharedPrefs.getString("theme_package", config.getStringValue("theme_package", Setting.DEFAULT_THEME_PACKAGE)));

        sShowInstructions = sharedPrefs.getBoolean("show_instructions",
                config.getBooleanValue("show_instructions", true));

        // Has no configuration fallback; a missing key means true. setShowLoadingDialog keeps this
        // field and the preference in step.
        sShowLoadingDialog = sharedPrefs.getBoolean("show_loadingDialog", true);

        Setting.setSupportCircularSlide(sharedPrefs.getBoolean("support_circular_slide",
                config.getBooleanValue("support_circular_slide", Setting.DEFAULT_SUPPORT_CIRCULAR_SLIDE)));

        Setting.setSupportShakeTheme(sharedPrefs.getBoolean("support_shake_theme", false));

        // Taken only from the configuration, never from preferences.
        Setting.setSingleLine(config.getBooleanValue("icon_single_line", true));

        SharedPreferences lockscreenPrefs = LockscreenSharedPrefs.getLockscreenPrefs(this);
        // Read from the separate lockscreen preference file; a missing key means the lockscreen is
        // on.
        Setting.setUsingLockscreen(lockscreenPrefs.getBoolean("lockscreen_open", true));
    }

    public void setMaskBitmap(Bitmap bitmap) {
    }

    /**
     * Registered only in the main process. RINGING and OFFHOOK share a case, so both set the call
     * flag and call LockscreenUtils.unLock; IDLE only clears the flag.
     */
    private class PhoneListener extends PhoneStateListener{
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state){

                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isCallIncoming = true;
                    LockscreenUtils.unLock(LauncherApplication.this, false);
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    isCallIncoming = false;
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }




    }//end PhoneListener

    /**
     * Scans the running processes for a matching pid. Returns null when the list is null or no
     * entry matches.
     */
    public String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static boolean isCallRunning() {
        return isCallIncoming;
    }

    /**
     * The preference is committed before the static is updated, so the field changes only after
     * the write has returned.
     */
    static void setShowLoadingDialog(Context context,boolean isShowLoadingDialog) {
        SharedPreferences sharedPrefs = LauncherSharedPrefs.getLauncherPrefs(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("show_loadingDialog", isShowLoadingDialog);
        editor.commit();
        sShowLoadingDialog = isShowLoadingDialog;
    }

    public RealWeatherController getRealWeatherController() {
        return mRealWeather;
    }

    /**
     * Called on a background thread from checkDefaultWallpaper. mkdir creates only the last
     * folder, so it fails if the parent is missing.
     */
    final void writeDefaultWallapepr(){

        File wallpaperFolder = new File(ResourceConstants.DOWNLOAD_WALLPAPER_FOLDER);
        if (!wallpaperFolder.exists()) {
            wallpaperFolder.mkdir();
        }

        FileOutputStream fOut = null;
        try {
            // If decoding returns null, the getHeight call below throws, and the catch block logs
            // it.
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.freemelite_default_wallaper);
            fOut = new FileOutputStream(ResourceConstants.DOWNLOAD_WALLPAPER_FOLDER + "/default_wallpaper.jpg");
            // Example: a 720x1280 bitmap on a 1080x1920 display is scaled to 1080x1920. The bitmap
            // is redrawn if either dimension differs.
            if (mBitmap.getHeight() != getResources().getDisplayMetrics().heightPixels|| mBitmap.getWidth() != getResources().getDisplayMetrics().widthPixels) {
                mBitmap = Bitmap.createScaledBitmap(mBitmap, getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels, true);
            }
            // Encodes as PNG even though the file name ends in .jpg. PNG is lossless, so the
            // quality value of 100 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{

            try {
                if (fOut != null) {
                    fOut.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears both flags even when no timer exists, so the getters then report not running and not
     * timed out.
     */
    public void cancelExternalAppTimer() {
        if (mExternalAppTimer != null) {
            mExternalAppTimer.cancel();
            mExternalAppTimer = null;
        }
        mExternalAppTimerIsRunning = false;
        mExternalAppTimeOut = false;
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so a new Timer is created each time.
     * Cancelling the old one first leaves at most one pending timeout.
     */
    public void startExternalAppTimer() {
        if (mExternalAppTimer == null) {
            mExternalAppTimer = new Timer();
        } else {
            mExternalAppTimer.cancel();
            mExternalAppTimer = new Timer();
        }
        mExternalAppTimerIsRunning = true;
        mExternalAppTimeOut = false;
        mExternalAppTimer.schedule(this.new ExternalAppTask(), EXTERNALAPP_DELAY_TIMEOUT);
    }

    /**
     * Runs on the Timer's own thread after 60 seconds. It marks the timeout and stops reporting
     * running.
     */
    private class ExternalAppTask extends TimerTask {
        @Override
		public void run() {
            mExternalAppTimeOut = true;
            mExternalAppTimerIsRunning = false;
        }
    }

    public boolean getExternalAppTimerIsRunning() {
        return mExternalAppTimerIsRunning;
    }

    public boolean getExternalAppTimerTimeOut() {
        return mExternalAppTimeOut;
    }

    /**
     * Throws NullPointerException if setLauncher has not been called yet, because mLauncher is
     * null.
     */
    public boolean isTidyuping() {
        return mLauncher.isTidyUping();
    }
}
