/*
 * A home-key press posts message 92004 after 500 ms, which makes ServiceHandler stop the home-key
 * watch and disable watching; long presses do nothing.
 */
package com.obtezo.security.lite;

import com.tallalix.sc.soft.lock.SL_WatcherHomeKey;

class HomePressListener implements SL_WatcherHomeKey.OnHomePressedListener {

	final SC_SecurityService service;

	HomePressListener(SC_SecurityService service) {
		this.service = service;
	}

	public void onHomeLongPressed() {

	}

	public void onHomePressed() {
		service.handler.sendEmptyMessageDelayed(92004, 500);
	}
}
