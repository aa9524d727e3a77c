/*
 * Uses reverseTime as the take-photo background's alpha on each tick, so reverseTime 1 shows it
 * fully opaque and 0 makes it fully transparent.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class TakePhotoBackgroundAlphaUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePhotoBackgroundAlphaUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        this.animateUtil.frame.mTakePhotoBackground.setAlpha(reverseTime);
    }
}
