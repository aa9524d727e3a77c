/*
 * Shows a confirmation dialog about mobile data for one SIM, in one of three variants chosen by
 * the TYPE_INDEX extra. updateView sets the title, message and button labels for the variant.
 * onClick and onBackPressed map each button or back press to turning mobile data on or off,
 * opening the settings screen and posting a notification. Variants 1 and 3 put reconnect on the
 * left and disconnect on the right, and variant 2 swaps them. The static mInstance, readable
 * through getInstance, refers to the dialog from onCreate until onDestroy.
 */
package com.tallalix.sc.network.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.network.monitor.core.NWM_MonitorNotication;
import com.tallalix.sc.network.monitor.utils.NWM_PhoneInfoUtils;

public class NWM_ShowCloseDialog extends C_GlobalActivity implements View.OnClickListener{
	
	public static final String SHOW_ACTION = "com.tallalix.sc.network.monitor.nwm_tallalix_show_close_dialog";
	public static final String TYPE_INDEX = "type_index";
	public static final String SIM_INFO = "sim_info";
	public static final String SIM_INDEX = "sim_index";
	public static NWM_ShowCloseDialog mInstance = null;
	public static Handler mUpdateHandler;

	/**
	 * These are the variant codes for TYPE_INDEX. Any other value, including the default 0,
	 * matches no branch, so the layout's own texts stay and every button only finishes the dialog.
	 */
	public static final int CLOSE_SWITCHON_INDEX = 1;
	public static final int CLOSE_SWITCHOFF_INDEX = 2;
	public static final int OVER_MONTHSUIT_INDEX = 3;
	
	
	private int mTypeIndex = 0;
	private int mSimIndex = 0; 
	private TextView mTitleView = null;
	private TextView mContentView = null;
	private Button mLeftButton = null;
	private Button mRightButton = null;
	
	/**
	 * Returns null when no dialog is between onCreate and onDestroy.
	 */
	public static NWM_ShowCloseDialog getInstance() {
		return mInstance;
	}

	private void setupView() {
		mTitleView = (TextView)findViewById(R.id.nwm_close_dialog_title);
		mContentView = (TextView)findViewById(R.id.nwm_close_dialog_content);
		mLeftButton = (Button)findViewById(R.id.nwm_close_dialog_left_button);
		mRightButton = (Button)findViewById(R.id.nwm_close_dialog_right_button);
		
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		// Runs after the four views are found, since updateView writes into all of them.
		updateView();
	}
	
	private void updateView() {
		if(mTypeIndex == CLOSE_SWITCHON_INDEX) {
			mTitleView.setText(R.string.nwm_close_network_title_text);
			mContentView.setText(R.string.nwm_close_network_content_text);
			mLeftButton.setText(R.string.nwm_close_reconect_text);
			mRightButton.setText(R.string.nwm_close_disconect_text);
		}
		else if(mTypeIndex == CLOSE_SWITCHOFF_INDEX) {
			mTitleView.setText(R.string.nwm_over_limit_title_text);
			mContentView.setText(R.string.nwm_over_limit_content_text);
			mLeftButton.setText(R.string.nwm_close_network_text);
			mRightButton.setText(R.string.nwm_reconet_network_text);
		} 
		else if(mTypeIndex == OVER_MONTHSUIT_INDEX) {
			mTitleView.setText(R.string.nwm_over_suit_title_text);
			mContentView.setText(R.string.nwm_over_suit_content_text);
			mLeftButton.setText(R.string.nwm_close_reconect_text);
			mRightButton.setText(R.string.nwm_close_disconect_text);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		mTypeIndex = intent.getIntExtra(TYPE_INDEX, 0);
		mSimIndex = intent.getIntExtra(SIM_INDEX, 0);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.nwm_closedialog);
		
		mInstance = this;
		
		setupView();
	}
	
	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so getInstance stops returning this dialog as soon as
		// teardown begins.
		mInstance = null;
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.nwm_close_dialog_left_button) {
			if(mTypeIndex == CLOSE_SWITCHON_INDEX) {
				// Each reconnect pairs openMobileNetwork with opening NWM_SettingActivity and a
				// notification. That is the limit notification here and for variant 2, and the
				// over-package one for variant 3.
				NWM_PhoneInfoUtils.openMobileNetwork(getBaseContext(), mSimIndex);
				
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), NWM_SettingActivity.class);
				// NEW_TASK is needed because the start goes through the base context rather than
				// the activity; SINGLE_TOP reuses a settings screen already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getBaseContext().startActivity(intent);
				
				
				NWM_MonitorNotication.sendLimitNotification(this, mSimIndex);
			} 
			else if(mTypeIndex == CLOSE_SWITCHOFF_INDEX) { 
				NWM_PhoneInfoUtils.closeMobileNetwork(this);
				// The launching intent is handed on to the auto-close notification as is.
				NWM_MonitorNotication.sendAutoCloseNotification(this, getIntent());
			}
			else if(mTypeIndex == OVER_MONTHSUIT_INDEX) {
				NWM_PhoneInfoUtils.openMobileNetwork(getBaseContext(), mSimIndex);
				
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), NWM_SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getBaseContext().startActivity(intent);
				
				
				NWM_MonitorNotication.sendOverSuitNotification(this, mSimIndex);
			}
			
			
			
			
			// The dialog finishes after any left click, whatever the variant.
			this.finish();
		} 
		else if(id == R.id.nwm_close_dialog_right_button) {
			if(mTypeIndex == CLOSE_SWITCHON_INDEX) {
				NWM_PhoneInfoUtils.closeMobileNetwork(this);
				NWM_MonitorNotication.sendAutoCloseNotification(this, getIntent());
			}
			else if(mTypeIndex == CLOSE_SWITCHOFF_INDEX) {
				NWM_PhoneInfoUtils.openMobileNetwork(getBaseContext(), mSimIndex);
				
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), NWM_SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getBaseContext().startActivity(intent);
				
				
				NWM_MonitorNotication.sendLimitNotification(this, mSimIndex);
			}
			else if(mTypeIndex == OVER_MONTHSUIT_INDEX) {
				NWM_PhoneInfoUtils.closeMobileNetwork(this);
				NWM_MonitorNotication.sendAutoCloseNotification(this, getIntent());
			}
			this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the dialog first, and the variant actions below still run
		// on the finishing instance. Variants 1 and 3 only post the auto-close notification
		// without calling closeMobileNetwork, while variant 2 reconnects exactly like its right
		// button.
		super.onBackPressed();
		if(mTypeIndex == CLOSE_SWITCHON_INDEX) {
			NWM_MonitorNotication.sendAutoCloseNotification(this, getIntent());
		} 
		else if(mTypeIndex == CLOSE_SWITCHOFF_INDEX) {
			NWM_PhoneInfoUtils.openMobileNetwork(getBaseContext(), mSimIndex);
			
			Intent intent = new Intent();
			intent.setClass(getBaseContext(), NWM_SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getBaseContext().startActivity(intent);
			
			
			NWM_MonitorNotication.sendLimitNotification(this, mSimIndex);
		}
		else if(mTypeIndex == OVER_MONTHSUIT_INDEX) {
			NWM_MonitorNotication.sendAutoCloseNotification(this, getIntent());
		}
	}
}
