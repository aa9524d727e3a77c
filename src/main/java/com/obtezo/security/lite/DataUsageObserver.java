/*
 * Reacts to a change in the watched setting by sending the network-monitor broadcast. It then
 * turns the monitor callback's network broadcast on or off according to the system setting
 * show_statusbar_data_usage.
 */
package com.obtezo.security.lite;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.tallalix.sc.network.monitor.core.NWM_MonitorNotication;

class DataUsageObserver extends ContentObserver {

	final SC_SecurityService service;

	public DataUsageObserver(SC_SecurityService service) {
		// The no-argument Handler binds to the constructing thread's Looper, so onChange is
		// delivered there; that thread must already have a Looper.
		super(new Handler());
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		NWM_MonitorNotication.networkSendBroadcast(service.context);
		// Unset (default 255) or 0 turns the network broadcast off, any other value turns it on;
		// it does nothing while monitorCallBack is null.
		if (Settings.System.getInt(service.context.getContentResolver(), "show_statusbar_data_usage", 255) == 255) {
			if (service.monitorCallBack != null) {
				service.monitorCallBack.setNetworkBroadCast(false);
			}
		} else if (Settings.System.getInt(service.context.getContentResolver(), "show_statusbar_data_usage", 255) == 0) {
			if (service.monitorCallBack != null) {
				service.monitorCallBack.setNetworkBroadCast(false);
			}
		} else {
			if (service.monitorCallBack != null) {
				service.monitorCallBack.setNetworkBroadCast(true);
			}
		}
	}
}
