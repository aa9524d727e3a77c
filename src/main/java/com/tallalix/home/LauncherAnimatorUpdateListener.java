/*
 * Turns each ValueAnimator update into a callback given the value and one minus it.
 */
package com.tallalix.home;

import android.animation.ValueAnimator;

public abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public abstract void onAnimationUpdate(float reverseValue, float value);

    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, 0.25 is passed on as (0.75, 0.25).
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        onAnimationUpdate(1.0f - value, value);
    }
}
