/*
 * Shows the guide's countdown text and starts its countdown timer, but only when a timer exists
 * and the pager is on its last page.
 */
package com.obtezo.security.lite;

import android.view.View;

class GuideAutoScrollTask implements Runnable {
	final SC_GuideActivity activity;

    GuideAutoScrollTask(SC_GuideActivity act) {
    	activity = act;
    }
    
	@Override
	public void run() {
		activity.countdownText.setVisibility(View.VISIBLE);
        if (activity.countdownTimer != null) {
        	if (activity.guideImageViews.getCurrentItem() == (activity.guideImageViews.getAdapter().getCount() - 1))
        		activity.countdownTimer.start();
        }
	}

}
