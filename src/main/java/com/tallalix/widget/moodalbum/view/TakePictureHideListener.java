/*
 * Hides the take-picture button when the animation ends and resets its alpha to 1, so a later
 * switch to VISIBLE shows it opaque unless the alpha is changed again.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TakePictureHideListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePictureHideListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationEnd(Animator animation) {
        this.animateUtil.frame.mTakePicture.setVisibility(View.INVISIBLE);
        this.animateUtil.frame.mTakePicture.setAlpha(1.0f);
    }
}
