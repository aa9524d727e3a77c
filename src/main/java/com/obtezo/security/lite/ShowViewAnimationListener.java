package com.obtezo.security.lite;

import android.view.animation.Animation;

class ShowViewAnimationListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	ShowViewAnimationListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	/**
	 * After this animation the score view fades in over 500 ms and the content view fades in.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.animateAlpha(activity.scoreView, 0, 1, 500);
		activity.fadeInView(activity.contentView);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
