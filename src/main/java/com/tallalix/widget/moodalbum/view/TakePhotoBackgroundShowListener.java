/*
 * Shows the take-photo background at alpha 0.2 while an animation runs and hides it again when the
 * animation ends, leaving the alpha at 0.2.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TakePhotoBackgroundShowListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePhotoBackgroundShowListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
        this.animateUtil.frame.mTakePhotoBackground.setAlpha(0.2f);
        this.animateUtil.frame.mTakePhotoBackground.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator animation) {
        this.animateUtil.frame.mTakePhotoBackground.setAlpha(0.2f);
        this.animateUtil.frame.mTakePhotoBackground.setVisibility(View.INVISIBLE);
        // Drops the helper's reference to the shine animator once this animation finishes.
        this.animateUtil.mTakePhotoShineAnimator = null;
    }
}
