/*
 * Launches the entry at a fixed adapter position when its grid cell is clicked, first recording
 * the entry's channel code, if it has one, through the activity's buryWriter. An entry with a
 * package name is started by explicit component; one without uses its class name as the intent
 * action. Fast repeat clicks are dropped, and launch errors are only logged.
 */
package com.obtezo.security.lite;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.utils.C_C_Util;

class AppClickListener implements View.OnClickListener {

	final AppGridAdapter adapter;

	AppClickListener(AppGridAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private final int position;

	public void onClick(final View view) {
		if(C_C_Util.isFastMultipleClick()) return;
		try {
			if (!TextUtils.isEmpty(adapter.apps.get(position).getChannelCode())) {
				adapter.activity.buryWriter.setBuryAcId5(adapter.apps.get(position).getChannelCode());
			}

			Intent intent = new Intent();
			if (!TextUtils.isEmpty(adapter.apps.get(position).getPackageName())) {
				intent.setComponent(new ComponentName(adapter.apps.get(position).getPackageName(), adapter.apps.get(position).getClassName()));
			} else {
				intent.setAction(adapter.apps.get(position).getClassName());
			}

			adapter.context.startActivity(intent);
		} catch (Exception e) {
			SC_Log.logE(e.toString());
		}
	}
}
