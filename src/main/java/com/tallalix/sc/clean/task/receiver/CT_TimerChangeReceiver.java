/*
 * Broadcast receiver whose onReceive returns without acting on the intent it is given.
 */
package com.tallalix.sc.clean.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CT_TimerChangeReceiver extends BroadcastReceiver {
	private static final String TAG = "CT_TimerChangeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
