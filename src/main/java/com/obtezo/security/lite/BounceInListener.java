/*
 * Chains a second animation after one ends, then stores the current hour as the optimize time and
 * sends message 4, which LauncherHandler turns into incrementScore, before re-enabling
 * roundTranView.
 */
package com.obtezo.security.lite;

import android.view.View;
import android.view.animation.Animation;

import com.obtezo.security.lite.util.LauncherDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class BounceInListener implements Animation.AnimationListener {
	final SC_NewLauncherActivity launcherActivity;
    final View view;
    final Animation animation;

    BounceInListener(SC_NewLauncherActivity activity, View v, Animation anim) {
    	launcherActivity = activity;
        view = v;
        this.animation = anim;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    	
    }

    @Override
    public void onAnimationEnd(Animation anim) {
    	
    	// The animation given to the constructor is started, not the one that just ended, so the
    	// finished animation hands off to it.
    	view.startAnimation(animation);
    	
    	if (launcherActivity.handler != null) {
    		// The pattern keeps only the hour, so minutes and seconds are always written as 00.
    		String currTime = new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date(System.currentTimeMillis()));
    		LauncherDataUtils.saveOptimizeTime(launcherActivity.getApplicationContext(), currTime);
    		launcherActivity.handler.sendEmptyMessage(4);
    	}
    	// This runs whether or not a handler exists, so the view is re-enabled even when no
    	// message is sent.
    	launcherActivity.roundTranView.setEnabled(true);
    }
}
