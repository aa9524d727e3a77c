package com.obtezo.security.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The language changed: the PIN overlay is built again (while not shown) so that its texts follow.
 */
class LocaleReceiver extends BroadcastReceiver {
	final SC_SecurityService service;

	LocaleReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.floatView != null && !com.tallalix.sc.soft.lock.view.SL_FloatView.addViewState) {
			service.createFloatView();
		}
	}
}
