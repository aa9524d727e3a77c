/*
 * Returns false for every key, so no key event is consumed and each one goes on to the view's
 * default handling.
 */
package com.obtezo.security.lite;

import android.view.KeyEvent;
import android.view.View;

class ServiceKeyListener implements View.OnKeyListener {

	final SC_SecurityService service;

	ServiceKeyListener(SC_SecurityService service) {
		this.service = service;
	}

	public boolean onKey(View view, final int keyCode, final KeyEvent keyEvent) {
		return false;
	}
}
