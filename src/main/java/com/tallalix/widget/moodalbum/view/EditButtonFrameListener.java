package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EditButtonFrameListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    EditButtonFrameListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
        this.animateUtil.this$0.mPosButton.setVisibility(0);
        this.animateUtil.this$0.mNegButton.setVisibility(0);
        // The frame starts one full height above its slot, so it slides in from entirely outside
        // its own bounds.
        this.animateUtil.mEditButtonFrameTransOffsetY = -this.animateUtil.this$0.mEditButtonFrame.getHeight();
        this.animateUtil.this$0.mEditButtonFrame.setTranslationY(this.animateUtil.mEditButtonFrameTransOffsetY);
    }

    public void onAnimationEnd(Animator animation) {
        // Translation is reset to 0 at the end, so the frame lands in place even if the animation
        // was cancelled.
        this.animateUtil.this$0.mEditButtonFrame.setTranslationY(0.0f);
    }
}
