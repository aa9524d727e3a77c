/*
 * Chains the next step when the scanner view's animation ends. The scanner is hidden with
 * INVISIBLE, so it keeps its layout space. The round main layout then bounces in, and
 * scaleAndFadeViewWithEnd starts on the round scale view.
 */
package com.obtezo.security.lite;

import android.view.View;
import android.view.animation.Animation;

class RotateFadeListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	RotateFadeListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.scannerView.clearAnimation();
		activity.scannerView.setVisibility(View.INVISIBLE);
		activity.playBounceIn(activity.roundMainLayout);
		activity.scaleAndFadeViewWithEnd(activity.roundScaleView, 1f, 1.4f, 600, 0.5f, 0.2f, true);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
