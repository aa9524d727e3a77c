/*
 * Moves the edit-button frame vertically in step with an animation: each update sets Y translation
 * to the offset times the interpolation, e.g. 0.5 of 200 gives 100.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class EditButtonTranslateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    EditButtonTranslateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    @Override
    public void onAnimationUpdate(float interpolation, float radius) {
        animateUtil.frame.mEditButtonFrame.setTranslationY(animateUtil.mEditButtonFrameTransOffsetY * interpolation);
    }
}
