/*
 * When the watched animation starts, broadcasts a clean-task request with its opening animation
 * and toast turned off. When the animation ends, it hides both round scale views and starts the
 * scanner view's rotate-fade step.
 */
package com.obtezo.security.lite;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class FadeOutScaleAnimation implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	FadeOutScaleAnimation(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.roundScaleView.clearAnimation();
		activity.roundScaleView.setVisibility(View.INVISIBLE);
		activity.roundScale2View.clearAnimation();
		activity.roundScale2View.setVisibility(View.INVISIBLE);
		activity.playRotateFade(activity.scannerView);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		Intent intent1 = new Intent("android.intent.action.CLEAN_TASK_OBTEZO_RECEIVER");
		intent1.putExtra("Open_Animation", false);
		intent1.putExtra("ShowToast", false);
		activity.sendBroadcast(intent1);
	}
}
