/*
 * Sets the service's lockPending flag on any broadcast, so the next 92002 message in
 * ServiceHandler locks the app instead of resetting the password input.
 */
package com.obtezo.security.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EnableLockReceiver extends BroadcastReceiver {

	final SC_SecurityService service;

	EnableLockReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.lockPending = true;
	}
}
