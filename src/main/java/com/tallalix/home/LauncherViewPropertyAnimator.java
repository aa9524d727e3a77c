package com.tallalix.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;

/**
 * Collects property changes of one view (like View.animate()) and runs them as one animator when
 * start is called, so duration and interpolator can be set in any order before.
 */
public class LauncherViewPropertyAnimator {
    private final View mTarget;
    private final ArrayList<PropertyValuesHolder> mValues = new ArrayList<PropertyValuesHolder>();
    private long mDuration = -1;
    private TimeInterpolator mInterpolator;
    private Animator mAnimator;

    public LauncherViewPropertyAnimator(View target) {
        mTarget = target;
    }

    public LauncherViewPropertyAnimator translationX(float value) {
        mValues.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, value));
        return this;
    }

    public LauncherViewPropertyAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public LauncherViewPropertyAnimator setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public void start() {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mTarget,
                mValues.toArray(new PropertyValuesHolder[mValues.size()]));
        if (mDuration >= 0) {
            anim.setDuration(mDuration);
        }
        if (mInterpolator != null) {
            anim.setInterpolator(mInterpolator);
        }
        mAnimator = anim;
        anim.start();
    }
}
