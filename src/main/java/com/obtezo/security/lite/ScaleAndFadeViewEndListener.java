/*
 * Ends the round-scale sequence: clears the animations on both round scale views and makes them
 * INVISIBLE, so they keep their layout space. No further step is chained.
 */
package com.obtezo.security.lite;

import android.view.View;
import android.view.animation.Animation;

class ScaleAndFadeViewEndListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	ScaleAndFadeViewEndListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.roundScaleView.clearAnimation();
		activity.roundScaleView.setVisibility(View.INVISIBLE);
		activity.roundScale2View.clearAnimation();
		activity.roundScale2View.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
