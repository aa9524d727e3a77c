/*
 * When the watched animation ends, starts scaleAndFadeView on both round scale views at once with
 * 700 and end values of 1.7 and 0.0. roundScaleView starts from 1 and 0.5, and roundScale2View
 * starts from 1.4 and 0.2.
 */
package com.obtezo.security.lite;

import android.view.animation.Animation;

class ScaleAndFadeViewListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	ScaleAndFadeViewListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.scaleAndFadeView(activity.roundScaleView, 1f, 1.7f, 700, 0.5f, 0.0f);
		activity.scaleAndFadeView(activity.roundScale2View, 1.4f, 1.7f, 700, 0.2f, 0.0f);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
