/*
 * Hosts a scripted lock-screen view. On construction it reads the chosen lock-screen package from
 * multi-process shared preferences, copies that package's UX asset into a private directory when
 * the package name contains ".fun.", and then builds a RenderView over the copied file; if there
 * is no file, any touch unlocks instead. Once the render view runs, its engine calls back through
 * the JS_ methods to play clips, save a value, vibrate, open apps and unlock. Voice clips are
 * extracted from the UX data shortly after the view is added and loaded into one SoundPool, whose
 * sample IDs the script refers to by clip number. Lifecycle calls pause, resume or stop rendering
 * and shake sensing, and detaching from the window tears everything down through cleanUp.
 */
package com.tallalix.lockscreen.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvelia.ux.unlock.ActionType;
import com.obvelia.ux.unlock.ExternalUtils;
import com.obvelia.ux.unlock.JSCallback;
import com.obvelia.ux.unlock.RenderCondition;
import com.obvelia.ux.unlock.RenderView;
import com.obvelia.ux.unlock.RenderView.EngineCallBack;
import com.obvelia.ux.unlock.RenderView.TouchListener;
import com.obvelia.ux.unlock.RenderView.UXEngine;
import com.obvelia.ux.unlock.ShakeListener;
import com.obvelia.ux.unlock.ShakeListener.OnShakeListener;
import com.obvelia.ux.unlock.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Serves at once as the keyguard security view, the script callback target, the engine callback
 * and the shake listener, so the render view and the shake listener both report back into this one
 * object.
 */
public class LockscreenFunUXBase extends FrameLayout implements KeyguardSecurityView,
        JSCallback, EngineCallBack, OnShakeListener {

    private static final String TAG = "LockscreenFunUXBase";
    private static final boolean DEBUG = false;

    public static final String FUN_UX_DIR = "/data/data/com.tallalix.freemelite.cn/files/fun_ux";

    /**
     * The asset is opened by this name inside the other package and saved locally as
     * FUN_UX_DEFAULT_NAME, the file that recreateRenderView looks for.
     */
    public static final String FUN_UX_ASSET_NAME = "w.ux";
    public static final String FUN_UX_DEFAULT_NAME = "fun_ux.ux";
    /**
     * JS_SavedValue writes this key, and createRenderView hands the stored value back to the
     * engine through getRecordValue.
     */
    protected static final String KEY_THEME_LOCKSCREEN_FUN_UX_VALUE = "key_theme_lockscreen_fun_ux_value";

    protected RenderView mRenderView = null;
    protected Context mContext;
    protected ShakeListener mShakeListener;
    protected SharedPreferences mPrefs;
    protected Vibrator mVibrator;
    /**
     * Created lazily by loadVoice on the first clip and released in cleanUp.
     */
    protected SoundPool mSoundPool = null;
    /**
     * Music-stream volume captured in extractVoiceFile and passed as both the left and right
     * volume to SoundPool.play.
     */
    protected int mStreamVolume;
    /**
     * Number of extracted voice clips, counted from 1. It stays -1 until extractVoiceFile sets it,
     * and with -1 loadVoiceFile loads nothing.
     */
    protected int mCurrAudioMaxNum = -1;
    private File mFunUXDir;

    public LockscreenFunUXBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Blocking descendant focus keeps key focus on this layout rather than on the render view
        // added later.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The theme club extracts the chosen package's script into the app's "fun_ux" dir.
        mFunUXDir = context.getDir("fun_ux", Context.MODE_PRIVATE);

        // Multi-process mode lets this view read a package choice that another process may have
        // written.
        mPrefs = context.getSharedPreferences("com.tallalix.home_unique_shared_prefs",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String packageName = mPrefs.getString("lockscreen_package", "com.tallalix.freemelite.cn");
        if (packageName.contains(".fun.")) {
            // Only packages whose name contains ".fun." are copied. For other packages,
            // recreateRenderView uses whatever UX file the directory already holds.
            extractUXObject(context, packageName, FUN_UX_ASSET_NAME,
                    mFunUXDir.getAbsolutePath(), FUN_UX_DEFAULT_NAME);
        }
        recreateRenderView();
    }

    public void resetLockscreenPackage() {
    }

    /**
     * Copies the named asset of another installed package to outputDir/outputName and returns true
     * only when the whole copy finished. A missing package or an I/O error is logged and gives
     * false. The directory is wiped first, so the old UX file and any extracted voice clips are
     * gone even when the copy then fails.
     */
    private boolean extractUXObject(Context context, String packageName,
                            String uxName, String outputDir, String outputName) {
        boolean flag = false;
        Context appContext;
        InputStream din = null;
        FileOutputStream dout = null;
        int len;
        byte[] buf;

        initFunUXDir();
        String fileName = outputDir + File.separator + outputName;
        Log.e(TAG, "fileName = "+fileName);
        try {
            // CONTEXT_IGNORE_SECURITY lets a context be created for another app so that its assets
            // can be opened from here.
            appContext = context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            din = appContext.getResources().getAssets().open(uxName);

            dout = new FileOutputStream(fileName);
            buf = new byte[10 * 1024];
            // Copies in 10 KB chunks until read reports end of stream (-1) or returns 0.
            while ((len = din.read(buf)) > 0) {
                dout.write(buf, 0, len);
            }
            dout.close();
            din.close();
            flag = true;
        } catch (IOException e) {
            Log.e(TAG, "IOException = "+e.getMessage());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException = "+e.getMessage());
        } finally {
            if (dout != null) {
                try {
                    dout.close();
                } catch (IOException e) {
                }
            }
            if (din != null) {
                try {
                    din.close();
                } catch (IOException e) {
                }
            }
        }
        return flag;
    }

    /**
     * Empties the fun_ux directory and recreates it. File.delete only removes an empty directory,
     * so a shell rm -rf follows and is waited for before mkdirs runs. Any error is printed and
     * otherwise ignored.
     */
    private void initFunUXDir() {
        try {
            if (mFunUXDir.exists()) {
                mFunUXDir.delete();
                Process process = Runtime.getRuntime()
                        .exec("rm -rf " + mFunUXDir.getAbsolutePath());
                process.waitFor();
            }
            mFunUXDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chmodFileAccess(String filePath) {
    }

    /**
     * Unlocking is signalled by broadcasting this action rather than performed in this class.
     */
    protected void unlock() {
        mContext.sendBroadcast(new Intent("com.tallalix.lockscreen." + "LITE_UNLOCK"));
    }

    /**
     * Does nothing when a render view already exists. When fun_ux/fun_ux.ux is absent, a touch
     * listener that unlocks on every event takes the place of the render view.
     */
    protected void recreateRenderView() {
        if (mRenderView == null) {
            String path = mFunUXDir.getPath() + File.separator + FUN_UX_DEFAULT_NAME;
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                resetLockscreenPackage();
                // Without a UX file any touch simply unlocks
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        unlock();
                        return true;
                    }
                });

                return;
            }
            createRenderView(path);
        }
    }

    /**
     * Stops and removes any current render view, then builds a new one over the UX file. It starts
     * the engine, passes in the mode data and the saved script value, and adds the view full size.
     * Engine errors are only logged, so the view is added either way. Voice extraction and loading
     * are posted 50 ms later, after the view has been added.
     */
    protected void createRenderView(String path) {
        long time = System.currentTimeMillis();
        if (mRenderView != null) {
            try {
                mRenderView.setRenderState(RenderCondition.RENDER_STOP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeView(mRenderView);
        }
        mRenderView = new RenderView(mContext, path,
                this, ActionType.FLAG_ACTION_OTHERS);
        mRenderView.setEngineCallBack(this);
        try {
            mRenderView.startEngine();
            if (RenderView.ischeckMode()) {
                // Mode data is only sent when the engine reports that check mode is on.
                mRenderView.setModeData(getModeData());
            }
            mRenderView.restoreValue(getRecordValue());
            mRenderView.setTouchListener(new TouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    Log.e(TAG, "onTouch event = " + event.getAction());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception e = " + e.getMessage());
        }

        // The new shake listener reports to onShake and is paused and resumed together with
        // rendering.
        mShakeListener = new ShakeListener(mContext);
        mShakeListener.setOnShakeListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        addView(mRenderView, layoutParams);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                extractVoiceFile();
                loadVoiceFile();
            }
        }, 50);
    }

    /**
     * Returns "1" for a screen width below 480 and "0" otherwise, so a width of 320 gives "1" and
     * a width of 480 gives "0". The two branches cover every int, so null is never returned.
     */
    protected String getModeData() {
        String s = null;

        int screenWidth;
        screenWidth = Utils.GetScreenWidth(mContext);

        if (screenWidth < 480) {
            s = "1";
        } else if (screenWidth >= 480) {
            s = "0";
        }

        return s;
    }

    protected String getRecordValue() {
        // An empty string is returned when the script has never saved a value.
        return mPrefs.getString(KEY_THEME_LOCKSCREEN_FUN_UX_VALUE, "");
    }

    /**
     * Records the music volume, then fills fun_ux/voice. If that directory already exists, the
     * clip count is simply the number of files in it and nothing is extracted. Otherwise
     * info/voice1.mp3 through info/voice10.mp3 are read in order and written out as playvoice1.mp3
     * upward. Reading stops at the first entry that is missing or at most one byte long, so if
     * voice1 to voice3 exist, mCurrAudioMaxNum ends at 3.
     */
    protected void extractVoiceFile() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context
                .AUDIO_SERVICE);
        mStreamVolume = am
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        File file = new File(mFunUXDir.getPath() + "/voice");
        if (file.exists()) {
            mCurrAudioMaxNum = file.list().length;
            return;
        }
        try {
            if (mRenderView != null) {
                byte[] uxDate = null;
                // The engine may already hold the UX data in memory; if it does not, the file at
                // its path is read in full.
                if (mRenderView.getUXObject().getUx_buffer() == null) {
                    uxDate = getUxBuff(mRenderView.getUXObject()
                            .getUx_Path());
                } else {
                    uxDate = mRenderView.getUXObject().getUx_buffer();
                }
                for (int i = 1; i < 11; i++) {
                    String strVoice = "info/voice" + i + ".mp3";
                    byte[] buf = ExternalUtils.GetUXFileDataFromBuffer(
                            mRenderView.getUXEngine().getStartRet(),
                            uxDate, strVoice);
                    // Clips must be numbered without gaps, because a missing number ends
                    // extraction for every clip after it.
                    if (buf == null || buf.length <= 1) {
                        break;
                    }
                    mCurrAudioMaxNum = i;
                    try {
                        file = new File(mFunUXDir.getPath());
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        file = new File(mFunUXDir.getPath() + "/voice");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String fileName = mFunUXDir.getPath()
                                + "/voice/playvoice" + i + ".mp3";
                        file = new File(fileName);
                        // Any earlier copy is replaced, so re-extraction overwrites rather than
                        // appends.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        OutputStream myOutput = new FileOutputStream(
                                fileName);
                        try {
                            myOutput.write(buf, 0, buf.length);
                        } finally {
                            myOutput.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into an array sized by available(). Returns null if the file does not
     * exist, cannot be opened or cannot be read.
     */
    protected byte[] getUxBuff(String s) {
        byte[] uxBuff = null;
        File file = new File(s);
        if (file.exists()) {
            try {
                FileInputStream fin = new FileInputStream(s);
                try {
                    int length = fin.available();
                    uxBuff = new byte[length];
                    fin.read(uxBuff);
                } finally {
                    fin.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        return uxBuff;
    }

    /**
     * The first call creates the pool with room for mCurrAudioMaxNum simultaneous streams, and
     * each call queues one file. Clips are loaded in ascending order, and playback relies on the
     * clip number matching the sample ID that the pool assigns.
     */
    protected SoundPool loadVoice(String path, int soundID) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(mCurrAudioMaxNum, AudioManager.STREAM_MUSIC, 1);
        }
        mSoundPool.load(path, 1);
        return mSoundPool;
    }

    protected void loadVoiceFile() {
        // Loads playvoice1.mp3 up to playvoiceN.mp3 in order. With the count still -1 the loop
        // runs zero times and no pool is created.
        for (int i = 1; i <= mCurrAudioMaxNum; i++) {
            String filePath = mFunUXDir.getPath() + "/voice/playvoice" + i + ".mp3";
            loadVoice(filePath, i);
        }
    }

    protected void updateTime() {
        if (mRenderView != null) {
            try {
                mRenderView.updateTime(getCurrentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds "H:M:S Y/M/D W" with no zero padding. Month is shifted to 1 to 12 and day of week to
     * 0 for Sunday through 6 for Saturday, so a Tuesday at 09:05:07 gives "9:5:7" and weekday "2".
     */
    protected String getCurrentTime() {
        String date = null;
        Calendar calendar = Calendar.getInstance();
        date = calendar.get(Calendar.HOUR_OF_DAY)
                + ":" + calendar.get(Calendar.MINUTE)
                + ":" + calendar.get(Calendar.SECOND)
                + " " + calendar.get(Calendar.YEAR)
                + "/" + (calendar.get(Calendar.MONTH)+1)
                + "/" + calendar.get(Calendar.DATE)
                + " " + (calendar.get(Calendar.DAY_OF_WEEK)-1);
        return date;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window runs the full teardown, so a reattached view has no render
        // view until createRenderView is called again.
        cleanUp();
    }

    /**
     * Stops and drops the render view, drops the shake listener, cancels any vibration and
     * releases the sound pool. Because mRenderView becomes null, later calls to onPause, onResume,
     * updateTime and onShake do nothing.
     */
    public void cleanUp() {
        if (mRenderView != null) {
            try {
                mRenderView.setRenderState(RenderCondition.RENDER_STOP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeView(mRenderView);
            mRenderView = null;
        }

        if(mShakeListener != null) {
            mShakeListener = null;
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }

        releaseSoundPool();
    }

    @Override
    public void callback(UXEngine uxEngine) {
        if (uxEngine.getStartRet() <= 0) {
        }
        if (uxEngine.getRenderRet() < 0) {
        }
    }

    /**
     * Script unlock requests pass through this handler, so unlock runs 10 ms later on the looper
     * thread the handler was created on.
     */
    protected Handler mUnlockHandler = new Handler() {

        private final Runnable UnlockRunable = new Runnable() {
            @Override
            public void run() {
                unlock();
            }
        };

        @Override
        public void handleMessage(Message msg) {
            this.postDelayed(UnlockRunable, 10);
        }
    };

    @Override
    public void JS_PlayMedia(String musicName, int max) {
        // SplitRet parses the clip number out of musicName, so the name must contain "playvoice"
        // followed by an integer.
        playVoiceFile(SplitRet(musicName), mSoundPool);
    }

    @Override
    public void JS_SavedValue(String value) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString(KEY_THEME_LOCKSCREEN_FUN_UX_VALUE, value);
        // commit writes synchronously, so the value is on disk before the script callback returns.
        prefsEditor.commit();

    }

    @Override
    public void JS_StartCommonFunc(String funcName) {
        // Each app-launching action also requests an unlock, so the lock screen goes away behind
        // the opened screen. "shake" only vibrates for 200 ms, "playvoice<N>" plays clip N, and
        // any other name is ignored.
        if (funcName.equals("deblock")) {
            mUnlockHandler.sendEmptyMessage(0);
        } else if (funcName.equals("camera")) {
            Intent mIntent;
            mIntent = new Intent("android.intent.action.CAMERA_BUTTON", null);
            mContext.sendOrderedBroadcast(mIntent, null);
            mUnlockHandler.sendEmptyMessage(0);
        } else if (funcName.equals("phonebook")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(ContactsContract.Contacts.CONTENT_URI);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
            mUnlockHandler.sendEmptyMessage(0);
        } else if (funcName.equals("calllog")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setType(CallLog.Calls.CONTENT_TYPE);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
            mUnlockHandler.sendEmptyMessage(0);
        } else if (funcName.equals("message")) {
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setType("vnd.android-dir/mms-sms");
            mContext.startActivity(mIntent);
            mUnlockHandler.sendEmptyMessage(0);
        } else if (funcName.equals("shake")) {
            mVibrator.vibrate(200);
        } else if (funcName.startsWith("playvoice")) {
            playVoiceFile(SplitRet(funcName), mSoundPool);
        }
    }

    @Override
    public void JS_StartThirdApp(String pakName) {
    }

    /**
     * Parses the text after the first "playvoice" as an integer, so "playvoice3" gives 3. A string
     * without that marker, or with no number after it, throws.
     */
    protected int SplitRet(String str) {
        return Integer.parseInt(str.split("playvoice")[1]);
    }

    protected void playVoiceFile(int soundID, SoundPool sSoundPool) {
        if (sSoundPool != null) {
            // Plays the clip once (loop 0) at normal rate 1.0 and priority 0, using the stored
            // music volume for both channels.
            sSoundPool.play(soundID, mStreamVolume, mStreamVolume, 0, 0, 1f);
        } else {
            Log.d(TAG, "soundpool is null, soundID = " + soundID);
        }
    }

    protected void releaseSoundPool() {
        if (mSoundPool != null) {
            mSoundPool.release();
            // The unload loop covers sample IDs 1 through the clip count, matching the order in
            // which the clips were loaded.
            if (-1 != mCurrAudioMaxNum) {
                for (int i = 1; i <= mCurrAudioMaxNum; i++) {
                    mSoundPool.unload(i);
                }
            }
            mSoundPool = null;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void onPause() {
        // Pausing the shake listener together with rendering stops shake events while the lock
        // screen is hidden.
        if (mRenderView != null) {
            if(mShakeListener != null) {
                mShakeListener.onPause();
            }
            try {
                mRenderView.setRenderState(RenderCondition.RENDER_PAUSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        if (mRenderView != null) {
            if(mShakeListener != null) {
                mShakeListener.onResume();
            }
            try {
                // The view is reset before rendering restarts, so the script starts again from its
                // initial state.
                mRenderView.resetView();
                mRenderView.setRenderState(RenderCondition.RENDER_START);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLockScreenWallpaper() {
    }

    @Override
    public void onTimeChanged() {
        // Time changes push the formatted time from getCurrentTime into the engine.
        updateTime();
    }

    @Override
    public void onRefreshBatteryInfo(boolean showBatteryInfo,
                boolean pluggedIn, boolean charging, boolean discharging,
                int batteryLevel, int batteryPlugType) {
    }

    @Override
    public void onUnreadMmsUpdate(int unReadMmsNum) {
    }

    @Override
    public void onDismissCallUpdate(int dismisscalllognum) {

    }

    @Override
    public void onRefreshSimInfo(String simInfo) {
    }

    @Override
    public void onScreenTurnedOff() {
    }

    @Override
    public void onScreenTurnedOn() {
    }

    @Override
    public void onShake(int lastSpeedx,int lastSpeedy,int lastSpeedz) {
        try{
            if(mRenderView!=null){
                // Shake speeds from the listener are passed straight to the render view, which
                // acts on them only while it exists.
                mRenderView.shakeView(lastSpeedx, lastSpeedy, lastSpeedz);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
