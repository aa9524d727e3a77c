/*
 * Fades the take-picture button in step with t on each tick: t = 0 makes it transparent and t = 1
 * makes it fully opaque.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class TakePictureAlphaUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePictureAlphaUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        this.animateUtil.frame.mTakePicture.setAlpha(1.0f * t);
    }
}
