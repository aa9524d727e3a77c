/*
 * Animator listener bound to the shared animation helper; its end callback takes no action, so the
 * views keep the state the last update gave them.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OpenCameraRotateEndListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    OpenCameraRotateEndListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationEnd(Animator animation) {
    }
}
