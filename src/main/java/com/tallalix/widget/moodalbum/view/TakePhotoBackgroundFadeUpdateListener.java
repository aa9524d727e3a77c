/*
 * Fades the take-photo background by using reverseTime directly as its alpha on each tick; its
 * body matches TakePhotoBackgroundAlphaUpdateListener, so either one gives the same fade.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class TakePhotoBackgroundFadeUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    TakePhotoBackgroundFadeUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        this.animateUtil.frame.mTakePhotoBackground.setAlpha(reverseTime);
    }
}
