/*
 * Prepares and finishes the shrink of the open-camera button onto the take-picture button. At
 * start it computes X and Y offsets from the scaled button's top-left edge to the take-picture
 * button's, stores both in AnimateUtil, and applies X at once. At end it hides the open-camera
 * button and shows the take-picture button in its place.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OpenCameraShrinkListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil util;
    final float scale;
    
    OpenCameraShrinkListener(CameraPreviewFrame.AnimateUtil animateUtil, float scale) {
        super();
        this.util = animateUtil;
        this.scale = scale;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        int openCameraHeight = util.frame.mOpenCamera.getHeight();
        // Views scale about their centre by default, so the top edge moves in by half the lost
        // height. For example, a height of 200 at a scale of 0.5 gives 100, which shifts the top
        // down by 50.
        int scaledOpenCameraHeight = (int)(openCameraHeight * scale);
        
        // Top edge of the scaled button within its parent.
        int openCameraTopOffset = util.frame.mOpenCamera.getTop() + (openCameraHeight - scaledOpenCameraHeight) / 2;
        int targetTopOffset = util.frame.mTakePicture.getTop();
        // Both offsets are stored for the other animation steps, but only X is applied in this
        // callback.
        util.mOpenCameraBtnTransOffsetY = targetTopOffset - openCameraTopOffset;
        
        int openCameraWidth = util.frame.mOpenCamera.getWidth();
        int scaledOpenCameraWidth = (int)(openCameraWidth * scale);
        
        // Left edge of the scaled button within its parent.
        int openCameraLeftOffset = util.frame.mOpenCamera.getLeft() + (openCameraWidth - scaledOpenCameraWidth) / 2;
        int targetLeftOffset = util.frame.mTakePicture.getLeft();
        util.mOpenCameraBtnTransOffsetX = targetLeftOffset - openCameraLeftOffset;
        
        util.frame.mOpenCamera.setTranslationX(util.mOpenCameraBtnTransOffsetX);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // Swapping visibility at the end leaves only the take-picture button showing where the
        // shrunken button landed.
        util.frame.mOpenCamera.setVisibility(View.INVISIBLE);
        util.frame.mTakePicture.setVisibility(View.VISIBLE);
    }
}
