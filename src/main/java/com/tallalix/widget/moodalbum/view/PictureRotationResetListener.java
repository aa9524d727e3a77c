/*
 * Sets the picture frame's X-axis rotation back to 0 when the animation ends, which undoes any
 * tilt set during it; the start callback does nothing.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PictureRotationResetListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureRotationResetListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.animateUtil.frame.mPictureFrame.setRotationX(0.0f);
    }
}
