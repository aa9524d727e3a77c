/*
 * Scales the open-camera button on each tick and applies the same factor to both axes, so the
 * button keeps its aspect ratio.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class OpenCameraScaleUpdateListener extends CameraAnimatorUpdateListener {
    private final float scale;
    final CameraPreviewFrame.AnimateUtil animateUtil;

    OpenCameraScaleUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil, float scale) {
        this.animateUtil = animateUtil;
        this.scale = scale;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        // The factor is t + scale * reverseTime: inputs t = 0 and reverseTime = 1 give scale, and
        // inputs t = 1 and reverseTime = 0 give 1.
        this.animateUtil.this$0.mOpenCamera.setScaleX(t + (this.scale * reverseTime));
        this.animateUtil.this$0.mOpenCamera.setScaleY(t + (this.scale * reverseTime));
    }
}
