/*
 * Sets up a translucent GL surface drawn above other views by a snowfall renderer, and forwards
 * lifecycle events and shakes to it: resume registers the renderer's handler, while pause and
 * detach unregister it.
 */
package com.tallalix.liveweather;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;

public class GLSnowFallView extends LiveWeatherGLView{
	GLSnowFallRender mSnowRender = null;
	public GLSnowFallView(Context context) {
		super(context);
		init(context);
	}
	
	public GLSnowFallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		mWeatherType = 202;
		
		// Requests 8 bits per colour channel including alpha, which the translucent format below
		// relies on, plus a 16-bit depth buffer.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		mSnowRender = new GLSnowFallRender(context, this);
		setRenderer(mSnowRender);

		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setZOrderOnTop(true);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mSnowRender.unregisterHandler();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mSnowRender.unregisterHandler();
	}

	@Override
	public void onResume() {
		super.onResume();
		mSnowRender.registerHandler();
	}

	@Override
	public void shake() {
		if (mSnowRender != null) {
			mSnowRender.shake();
		}
	}
}
