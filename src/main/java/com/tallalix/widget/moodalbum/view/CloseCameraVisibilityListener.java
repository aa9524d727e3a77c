/*
 * Sets up and tears down the close-camera button around its slide. At start it shows the button,
 * measures the slide offset that CloseCameraUpdate reads, and shows the switch-camera button only
 * when switching is possible. At end it hides both buttons when leaving, and it always resets
 * translation and alpha.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloseCameraVisibilityListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil util;
    final boolean coming;
    CloseCameraVisibilityListener(CameraPreviewFrame.AnimateUtil animateUtil, boolean coming) {
        super();
        this.util = animateUtil;
        this.coming = coming;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        util.frame.mCloseCamera.setVisibility(View.VISIBLE);
        int previewRight = util.frame.mCameraPreview.getRight();
        int closeCameraRight = util.frame.mCloseCamera.getRight();
        // This offset lines up the button's right edge with the preview's. For example, a preview
        // right of 720 and a button right of 600 give 120. It is measured at start so it reflects
        // the current layout.
        util.mCloseCameraBtnTransOffsetX = previewRight - closeCameraRight;
        // A missing camera manager counts the same as one that cannot switch.
        util.frame.mSwitchCamera.setVisibility(util.frame.mCameraManager == null || !util.frame.mCameraManager.canSwitchCamera() ? View.INVISIBLE : View.VISIBLE);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!coming) {
            util.frame.mCloseCamera.setVisibility(View.INVISIBLE);
            util.frame.mSwitchCamera.setVisibility(View.INVISIBLE);
        }
        // Reset after every run, so the button sits untranslated and fully opaque for its next
        // use.
        util.frame.mCloseCamera.setTranslationX(0.0f);
        util.frame.mCloseCamera.setAlpha(1.0f);
    }
}
