/*
 * Finishes the guide when the user drags on the last pager page and the pager returns to idle
 * without settling, which is what a swipe beyond the final page produces. The activity's
 * hasGuideShown flag records whether a settle happened since the drag began.
 */
package com.obtezo.security.lite;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final SC_GuideActivity activity;

    GuidePageChangeListener(SC_GuideActivity that) {
        activity = that;
    }

    @Override
	public void onPageScrollStateChanged(int state) {
        switch(state) {
        // Example: drag on the last page, no settle because there is no next page, then idle
        // leaves the flag false and finishes; a drag that settles sets it true first, so no
        // finish.
        case ViewPager.SCROLL_STATE_IDLE: {
        	// 滑动停止;
        	if (activity.guideImageViews.getCurrentItem() == activity.guideImageViews.getAdapter().getCount() - 1
        			&& activity.hasGuideShown == false) {
        		activity.finishGuide();
        	}
        	// Reset so that a later idle with no new drag cannot finish the guide.
        	activity.hasGuideShown = true;
        	break;
        	
        }
        case ViewPager.SCROLL_STATE_DRAGGING: {
        	// 手指开始滑动;
        	activity.hasGuideShown = false;
        	break;
        }
        case ViewPager.SCROLL_STATE_SETTLING: {
        	// 手指松开进入滑动动画;
        	activity.hasGuideShown = true;
        	break;
        }
        }
    }

    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
	public void onPageSelected(int post) {
    }
}
