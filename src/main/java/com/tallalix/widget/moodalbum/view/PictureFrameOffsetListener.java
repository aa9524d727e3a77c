/*
 * At start it computes how far the picture frame must be lifted, stores that distance on the
 * helper and moves the frame up by it; the end callback does nothing.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PictureFrameOffsetListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureFrameOffsetListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationEnd(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        // A frame height of 400 with an adjust of 60 gives an offset of 340 and a translationY of
        // -340.
        this.animateUtil.mPictureTransOffsetY = this.animateUtil.frame.mPictureFrame.getHeight() - this.animateUtil.frame.mPicture_frame_position_y_adjust;
        this.animateUtil.frame.mPictureFrame.setTranslationY(-this.animateUtil.mPictureTransOffsetY);
    }
}
