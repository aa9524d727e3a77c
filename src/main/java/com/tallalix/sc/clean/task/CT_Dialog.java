/*
 * Confirmation dialog built on C_L_Dialog: the c_l_dialog_ok button opens CT_Settings and closes
 * the dialog, the cancel button only closes it, and however it closes, onDestroy records that the
 * first tip has been shown.
 */
package com.tallalix.sc.clean.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tallalix.sc.common.db.cleantask.CT_ConfigUtils;
import com.tallalix.sc.common.view.C_L_Dialog;

public class CT_Dialog extends C_L_Dialog{

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.c_l_dialog_ok){
			Intent intent=new Intent(CT_Dialog.this, CT_Settings.class);
			startActivity(intent);
			finish();
			return;
		}
		if(id==R.id.c_l_dialog_cancel){
			finish();
			return;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.ct_dialog_title));
		setMessage(getString(R.string.ct_tallalix_os_name)+getString(R.string.ct_dialog_msg));
		setPosition(getString(R.string.ct_dialog_postion));
		setButtonWhite(getString(R.string.ct_dialog_setting));
		setButtonGreen(getString(R.string.ct_dialog_ok));
		// Taps outside the dialog do not dismiss it, so it ends only through a button or Back.
		setFinishOnTouchOutside(false);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every way out, Back included, so the flag is set once the dialog is gone.
		CT_ConfigUtils.getInstance(this).setFistTipShow(true);
	}

}
