/*
 * Slides the open-camera button vertically on each tick by the helper's mOpenCameraBtnTransOffsetY
 * times reverseTime, so that offset must already be set, as OpenCameraToTakePictureListener does
 * in its start callback.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class OpenCameraTranslateUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    OpenCameraTranslateUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        this.animateUtil.frame.mOpenCamera.setTranslationY(this.animateUtil.mOpenCameraBtnTransOffsetY * reverseTime);
    }
}
