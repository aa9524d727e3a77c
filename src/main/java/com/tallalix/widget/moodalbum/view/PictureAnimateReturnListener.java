/*
 * Bounds the picture's return animation into the timeline. At start it records the picture view's
 * window position in the helper's mOldPos, which PictureAnimateReturnUpdateListener also reads to
 * compute its translation. At end it applies the full target transform from the timeline's
 * animatable info, hides the view, passes it to recycleImageView and shows the timeline's
 * add-image view.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tallalix.widget.moodalbum.view.timeline.DpTimelineAnimatableInfo;

class PictureAnimateReturnListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil animateUtil;

    PictureAnimateReturnListener(CameraPreviewFrame.AnimateUtil animateUtil) {
        this.animateUtil = animateUtil;
    }

    public void onAnimationStart(Animator animation) {
        this.animateUtil.frame.mPictureAnimate.getLocationInWindow(this.animateUtil.mOldPos);
    }

    public void onAnimationEnd(Animator animation) {
        DpTimelineAnimatableInfo timelineAnimatableInfo = this.animateUtil.frame.mTimelineContainer.getTimelineAnimatableInfo();
        // These are the values the update listener produces at reverseTime = 1, so the final state
        // matches a full step whatever inputs the last tick had.
        this.animateUtil.frame.mPictureAnimate.setTranslationX(timelineAnimatableInfo.getTranslation(this.animateUtil.mOldPos, this.animateUtil.frame.getPictureSize())[0]);
        this.animateUtil.frame.mPictureAnimate.setTranslationY(timelineAnimatableInfo.getTranslation(this.animateUtil.mOldPos, this.animateUtil.frame.getPictureSize())[1]);
        this.animateUtil.frame.mPictureAnimate.setScaleX(timelineAnimatableInfo.getScale(this.animateUtil.frame.getPictureSize())[0]);
        this.animateUtil.frame.mPictureAnimate.setScaleY(timelineAnimatableInfo.getScale(this.animateUtil.frame.getPictureSize())[1]);
        this.animateUtil.frame.mPictureAnimate.setRotation(timelineAnimatableInfo.getDegree());
        this.animateUtil.frame.mPictureAnimate.setVisibility(View.INVISIBLE);
        this.animateUtil.frame.recycleImageView(this.animateUtil.frame.mPictureAnimate);
        this.animateUtil.frame.mTimelineContainer.showAddImageView();
    }
}
