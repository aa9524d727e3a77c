/*
 * Sets the take-photo background back to full opacity when the animation ends, which replaces
 * whatever alpha the ticks left; the start callback does nothing.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TakePhotoBackgroundRestoreListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePhotoBackgroundRestoreListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.animateUtil.frame.mTakePhotoBackground.setAlpha(1.0f);
    }
}
