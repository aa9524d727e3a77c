/*
 * Tilts the picture frame about its horizontal axis by mPictureRotateX times t on each tick, and
 * applies the helper's getScale(t) to both axes.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class PictureRotateScaleUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureRotateScaleUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        this.animateUtil.frame.mPictureFrame.setRotationX(this.animateUtil.mPictureRotateX * t);
        // Using one factor for X and Y keeps the frame's proportions; how the factor changes with
        // t depends on getScale.
        float scale = this.animateUtil.getScale(t);
        this.animateUtil.frame.mPictureFrame.setScaleX(scale);
        this.animateUtil.frame.mPictureFrame.setScaleY(scale);
    }
}
