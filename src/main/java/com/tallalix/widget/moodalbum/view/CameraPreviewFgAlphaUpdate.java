/*
 * Sets the alpha of the camera preview foreground on each animation frame, and also of the
 * open-camera button when the target alpha is not 0. The target alpha given at construction
 * chooses which of the two progress values from the base listener is used.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class CameraPreviewFgAlphaUpdate extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil util;
    final float alpha;
    
    CameraPreviewFgAlphaUpdate(CameraPreviewFrame.AnimateUtil animateUtil, float alpha) {
        super();
        this.util = animateUtil;
        this.alpha = alpha;
    }
    
    @Override
    public void onAnimationUpdate(float percent, float percentFraction) {
        // A target of exactly 0 uses percent and changes only the foreground. Any other target
        // uses percentFraction for both views. The multiply by 1.0f leaves each value unchanged.
        if (0.0f == alpha) {
            util.frame.mCameraPreviewFg.setAlpha(percent * 1.0f);
        } else {
            util.frame.mCameraPreviewFg.setAlpha(percentFraction * 1.0f);
            util.frame.mOpenCamera.setAlpha(percentFraction * 1.0f);
        }
    }
}
