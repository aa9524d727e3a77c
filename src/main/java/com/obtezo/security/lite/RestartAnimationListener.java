/*
 * When the watched animation ends, restarts the stored animation on the stored view. It then saves
 * the current time as the score time, posts message 4 to finish the scan, and re-enables the clean
 * button.
 */
package com.obtezo.security.lite;

import android.view.View;
import android.view.animation.Animation;

import java.text.SimpleDateFormat;
import java.util.Date;

class RestartAnimationListener implements Animation.AnimationListener {

	private final View view;
	private final Animation animation;
	final SC_NewLauncherActivity activity;

	RestartAnimationListener(SC_NewLauncherActivity activity, final View view,
			final Animation animation) {
		this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

	public void onAnimationEnd(Animation animation) {
        view.startAnimation(this.animation);
		// With no handler, the time is not saved and message 4 is not sent, but the clean button
		// is still enabled. The time is formatted in the default locale and time zone.
		if (activity.handler != null) {
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis()));
			com.obtezo.security.lite.util.LauncherStore.saveScoreTime(
					activity.getApplicationContext(), time);
			activity.handler.sendEmptyMessage(4);
		}
		activity.cleanButton.setEnabled(true);
    }

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
