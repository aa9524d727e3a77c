/*
 * On any broadcast, calls updateLockTask(0) and, when a floating view exists, removes it from the
 * window manager and clears SL_FloatView.addViewState.
 */
package com.obtezo.security.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.common.logs.SL_Log;
import com.tallalix.sc.soft.lock.view.SL_FloatView;

class FloatViewRemoveReceiver extends BroadcastReceiver {

	final SC_SecurityService service;

	FloatViewRemoveReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.updateLockTask(0);

		if (service.floatView != null) {
			// removeView throws if the view is not attached. The error is only logged, so
			// addViewState is still reset.
			try {
				service.windowManager.removeView(service.floatView);
			} catch (Exception e) {
				SL_Log.logD("WindowManager.removeView err=" + e.getMessage());
			}
			SL_FloatView.addViewState = false;
		}
	}
}
