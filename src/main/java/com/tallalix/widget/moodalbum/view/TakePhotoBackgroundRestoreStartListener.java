/*
 * Makes the take-photo background fully opaque as the animation starts, so the animation begins
 * from alpha 1 whatever alpha it had before; the end callback does nothing.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TakePhotoBackgroundRestoreStartListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePhotoBackgroundRestoreStartListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
        this.animateUtil.frame.mTakePhotoBackground.setAlpha(1.0f);
    }

    public void onAnimationEnd(Animator animation) {
    }
}
