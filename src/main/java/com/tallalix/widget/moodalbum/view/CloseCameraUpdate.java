/*
 * Slides and fades the close-camera button on each frame, using the offset that
 * CloseCameraVisibilityListener measures at the start of the animation.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class CloseCameraUpdate extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil util;
    final boolean coming;
    CloseCameraUpdate(CameraPreviewFrame.AnimateUtil animateUtil, boolean coming) {
        super();
        this.util = animateUtil;
        this.coming = coming;
    }

    @Override
    public void onAnimationUpdate(float percent, float percentFraction) {
        // When coming, translation follows percent and alpha follows percentFraction. Otherwise
        // the two are swapped, so one listener drives the move in either direction.
        float transX = util.mCloseCameraBtnTransOffsetX * (coming == true ? percent : percentFraction);
        util.frame.mCloseCamera.setTranslationX(transX);
        float alpha = coming == true ? percentFraction : percent;
        util.frame.mCloseCamera.setAlpha(alpha);
    }
}
