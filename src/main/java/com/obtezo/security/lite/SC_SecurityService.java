/*
 * A started service that shows a full-screen numeric password overlay over apps in a stored lock
 * list, sets up data-usage monitoring, and handles numbered operation requests. onCreate sets up
 * the network monitor, registers the settings observer and the broadcast receivers, loads the lock
 * list, and starts LockCheckTask when the lock switch is on and the list is not empty. Lock state
 * changes go through the handler: time ticks post msgTick, msgCheck turns the enabled flag and
 * checkRunnable on or off, and msgUnlock or msgHideView take the overlay down. createFloatView
 * builds the overlay; its keypad fills passwordEdit, and the sure button compares that text with
 * the stored "Pass_Word" preference. onStartCommand passes each intent's "operation" extra to
 * handleOperation.
 */
package com.obtezo.security.lite;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.sc.clean.task.utils.CT_InstallNewCleanTaskUtils;
import com.tallalix.sc.common.db.cleantask.CT_ConfigUtils;
import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.logs.SL_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.intercept.receiver.HI_MyPhoneStateListener;
import com.tallalix.sc.network.monitor.core.NWM_MonitorCallBack;
import com.tallalix.sc.network.monitor.core.NWM_MonitorNotication;
import com.tallalix.sc.network.monitor.utils.NWM_FireWallUtil;
import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;
import com.tallalix.sc.network.monitor.utils.NWM_SimInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;
import com.tallalix.sc.soft.lock.SL_LockSoftInfo;
import com.tallalix.sc.soft.lock.SL_WatcherHomeKey;
import com.tallalix.sc.soft.lock.util.SL_Util;
import com.tallalix.sc.soft.lock.view.SL_FloatView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SC_SecurityService extends Service implements View.OnClickListener {
    /**
     * Set to this service in onCreate. It is null before that, so nothing that reads it may run
     * earlier.
     */
    Context context = null;
    private int retryCount = 5;
    /**
     * True while checkRunnable is scheduled through msgCheck. msgTick also skips its foreground
     * check while this is false.
     */
    boolean enabled = false;
    ArrayList<String> stringList = null;
    private DataUsageObserver dataUsageObserver = null;
    private TelephonyManager telephonyManager;
    private HI_MyPhoneStateListener phoneStateListener;

    /**
     * Handler message codes. Each value is distinct, so handleMessage can tell them apart by
     * msg.what.
     */
    private final int msgStart = 92000;
    private final int msgTick = 92001;
    private final int msgCheck = 92002;
    private final int msgUnlock = 92003;
    private final int msgHideView = 92004;

    /**
     * Holds at most one running lock check. It is null when none has been started or after a
     * running task was cancelled.
     */
    private LockCheckTask lockTask = null;
    String text = "";
    /**
     * Replaced as a whole by SL_Util.getLockList in onCreate and in operation 5100. Entries leave
     * the list on unlock, or are marked needLock "false" by operation 5101.
     */
    private ArrayList<SL_LockSoftInfo> lockList = new ArrayList<SL_LockSoftInfo>();
    LinearLayout fingerPrintLayout;
    LayoutInflater inflater = null;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    SL_FloatView floatView;
    SL_WatcherHomeKey homeKeyWatcher = null;
    SharedPreferences prefs;
    EditText passwordEdit;
    private TextView sureButton;
    private TextView fingerPrintText;
    private ImageButton reinputButton;
    private ImageButton backButton;
    private ImageButton numButton0;
    private ImageButton numButton1;
    private ImageButton numButton2;
    private ImageButton numButton3;
    private ImageButton numButton4;
    private ImageButton numButton5;
    private ImageButton numButton6;
    private ImageButton numButton7;
    private ImageButton numButton8;
    private ImageButton numButton9;
    boolean visible = true;
    private PendingIntent pendingIntent = null;
    private AlarmManager alarmManager = null;
    /**
     * The same string is used for the alarm's PendingIntent and for alarmReceiver's filter, so
     * both must change together.
     */
    private final String alarmAction = "com.cleantask.screen_off_alarm";
    /**
     * Request code for the screen-off alarm. Because the code and intent are reused with
     * FLAG_UPDATE_CURRENT, each new screen-off alarm replaces the pending one instead of adding a
     * second.
     */
    private final int alarmId = 9854;
    /**
     * Stamped with wall-clock milliseconds each time the overlay is shown or dismissed.
     */
    long lastTime = 0;
    /**
     * While true, msgTick skips the foreground check. screenOnReceiver clears it.
     */
    boolean screenOff = false;

    /**
     * Created while the service is constructed on the main thread, so every message, including the
     * window add and remove calls, runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by timeTickReceiver 50 ms after each time tick.
                case msgTick:
                    if (enabled && !screenOff) {
                        // Before Lollipop, getRunningTasks reports other apps' tasks. From
                        // Lollipop on this branch is skipped, and the tick does nothing here.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            String topActivity = getTopPackageName();
                            // With no task reported, the name is "" and no lock entry matches, so
                            // the overlay is not shown.
                            SL_LockSoftInfo info = findLockInfo(topActivity);
                            if (info != null) {
                                lastTime = System.currentTimeMillis();
                                showFloatView(true);
                            }
                        }
                    }
                    break;
                case msgCheck:
                    // An arg1 of 1 means turn on; any other value means turn off. Checking the
                    // enabled flag first ensures checkRunnable is posted only once and removed
                    // only when it is scheduled.
                    if (msg.arg1 == 1) {
                        if (!enabled && isLockSwitchOn(context)) {
                            enabled = true;
                            handler.post(checkRunnable);
                        }
                    } else {
                        if (enabled) {
                            enabled = false;
                            handler.removeCallbacks(checkRunnable);
                        }
                    }
                    break;
                // Sent by checkPassword when the entered password matches.
                case msgUnlock:
                    showFloatView(false);
                    lastTime = System.currentTimeMillis();
                    try {
                        timeTickReceiver.notify();
                    } catch (Exception e) {
                    }
                    String packName = SL_Util.getLastApplication(context);
                    SL_LockSoftInfo pack = findLockInfo(packName);
                    // Marks the entry and removes it from lockList, so findLockInfo no longer
                    // matches it and ticks won't bring the overlay back for it until operation
                    // 5100 reloads the list.
                    if (pack != null) {
                        pack.setNeedLock("false");
                        lockList.remove(pack);

                    }


                    break;

                // Posted by the Back and Home key handlers. It hides the overlay but leaves
                // lockList unchanged, so the next tick can show it again.
                case msgHideView: {
                    showFloatView(false);
                    lastTime = System.currentTimeMillis();
                    try {
                        timeTickReceiver.notify();
                    } catch (Exception e) {
                    }

                    break;
                }
            }
        }

    };


    /**
     * Runs the shell command getprop and returns the first line of its output, or null if the
     * command or the read throws IOException.
     */
    public static String getProp(String props) {
        BufferedReader buffer = null;
        String str = null;

        try {
            Process pro = Runtime.getRuntime().exec("getprop " + props);

            buffer = new BufferedReader(new InputStreamReader(pro.getInputStream()), 1024);

            str = buffer.readLine();

            buffer.close();
        } catch (IOException io) {
            str = null;
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                }
            }
        }

        return str;
    }

    /**
     * An argument of 0 only cancels an unfinished task. Any other value re-reads the lock switch,
     * cancels the task when the switch is off or the list is empty, and otherwise starts a task if
     * none is held. For example, operation 5100 reloads the list and calls this with 1.
     */
    void updateLockTask(int msg) {
        if (msg == 0) {
            if (lockTask != null) {
                if (lockTask.getStatus() != AsyncTask.Status.FINISHED) {
                    lockTask.cancel(true);
                    lockTask = null;
                }
            }
            return;
        }

        // Also refreshes the cached flag that sendCheckMessage reads.
        lockSwitchOn = isLockSwitchOn(context);
        if (!lockSwitchOn || lockList.size() <= 0) {
            if (lockTask != null) {
                if (lockTask.getStatus() != AsyncTask.Status.FINISHED) {
                    lockTask.cancel(true);
                    lockTask = null;
                }
            }
            return;
        }
        if (lockTask == null) {
            lockTask = new LockCheckTask(this);
            lockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * floatView must already be inflated. bindListeners then uses every field set here, so this
     * must run first.
     */
    private void bindViews(View view) {
        passwordEdit = (EditText) view.findViewById(ViewIdRes.sl_et_lockview_pwd);
        sureButton = (TextView) view.findViewById(ViewIdRes.sl_button_sure);
        reinputButton = (ImageButton) view.findViewById(ViewIdRes.sl_num_reinput);
        backButton = (ImageButton) view.findViewById(ViewIdRes.sl_num_back);
        numButton0 = (ImageButton) view.findViewById(ViewIdRes.sl_num0);
        numButton1 = (ImageButton) view.findViewById(ViewIdRes.sl_num1);
        numButton2 = (ImageButton) view.findViewById(ViewIdRes.sl_num2);
        numButton3 = (ImageButton) view.findViewById(ViewIdRes.sl_num3);
        numButton4 = (ImageButton) view.findViewById(ViewIdRes.sl_num4);
        numButton5 = (ImageButton) view.findViewById(ViewIdRes.sl_num5);
        numButton6 = (ImageButton) view.findViewById(ViewIdRes.sl_num6);
        numButton7 = (ImageButton) view.findViewById(ViewIdRes.sl_num7);
        numButton8 = (ImageButton) view.findViewById(ViewIdRes.sl_num8);
        numButton9 = (ImageButton) view.findViewById(ViewIdRes.sl_num9);
        fingerPrintText = (TextView) view.findViewById(ViewIdRes.sl_finger_print_tv);
        fingerPrintLayout = (LinearLayout) view.findViewById(ViewIdRes.sl_finger_lay);
    }


    /**
     * True when the ro.miui.ui.version.name property gives a non-empty value. A null result from
     * getProp counts as false.
     */
    public static boolean isMiui() {
        String miuiVersion = getProp("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(miuiVersion);
    }

    /**
     * Synchronized on the service, like getTopPackageName and handleOperation. A null name throws
     * inside the loop when the list is not empty; that exception is caught and logged, and the
     * method returns null, just as it does when nothing matches.
     */
    synchronized SL_LockSoftInfo findLockInfo(String pktName) {
        try {
            for (SL_LockSoftInfo info : lockList) {
                if (pktName.equals(info.getPackageName())) {
                    return info;
                }
            }
        } catch (Exception e) {
            SC_Log.logE("SL_LockSoftInfo err:" + e.toString());
        }

        return null;
    }

    /**
     * Reads the boot flag first, because it decides whether SIM info and firewall rules are
     * initialized. They are skipped when isBoot is true. The rest of the setup runs on
     * NetworkSetupThread, off the main thread.
     */
    private void setupNetworkMonitor() {

        boolean isBoot = NWM_Utils.isBoot(context);
        stringList = new ArrayList();
        NWM_Utils.initMobileState(context, isBoot);
        NWM_LogUtil.Logd("NWM_MonitorService", "setupNetworkMonitorEnv isBoot = " + isBoot);
        if (!isBoot) {
            NWM_SimInfoUtils.initSimInfo(context);
            NWM_FireWallUtil.initFireWallRule(context);
        }
        Thread thread = new NetworkSetupThread(SC_SecurityService.this);
        thread.start();
    }

    /**
     * Watches the system setting "show_statusbar_data_usage" only, without descendant URIs.
     * onDestroy unregisters the observer through unregisterDataUsageObserver.
     */
    private void registerDataUsageObserver() {
        dataUsageObserver = new DataUsageObserver(SC_SecurityService.this);
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.CONTENT_URI,
                        "show_statusbar_data_usage"), false, dataUsageObserver);

    }


    private void saveDataSwitchState(Context context) {

        // 6105 is the code that handleOperation maps to updateNetworkBroadcast, the method that
        // creates monitorCallBack.
        if (monitorCallBack != null) {
            monitorCallBack.saveDataSwithcConectState(context);
        } else {
            Intent startNomoal = C_SC_Service_Communication
                    .getServiceIntent(6105);
            C_SC_Service_Communication.startServiceForIntent(this.context, startNomoal);
        }

    }

    /**
     * Sends msgCheck with arg1 1, but only while the cached lockSwitchOn flag is set.
     */
    private void sendCheckMessage(String pktName) {
        if (lockSwitchOn) {
            Message msg = handler.obtainMessage();
            msg.what = msgCheck;
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    }

    private void unregisterDataUsageObserver() {
        if (dataUsageObserver != null) {
            getContentResolver().unregisterContentObserver(dataUsageObserver);
        }
    }

    /**
     * Marks every entry in lockList as needing a lock again.
     */
    final void setAllNeedLock() {
        for (SL_LockSoftInfo info : lockList) {
            info.setNeedLock("true");
        }
    }

    /**
     * Returns the package name of the front task's top activity, or "" when no task is reported.
     */
    final synchronized String getTopPackageName() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
            return runningTaskInfoList.get(0).topActivity.getPackageName();
        }

        return "";
    }

    /**
     * Builds the window parameters and the overlay view but does not attach them;
     * showFloatView(true) adds the window. Until this has run, floatView is null and showFloatView
     * does nothing.
     */
    final void createFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // The overlay is laid out over the whole screen, not limited by the status bar area.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        // TYPE_PHONE needs the overlay permission, which from API 23 is a setting the user grants.
        // API 23 and later, and MIUI devices, use TYPE_TOAST instead.
        if (C_C_Util.isAndroidSdk_api_23_plus()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (isMiui()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {

            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.screenOrientation = Configuration.ORIENTATION_PORTRAIT;

        inflater = LayoutInflater.from(context);


        // Inflated with no parent, so the window size comes from layoutParams when the view is
        // added.
        floatView = (SL_FloatView) inflater.inflate(
                LayoutIds.sl_layout_privacy_digital_psw_enter, null);
        floatView.setPadding(0, 0, 0, 0);
        floatView.setWM(handler);
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;

        bindViews(floatView);
        bindListeners();
        // prefs must be loaded before the first checkPassword call.
        loadPrefs();

        floatView.setOnKeyListener(new View.OnKeyListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back and Home are both consumed on down and up. On release, any pending
                // msgHideView is removed before a fresh one is sent, so only one is queued.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            handler.removeMessages(msgHideView);
                            handler.sendEmptyMessage(msgHideView);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_HOME: {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            handler.removeMessages(msgHideView);
                            handler.sendEmptyMessage(msgHideView);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * All keypad buttons and the sure button share this service's onClick, which tells them apart
     * by view id.
     */
    private void bindListeners() {
        passwordEdit.addTextChangedListener(textWatcher);
        numButton0.setOnClickListener(this);
        numButton1.setOnClickListener(this);
        numButton2.setOnClickListener(this);
        numButton3.setOnClickListener(this);
        numButton4.setOnClickListener(this);
        numButton5.setOnClickListener(this);
        numButton6.setOnClickListener(this);
        numButton7.setOnClickListener(this);
        numButton8.setOnClickListener(this);
        numButton9.setOnClickListener(this);
        backButton.setOnClickListener(this);
        reinputButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * This is the same "LOCK_SOFT" file that isLockSwitchOn reads.
     */
    private void loadPrefs() {
        prefs = context.getSharedPreferences("LOCK_SOFT", Context.MODE_PRIVATE);
    }

    /**
     * Empty input only changes the hint. A mismatch clears the field and shows the error hint. A
     * match posts msgUnlock with no delay, so the unlock runs after the click handler returns. For
     * example, with "1234" stored, entering "1234" unlocks, while "12" is cleared.
     */
    private void checkPassword() {
        String password = passwordEdit.getText().toString();
        String s = prefs.getString("Pass_Word", "");
        if (!TextUtils.isEmpty(password)) {
            if (s.equals(password)) {
                handler.sendEmptyMessageDelayed(msgUnlock, 0);
            } else {
                passwordEdit.setText("");
                passwordEdit.setHint(StringIds.sl_enter_psw_16_error);
            }
        } else {
            passwordEdit.setHint(StringIds.sl_enter_psw_16_empty);
        }
    }

    /**
     * Limits the password field to 16 characters. When a change makes the text longer than 16, the
     * character before the cursor is deleted, then the text and cursor are set again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the text seen by onTextChanged, which runs before afterTextChanged reads its
            // length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = passwordEdit.getSelectionStart();
            selectionEnd = passwordEdit.getSelectionEnd();
            if (temp.length() > 16) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                // Setting the text calls afterTextChanged again, but the text is now 16 characters
                // long, so the branch is not taken a second time.
                passwordEdit.setText(s);
                passwordEdit.setSelection(tempSelection);
            }

        }
    };
    /**
     * Each screen-on event stops the previous phone-state listener with LISTEN_NONE before
     * creating a new one, so only one listener stays registered.
     */
    private BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = new HI_MyPhoneStateListener(context);
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
            screenOff = false;
        }
    };
    /**
     * Screen off: with the clean task's clean-on-screen-off switched on, sets the alarm that fires
     * alarmAction after the set delay (seconds); ScreenOffReceiver, registered for that action,
     * then cleans.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CT_ConfigUtils config = CT_ConfigUtils.getInstance(context);
            if ("1".equals(config.getScreenOnOff())) {
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                pendingIntent = PendingIntent.getBroadcast(context, alarmId, new Intent(alarmAction),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + config.getScreenDef() * 1000L, pendingIntent);
            }
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code. The
     * foreground check therefore runs at most about once a minute.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessageDelayed(msgTick, 50);
        }
    };


    /**
     * Registered in registerReceivers for alarmAction.
     */
    private BroadcastReceiver alarmReceiver = new ScreenOffReceiver(this);

    /**
     * Cached value of the lock switch, refreshed in onCreate and in updateLockTask.
     */
    private boolean lockSwitchOn = false;

    /**
     * MODE_MULTI_PROCESS makes the read pick up writes from other processes. A missing key counts
     * as switched on.
     */
    public boolean isLockSwitchOn(Context context) {
        SharedPreferences shared = context.getSharedPreferences(
                "LOCK_SOFT", Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("LockSwitch_button", true);
    }

    /**
     * Creates monitorCallBack on first use. A setting value of 255 (the default when the setting
     * is absent) or 0 turns the broadcast off; any other value, for example 1, turns it on.
     */
    public void updateNetworkBroadcast(Context context) {
        if (monitorCallBack == null) {
            monitorCallBack = NWM_MonitorCallBack.getInstance(context);
        }
        int show_statusbar_data_usage = Settings.System.getInt(this.context.getContentResolver(),
                "show_statusbar_data_usage", 255);
        if (show_statusbar_data_usage == 255) {
            if (monitorCallBack != null) {
                monitorCallBack.setNetworkBroadCast(false);
            }
            return;
        } else {
            if (Settings.System.getInt(this.context.getContentResolver(),
                    "show_statusbar_data_usage", 255) == 0) {
                if (monitorCallBack != null) {
                    monitorCallBack.setNetworkBroadCast(false);
                }
                return;
            } else {
                if (monitorCallBack != null) {
                    monitorCallBack.setNetworkBroadCast(true);
                }
            }
        }
    }

    /**
     * Registers five receivers and the initial phone-state listener. unregisterReceivers must
     * cover every receiver registered here, and onDestroy stops the phone listener separately.
     */
    private void registerReceivers() {
        IntentFilter timeTick = new IntentFilter(
                Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, timeTick);

        IntentFilter screenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, screenOff);

        IntentFilter screenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, screenOn);

        IntentFilter alarm = new IntentFilter(
                alarmAction);
        registerReceiver(alarmReceiver, alarm);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new HI_MyPhoneStateListener(context);
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter screenlocale = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, screenlocale);
    }

    /**
     * Initialized when the service is constructed, so it is set before onCreate calls
     * registerReceivers.
     */
    private BroadcastReceiver localeReceiver = new LocaleReceiver(this);

    /**
     * The receiver fields are all initialized at construction, so none is null here. Unregistering
     * a receiver that was never registered throws IllegalArgumentException, so this must only run
     * after registerReceivers.
     */
    private void unregisterReceivers() {
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }

        if (screenOnReceiver != null) {
            unregisterReceiver(screenOnReceiver);
        }

        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
        }

        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }

    }

    /**
     * Stays null until updateNetworkBroadcast creates it. Until then, saveDataSwitchState falls
     * back to sending the 6105 service intent.
     */
    NWM_MonitorCallBack monitorCallBack = null;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Every key press first resets the hint, which clears any error or empty-input hint left
        // by checkPassword.
        passwordEdit.setHint(StringIds.sl_enter_psw_16);

        int id = v.getId();
        if (id == ViewIdRes.sl_num0) {
            SL_Util.setEditText(passwordEdit, "0");
        } else if (id == ViewIdRes.sl_num1) {
            SL_Util.setEditText(passwordEdit, "1");
        } else if (id == ViewIdRes.sl_num2) {
            SL_Util.setEditText(passwordEdit, "2");
        } else if (id == ViewIdRes.sl_num3) {
            SL_Util.setEditText(passwordEdit, "3");
        } else if (id == ViewIdRes.sl_num4) {
            SL_Util.setEditText(passwordEdit, "4");
        } else if (id == ViewIdRes.sl_num5) {
            SL_Util.setEditText(passwordEdit, "5");
        } else if (id == ViewIdRes.sl_num6) {
            SL_Util.setEditText(passwordEdit, "6");
        } else if (id == ViewIdRes.sl_num7) {
            SL_Util.setEditText(passwordEdit, "7");
        } else if (id == ViewIdRes.sl_num8) {
            SL_Util.setEditText(passwordEdit, "8");
        } else if (id == ViewIdRes.sl_num9) {
            SL_Util.setEditText(passwordEdit, "9");
        } else if (id == ViewIdRes.sl_button_sure) {
            checkPassword();
        } else if (id == ViewIdRes.sl_num_reinput) {
            SL_Util.reInputEditText(passwordEdit);
        } else if (id == ViewIdRes.sl_num_back) {
            SL_Util.backEditText(passwordEdit);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first, because setupNetworkMonitor, registerReceivers and the lock setup all
        // read the context field.
        context = this;
        setupNetworkMonitor();
        registerDataUsageObserver();
        registerReceivers();

        // Started and stopped together with the overlay in showFloatView.
        homeKeyWatcher = new SL_WatcherHomeKey(context.getApplicationContext());
        homeKeyWatcher.setOnHomePressedListener(homePressedListener);
        lockList = SL_Util.getLockList(context);
        lockSwitchOn = isLockSwitchOn(context);
        // Uses the same start condition as updateLockTask with a non-zero argument.
        if (lockSwitchOn && lockList.size() > 0) {
            lockTask = new LockCheckTask(this);
            lockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        CT_InstallNewCleanTaskUtils newCleanTaskUtils = new CT_InstallNewCleanTaskUtils();
        newCleanTaskUtils.checkCleanTaskServiceVersion(context);

    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: the observer, receivers and phone listener are removed, then pending
        // messages and checkRunnable, then the lock task, and the overlay last.
        super.onDestroy();
        unregisterDataUsageObserver();
        unregisterReceivers();
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // A null token removes every pending message and posted runnable, including checkRunnable.
        handler.removeCallbacksAndMessages(null);
        updateLockTask(0);
        showFloatView(false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null when the system restarts a sticky service; handleOperation
        // ignores a null intent.
        handleOperation(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    // Adds or removes the lock overlay window
    public void showFloatView(boolean show) {
        if (show) {
            // Showing first cancels any queued msgHideView, so a pending hide can't remove the
            // overlay right after it is added.
            handler.removeMessages(msgHideView);
            // SL_FloatView.addViewState guards against adding the view twice or removing one that
            // is not attached. Because it is static, the flag is shared by every SL_FloatView
            // instance.
            if (!SL_FloatView.addViewState) {
                if (floatView != null) {
                    try {
                        windowManager.addView(floatView, layoutParams);
                    } catch (Exception e) {
                        SL_Log.logD("mWindowManager.addView err=" + e.getMessage());
                    }
                    SL_FloatView.addViewState = true;
                    if (homeKeyWatcher != null) {
                        homeKeyWatcher.startWatch();
                    }
                }
            }
        } else {
            if (SL_FloatView.addViewState) {
                if (floatView != null) {
                    try {
                        windowManager.removeView(floatView);
                    } catch (Exception e) {
                        SL_Log.logD("WindowManager.removeView err=" + e.getMessage());
                    }
                    SL_FloatView.addViewState = false;
                    if (homeKeyWatcher != null) {
                        homeKeyWatcher.stopWatch();
                    }
                }
            }
        }
    }

    SL_WatcherHomeKey.OnHomePressedListener homePressedListener = new HomePressListener(this);

    private Runnable checkRunnable = new CheckRunnable(this);

    /**
     * Synchronized on the service, like findLockInfo. A missing "operation" extra gives 0, and
     * codes not listed here are ignored.
     */
    synchronized void handleOperation(Intent intent) {
        int operation;

        if (intent != null) {
            operation = intent.getIntExtra("operation", 0);

            switch (operation) {
                // unlock a single package
                case 5101: {
                    String packet = intent.getStringExtra("slPkgName");
                    if (!TextUtils.isEmpty(packet)) {
                        // Only the first matching entry is marked, and it stays in lockList,
                        // unlike in msgUnlock.
                        for (SL_LockSoftInfo info : lockList) {
                            if (packet.equals(info.getPackageName())) {
                                info.setNeedLock("false");
                                break;
                            }
                        }
                    }
                }
                break;
                // reload the locked package list
                case 5100:
                    // The list is cleared before it is replaced, so anything still holding the old
                    // list sees it empty.
                    lockList.clear();
                    lockList = SL_Util.getLockList(context);
                    updateLockTask(1);

                    break;
                case 6104: {
                    saveDataSwitchState(context);
                }
                break;
                case 6105: {
                    updateNetworkBroadcast(context);
                }
                break;

                case 6100: {
                    // A "simid" of -1 means the extra is missing. Operations 6100 and 6106–6108
                    // each skip their action in that case.
                    int simId = intent.getIntExtra("simid", -1);
                    if (simId != -1) {
                        NWM_SimInfoUtils.initAlertAndCloseCount(context, simId);
                    }
                }
                break;

                case 6101:
                    SC_Log.T(context,
                            this.getString(StringIds.nwm_sim_send_adjusttraffic_sms_text));
                    break;
                case 6107:

                    int simIdforyjsy = intent.getIntExtra("simid", -1);
                    if (simIdforyjsy != -1) {
                        NWM_MonitorNotication.sendWaringNotification(context, simIdforyjsy);
                    }
                    break;
                case 6108:
                    int simIdforyjgb = intent.getIntExtra("simid", -1);
                    if (simIdforyjgb != -1) {
                        // When C_C_Util.isJudgeChangeNetWorkPermission is true, the automatic
                        // notification is shown; otherwise the prompt is shown. The prompt's last
                        // argument is false for 6108 and true for 6106.
                        if (C_C_Util.isJudgeChangeNetWorkPermission(context)) {
                            NWM_MonitorNotication.showAutoClose(context, simIdforyjgb);
                        } else {
                            NWM_MonitorNotication.showPromtClose(context, simIdforyjgb, false);
                        }
                    }
                    break;
                case 6106:
                    int simIdforllgb = intent.getIntExtra("simid", -1);
                    if (simIdforllgb != -1) {
                        if (C_C_Util.isJudgeChangeNetWorkPermission(context)) {
                            NWM_MonitorNotication.showOverMonthSuit(context, simIdforllgb);
                        } else {
                            NWM_MonitorNotication.showPromtClose(context, simIdforllgb, true);
                        }
                    }
                    break;
                default:
                    break;

            }

        }

    }

}
