/*
 * Lets the user adjust and save the reminder and limit percentages of one SIM's monthly traffic
 * package. onCreate picks the SIM from the launching intent and parses the package size and both
 * percentages from that SIM's stored config string. It then fills two linked sweep indicators and
 * their labels. The OK button runs saveChange, which writes the indicator values back into the
 * same config string and sends a request to the service for that SIM. OK then returns RESULT_OK
 * with "ischange" set, while Cancel returns RESULT_CANCELED. The static mInstance refers to the
 * live dialog from onCreate until onDestroy.
 */
package com.tallalix.sc.network.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;
import com.tallalix.sc.network.monitor.view.NWM_SweepIndicateView;

public class NWM_ShowAlertSettingDialog extends C_GlobalActivity implements View.OnClickListener{
	
	public static final String SHOW_ACTION = "com.tallalix.sc.network.monitor.nwm_tallalix_show_alert_setting_dialog";	

	
	public static final String ACTIVE_SIM_ID = "sim_id";
	
	/**
	 * Non-null only between onCreate and onDestroy of an instance.
	 */
	public static NWM_ShowAlertSettingDialog mInstance = null;
	private int mLimitProgress = 0;
	private int mRemineProgress = 0; 
	private int mActiveSim = 0;
	
	private Button mCancelButton = null;
	private Button mOkButton = null;
	private NWM_SweepIndicateView mRemindSwapIndicate = null;
	private NWM_SweepIndicateView mLimitSwapIndicate = null;
	private TextView mRemindNote = null;
	private TextView mLimitNote = null;
	private TextView mRemindValue = null;
	private TextView mLimitValue = null;
	/**
	 * Monthly package size as parsed from the config string; the reminder and limit values shown
	 * are percentages of it.
	 */
	private long monthSuite;
	
	BS_WriteToSdcard mBS_WriteToSdcard = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		Intent intent = getIntent();
		// A missing extra falls back to SIM1; a value matching neither index leaves the size and
		// both percentages at 0.
		mActiveSim = intent.getIntExtra(ACTIVE_SIM_ID, NWM_GlobalConfig.SIM1_INDEX);
		mBS_WriteToSdcard = BS_WriteToSdcard.getInstance(this);
		
		if(mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {
			String simInfo = NWM_Utils.getSim1ConfigInfo(getBaseContext());
			monthSuite = NWM_Utils.getValueByKey(simInfo, "suite_month:");
			mRemineProgress = (int)NWM_Utils.getValueByKey(simInfo, "sim_remind_percent:");
			mLimitProgress = (int)NWM_Utils.getValueByKey(simInfo, "sim_limit_percent:");
		} else if(mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
			String simInfo = NWM_Utils.getSim2ConfigInfo(getBaseContext());
			monthSuite = NWM_Utils.getValueByKey(simInfo, "suite_month:");
			mRemineProgress = (int)NWM_Utils.getValueByKey(simInfo, "sim_remind_percent:");
			mLimitProgress = (int)NWM_Utils.getValueByKey(simInfo, "sim_limit_percent:");
		}

		// Window features must be requested before setContentView, which the Android framework
		// enforces by throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.nwm_alertsettingdialog);
		
		mRemindNote = (TextView)findViewById(R.id.nwm_remind_progress_note);
		mLimitNote = (TextView)findViewById(R.id.nwm_limit_progress_note);
		mRemindValue = (TextView)findViewById(R.id.nwm_remind_progress_value);
		mLimitValue = (TextView)findViewById(R.id.nwm_limit_progress_value);
		// This uses long arithmetic with truncating division: a package of 1024 at 80 percent
		// gives 81920 / 100 = 819 before formatting.
		String remindStr = NWM_Utils.getFlowStringByLong(monthSuite * mRemineProgress / 100);
		String limitStr = NWM_Utils.getFlowStringByLong(monthSuite * mLimitProgress / 100);
		mRemindNote.setText(String.format(getString(R.string.nwm_progress_remind_text), mRemineProgress));
		mLimitNote.setText(String.format(getString(R.string.nwm_progress_limit_text), mLimitProgress));
		mRemindValue.setText(remindStr);
		mLimitValue.setText(limitStr);
		
		mOkButton = (Button)findViewById(R.id.nwm_alert_setting_dialog_ok);
		mCancelButton = (Button)findViewById(R.id.nwm_alert_setting_dialog_cancel);
		mOkButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		
		mRemindSwapIndicate = (NWM_SweepIndicateView)findViewById(R.id.nwm_traffic_remind_indicate);
		mLimitSwapIndicate = (NWM_SweepIndicateView)findViewById(R.id.nwm_traffic_limit_indicate);

		// Each indicator is given the other as its dynamic range partner, remind in the second
		// argument slot and limit in the first, before any value is set.
		mRemindSwapIndicate.setValidRangeDynamic(null, mLimitSwapIndicate);
		mLimitSwapIndicate.setValidRangeDynamic(mRemindSwapIndicate, null);
		mRemindSwapIndicate.setValue(mRemineProgress);
		mLimitSwapIndicate.setValue(mLimitProgress);

		// Both indicators receive the package size and their own note and value labels, tagged 1
		// for remind and 2 for limit.
		mRemindSwapIndicate.init(1, R.drawable.nwm_remind_indicate, 
								mRemindNote, mRemindValue, monthSuite);
		mLimitSwapIndicate.init(2, R.drawable.nwm_limit_indicate, 
								mLimitNote, mLimitValue, monthSuite);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInstance = null;
	}
	
	
	/**
	 * Reads the current indicator values, re-reads the selected SIM's stored string, rewrites the
	 * two percent keys through setValueByKey and stores it. For an unknown SIM index it returns
	 * before the service request is sent.
	 */
	public void saveChange() {
		mRemineProgress = mRemindSwapIndicate.getValue();
		mLimitProgress = mLimitSwapIndicate.getValue();
		
		if(mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {
			String simInfo = NWM_Utils.getSim1ConfigInfo(getBaseContext());

			simInfo = NWM_Utils.setValueByKey(simInfo, "sim_remind_percent:", mRemineProgress);
			simInfo = NWM_Utils.setValueByKey(simInfo, "sim_limit_percent:", mLimitProgress);
			NWM_Utils.setSim1ConfigInfo(getBaseContext(), simInfo);
		} else if(mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
			String simInfo = NWM_Utils.getSim2ConfigInfo(getBaseContext());
			simInfo = NWM_Utils.setValueByKey(simInfo, "sim_remind_percent:", mRemineProgress);
			simInfo = NWM_Utils.setValueByKey(simInfo, "sim_limit_percent:", mLimitProgress);
			NWM_Utils.setSim2ConfigInfo(getBaseContext(), simInfo);
		} else {
			return;
		}

		// Service request code 6100 carrying the SIM id is sent only after the new config string
		// has been stored.
		Intent intent = C_SC_Service_Communication.getServiceIntent(6100);
		intent.putExtra("simid", mActiveSim);
		C_SC_Service_Communication.startServiceForIntent(this,intent);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The launching intent is reused as the result, so its sim_id extra returns to the caller;
		// its action is cleared before setResult.
		Intent intent = getIntent();
		
		if(id == R.id.nwm_alert_setting_dialog_ok) {
			saveChange();
			intent.putExtra("ischange", true);
			intent.setAction(null);
			this.setResult(RESULT_OK, intent);
			this.finish();
		} else if(id == R.id.nwm_alert_setting_dialog_cancel) {
			intent.setAction(null);
			this.setResult(RESULT_CANCELED, intent);	
			this.finish();
		}
	}
	
}
