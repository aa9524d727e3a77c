/*
 * Receiver whose onReceive returns immediately, so broadcasts delivered here produce no effect.
 */
package com.tallalix.sc.clean.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class CT_MonitorScreenReceiver extends BroadcastReceiver {
	private static final String CLEAR_MEMORY_ACTION = "com.sc.cleantask.CLEARMEMORY_ACTION";
	private static final String CLEAR_CACHE_ACTION = "com.sc.cleantask.CLEARCACHE_ACTION";
	private static final String TAG = "CT_MonitorScreenReceiver";

	private Timer killtimer;
	private TimerTask killtask;
	/**
	 * Being static, this value is shared by every instance in the process, unlike the per-instance
	 * timer fields.
	 */
	private static long mScreenOfftime = 0;

	@Override public void onReceive(Context context, Intent intent) {
	}

}
