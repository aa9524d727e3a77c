/*
 * When the watched animation ends, clears the scanner view's animation and sets it GONE. Unlike
 * RotateFadeListener, this frees the scanner's layout space and chains no further step.
 */
package com.obtezo.security.lite;

import android.view.View;
import android.view.animation.Animation;

class RotateStartListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	RotateStartListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {

		activity.scannerView.clearAnimation();
		activity.scannerView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
