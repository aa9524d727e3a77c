/*
 * On any broadcast, starts service command 6105 when the service has no network monitor yet, then
 * records the current time as lastActiveTime.
 */
package com.obtezo.security.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;

class ServiceStartReceiver extends BroadcastReceiver {

	final SC_SecurityService service;

	ServiceStartReceiver(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Once a monitor exists, later broadcasts only refresh lastActiveTime.
		if(service.networkMonitor == null){
			Intent intent2 = C_SC_Service_Communication.getServiceIntent(6105);
			C_SC_Service_Communication.startServiceForIntent(service.context, intent2);
		}
		service.lastActiveTime = System.currentTimeMillis();
	}
}
