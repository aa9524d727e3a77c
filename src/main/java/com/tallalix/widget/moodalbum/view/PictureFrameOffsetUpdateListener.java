/*
 * Moves the picture frame up in step with t, using the offset that PictureFrameOffsetListener
 * stores on the helper at start.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class PictureFrameOffsetUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureFrameOffsetUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        // t = 0 gives 0, and t = 1 gives the full negative offset.
        this.animateUtil.frame.mPictureFrame.setTranslationY((-t) * this.animateUtil.mPictureTransOffsetY);
    }
}
