/*
 * Handles only the com.cleantask.screen_off_alarm action: it marks the service as screen-off and
 * kills the default task list. A null intent or any other action is ignored.
 */
package com.obtezo.security.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.logs.SC_Log;

class ScreenOffReceiver extends BroadcastReceiver {

	final SC_SecurityService service;

	ScreenOffReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.cleantask.screen_off_alarm".equals(intent.getAction())) {
			service.screenOff = true;
			CT_Utils.killDefaultTaskList(service.context, null, true, false);
			SC_Log.logII("mCleanTaskScreenOffReceiver");
		}
	}
}
