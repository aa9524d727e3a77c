package com.obtezo.security.lite;

import android.view.animation.Animation;

class AnimateViewsListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	AnimateViewsListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both icons end at scale 1.7 over 700 ms; the right one starts from 1.4.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.animateScale(activity.leftIcon, 1f, 1.7f, 700, 0.5f, 0.0f);
		activity.animateScale(activity.rightIcon, 1.4f, 1.7f, 700, 0.2f, 0.0f);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
