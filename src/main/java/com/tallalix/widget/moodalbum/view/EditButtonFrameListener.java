/*
 * Brings the edit button frame in from above: at start it shows the positive and negative buttons
 * and shifts the frame up by its own height, and at end it clears the frame's translation.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EditButtonFrameListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    EditButtonFrameListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
        this.animateUtil.frame.mPosButton.setVisibility(View.VISIBLE);
        this.animateUtil.frame.mNegButton.setVisibility(View.VISIBLE);
        // The offset is kept on the shared helper rather than locally; a frame 120 px tall gives
        // -120, and an unmeasured frame gives 0.
        this.animateUtil.mEditButtonFrameTransOffsetY = -this.animateUtil.frame.mEditButtonFrame.getHeight();
        this.animateUtil.frame.mEditButtonFrame.setTranslationY(this.animateUtil.mEditButtonFrameTransOffsetY);
    }

    public void onAnimationEnd(Animator animation) {
        this.animateUtil.frame.mEditButtonFrame.setTranslationY(0.0f);
    }
}
