package com.tallalix.lite.lockscreen;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * A Scroller whose interpolator can be changed between scrolls (the classic lock screen falls back
 * with FreeFallInterpolator and slides out with an accelerating one).
 */
public class CustomScroller {
    private Interpolator mInterpolator;
    private int mStartX;
    private int mStartY;
    private int mFinalX;
    private int mFinalY;
    private int mCurrX;
    private int mCurrY;
    private long mStartTime;
    private int mDuration;
    private boolean mFinished = true;

    public CustomScroller(Context context, Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public final boolean isFinished() {
        return mFinished;
    }

    public final int getDuration() {
        return mDuration;
    }

    public final int getCurrX() {
        return mCurrX;
    }

    public final int getCurrY() {
        return mCurrY;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;
        mFinalX = startX + dx;
        mFinalY = startY + dy;
        mCurrX = startX;
        mCurrY = startY;
    }

    /** Moves the current position on; false once the scroll has ended. */
    public boolean computeScrollOffset() {
        if (mFinished) {
            return false;
        }
        int passed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
        if (passed < mDuration) {
            float x = passed / (float) mDuration;
            if (mInterpolator != null) {
                x = mInterpolator.getInterpolation(x);
            }
            mCurrX = mStartX + Math.round(x * (mFinalX - mStartX));
            mCurrY = mStartY + Math.round(x * (mFinalY - mStartY));
        } else {
            mCurrX = mFinalX;
            mCurrY = mFinalY;
            mFinished = true;
        }
        return true;
    }
}
