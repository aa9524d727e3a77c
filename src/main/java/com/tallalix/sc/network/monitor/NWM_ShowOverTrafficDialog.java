/*
 * Shows an over-traffic prompt for a SIM as a fullscreen, untitled window with a transparent
 * background and a single button that closes it.
 */
package com.tallalix.sc.network.monitor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.tallalix.sc.common.buried.C_GlobalActivity;

//单双卡超流量弹窗提示界面
public class NWM_ShowOverTrafficDialog extends C_GlobalActivity implements View.OnClickListener{
	
	public static final String SHOW_ACTION = "com.tallalix.sc.network.monitor.nwm_tallalix_show_prompt_dialog";
	public static final String TYPE_INDEX = "type_index";
	public static final String SIM_INFO = "sim_info";
	public static final String SIM_INDEX = "sim_index";
	public static NWM_ShowOverTrafficDialog mInstance = null;
	
	private int mSimIndex = 0; 
	private Button mButton = null;
	
	private void setupView() {
		mButton = (Button)findViewById(R.id.nwm_prompt_dialog_button);
		mButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the extra is absent.
		mSimIndex = this.getIntent().getIntExtra(SIM_INDEX, 0);
		
		// Requested before setContentView, as the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.nwm_promptdialog);
		
		setupView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Only the prompt button is wired to this listener, so a click has no effect other than
		// finishing the dialog.
		if(id == R.id.nwm_prompt_dialog_button) { 
			this.finish();
		}
		
	}
	
}
