package com.obtezo.security.lite;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides both side icons once the animation ends. INVISIBLE keeps their layout space, unlike GONE.
 */
class HideViewsAnimationListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	HideViewsAnimationListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.leftIcon.clearAnimation();
		activity.leftIcon.setVisibility(View.INVISIBLE);
		activity.rightIcon.clearAnimation();
		activity.rightIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
