/*
 * Turns the open-camera button about its vertical axis on each tick, setting rotationY to the
 * constructor's rotate angle times reverseTime.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class OpenCameraRotateUpdateListener extends CameraAnimatorUpdateListener {
    private final float rotate;
    final CameraPreviewFrame.AnimateUtil animateUtil;

    OpenCameraRotateUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil, float rotate) {
        this.animateUtil = animateUtil;
        this.rotate = rotate;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        // With rotate = 90, reverseTime 1 gives 90 degrees and reverseTime 0 gives 0, the
        // unrotated state.
        this.animateUtil.this$0.mOpenCamera.setRotationY(this.rotate * reverseTime);
    }
}
