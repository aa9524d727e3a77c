/*
 * Maps animation progress through two quadratic arcs, a steep fall and then a shallower rebound,
 * for use as a scroll interpolator.
 */
package com.tallalix.lite.lockscreen;

import android.view.animation.Interpolator;

public class FreeFallInterpolator implements Interpolator {

	private static float bounce(float t) {
		return t * t * 3.0f;
	}

	@Override
	public float getInterpolation(float t) {
		// 下落段后接一次回弹，t = 1 时收于 1.0
		t *= 1.1226f;
		if (t < 0.57726f)
			return bounce(t);
		else
			return bounce(t - 0.84993f) + 0.777f;
	}
}
