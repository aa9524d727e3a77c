/*
 * A TextView that takes input focus when touched or disabled, then defers to standard TextView
 * handling.
 */
package com.tallalix.home.expdev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextScrollView extends TextView {
	public TextScrollView(Context context) {
		super(context);
	}

	public TextScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Focus is requested only if absent; the touch always reaches the base handler.
		if (!isFocused()) {
			requestFocus();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling requests focus first, before the base class applies the new state.
		if(!enabled){
			requestFocus();
		}
		super.setEnabled(enabled);
	}
}
