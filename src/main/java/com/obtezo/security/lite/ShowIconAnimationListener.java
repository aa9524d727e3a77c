package com.obtezo.security.lite;

import android.view.animation.Animation;

class ShowIconAnimationListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	ShowIconAnimationListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reveals the center view, then scales the left icon from 1 to 1.4 over 600 ms.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.revealView(activity.centerView);
		activity.animateScale(activity.leftIcon, 1f, 1.4f, 600, 0.5f, 0.2f, true);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
