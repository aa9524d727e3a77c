/*
 * Splits each float animation frame into an old-state and new-state weight pair that always sums
 * to one.
 */
package com.tallalix.widget.moodalbum.animate;

import android.animation.ValueAnimator;

public abstract class CameraAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public abstract void onAnimationUpdate(float oldState, float newState);

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // A value of 0.25 yields 0.75 and 0.25.
        onAnimationUpdate(1f - value, value);
    }
}
