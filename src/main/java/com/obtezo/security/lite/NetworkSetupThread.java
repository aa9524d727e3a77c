package com.obtezo.security.lite;

import com.obtezo.security.lite.receiver.ServerConfigUtils;

/**
 * The slow part of the service's start, off the main thread: the remote config is fetched when
 * due. The data-usage broadcast of the network monitor follows the status-bar setting on the
 * service's main thread, where the traffic counter's handler needs a Looper.
 */
class NetworkSetupThread extends Thread {
	final SC_SecurityService service;

	NetworkSetupThread(SC_SecurityService service) {
		super("sc-network-setup");
		this.service = service;
	}

	@Override
	public void run() {
		service.handler.post(new Runnable() {
			@Override
			public void run() {
				service.updateNetworkBroadcast(service.context);
			}
		});
		new ServerConfigUtils().updateIfDue(service.context);
	}
}
