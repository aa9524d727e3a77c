/*
 * When the watched animation ends, fades in scoreText and scoreStateText together by calling
 * fadeView with 0, 1 and 500 on each.
 */
package com.obtezo.security.lite;

import android.view.animation.Animation;

class RotateAlphaListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	RotateAlphaListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.fadeView(activity.scoreText, 0, 1, 500);
		activity.fadeView(activity.scoreStateText, 0, 1, 500);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
