/*
 * Rotates the edit picture from the given degree back toward 0 as percent grows, the reverse of
 * EditPictureRotateUpdate. For example, a degree of 90 at a percent of 0.25 gives 67.5.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class EditPictureUnrotateUpdate extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil util;
    final float degree;
    EditPictureUnrotateUpdate(CameraPreviewFrame.AnimateUtil animateUtil, float degree) {
        super();
        this.util = animateUtil;
        this.degree = degree;
    }

    @Override
    public void onAnimationUpdate(float percent, float percentFraction) {
        util.frame.mEditPicture.setRotation(degree - degree * percent);
    }
}
