package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * The zoom of the delete marks on the icons while the desktop is tidied up. The scale is shared
 * by all icons (they read it while drawing); the workspace owns the one animation.
 */
public class DelIconAnim {
    private static final int DURATION = 200;
    private static float sScale = 0f;

    private final Workspace mWorkspace;
    private ValueAnimator mAnimator;
    private boolean mZoomOut = false;

    public DelIconAnim(Workspace workspace) {
        mWorkspace = workspace;
    }

    /** Current size of the marks, 0 (hidden) to 1. */
    public static float getScale() {
        return sScale;
    }

    /** The marks are drawn only while they have a size. */
    public static boolean shouldRefresh() {
        return sScale > 0f;
    }

    /** True once the marks are shown (zoomed out to full size) or on their way there. */
    public boolean isZoomOut() {
        return mZoomOut;
    }

    /**
     * Zooms the marks in (zoomOut true) or away; onEnd runs when the zoom has finished.
     */
    public void initAnimParam(boolean zoomOut, final Runnable onEnd) {
        mZoomOut = zoomOut;
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(sScale, zoomOut ? 1f : 0f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                sScale = (Float) animation.getAnimatedValue();
                mWorkspace.invalidateAllPages();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }
}
