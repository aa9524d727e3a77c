package com.tallalix.sc.network.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;
import com.tallalix.sc.network.monitor.view.NWM_WaveView;

/**
 * The traffic screen opened from the security home: today's and this month's mobile use of one SIM
 * against its monthly plan (with the water gauge of the used share), what is left or how far the
 * plan is overdrawn, and today's and this month's Wi-Fi use. Dual-SIM phones switch between the
 * cards. The counting runs in the security service; this screen reads the stored totals on every
 * resume and when UpdateHandler is told (1: a new adjust, 3: a SIM change).
 */
public class NWM_MainActivity extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {
    private static final String TAG = "NWM_MainActivity";
    public static final int MSG_UPDATE_TRAFFIC = 1;
    public static final int MSG_UPDATE_SIM = 3;

    /** Set while the screen exists; the receiver and the SMS adjust post to it. */
    public static Handler UpdateHandler;

    private int mCurrentSim = NWM_GlobalConfig.SIM1_INDEX;
    private C_TitleBar mTitleBar;
    private NWM_WaveView mWaveView;
    private TextView mSimTitle;
    private TextView mPercentText;
    private TextView mTodayUsed;
    private TextView mMonthUsed;
    private TextView mMonthLeftHint;
    private TextView mMonthLeft;
    private TextView mWlanToday;
    private TextView mWlanMonth;
    private Button mSim1Button;
    private Button mSim2Button;
    private Button mDetailButton;
    private Button mSettingButton;
    private Button mAdjustButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nwm_mainactivity);
        setupView();
        UpdateHandler = new UpdateHandler(this);
        mCurrentSim = chooseSim();
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (UpdateHandler != null) {
            UpdateHandler.removeCallbacksAndMessages(null);
            UpdateHandler = null;
        }
        mTitleBar.toDestroy();
    }

    private void setupView() {
        mTitleBar = (C_TitleBar) findViewById(R.id.nwm_main_title_bar);
        mTitleBar.setOnCallBack(this);
        mWaveView = (NWM_WaveView) findViewById(R.id.nwm_main_wave);
        mSimTitle = (TextView) findViewById(R.id.nwm_main_sim_title);
        mPercentText = (TextView) findViewById(R.id.nwm_main_percent);
        mTodayUsed = (TextView) findViewById(R.id.nwm_main_today_used);
        mMonthUsed = (TextView) findViewById(R.id.nwm_main_month_used);
        mMonthLeftHint = (TextView) findViewById(R.id.nwm_main_month_left_hint);
        mMonthLeft = (TextView) findViewById(R.id.nwm_main_month_left);
        mWlanToday = (TextView) findViewById(R.id.nwm_main_wlan_today);
        mWlanMonth = (TextView) findViewById(R.id.nwm_main_wlan_month);
        mSim1Button = (Button) findViewById(R.id.nwm_main_sim1_button);
        mSim2Button = (Button) findViewById(R.id.nwm_main_sim2_button);
        mDetailButton = (Button) findViewById(R.id.nwm_main_detail_button);
        mSettingButton = (Button) findViewById(R.id.nwm_main_setting_button);
        mAdjustButton = (Button) findViewById(R.id.nwm_main_adjust_button);
        mSim1Button.setOnClickListener(this);
        mSim2Button.setOnClickListener(this);
        mDetailButton.setOnClickListener(this);
        mSettingButton.setOnClickListener(this);
        mAdjustButton.setOnClickListener(this);
        mMonthLeft.setOnClickListener(this);
    }

    /** The SIM carrying data if it is a known card, else the first inserted one. */
    private int chooseSim() {
        int running = NWM_Utils.getRunningSimId(this);
        if (running == NWM_GlobalConfig.SIM1_INDEX && NWM_Utils.getSim1Insert(this)
                || running == NWM_GlobalConfig.SIM2_INDEX && NWM_Utils.getSim2Insert(this)) {
            return running;
        }
        if (!NWM_Utils.getSim1Insert(this) && NWM_Utils.getSim2Insert(this)) {
            return NWM_GlobalConfig.SIM2_INDEX;
        }
        return NWM_GlobalConfig.SIM1_INDEX;
    }

    private boolean isCurrentSimInserted() {
        return mCurrentSim == NWM_GlobalConfig.SIM1_INDEX ? NWM_Utils.getSim1Insert(this) : NWM_Utils.getSim2Insert(this);
    }

    /** Re-reads the stored totals and the plan of the shown SIM and the Wi-Fi totals. */
    public void updateView() {
        boolean dual = !NWM_Utils.isSingleSIMProject(this);
        mSim1Button.setVisibility(dual ? View.VISIBLE : View.GONE);
        mSim2Button.setVisibility(dual ? View.VISIBLE : View.GONE);
        mSim1Button.setSelected(mCurrentSim == NWM_GlobalConfig.SIM1_INDEX);
        mSim2Button.setSelected(mCurrentSim == NWM_GlobalConfig.SIM2_INDEX);

        String serial;
        String simInfo;
        String operator;
        if (mCurrentSim == NWM_GlobalConfig.SIM1_INDEX) {
            serial = NWM_Utils.getSim1SerialNumber(this);
            simInfo = NWM_Utils.getSim1ConfigInfo(this);
            operator = NWM_Utils.getSim1Operator(this);
        } else {
            serial = NWM_Utils.getSim2SerialNumber(this);
            simInfo = NWM_Utils.getSim2ConfigInfo(this);
            operator = NWM_Utils.getSim2Operator(this);
        }
        boolean inserted = isCurrentSimInserted();
        if (!inserted) {
            mSimTitle.setText(R.string.nwm_not_insert_sim_text);
        } else if (!TextUtils.isEmpty(operator)) {
            mSimTitle.setText(operator);
        } else if (!dual) {
            mSimTitle.setText(R.string.nwm_sim_single_text);
        } else {
            mSimTitle.setText(mCurrentSim == NWM_GlobalConfig.SIM1_INDEX ? R.string.nwm_sim1_text : R.string.nwm_sim2_text);
        }
        mAdjustButton.setEnabled(inserted);

        long dayUsed = 0;
        long monthUsed = 0;
        if (inserted) {
            NWM_TrafficModel mobile = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(serial, "mobile");
            if (mobile != null) {
                dayUsed = mobile.getDayUsed();
                monthUsed = mobile.getUsed();
            }
        }
        mTodayUsed.setText(NWM_Utils.getFlowStringByLong(dayUsed));
        mMonthUsed.setText(NWM_Utils.getFlowStringByLong(monthUsed));

        long suite = NWM_Utils.getValueByKey(simInfo, "suite_month:");
        int percent = 0;
        if (suite <= 0) {
            mMonthLeftHint.setText(R.string.nwm_month_left_text);
            mMonthLeft.setText(R.string.nwm_not_setted_monthly_suite_limit_text);
            mPercentText.setText(R.string.nwm_monthly_suite_please_set_text);
        } else {
            percent = (int) Math.min(100, monthUsed * 100 / suite);
            if (monthUsed > suite) {
                mMonthLeftHint.setText(R.string.nwm_month_overdraft_text);
                mMonthLeft.setText(NWM_Utils.getFlowStringByLong(monthUsed - suite));
            } else {
                mMonthLeftHint.setText(R.string.nwm_month_left_text);
                mMonthLeft.setText(NWM_Utils.getFlowStringByLong(suite - monthUsed));
            }
            mPercentText.setText((100 - percent) + "%");
        }
        mWaveView.setProgress(percent);

        NWM_TrafficModel wlan = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify("", "wifi");
        mWlanToday.setText(NWM_Utils.getFlowStringByLong(wlan != null ? wlan.getDayUsed() : 0));
        mWlanMonth.setText(NWM_Utils.getFlowStringByLong(wlan != null ? wlan.getUsed() : 0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nwm_main_sim1_button) {
            mCurrentSim = NWM_GlobalConfig.SIM1_INDEX;
            updateView();
        } else if (id == R.id.nwm_main_sim2_button) {
            mCurrentSim = NWM_GlobalConfig.SIM2_INDEX;
            updateView();
        } else if (id == R.id.nwm_main_detail_button) {
            startActivity(new Intent(this, NWM_DetailActivity.class));
        } else if (id == R.id.nwm_main_setting_button) {
            startActivity(new Intent(this, NWM_SettingActivity.class));
        } else if (id == R.id.nwm_main_adjust_button) {
            if (NWM_ShowManualAdjustDialog.mInstance == null) {
                Intent intent = new Intent(NWM_ShowManualAdjustDialog.SHOW_ACTION);
                intent.putExtra(NWM_ShowManualAdjustDialog.ACTIVE_SIM_ID, mCurrentSim);
                startActivityForResult(intent, 0);
            }
        } else if (id == R.id.nwm_main_month_left) {
            // no plan yet: the plan dialog
            if (isCurrentSimInserted() && NWM_ShowMonthlySuiteDialog.mInstance == null) {
                Intent intent = new Intent(NWM_ShowMonthlySuiteDialog.SHOW_ACTION);
                intent.putExtra(NWM_ShowMonthlySuiteDialog.ACTIVE_SIM_ID, mCurrentSim);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateView();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, NWM_SettingActivity.class));
    }

    /** Static so that it holds the screen only through its field, which onDestroy lets go. */
    static class UpdateHandler extends Handler {
        private NWM_MainActivity mActivity;

        UpdateHandler(NWM_MainActivity activity) {
            mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_SIM:
                    mActivity.mCurrentSim = mActivity.chooseSim();
                    mActivity.updateView();
                    break;
                case MSG_UPDATE_TRAFFIC:
                    mActivity.updateView();
                    break;
                default:
                    break;
            }
        }
    }
}
