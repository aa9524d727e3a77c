/*
 * Moves the picture view toward its timeline target on each tick by scaling translation, scale
 * change and rotation by reverseTime, using the position saved in mOldPos at start and the current
 * picture size.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineAnimatableInfo;

class PictureAnimateReturnUpdateListener extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureAnimateReturnUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        DpTimelineAnimatableInfo timelineAnimatableInfo = this.animateUtil.frame.mTimelineContainer.getTimelineAnimatableInfo();
        this.animateUtil.frame.mPictureAnimate.setTranslationX(timelineAnimatableInfo.getTranslation(this.animateUtil.mOldPos, this.animateUtil.frame.getPictureSize())[0] * reverseTime);
        this.animateUtil.frame.mPictureAnimate.setTranslationY(timelineAnimatableInfo.getTranslation(this.animateUtil.mOldPos, this.animateUtil.frame.getPictureSize())[1] * reverseTime);
        // Scale moves from 1 toward the target: a target of 0.4 with reverseTime 0.5 gives 1 - 0.6
        // * 0.5 = 0.7, and reverseTime 0 leaves the view at full size.
        this.animateUtil.frame.mPictureAnimate.setScaleX(1.0f - ((1.0f - timelineAnimatableInfo.getScale(this.animateUtil.frame.getPictureSize())[0]) * reverseTime));
        this.animateUtil.frame.mPictureAnimate.setScaleY(1.0f - ((1.0f - timelineAnimatableInfo.getScale(this.animateUtil.frame.getPictureSize())[1]) * reverseTime));
        this.animateUtil.frame.mPictureAnimate.setRotation(timelineAnimatableInfo.getDegree() * reverseTime);
    }
}
