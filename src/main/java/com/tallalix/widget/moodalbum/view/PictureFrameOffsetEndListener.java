/*
 * Listener bound to the shared animation helper; its end callback does no work and leaves the
 * views as the final update set them.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PictureFrameOffsetEndListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureFrameOffsetEndListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationEnd(Animator animation) {
    }
}
