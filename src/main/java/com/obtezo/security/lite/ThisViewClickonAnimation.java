/*
 * When the watched animation ends, re-enables roundTranView and, if the handler exists, posts
 * message 1, which sets the score and starts the scan.
 */
package com.obtezo.security.lite;

import android.view.animation.Animation;

class ThisViewClickonAnimation implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	ThisViewClickonAnimation(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.roundTranView.setEnabled(true);
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
