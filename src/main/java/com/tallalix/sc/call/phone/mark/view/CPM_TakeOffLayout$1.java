package com.tallalix.sc.call.phone.mark.view;

import android.view.animation.Animation;

/**
 * Set as listenerAlph: the line image is loaded when its fade starts and released when it ends.
 */
class CPM_TakeOffLayout$1 implements Animation.AnimationListener {
	final CPM_TakeOffLayout takeOffLayout;
	
	CPM_TakeOffLayout$1(CPM_TakeOffLayout cpm_takeoff){
		takeOffLayout = cpm_takeoff;
	}

	public void onAnimationEnd(Animation animation){
		takeOffLayout.setImageBottomLineInVisible();
	}

	public void onAnimationRepeat(Animation animation){
	}

	public void onAnimationStart(Animation animation){
		takeOffLayout.setImageBottomLine();
	}
}
