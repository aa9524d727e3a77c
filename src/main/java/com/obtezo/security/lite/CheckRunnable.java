package com.obtezo.security.lite;

/**
 * The lock check loop of the service's handler (started and stopped by its msgCheck message):
 * every CHECK_INTERVAL it asks for a tick, which shows the PIN overlay when a locked app is in
 * front, and posts itself again while the check stays enabled.
 */
class CheckRunnable implements Runnable {
	static final long CHECK_INTERVAL = 500;

	final SC_SecurityService service;

	CheckRunnable(SC_SecurityService service) {
		this.service = service;
	}

	public void run() {
		if (!service.enabled) {
			return;
		}
		service.handler.sendEmptyMessage(92001);
		service.handler.postDelayed(this, CHECK_INTERVAL);
	}
}
