/*
 * At the start of an animation, sets the edit picture to a start pose taken from a given view. It
 * clears the edit window background, then sets the edit picture's translation, scale and rotation
 * from the view's scale and rotation and the timeline image size. These start values are stored in
 * the shared AnimateUtil. The end callback does nothing.
 */
package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tallalix.widget.moodalbum.R;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineContainer;

class EditPictureStartListener extends AnimatorListenerAdapter {
    final CameraPreviewFrame.AnimateUtil util;
    final View view;

    EditPictureStartListener(CameraPreviewFrame.AnimateUtil animateUtil, View view) {
        super();
        this.util = animateUtil;
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        util.frame.mEditPictureWindowFrame.setBackgroundResource(R.drawable.moodalbum_transparent);
        int imageView[] = new int[2];
        view.getLocationInWindow(imageView);
        
        int[] mEditImageView = new int[2];
        util.frame.mEditPicture.getLocationOnScreen(mEditImageView);
        
        // Falls back to the frame's picture size when the edit picture has not been laid out and
        // reports 0. This also keeps the scale division below from dividing by zero.
        int width = util.frame.mEditPicture.getWidth() == 0 ? 
                util.frame.getPicture_frame_width() : 
                    util.frame.mEditPicture.getWidth();
        
        int height = util.frame.mEditPicture.getHeight() == 0 ? 
                util.frame.getPicture_frame_height() : 
                    util.frame.mEditPicture.getHeight();
        
        // Both offsets are one ninth of the preview width; a width of 720 gives 80 for X and Y.
        // Integer division drops any remainder.
        util.mEditPictureTransX = util.frame.mCameraPreview.getWidth() / 9;
        util.mEditPictureTransY = util.frame.mCameraPreview.getWidth() / 9;
        // The scale maps the edit picture onto the timeline image size times the view's own scale.
        // For example, an IMAGEVIEW_WIDTH of 180, a view scale of 1 and a width of 540 give 1/3.
        util.mEditPictureScaleX = DpTimelineContainer.IMAGEVIEW_WIDTH * view.getScaleX() / width;
        util.mEditPictureScaleY = DpTimelineContainer.IMAGEVIEW_HEIGHT * view.getScaleY() / height;
        util.mEditPictureRotate = view.getRotation();

        util.frame.mEditPicture.setTranslationX(util.mEditPictureTransX);
        util.frame.mEditPicture.setTranslationY(util.mEditPictureTransY);
        
        util.frame.mEditPicture.setScaleX(util.mEditPictureScaleX);
        util.frame.mEditPicture.setScaleY(util.mEditPictureScaleY);
        util.frame.mEditPicture.setRotation(util.mEditPictureRotate);
        
        // Made fully opaque so the picture is visible in its start pose, whatever alpha it had
        // before.
        util.frame.mEditPicture.setAlpha(1.0f);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
