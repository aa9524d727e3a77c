/*
 * ViewPager whose onInterceptTouchEvent always returns false, so touches go to child views first
 * and the pager only acts on events the children leave unhandled.
 */
package com.tallalix.themeclub.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OuterViewPager extends ViewPager {
	public OuterViewPager(Context context) {
		super(context);
	}

	public OuterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// never intercept touch events from child views
		return false;
	}

}
