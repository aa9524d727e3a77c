package com.obtezo.security.lite;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class StartCleanAnimationListener implements Animation.AnimationListener {

	final SC_NewLauncherActivity activity;

	StartCleanAnimationListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides both side icons before cleaning starts on the center view.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.leftIcon.clearAnimation();
		activity.leftIcon.setVisibility(View.INVISIBLE);
		activity.rightIcon.clearAnimation();
		activity.rightIcon.setVisibility(View.INVISIBLE);
		activity.startCleaning(activity.centerView);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Free memory is read here, before the clean broadcast is sent, so message 5 can report
		// the amount freed.
		activity.memoryBefore = com.obtezo.security.lite.util.LauncherStore.getAvailMemory(activity.appContext);
		Intent intent1 = new Intent("android.intent.action.CLEAN_TASK_OBTEZO_RECEIVER");
		intent1.putExtra("Open_Animation", false);
		intent1.putExtra("ShowToast", false);
		activity.sendBroadcast(intent1);
	}
}
