package com.obtezo.security.lite;

import com.obtezo.security.lite.receiver.ServerConfigUtils;

/**
 * The slow part of the service's start, off the main thread: the data-usage broadcast of the
 * network monitor follows the status-bar setting, and the remote config is fetched when due.
 */
class NetworkSetupThread extends Thread {
	final SC_SecurityService service;

	NetworkSetupThread(SC_SecurityService service) {
		super("sc-network-setup");
		this.service = service;
	}

	@Override
	public void run() {
		service.updateNetworkBroadcast(service.context);
		new ServerConfigUtils().updateIfDue(service.context);
	}
}
