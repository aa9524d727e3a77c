/*
 * Settings screen for per-SIM mobile data limits. For each of two SIM slots it shows the monthly
 * plan size and the reminder and limit percentages, and it opens the manual adjust, monthly plan
 * and alert dialogs. It also holds two phone-wide switches: one for the status bar data usage
 * display and one that cuts mobile data past the limit. onCreate builds the views through
 * setupView, which ends in updateView; that method rereads both SIM config strings, styles each
 * slot by whether a card is inserted and fills the summaries. Dialog results, a SIM state
 * broadcast and the static mNetworkUpdateHandler all refresh through these same paths.
 */
package com.tallalix.sc.network.monitor;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.view.C_SwitchButton;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_PhoneInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_SimInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

/**
 * The activity is its own click listener for every SIM item and both SIM titles, and also the
 * title bar callback, so every tap on this screen arrives in onClick, onLeftClick, onCenterClick
 * or onRightClick.
 */
public class NWM_SettingActivity extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {
    public static final String SHOW_ACTION = "com.obtezo.security.network.setting";
    private static final String SHOW_STATUSBAR_DATA_USAGE = "show_statusbar_data_usage";
    private static final String SIMID_KEY = "simId";
    /**
     * Static, so other code can post to it without a reference to this activity. It is created in
     * setupView and set back to null in onDestroy, so senders must check for null and may find no
     * handler while the screen is closed.
     */
    public static Handler mNetworkUpdateHandler;
    public static final String TAG = "NWM_SettingActivity";
    /**
     * Message codes for mNetworkUpdateHandler; only NETWORK_AUTO_ADJUST_UPDATE leads to a refresh
     * through updateAutoAdjust.
     */
    public static final int NETWORK_FLOAT_UPDATE = 0;
    public static final int NETWORK_AUTO_ADJUST_UPDATE = 1;
    public static final String INTENT_KAY_TODAY = "today";
    public static final String INTENT_KAY_MONTH = "month";
    public static final String INTENT_KAY_MAXDAY = "max_day";
    public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * Request codes for startActivityForResult. All eight values are distinct (0, 1, 2, 3, 6, 7,
     * 8, 9), so onActivityResult can tell which dialog and which SIM a result belongs to. A new
     * code needs an unused value and its own branch there.
     */
    private final static int NETWORK_MANUAL_ADJUST_SIM1 = 1;
    private final static int NETWORK_MANUAL_ADJUST_SIM2 = 3;
    private final static int NETWORK_MONTHLY_LIMIT_SIM1 = 0;
    private final static int NETWORK_MONTHLY_LIMIT_SIM2 = 2;
    private final static int NETWORK_ALERT_SETTING_SIM1 = 6;
    private final static int NETWORK_ALERT_SETTING_SIM2 = 7;
    private final static int NETWORK_ALERT_AFTER_MONTHLIMIT_SIM1 = 8;
    private final static int NETWORK_ALERT_AFTER_MONTHLIMIT_SIM2 = 9;
    /**
     * Label colors applied by updateSimSetting: the black value marks the items of an inserted
     * SIM, and the grey value marks the items of an absent one.
     */
    public static final int COLOR_BLACK_TEXT = -11776948;
    public static final int COLOR_GREY_TEXT = -4006421;
    /**
     * Containers for each SIM's items; setupView hides the SIM2 container on single-SIM builds.
     */
    LinearLayout sim1Set, sim2Set;
    BS_WriteToSdcard mBS_WriteToSdcard = null;
    private boolean is_click = false;
    private RelativeLayout mSim1Alert;
    private RelativeLayout mSim1ManualAdjust;
    private RelativeLayout mSim1MonthlyLimit;
    private RelativeLayout mSim2Alert;
    private RelativeLayout mSim2ManualAdjust;
    private RelativeLayout mSim2MonthlyLimit;
    private C_SwitchButton mPhoneNotificationSwitch, mPhoneAutoCloseSwitch;
    /**
     * Cached SIM config strings from which suite_month, sim_remind_percent and sim_limit_percent
     * are parsed. updateSimData, updateView and the matching onActivityResult branches refresh
     * them; a value parsed from a stale copy shows old settings.
     */
    private String mSim1Info;
    private String mSim2Info;
    private TextView mSim1AlertTextSumary, mSim2AlertTextSumary;
    private TextView mSim1MonthlyLimitSummary, mSim2MonthlyLimitSummary;
    private C_TitleBar network_settings_title;
    private TextView mSim1Title, mSim2Title;
    private Drawable mSim1TitleBackground, mSim2TitleBackground;
    private int mSim1RemindProgress, mSim2RemindProgress;
    private int mSim1LimitProgress, mSim2LimitProgress;
    /**
     * The manual adjust values hold the used amount from the traffic table, or 0 when there is no
     * row. The monthly limit values hold the plan size; 0 means no plan, and then onClick opens
     * the plan dialog before the alert dialog.
     */
    private long mSim1ManualAdjustValue, mSim2ManualAdjustValue;
    private long mSim1MonthlyLimitValue, mSim2MonthlyLimitValue;
    /**
     * These keep the ischange flag returned by the most recent OK result of each SIM's dialogs.
     */
    private boolean isAlertSim1Change = false;
    private boolean isAlertSim2Change = false;

    // SIM卡状态的广播接收器
    private BroadcastReceiver mSimChangeReceiver = new BroadcastReceiver() {
        // onCreate registers this receiver only for SIM_STATE_CHANGED and no handler, so it runs
        // on the main thread and updateView may touch the views directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_SIM_STATE_CHANGED)) {
                // 获取当前活动的SIM卡ID
                intent.getIntExtra(SIMID_KEY, NWM_GlobalConfig.SIM1_INDEX);
                // 获取当前SIM卡状态
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getSimState without arguments reports the default SIM. Absent, unknown and ready
                // cover card removal and insertion, so the SIM info is rebuilt before updateView
                // rereads the configs. Other states, such as a locked card, leave the screen as it
                // is.
                switch (tm.getSimState()) {
                    case TelephonyManager.SIM_STATE_ABSENT: // 无卡状态
                    case TelephonyManager.SIM_STATE_UNKNOWN: // 未知
                    case TelephonyManager.SIM_STATE_READY: // 就绪状态
                        // 拔卡或插卡，更新SIM卡信息
                        NWM_SimInfoUtils.initSimInfo(context);
                        // 插SIM卡之后手动更新界面
                        updateView();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     *  Sim1卡通信套餐流量显示
     */
    private void updateSim1Summary() {
        // Looks up the mobile traffic row keyed by the SIM1 serial number and uses 0 as the used
        // amount when there is none. Only the plan size is displayed, formatted by
        // getFlowStringByLong. It is read from mSim1Info as cached, so callers refresh that string
        // first, as updateView and updateAutoAdjust do.
        NWM_TrafficModel tm = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(NWM_Utils.getSim1SerialNumber(this), "mobile");
        mSim1ManualAdjustValue = (tm != null) ? tm.getUsed() : 0;
        mSim1MonthlyLimitValue = NWM_Utils.getValueByKey(mSim1Info, "suite_month:");
        String str = NWM_Utils.getFlowStringByLong(mSim1MonthlyLimitValue);
        mSim1MonthlyLimitSummary.setText(str);
    }

    /**
     *  Sim2卡通信套餐流量显示
     */
    private void updateSim2Summary() {
        // Same steps as updateSim1Summary, using the SIM2 serial number and mSim2Info. It also
        // runs on single-SIM builds, where its summary view is hidden.
        NWM_TrafficModel tm = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(NWM_Utils.getSim2SerialNumber(this), "mobile");
        mSim2ManualAdjustValue = (tm != null) ? tm.getUsed() : 0;
        mSim2MonthlyLimitValue = NWM_Utils.getValueByKey(mSim2Info, "suite_month:");
        String str = NWM_Utils.getFlowStringByLong(mSim2MonthlyLimitValue);
        mSim2MonthlyLimitSummary.setText(str);
    }

    /**
     * 上次点击时间，用于判断是否为快速点击
     */
    private long lastClickTime = -1L;

    /**
     * A click counts as repeated when it comes no more than 500 ms after the last accepted click,
     * and only accepted clicks move lastClickTime. Example: clicks at 1000, 1300 and 1600 ms give
     * false, true, false, because the last two are measured from 1000 (gaps of 300 and 600 ms).
     * The first call sees a huge gap from -1 and is accepted; a clock that steps back gives a
     * non-positive gap, which is accepted too.
     */
    public boolean isFastMultipleClick() {
        boolean fastMultipleClick;
        long nowClickTime = System.currentTimeMillis();
        long timeDiff = nowClickTime - lastClickTime;
        if (timeDiff > 0L && timeDiff <= 500L) {
            fastMultipleClick = true;
        } else {
            lastClickTime = nowClickTime;
            fastMultipleClick = false;
        }
        return fastMultipleClick;
    }

    /**
     * 流量修正和通信套餐Activity result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes state; a cancelled dialog leaves the cached values and the
        // summaries untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Manual adjust stores its result in the traffic table, so only the used amount is
            // reread; no summary on this screen shows it.
            if (requestCode == NETWORK_MANUAL_ADJUST_SIM1) {
                NWM_TrafficModel tm = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(NWM_Utils.getSim1SerialNumber(this), "mobile");
                mSim1ManualAdjustValue = tm != null ? tm.getUsed() : 0;
                isAlertSim1Change = data.getBooleanExtra("ischange", false);
            } else if (requestCode == NETWORK_MONTHLY_LIMIT_SIM1) {
                mSim1Info = NWM_Utils.getSim1ConfigInfo(this);
                mSim1MonthlyLimitValue = NWM_Utils.getValueByKey(mSim1Info, "suite_month:");
                String str = NWM_Utils.getFlowStringByLong(mSim1MonthlyLimitValue);
                mSim1MonthlyLimitSummary.setText(str);
                isAlertSim1Change = data.getBooleanExtra("ischange", false);
            } else if (requestCode == NETWORK_MANUAL_ADJUST_SIM2) {
                NWM_TrafficModel tm = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(NWM_Utils.getSim2SerialNumber(this), "mobile");
                mSim2ManualAdjustValue = tm != null ? tm.getUsed() : 0;
                isAlertSim2Change = data.getBooleanExtra("ischange", false);
            } else if (requestCode == NETWORK_MONTHLY_LIMIT_SIM2) {
                mSim2Info = NWM_Utils.getSim2ConfigInfo(this);
                mSim2MonthlyLimitValue = NWM_Utils.getValueByKey(mSim2Info, "suite_month:");
                String str = NWM_Utils.getFlowStringByLong(mSim2MonthlyLimitValue);
                mSim2MonthlyLimitSummary.setText(str);
                isAlertSim2Change = data.getBooleanExtra("ischange", false);
            } else if (requestCode == NETWORK_ALERT_SETTING_SIM1) {
                mSim1Info = NWM_Utils.getSim1ConfigInfo(getBaseContext());
                mSim1RemindProgress = (int) NWM_Utils.getValueByKey(mSim1Info, "sim_remind_percent:");
                mSim1LimitProgress = (int) NWM_Utils.getValueByKey(mSim1Info, "sim_limit_percent:");
                mSim1AlertTextSumary.setText(String.format(getString(R.string.nwm_alert_percent_summary_text), mSim1RemindProgress, mSim1LimitProgress));
                isAlertSim1Change = data.getBooleanExtra("ischange", false);
            } else if (requestCode == NETWORK_ALERT_SETTING_SIM2) {
                mSim2Info = NWM_Utils.getSim2ConfigInfo(getBaseContext());
                mSim2RemindProgress = (int) NWM_Utils.getValueByKey(mSim2Info, "sim_remind_percent:");
                mSim2LimitProgress = (int) NWM_Utils.getValueByKey(mSim2Info, "sim_limit_percent:");
                mSim2AlertTextSumary.setText(String.format(getString(R.string.nwm_alert_percent_summary_text), mSim2RemindProgress, mSim2LimitProgress));
                isAlertSim2Change = data.getBooleanExtra("ischange", false);
            } else if (requestCode == NETWORK_ALERT_AFTER_MONTHLIMIT_SIM1) {
                mSim1Info = NWM_Utils.getSim1ConfigInfo(NWM_SettingActivity.this);
                mSim1MonthlyLimitValue = NWM_Utils.getValueByKey(mSim1Info, "suite_month:");
                mSim1MonthlyLimitSummary.setText(NWM_Utils.getFlowStringByLong(mSim1MonthlyLimitValue));
                sim1NetworkAlertPercentage();
            } else if (requestCode == NETWORK_ALERT_AFTER_MONTHLIMIT_SIM2) {
                mSim2Info = NWM_Utils.getSim2ConfigInfo(NWM_SettingActivity.this);
                mSim2MonthlyLimitValue = NWM_Utils.getValueByKey(mSim2Info, "suite_month:");
                mSim2MonthlyLimitSummary.setText(NWM_Utils.getFlowStringByLong(mSim2MonthlyLimitValue));
                sim2NetworkAlertPercentage();
            }
        }
    }

    /**
     * The title bar's center tap has no action on this screen.
     */
    @Override
    public void onCenterClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The debounce runs before any branch, so a second tap within 500 ms is dropped on any
        // item, not only on the one tapped first.
        if (isFastMultipleClick()) {
            return;
        } else if (id == R.id.nwm_sim1_network_alert_item) {
            // With no plan set (0), the plan dialog opens first. Its OK result under
            // NETWORK_ALERT_AFTER_MONTHLIMIT_SIM1 reloads the plan and then opens the alert
            // dialog. Here the SIM extra is the literal 0, while other SIM1 launches pass
            // NWM_GlobalConfig.SIM1_INDEX.
            if (mSim1MonthlyLimitValue == 0) {
                // 未设置通信套餐，弹出提示对话框
                Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_monthly_suite_dialog");
                intent.putExtra("active_sim_id", 0);
                startActivityForResult(intent, NETWORK_ALERT_AFTER_MONTHLIMIT_SIM1);

            } else {
                sim1NetworkAlertPercentage();
            }
        } else if (id == R.id.nwm_sim1_network_manual_adjust_item) {
            sim1NetworkManualAdjust();
        } else if (id == R.id.nwm_sim1_network_monthly_limit_item) {
            sim1NetworkMonthlyLimit();
        } else if (id == R.id.nwm_sim2_network_alert_item) {
            // SIM2 counterpart of the no-plan path: it passes the literal 1 and chains through
            // NETWORK_ALERT_AFTER_MONTHLIMIT_SIM2.
            if (mSim2MonthlyLimitValue  == 0) {
                // 未设置通信套餐，弹出提示对话框
                Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_monthly_suite_dialog");
                intent.putExtra("active_sim_id", 1);
                startActivityForResult(intent, NETWORK_ALERT_AFTER_MONTHLIMIT_SIM2);
            } else {
                sim2NetworkAlertPercentage();
            }
        } else if (id == R.id.nwm_sim2_network_manual_adjust_item) {
            sim2NetworkManualAdjust();
        } else if (id == R.id.nwm_sim2_network_monthly_limit_item) {
            sim2NetworkMonthlyLimit();
        } else if ((id == R.id.nwm_sim1title)) {
            // Tapping the title of an inserted SIM opens the system SIM management screen in a new
            // task. If no activity handles that action, the exception is caught and printed, and
            // the tap shows nothing.
            if (NWM_Utils.getSim1Insert(this)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.SIM_MANAGEMENT_ACTIVITY");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ((id == R.id.nwm_sim2title)) {
            if (NWM_Utils.getSim2Insert(this)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.SIM_MANAGEMENT_ACTIVITY");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nwm_settingactivity);
        // Kept for the activity's lifetime, because onDestroy and both manual adjust launches
        // record events through it.
        mBS_WriteToSdcard = BS_WriteToSdcard.getInstance(this);
        updateSimData();
        setupView();
        // 注册SIM卡状态改变的广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SIM_STATE_CHANGED);
        // Registered after setupView, because the receiver calls updateView, which writes into the
        // views found there. onDestroy unregisters it.
        registerReceiver(mSimChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSimChangeReceiver);
        String jsonString = NWM_Utils.getPhoneSetting(getBaseContext());
        // Records the auto-close state under 0201: 0 when mobile_autoclose is 0, otherwise 1. The
        // value comes from the same phone setting string that the auto-close switch writes.
        if (NWM_Utils.getValueByKey(jsonString, "mobile_autoclose:") == 0) {
            mBS_WriteToSdcard.setBuryAcId7("0201", 0);  // 流量超过设置值自动断开移动数据连接
        } else {
            mBS_WriteToSdcard.setBuryAcId7("0201", 1);
        }
        // Records the plan change state under 0200 as 2 or 1 when getIsSimSuitChange returns that
        // value, and as 0 for any other value.
        if (NWM_Utils.getIsSimSuitChange(this) == 2) { // 修改通信套餐
            mBS_WriteToSdcard.setBuryAcId7("0200", 2);
        } else if (NWM_Utils.getIsSimSuitChange(this) == 1) {
            mBS_WriteToSdcard.setBuryAcId7("0200", 1);
        } else {
            mBS_WriteToSdcard.setBuryAcId7("0200", 0);
        }
        // 清空handler的消息队列
        if (mNetworkUpdateHandler != null) {
            mNetworkUpdateHandler.removeCallbacksAndMessages(null);
            mNetworkUpdateHandler = null;
        }
        System.gc();
    }

    @Override
    public void onLeftClick() {
        // The title bar's left tap closes the screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the status bar setting every time the screen returns. Here a missing value reads
        // as 0, and only a stored value of exactly 1 turns the switch on.
        int value = Settings.System.getInt(getContentResolver(), SHOW_STATUSBAR_DATA_USAGE, 0);
        if (value == 1) {
            mPhoneNotificationSwitch.setChecked(true);
        } else {
            mPhoneNotificationSwitch.setChecked(false);
        }

        // The stored operator names are read first, so each live name can be compared with them
        // and saved only when it differs.
        String sim1Operator = NWM_Utils.getSim1Operator(this);
        String sim2Operator = NWM_Utils.getSim2Operator(this);
        String airtel = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(this, NWM_GlobalConfig.SIM1_INDEX);
        String following = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(this, NWM_GlobalConfig.SIM2_INDEX);

        // The title shows the live operator name and falls back to the generic SIM label, or the
        // single-project label on single-SIM builds. The stored name is rewritten only when it differs.
        if (NWM_Utils.getSim1Insert(this)) {
            if (TextUtils.isEmpty(airtel)) {
                mSim1Title.setText(R.string.nwm_sim1_text);
            } else {
                mSim1Title.setText(airtel);
                if (!sim1Operator.equals(airtel)) {
                    NWM_Utils.setSim1Operator(NWM_SettingActivity.this, airtel);
                }
            }
            // Applied after the operator name, so on single-SIM builds with a card inserted the
            // project label replaces any operator name.
            if (NWM_Utils.isSingleSIMProject(this)) {
                mSim1Title.setText(R.string.nwm_sim_signle_project_menu_text);
            }
        } else {
            mSim1Title.setText(R.string.nwm_not_insert_sim_text);
        }
        // SIM2 has no single-SIM override here; on single-SIM builds setupView hides its section
        // instead.
        if (NWM_Utils.getSim2Insert(this)) {
            if (TextUtils.isEmpty(following)) {
                mSim2Title.setText(R.string.nwm_sim2_text);
            } else {
                mSim2Title.setText(following);
                if (!sim2Operator.equals(following)) {
                    NWM_Utils.setSim2Operator(NWM_SettingActivity.this, following);
                }
            }
        } else {
            mSim2Title.setText(R.string.nwm_not_insert_sim_text);
        }

    }

    /**
     * The title bar's right tap has no action on this screen.
     */
    @Override
    public void onRightClick() {

    }

    /**
     * Must run before updateView or any broadcast or handler refresh, because those write into the
     * views bound here. It also creates mNetworkUpdateHandler.
     */
    public void setupView() {
        mSim1Alert = (RelativeLayout) findViewById(R.id.nwm_sim1_network_alert_item);
        mSim1ManualAdjust = (RelativeLayout) findViewById(R.id.nwm_sim1_network_manual_adjust_item);
        mSim1MonthlyLimit = (RelativeLayout) findViewById(R.id.nwm_sim1_network_monthly_limit_item);
        mSim1MonthlyLimitSummary = (TextView) findViewById(R.id.nwm_sim1_network_monthly_limit_item_text_summary);


        network_settings_title = (C_TitleBar) findViewById(R.id.nwm_settings_titlebar);
        network_settings_title.setOnCallBack(this);
        mSim1Alert.setOnClickListener(this);
        mSim1ManualAdjust.setOnClickListener(this);
        mSim1MonthlyLimit.setOnClickListener(this);
        mSim2Alert = (RelativeLayout) findViewById(R.id.nwm_sim2_network_alert_item);
        mSim2ManualAdjust = (RelativeLayout) findViewById(R.id.nwm_sim2_network_manual_adjust_item);
        mSim2MonthlyLimit = (RelativeLayout) findViewById(R.id.nwm_sim2_network_monthly_limit_item);
        mSim2MonthlyLimitSummary = (TextView) this.findViewById(R.id.nwm_sim2_network_monthly_limit_item_text_summary);
        mPhoneNotificationSwitch = (C_SwitchButton) this.findViewById(R.id.nwm_traffic_notification_switch_button);
        mPhoneAutoCloseSwitch = (C_SwitchButton) this.findViewById(R.id.nwm_over_limit_auto_close_switch_button);
        String jsonString = NWM_Utils.getPhoneSetting(getBaseContext());
        boolean isChecked = false;
        // Reading with default 255 detects a missing system setting. 255 hides the notification
        // row, 0 shows it with the switch off, and any other value shows it with the switch on;
        // for example, a stored 1 shows the row switched on.
        if (Settings.System.getInt(getContentResolver(), SHOW_STATUSBAR_DATA_USAGE, 255) == 255) {
            findViewById(R.id.nwm_traffic_notification_layout).setVisibility(View.GONE);
        } else if (Settings.System.getInt(getContentResolver(), SHOW_STATUSBAR_DATA_USAGE, 255) == 0) {
            findViewById(R.id.nwm_traffic_notification_layout).setVisibility(View.VISIBLE);
            isChecked = false;
        } else {
            findViewById(R.id.nwm_traffic_notification_layout).setVisibility(View.VISIBLE);
            isChecked = true;
        }
        mPhoneNotificationSwitch.setChecked(isChecked);// default undisplay

        isChecked = false;
        // The auto-close switch starts on for any non-zero mobile_autoclose value in the phone
        // setting string.
        if (0 != NWM_Utils.getValueByKey(jsonString, "mobile_autoclose:")) {
            isChecked = true;
        }
        mPhoneAutoCloseSwitch.setChecked(isChecked);
        // Toggling writes 1 or 0 into the show_statusbar_data_usage system setting, which
        // setupView and onResume read back.
        mPhoneNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                String json = NWM_Utils.getPhoneSetting(getBaseContext());
                if (checked) {
                    //notification bar show network traffic
                    Settings.System.putInt(getContentResolver(), SHOW_STATUSBAR_DATA_USAGE, 1);
                } else {
                    //hide
                    Settings.System.putInt(getContentResolver(), SHOW_STATUSBAR_DATA_USAGE, 0);
                }
            }
        });
        // Each toggle rereads the phone setting string, sets mobile_autoclose to 1 or 0 through
        // setValueByKey and saves the result, so the stored string follows the switch at once.
        // onDestroy later records this same key.
        mPhoneAutoCloseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                String json = NWM_Utils.getPhoneSetting(getBaseContext());
                if (checked) {
                    // 流量超过设置值断开移动数据连接
                    json = NWM_Utils.setValueByKey(json, "mobile_autoclose:", 1L);
                } else {
                    // 流量超过设置值不断开移动数据连接
                    json = NWM_Utils.setValueByKey(json, "mobile_autoclose:", 0L);
                }
                NWM_Utils.setPhoneSetting(getBaseContext(), json);
            }
        });
        mSim1AlertTextSumary = (TextView) this.findViewById(R.id.nwm_sim1_network_alert_percent_summary);
        mSim2AlertTextSumary = (TextView) this.findViewById(R.id.nwm_sim2_network_alert_percent_summary);
        mSim1Title = (TextView) findViewById(R.id.nwm_sim1title);
        mSim2Title = (TextView) findViewById(R.id.nwm_sim2title);
        // Captured here, before the updateView call below can swap in the no-SIM background, so
        // updateSimSetting can restore these drawables when a card is present.
        mSim1TitleBackground = mSim1Title.getBackground();
        mSim2TitleBackground = mSim2Title.getBackground();
        mSim1Title.setOnClickListener(this);
        mSim2Title.setOnClickListener(this);
        mSim2Alert.setOnClickListener(this);
        mSim2ManualAdjust.setOnClickListener(this);
        mSim2MonthlyLimit.setOnClickListener(this);
        // 月更新流量，自动校准回到主线程更新
        mNetworkUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // new Handler() binds to the looper of the creating thread, the main thread here,
                // so messages posted from other threads run updateAutoAdjust on the thread that
                // owns the views.
                switch (msg.what) {
                    case NETWORK_AUTO_ADJUST_UPDATE:
                        updateAutoAdjust();
                        break;
                    case NETWORK_FLOAT_UPDATE:
                        break;
                    default:
                        break;
                }
            }
        };
        sim1Set = (LinearLayout) findViewById(R.id.nwm_sim1set);
        sim2Set = (LinearLayout) findViewById(R.id.nwm_sim2set);
        // Single-SIM builds hide both SIM2 containers and give SIM1 the project label and a
        // different background. updateView below keeps that label through the single-SIM check in
        // updateSimSetting.
        if (NWM_Utils.isSingleSIMProject(this)) {
            // 单卡项目修改背景为相应的，隐藏sim2卡
            sim2Set.setVisibility(View.GONE);
            findViewById(R.id.nwm_sim2set_layout).setVisibility(View.GONE);
            mSim1Title.setText(getString(R.string.nwm_sim_signle_project_menu_text));
            LinearLayout sim1Set = (LinearLayout) findViewById(R.id.nwm_sim1set);
            sim1Set.setBackgroundResource(R.drawable.nwm_setting_background_cc);
        }
        // Runs after every view is bound, and fills the titles, clickability, label colors and all
        // four summaries.
        updateView();
        if (!C_C_Util.isJudgeChangeNetWorkPermission(this)) { // 没有加权限则隐藏
            findViewById(R.id.nwm_overlimit_autoclose_layout).setVisibility(View.GONE);
        }
        // If the auto-close row is hidden for lack of the permission and the notification row is
        // hidden because the system setting is missing (255), the whole common settings section is
        // hidden too, since both rows set up above are gone.
        if (!C_C_Util.isJudgeChangeNetWorkPermission(this) && Settings.System.getInt(getContentResolver(), SHOW_STATUSBAR_DATA_USAGE, 255) == 255) {
            findViewById(R.id.nwm_phonecommonsetting).setVisibility(View.GONE);
        }
    }

    /**
     * Toast提示
     */
    public void showToast(String content, int duration) {
        // Shown through the base context rather than the activity. duration is passed straight to
        // Toast.makeText, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast mToast = Toast.makeText(NWM_SettingActivity.this.getBaseContext(),
                content, duration);
        mToast.show();
    }

    /**
     * 显示SIM1警告设置对话框
     */
    public void sim1NetworkAlertPercentage() {
        // Launches only while NWM_ShowAlertSettingDialog.mInstance is null; the result returns as
        // NETWORK_ALERT_SETTING_SIM1. The SIM is passed under sim_id, while the other dialogs take
        // active_sim_id.
        if (NWM_ShowAlertSettingDialog.mInstance == null) {
            Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_alert_setting_dialog");
            intent.putExtra("sim_id", NWM_GlobalConfig.SIM1_INDEX);
            startActivityForResult(intent, NETWORK_ALERT_SETTING_SIM1);
        }
    }

    /**
     * 显示SIM1流量修正对话框
     */
    public synchronized void sim1NetworkManualAdjust() {
        // The 0202 event is recorded inside the guard, so nothing is recorded when the launch is
        // skipped because NWM_ShowManualAdjustDialog.mInstance is set.
        if (NWM_ShowManualAdjustDialog.mInstance == null) {
            mBS_WriteToSdcard.setBuryAcId6("0202"); // 主卡流量修正
            Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_manual_adjust_dialog");
            intent.putExtra("active_sim_id", NWM_GlobalConfig.SIM1_INDEX);
            startActivityForResult(intent, NETWORK_MANUAL_ADJUST_SIM1);
        }
    }

    /**
     * 显示SIM1月通信套餐设置对话框
     */
    public synchronized void sim1NetworkMonthlyLimit() {
        // The result returns as NETWORK_MONTHLY_LIMIT_SIM1, whose branch reloads the config and
        // updates the plan summary.
        if (NWM_ShowMonthlySuiteDialog.mInstance == null) {
            Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_monthly_suite_dialog");
            intent.putExtra("active_sim_id", NWM_GlobalConfig.SIM1_INDEX);      //传递SIM1ID
            startActivityForResult(intent, NETWORK_MONTHLY_LIMIT_SIM1);
        }
    }

    /**
     * 显示SIM2警告设置对话框
     */
    public void sim2NetworkAlertPercentage() {
        // SIM2 alert launch under the same mInstance guard; the result returns as
        // NETWORK_ALERT_SETTING_SIM2.
        if (NWM_ShowAlertSettingDialog.mInstance == null) {
            Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_alert_setting_dialog");
            intent.putExtra("sim_id", NWM_GlobalConfig.SIM2_INDEX);
            startActivityForResult(intent, NETWORK_ALERT_SETTING_SIM2);
        }
    }

    /**
     * 显示SIM2流量修正对话框
     */
    public void sim2NetworkManualAdjust() {
        if (NWM_ShowManualAdjustDialog.mInstance == null) {
            // Records the same 0202 event as the SIM1 launch, so the record does not tell the two
            // slots apart.
            mBS_WriteToSdcard.setBuryAcId6("0202");    // 副卡流量修正
            Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_manual_adjust_dialog");
            intent.putExtra("active_sim_id", NWM_GlobalConfig.SIM2_INDEX);      //传递SIM2ID
            startActivityForResult(intent, NETWORK_MANUAL_ADJUST_SIM2);
        }
    }

    /**
     * 显示SIM2月通信套餐设置对话框
     */
    public void sim2NetworkMonthlyLimit() {
        // The result returns as NETWORK_MONTHLY_LIMIT_SIM2, whose branch reloads mSim2Info and the
        // SIM2 plan summary.
        if (NWM_ShowMonthlySuiteDialog.mInstance == null) {
            Intent intent = new Intent("com.tallalix.sc.network.monitor.nwm_tallalix_show_monthly_suite_dialog");
            intent.putExtra("active_sim_id", NWM_GlobalConfig.SIM2_INDEX);      //传递SIM2ID
            startActivityForResult(intent, NETWORK_MONTHLY_LIMIT_SIM2);
        }
    }

    /**
     * 修改自动校准之后，更新界面数据
     */
    public void updateAutoAdjust() {
        // 更新SIM卡配置信息
        updateSimData();
        // 更新SIM1信息
        updateSim1Summary();
        // 更新SIM2信息
        updateSim2Summary();
    }

    /**
     * 更新SIM卡配置信息
     */
    public void updateSimData() {
        // 获取流量修正和通信套餐配置信息
        mSim1Info = NWM_Utils.getSim1ConfigInfo(NWM_SettingActivity.this);
        mSim2Info = NWM_Utils.getSim2ConfigInfo(NWM_SettingActivity.this);
    }

    /**
     * For each SIM, an inserted card gets its operator title (the single-project label on single-SIM
     * builds), its normal background, clickable items and black text. An
     * absent card gets the not-inserted title and background, non-clickable items and grey text.
     */
    public void updateSimSetting() {
        // The operator title logic matches onResume, so a broadcast-driven refresh and a resume
        // produce the same SIM1 title.
        if (NWM_Utils.getSim1Insert(NWM_SettingActivity.this)) {
            // 获取 SIM1 运营商名称
            String sim1Operatorname = NWM_Utils.getSim1Operator(this);
            String airtel = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(this, NWM_GlobalConfig.SIM1_INDEX);
            if (TextUtils.isEmpty(airtel)) {
                mSim1Title.setText(R.string.nwm_sim1_text);
            } else {
                mSim1Title.setText(airtel);
                if (!sim1Operatorname.equals(airtel)) {
                    NWM_Utils.setSim1Operator(NWM_SettingActivity.this, airtel);
                }
            }
            if (NWM_Utils.isSingleSIMProject(this)) {
                mSim1Title.setText(R.string.nwm_sim_signle_project_menu_text);
            }
            // Restores the title drawable saved in setupView, undoing the no-SIM background that
            // the else branch may have set earlier.
            mSim1Title.setBackgroundDrawable(mSim1TitleBackground);
            mSim1Alert.setClickable(true);
            mSim1ManualAdjust.setClickable(true);
            mSim1MonthlyLimit.setClickable(true);
            ((TextView) (this.findViewById(R.id.nwm_sim1_network_alert_item_text))).setTextColor(COLOR_BLACK_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim1_network_manual_adjust_item_text))).setTextColor(COLOR_BLACK_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim1_network_monthly_limit_item_text))).setTextColor(COLOR_BLACK_TEXT);
        } else {
            mSim1Title.setText(R.string.nwm_not_insert_sim_text);
            mSim1Title.setBackgroundResource(R.drawable.nwm_setting_nosimcard_background);
            // setClickable(false) keeps taps on these rows from reaching onClick while the card is
            // absent; the true branch makes them clickable again once a card returns.
            mSim1Alert.setClickable(false);
            mSim1ManualAdjust.setClickable(false);
            mSim1MonthlyLimit.setClickable(false);
            ((TextView) (this.findViewById(R.id.nwm_sim1_network_alert_item_text))).setTextColor(COLOR_GREY_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim1_network_manual_adjust_item_text))).setTextColor(COLOR_GREY_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim1_network_monthly_limit_item_text))).setTextColor(COLOR_GREY_TEXT);
        }

        if (NWM_Utils.getSim2Insert(NWM_SettingActivity.this)) {
            String sim2Operatorname = NWM_Utils.getSim2Operator(this);
            String following = NWM_PhoneInfoUtils.getSimOperatorNameBySimId(this, NWM_GlobalConfig.SIM2_INDEX);
            if (TextUtils.isEmpty(following)) {
                mSim2Title.setText(R.string.nwm_sim2_text);
            } else {
                mSim2Title.setText(following);
                if (!sim2Operatorname.equals(following)) {
                    NWM_Utils.setSim2Operator(NWM_SettingActivity.this, following);
                }
            }
            mSim2Title.setBackgroundDrawable(mSim2TitleBackground);
            mSim2Alert.setClickable(true);
            mSim2ManualAdjust.setClickable(true);
            mSim2MonthlyLimit.setClickable(true);
            ((TextView) (this.findViewById(R.id.nwm_sim2_network_alert_item_text))).setTextColor(COLOR_BLACK_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim2_network_manual_adjust_item_text))).setTextColor(COLOR_BLACK_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim2_network_monthly_limit_item_text))).setTextColor(COLOR_BLACK_TEXT);
        } else {
            mSim2Title.setText(R.string.nwm_not_insert_sim_text);
            mSim2Title.setBackgroundResource(R.drawable.nwm_setting_nosimcard_background);
            mSim2Alert.setClickable(false);
            mSim2ManualAdjust.setClickable(false);
            mSim2MonthlyLimit.setClickable(false);
            ((TextView) (this.findViewById(R.id.nwm_sim2_network_alert_item_text))).setTextColor(COLOR_GREY_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim2_network_manual_adjust_item_text))).setTextColor(COLOR_GREY_TEXT);
            ((TextView) (this.findViewById(R.id.nwm_sim2_network_monthly_limit_item_text))).setTextColor(COLOR_GREY_TEXT);
        }
    }

    /**
     * manual update view data, when sim is pull out or not insert sim card
     */
    public void updateView() {
        // Both config strings are reread first, because updateSimSetting runs next and the
        // percentages and summaries below all read from these cached strings, which
        // updateSim1Summary and updateSim2Summary do not reload themselves.
        mSim1Info = NWM_Utils.getSim1ConfigInfo(NWM_SettingActivity.this);
        mSim2Info = NWM_Utils.getSim2ConfigInfo(NWM_SettingActivity.this);
        updateSimSetting();
        mSim1RemindProgress = (int) NWM_Utils.getValueByKey(mSim1Info, "sim_remind_percent:");
        mSim1LimitProgress = (int) NWM_Utils.getValueByKey(mSim1Info, "sim_limit_percent:");
        // String.format fills the summary template with the reminder percentage first and the
        // limit percentage second; for example, 80 and 95 fill its two placeholders in that order.
        mSim1AlertTextSumary.setText(String.format(getString(R.string.nwm_alert_percent_summary_text), mSim1RemindProgress, mSim1LimitProgress));
        mSim2RemindProgress = (int) NWM_Utils.getValueByKey(mSim2Info, "sim_remind_percent:");
        mSim2LimitProgress = (int) NWM_Utils.getValueByKey(mSim2Info, "sim_limit_percent:");
        mSim2AlertTextSumary.setText(String.format(getString(R.string.nwm_alert_percent_summary_text), mSim2RemindProgress, mSim2LimitProgress));
        // The plan summaries come last, so they use the strings reloaded at the top of this
        // method.
        updateSim1Summary();
        updateSim2Summary();
    }
}
