/*
 * Rotates the edit picture during an animation, setting its rotation to the target degree times
 * the interpolation, so 0.25 of 90 degrees gives 22.5.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class PictureRotateListener extends CameraAnimatorUpdateListener {
    final AnimateUtil animateUtil;
    private final float degree;

    PictureRotateListener(AnimateUtil animateUtil, float degree) {
        this.animateUtil = animateUtil;
        this.degree = degree;
    }

    @Override
    public void onAnimationUpdate(float interpolation, float radius) {
        animateUtil.frame.mEditPicture.setRotation(this.degree * interpolation);
    }
}
