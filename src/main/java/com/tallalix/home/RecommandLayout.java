/*
 * A LinearLayout that returns true for every touch reaching its own onTouchEvent. Such touches
 * stop here and are not passed back to its parent.
 */
package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class RecommandLayout extends LinearLayout {

	public RecommandLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecommandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
}
