/*
 * Wraps a fade of the camera preview foreground. Before a fade toward a positive alpha it shows
 * the foreground and the open-camera button. After a fade to 0 it hides the foreground. In every
 * case it resets both alphas to 1 at the end.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CameraPreviewFgFadeListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil util;
    final float alpha;
    
    CameraPreviewFgFadeListener(CameraPreviewFrame.AnimateUtil animateUtil, float alpha) {
        super();
        this.util = animateUtil;
        this.alpha = alpha;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        if (alpha > 0) {
            util.frame.mCameraPreviewFg.setVisibility(View.VISIBLE);
            util.frame.mOpenCamera.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        if (0.0f == alpha) {
            util.frame.mCameraPreviewFg.setVisibility(View.INVISIBLE);
        }
        // The alpha reset runs after any visibility change and in both directions, so a hidden
        // foreground comes back fully opaque next time. Neither view is left at its last animated
        // alpha.
        util.frame.mCameraPreviewFg.setAlpha(1.0f);
        util.frame.mOpenCamera.setAlpha(1.0f);
    }
}
