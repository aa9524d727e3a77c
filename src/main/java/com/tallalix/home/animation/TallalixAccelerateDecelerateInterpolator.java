/*
 * Eases an animation along a curve built from cosines of sine and square-root terms, so output
 * rises quickly to about 0.8 by the halfway point and then settles toward 1.
 */
package com.tallalix.home.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class TallalixAccelerateDecelerateInterpolator implements Interpolator  {
	
    private static final String LOG_TAG = "TallalixAccelerateDecelerateInterpolator";
    private static final boolean DEBUG = false;

    public TallalixAccelerateDecelerateInterpolator() {
    }

    @SuppressWarnings("unused")
    public TallalixAccelerateDecelerateInterpolator(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        // Each half has its own formula, but both give about 0.8 at input 0.5, so the curve does
        // not jump where they meet.
        if (input < 0.5f) {
        	double m = 3.14;
            // At input 0, sin is 0 and cos(3.14) is about -1, so the result is about 0.
            return  (float) ((Math.cos((Math.sin(input * m /2.0f) + (1.0f)) * m) + (1.0f))/2.0f);
        } else {
            // At input 1, sqrt is 1 and cos(6.28) is about 1, so the result is about 1.
            return (float) ((Math.cos((Math.sqrt(input) + 1.0f) * 3.14) + (1.0f)) /2.0f);

        }
    }
  
}
