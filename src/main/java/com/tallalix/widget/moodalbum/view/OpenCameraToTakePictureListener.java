/*
 * Moves the open-camera button onto the take-picture button. The start callback works out where
 * the button's top-left corner lands when it is scaled about its center, stores the X and Y gaps
 * to the take-picture button on the shared helper and applies the X gap at once. The end callback
 * swaps which of the two buttons is visible.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OpenCameraToTakePictureListener extends AnimatorListenerAdapter {
    private final float scale;
    final CameraPreviewFrame.AnimateUtil animateUtil;

    OpenCameraToTakePictureListener(CameraPreviewFrame.AnimateUtil animateUtil, float scale) {
        this.animateUtil = animateUtil;
        this.scale = scale;
    }

    public void onAnimationStart(Animator animation) {
        int openHeight = this.animateUtil.this$0.mOpenCamera.getHeight();
        int scaleOpenHeight = (int) (openHeight * this.scale);
        int openTransY = this.animateUtil.this$0.mOpenCamera.getTop();
        // Scaling about the center shifts the top edge by half the lost height: a height of 100 at
        // scale 0.5 moves a top of 200 to 225, so a take-picture top of 300 gives an offset of 75,
        // and the int casts drop any fractional pixels.
        int scaleOpenTransY = openTransY + ((openHeight - scaleOpenHeight) / 2);
        int takePicHeight = this.animateUtil.this$0.mTakePicture.getTop();
        this.animateUtil.mOpenCameraBtnTransOffsetY = takePicHeight - scaleOpenTransY;
        int openWidth = this.animateUtil.this$0.mOpenCamera.getWidth();
        int scaleOpenWidth = (int) (openWidth * this.scale);
        int openTransX = this.animateUtil.this$0.mOpenCamera.getLeft();
        int scaleOpenTransX = openTransX + ((openWidth - scaleOpenWidth) / 2);
        int takePicLoc = this.animateUtil.this$0.mTakePicture.getLeft();
        this.animateUtil.mOpenCameraBtnTransOffsetX = takePicLoc - scaleOpenTransX;
        this.animateUtil.this$0.mOpenCamera.setTranslationX(this.animateUtil.mOpenCameraBtnTransOffsetX);
    }

    public void onAnimationEnd(Animator animation) {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE.
        this.animateUtil.this$0.mOpenCamera.setVisibility(4);
        this.animateUtil.this$0.mTakePicture.setVisibility(0);
    }
}
