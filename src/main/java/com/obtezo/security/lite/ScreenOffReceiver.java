package com.obtezo.security.lite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off: every locked app asks for the PIN again, the overlay goes, and the clean-up alarm
 * (AlarmReceiver) is set to go off a while later.
 */
class ScreenOffReceiver extends BroadcastReceiver {
	/** How long after screen off the tasks are cleaned. */
	static final long ALARM_DELAY = 5 * 60 * 1000L;

	final SC_SecurityService service;

	ScreenOffReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			return;
		}
		service.setAllNeedLock();
		service.showFloatView(false);
		service.scheduleScreenOffAlarm(ALARM_DELAY);
	}
}
