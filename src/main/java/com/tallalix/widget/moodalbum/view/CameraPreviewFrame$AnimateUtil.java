package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

/**
 * Builds and runs the view animations for CameraPreviewFrame. Each flow (open camera, close
 * camera, shine, picture fly-in, edit show and hide) uses one AnimatorSet. The getters return
 * unstarted ValueAnimators over a fixed value range, with cached listeners attached that receive
 * the animated value. All durations and delays are in milliseconds.
 */
public class CameraPreviewFrame$AnimateUtil {
    private static final int CLOSE_BTN_TRANS_DURATION = 200;
    private static final boolean DEBUG = false;
    private static final int EDITBTN_TRANS_DURATION = 300;
    private static final int EDIT_PICTURE_DURATION = 400;
    private static final int FOREGROUND_ALPHA_DURATION = 500;
    private static final int HIDE_PICTURE_DURATION = 200;
    private static final float HIDE_PICTURE_SCALE = 0.7F;
    public static final int IMAGE_VIEW_SHOW_DURATION = 200;
    /**
     * Start delay of the preview foreground fade in the open flow, so the fade begins after the
     * button motion (ends at 700 ms). Foreground runs 1300–1800 ms.
     */
    private static final int OPEN_CAMERA_COST = 1300;
    private static final int OPEN_CAMERA_ROTATE_DURATION = 300;
    private static final int OPEN_CAMERA_SCALE_DURATION = 150;
    private static final int OPEN_CAMERA_TRANS_DURATION = 150;
    private static final int PICTURE_ROTATE_DURATION = 500;
    public static final int PICTURE_SCALE_DURATION = 400;
    public static final int PICTURE_TRANS_DURATION = 500;
    private static final String TAG = "AnimateUtil";
    private static final int TAKEPICTURE_ALPHA_DURATION = 200;
    private static final int TAKEPICTURE_FADEIN_DURATION = 150;
    /**
     * Also used as the hide-edit-picture alpha duration, not only for the shine fade-out.
     */
    private static final int TAKEPICTURE_FADEOUT_DURATION = 150;
    private DecelerateInterpolator mDecelerateInterpolator;

    final int PICAURE_ROTATE;
    final float PICAURE_SCALE_X;
    final float PICAURE_SCALE_Y;
    final int PICAURE_TRANS_X;
    final int PICAURE_TRANS_Y;
    AnimatorSet mAnimator;
    private AnimatorListenerAdapter mCloseBtnAnimationListener;
    private CameraAnimatorUpdateListener mCloseBtnAnimationUpdateListener;
    private AnimatorListenerAdapter mCloseCameraAnimationListener;
    int mCloseCameraBtnTransOffsetX;
    private AnimatorListenerAdapter mEditBtnTransAnimationListener;
    private CameraAnimatorUpdateListener mEditBtnTransAnimationUpdateListener;
    int mEditButtonFrameTransOffsetY;
    private AnimatorSet mEditPictureHideAnimate;
    float mEditPictureRotate;
    float mEditPictureScaleX;
    float mEditPictureScaleY;
    private AnimatorSet mEditPictureShowAnimate;
    int mEditPictureTransX;
    int mEditPictureTransY;
    private AnimatorListenerAdapter mFgAlphaAnimationListener;
    private CameraAnimatorUpdateListener mFgAlphaAnimationUpdateListener;
    private AnimatorListenerAdapter mHideEditPictureAnimationListener;
    private AnimatorListenerAdapter mHideEditPictureAphaAnimationListener;
    private CameraAnimatorUpdateListener mHideEditPictureAphaAnimationUpdateListener;
    private AnimatorListenerAdapter mHideEditPictureRotateAnimationListener;
    private CameraAnimatorUpdateListener mHideEditPictureRotateAnimationUpdateListener;
    private AnimatorListenerAdapter mHideEditPictureScaleAnimationListener;
    private CameraAnimatorUpdateListener mHideEditPictureScaleAnimationUpdateListener;
    private AnimatorListenerAdapter mHideEditPictureTransAnimationListener;
    private CameraAnimatorUpdateListener mHideEditPictureTransAnimationUpdateListener;
    public int[] mOldPos;
    private AnimatorListenerAdapter mOpenCameraAnimationListener;
    int mOpenCameraBtnTransOffsetX;
    int mOpenCameraBtnTransOffsetY;
    private AnimatorListenerAdapter mPictureAnimationListener;
    private AnimatorSet mPictureAnimator;
    private AnimatorListenerAdapter mPictureRotateAnimationListener;
    private CameraAnimatorUpdateListener mPictureRotateAnimationUpdateListener;
    float mPictureRotateX;
    private AnimatorListenerAdapter mPictureScaleAnimationListener;
    private CameraAnimatorUpdateListener mPictureScaleAnimationUpdateListener;
    private AnimatorListenerAdapter mPictureTransAnimationListener;
    private CameraAnimatorUpdateListener mPictureTransAnimationUpdateListener;
    int mPictureTransOffsetY;
    private AnimatorListenerAdapter mRotateAnimationListener;
    private CameraAnimatorUpdateListener mRotateAnimationUpdateListener;
    private AnimatorListenerAdapter mScaleAnimationListener;
    private CameraAnimatorUpdateListener mScaleAnimationUpdateListener;
    private AnimatorListenerAdapter mShowEditPictureAnimationListener;
    private AnimatorListenerAdapter mShowEditPictureRotateAnimationListener;
    private CameraAnimatorUpdateListener mShowEditPictureRotateAnimationUpdateListener;
    private AnimatorListenerAdapter mShowEditPictureScaleAnimationListener;
    private CameraAnimatorUpdateListener mShowEditPictureScaleAnimationUpdateListener;
    private AnimatorListenerAdapter mShowEditPictureTransAnimationListener;
    private CameraAnimatorUpdateListener mShowEditPictureTransAnimationUpdateListener;
    private AnimatorListenerAdapter mTakePhoteFadeAnimationListener;
    private AnimatorListenerAdapter mTakePhotoAlphaFadeInAnimationListener;
    private CameraAnimatorUpdateListener mTakePhotoAlphaFadeInAnimationUpdateListener;
    private AnimatorListenerAdapter mTakePhotoAlphaFadeOutAnimationListener;
    private CameraAnimatorUpdateListener mTakePhotoAlphaFadeOutAnimationUpdateListener;
    AnimatorSet mTakePhotoShineAnimator;
    private AnimatorListenerAdapter mTakePictureAlphaAnimationListener;
    private CameraAnimatorUpdateListener mTakePictureAlphaAnimationUpdateListener;
    private AnimatorListenerAdapter mTransAnimationListener;
    private CameraAnimatorUpdateListener mTransAnimationUpdateListener;

    final CameraPreviewFrame frame;

    public CameraPreviewFrame$AnimateUtil(CameraPreviewFrame previewFrame) {
        frame = previewFrame;
        PICAURE_ROTATE = 20;
        PICAURE_SCALE_X = 0.3F;
        PICAURE_SCALE_Y = 0.3F;
        PICAURE_TRANS_X = 100;
        PICAURE_TRANS_Y = 100;
        mAnimator = null;
        mCloseBtnAnimationListener = null;
        mCloseBtnAnimationUpdateListener = null;
        mCloseCameraAnimationListener = null;
        mCloseCameraBtnTransOffsetX = 0;
        mDecelerateInterpolator = null;
        mEditBtnTransAnimationListener = null;
        mEditBtnTransAnimationUpdateListener = null;
        mEditButtonFrameTransOffsetY = 0;
        mEditPictureHideAnimate = null;
        mEditPictureRotate = 0.0F;
        mEditPictureScaleX = 0.0F;
        mEditPictureScaleY = 0.0F;
        mEditPictureShowAnimate = null;
        mEditPictureTransX = 0;
        mEditPictureTransY = 0;
        mFgAlphaAnimationListener = null;
        mFgAlphaAnimationUpdateListener = null;
        mHideEditPictureAnimationListener = null;
        mHideEditPictureAphaAnimationListener = null;
        mHideEditPictureAphaAnimationUpdateListener = null;
        mHideEditPictureRotateAnimationListener = null;
        mHideEditPictureRotateAnimationUpdateListener = null;
        mHideEditPictureScaleAnimationListener = null;
        mHideEditPictureScaleAnimationUpdateListener = null;
        mHideEditPictureTransAnimationListener = null;
        mHideEditPictureTransAnimationUpdateListener = null;
        // Two-slot position buffer, allocated once so callers can refill it without reallocating.
        mOldPos = new int[2];
        mOpenCameraAnimationListener = null;
        mOpenCameraBtnTransOffsetX = 0;
        mOpenCameraBtnTransOffsetY = 0;
        mPictureAnimationListener = null;
        mPictureAnimator = null;
        mPictureRotateAnimationListener = null;
        mPictureRotateAnimationUpdateListener = null;
        // Starts at 20, matching PICAURE_ROTATE.
        mPictureRotateX = 20.0F;
        mPictureScaleAnimationListener = null;
        mPictureScaleAnimationUpdateListener = null;
        mPictureTransAnimationListener = null;
        mPictureTransAnimationUpdateListener = null;
        mPictureTransOffsetY = 0;
        mRotateAnimationListener = null;
        mRotateAnimationUpdateListener = null;
        mScaleAnimationListener = null;
        mScaleAnimationUpdateListener = null;
        mShowEditPictureAnimationListener = null;
        mShowEditPictureRotateAnimationListener = null;
        mShowEditPictureRotateAnimationUpdateListener = null;
        mShowEditPictureScaleAnimationListener = null;
        mShowEditPictureScaleAnimationUpdateListener = null;
        mShowEditPictureTransAnimationListener = null;
        mShowEditPictureTransAnimationUpdateListener = null;
        mTakePhoteFadeAnimationListener = null;
        mTakePhotoAlphaFadeInAnimationListener = null;
        mTakePhotoAlphaFadeInAnimationUpdateListener = null;
        mTakePhotoAlphaFadeOutAnimationListener = null;
        mTakePhotoAlphaFadeOutAnimationUpdateListener = null;
        mTakePhotoShineAnimator = null;
        mTakePictureAlphaAnimationListener = null;
        mTakePictureAlphaAnimationUpdateListener = null;
        mTransAnimationListener = null;
        mTransAnimationUpdateListener = null;
        // Only these three listeners are built up front. Every other listener is created lazily by
        // its getter, so those fields stay null until the matching getter first runs.
        initCameraAnimateListener();
        initTakePhoteAnimateListener();
        initPictureAnimateListener();
    }

    /**
     * Puts the open-camera button back to identity (scale 1, no translation, no Y rotation), so a
     * cancelled or repeated open starts from rest.
     */
    final void clearOpenCameraBtnAnimateParams() {
        frame.mOpenCamera.setScaleX(1.0F);
        frame.mOpenCamera.setScaleY(1.0F);
        frame.mOpenCamera.setTranslationY(0.0F);
        frame.mOpenCamera.setTranslationX(0.0F);
        frame.mOpenCamera.setRotationY(0.0F);
    }

    /**
     * Identity transform for the picture frame: no X rotation, no Y translation, scale 1.
     */
    final void clearPictureFrameParams() {
        frame.mPictureFrame.setRotationX(0.0F);
        frame.mPictureFrame.setTranslationY(0.0F);
        frame.mPictureFrame.setScaleX(1.0F);
        frame.mPictureFrame.setScaleY(1.0F);
    }

    /**
     * Identity transform for the animated picture: no translation, scale 1, no rotation.
     */
    final void clearPictureParams() {
        frame.mPictureAnimate.setTranslationX(0.0F);
        frame.mPictureAnimate.setTranslationY(0.0F);
        frame.mPictureAnimate.setScaleX(1.0F);
        frame.mPictureAnimate.setScaleY(1.0F);
        frame.mPictureAnimate.setRotation(0.0F);
    }

    private void initCameraAnimateListener() {
        mOpenCameraAnimationListener = new CameraPreviewFrame$AnimateUtil$1(this);
        mCloseCameraAnimationListener = new CameraPreviewFrame$AnimateUtil$2(this);
    }

    // reset drops the cached listeners so they are rebuilt with the new arguments
    private void initCloseBtnAnimateListener(boolean reset, boolean opening) {
        if (reset) {
            mCloseBtnAnimationListener = null;
            mCloseBtnAnimationUpdateListener = null;
        }
        if (mCloseBtnAnimationListener == null)
            mCloseBtnAnimationListener = new CameraPreviewFrame$AnimateUtil$3(this, opening);
        if (mCloseBtnAnimationUpdateListener == null)
            mCloseBtnAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$4(this, opening);
    }

    private void initEditBtnTransAnimateListener(boolean reset) {
        if (reset) {
            mEditBtnTransAnimationListener = null;
            mEditBtnTransAnimationUpdateListener = null;
        }
        if (mEditBtnTransAnimationListener == null)
            mEditBtnTransAnimationListener = new CameraPreviewFrame$AnimateUtil$5(this);
        if (mEditBtnTransAnimationUpdateListener == null) {
            mEditBtnTransAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$6(this);
        }
    }

    /**
     * rotation is captured only when the update listener is rebuilt. Callers pass reset true so
     * each show uses the view's current rotation.
     */
    private void initEditPictureRotateAnimateListener(boolean reset, float rotation) {
        if (reset) {
            mShowEditPictureRotateAnimationListener = null;
            mShowEditPictureRotateAnimationUpdateListener = null;
        }
        if (mShowEditPictureRotateAnimationListener == null)
            mShowEditPictureRotateAnimationListener = new CameraPreviewFrame$AnimateUtil$7(this);
        if (mShowEditPictureRotateAnimationUpdateListener == null)
            mShowEditPictureRotateAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$8(this, rotation);
    }

    private void initEditPictureScaleAnimateListener(boolean reset) {
        if (reset) {
            mShowEditPictureScaleAnimationListener = null;
            mShowEditPictureScaleAnimationUpdateListener = null;
        }
        if (mShowEditPictureScaleAnimationListener == null)
            mShowEditPictureScaleAnimationListener = new CameraPreviewFrame$AnimateUtil$9(this);
        if (mShowEditPictureScaleAnimationUpdateListener == null)
            mShowEditPictureScaleAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$10(this);
    }

    private void initEditPictureTransAnimateListener(boolean reset) {
        if (reset) {
            mShowEditPictureTransAnimationListener = null;
            mShowEditPictureTransAnimationUpdateListener = null;
        }
        if (mShowEditPictureTransAnimationListener == null)
            mShowEditPictureTransAnimationListener = new CameraPreviewFrame$AnimateUtil$11(this);
        if (mShowEditPictureTransAnimationUpdateListener == null)
            mShowEditPictureTransAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$12(this);
    }

    /**
     * alpha is baked into both listeners at construction. Without reset the close flow (1.0) would
     * reuse the open flow's listeners (0.0) or the reverse.
     */
    private void initFgAlphaAnimateListener(boolean reset, float alpha) {
        if (reset) {
            mFgAlphaAnimationListener = null;
            mFgAlphaAnimationUpdateListener = null;
        }
        if (mFgAlphaAnimationListener == null) {
            mFgAlphaAnimationListener = new CameraPreviewFrame$AnimateUtil$13(this, alpha);
        }
        if (mFgAlphaAnimationUpdateListener == null) {
            mFgAlphaAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$14(this, alpha);
        }
    }

    /**
     * A new listener is assigned on every call, whatever reset is, so each hide set gets its own
     * instance.
     */
    private void initHideEditPictureAnimateListener(boolean reset, View view) {
        if (reset) {
            mHideEditPictureAnimationListener = null;
        }
        mHideEditPictureAnimationListener = new CameraPreviewFrame$AnimateUtil$15(this);
    }

    private void initHideEditPictureAphaAnimateListener(boolean reset) {
        if (reset) {
            mHideEditPictureAphaAnimationListener = null;
            mHideEditPictureAphaAnimationUpdateListener = null;
        }
        if (mHideEditPictureAphaAnimationListener == null) {
            mHideEditPictureAphaAnimationListener = new CameraPreviewFrame$AnimateUtil$16(this);
        }
        if (mHideEditPictureAphaAnimationUpdateListener == null) {
            mHideEditPictureAphaAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$17(this);
        }
    }

    private void initHideEditPictureRotateAnimateListener(boolean reset, float rotation) {
        if (reset) {
            mHideEditPictureRotateAnimationListener = null;
            mHideEditPictureRotateAnimationUpdateListener = null;
        }
        if (mHideEditPictureRotateAnimationListener == null) {
            mHideEditPictureRotateAnimationListener = new CameraPreviewFrame$AnimateUtil$18(this);
        }
        if (mHideEditPictureRotateAnimationUpdateListener == null) {
            mHideEditPictureRotateAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$19(this, rotation);
        }
    }

    private void initHideEditPictureScaleAnimateListener(boolean reset) {
        if (reset) {
            mHideEditPictureScaleAnimationListener = null;
            mHideEditPictureScaleAnimationUpdateListener = null;
        }

        if (mHideEditPictureScaleAnimationListener == null) {
            mHideEditPictureScaleAnimationListener = new CameraPreviewFrame$AnimateUtil$20(this);
        }

        if (mHideEditPictureScaleAnimationUpdateListener == null) {
            mHideEditPictureScaleAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$21(this);
        }
    }

    private void initPictureAnimateListener() {
        mPictureAnimationListener = new CameraPreviewFrame$AnimateUtil$22(this);
    }

    private void initPictureRotateAnimateListener(boolean reset) {
        if (reset) {
            mPictureRotateAnimationListener = null;
            mPictureRotateAnimationUpdateListener = null;
        }
        if (mPictureRotateAnimationListener == null)
            mPictureRotateAnimationListener = new CameraPreviewFrame$AnimateUtil$23(this);
        if (mPictureRotateAnimationUpdateListener == null)
            mPictureRotateAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$24(this);
    }

    private void initPictureScaleAnimateListener(boolean reset) {
        if (reset) {
            mPictureScaleAnimationListener = null;
            mPictureScaleAnimationUpdateListener = null;
        }
        if (mPictureScaleAnimationListener == null)
            mPictureScaleAnimationListener = new CameraPreviewFrame$AnimateUtil$25(this);
        if (mPictureScaleAnimationUpdateListener == null)
            mPictureScaleAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$26(this);
    }

    private void initPictureTransAnimateListener(boolean reset) {
        if (reset) {
            mPictureTransAnimationListener = null;
            mPictureTransAnimationUpdateListener = null;
        }
        if (mPictureTransAnimationListener == null)
            mPictureTransAnimationListener = new CameraPreviewFrame$AnimateUtil$27(this);
        if (mPictureTransAnimationUpdateListener == null) {
            mPictureTransAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$28(this);
        }
    }

    /**
     * No reset here: both listeners are built once, so the degrees from the first call stay
     * captured. Later calls with other degrees still animate with the first value.
     */
    private void initRotateAnimateListener(float degrees) {
        if (mRotateAnimationListener == null) {
            mRotateAnimationListener = new CameraPreviewFrame$AnimateUtil$29(this);
        }
        if (mRotateAnimationUpdateListener == null) {
            mRotateAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$30(this, degrees);
        }
    }

    /**
     * Same rule as the rotate listeners: the first scale passed is the one the update listener
     * keeps.
     */
    private void initScaleAnimateListener(float scale) {
        if (mScaleAnimationListener == null) {
            mScaleAnimationListener = new CameraPreviewFrame$AnimateUtil$31(this);
        }
        if (mScaleAnimationUpdateListener == null) {
            mScaleAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$32(this, scale);
        }
    }

    /**
     * Rebuilt on every call, so the listener always holds the view passed to this show.
     */
    private void initShowEditPictureAnimateListener(boolean reset, View view) {
        if (reset) {
            mShowEditPictureAnimationListener = null;
        }
        mShowEditPictureAnimationListener = new CameraPreviewFrame$AnimateUtil$33(this, view);
    }

    private void initTakePhoteAnimateListener() {
        mTakePhoteFadeAnimationListener = new CameraPreviewFrame$AnimateUtil$34(this);
    }

    private void initTakePhotoFadeInAnimateListener(boolean reset, float alpha) {
        if (reset) {
            mTakePhotoAlphaFadeInAnimationListener = null;
            mTakePhotoAlphaFadeInAnimationUpdateListener = null;
        }
        if (mTakePhotoAlphaFadeInAnimationListener == null)
            mTakePhotoAlphaFadeInAnimationListener = new CameraPreviewFrame$AnimateUtil$35(this);
        if (mTakePhotoAlphaFadeInAnimationUpdateListener == null)
            mTakePhotoAlphaFadeInAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$36(this);
    }

    private void initTakePhotoFadeOutAnimateListener(boolean reset, float alpha) {
        if (reset) {
            mTakePhotoAlphaFadeOutAnimationListener = null;
            mTakePhotoAlphaFadeOutAnimationUpdateListener = null;
        }
        if (mTakePhotoAlphaFadeOutAnimationListener == null)
            mTakePhotoAlphaFadeOutAnimationListener = new CameraPreviewFrame$AnimateUtil$37(this);
        if (mTakePhotoAlphaFadeOutAnimationUpdateListener == null)
            mTakePhotoAlphaFadeOutAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$38(this);
    }

    /**
     * Built once. alpha is not passed to either listener, so every call shares the same pair.
     */
    private void initTakePictureAlphaAnimateListener(float alpha) {
        if (mTakePictureAlphaAnimationListener == null)
            mTakePictureAlphaAnimationListener = new CameraPreviewFrame$AnimateUtil$39(this);
        if (mTakePictureAlphaAnimationUpdateListener == null)
            mTakePictureAlphaAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$40(this);
    }

    /**
     * scale goes to the end listener, not the update listener, and is captured only on the first
     * call.
     */
    private void initTransAnimateListener(float scale) {
        if (mTransAnimationListener == null) {
            mTransAnimationListener = new CameraPreviewFrame$AnimateUtil$41(this, scale);
        }
        if (mTransAnimationUpdateListener == null) {
            mTransAnimationUpdateListener = new CameraPreviewFrame$AnimateUtil$42(this);
        }
    }

    /**
     * Button reset runs after cancel(), which delivers the set's cancel and end callbacks.
     * Resetting afterwards leaves the button at identity whatever those callbacks did. The shine
     * is cleared even when no open or close set exists.
     */
    public void cancelAnimate() {
        if (mAnimator != null) {
            mAnimator.cancel();
            clearOpenCameraBtnAnimateParams();
        }
        clearTakePhotoAnmation();
    }

    public void clearPictureAnimation() {
        // Drops the reference without cancelling. A set still playing keeps running, but
        // isTakePhotoAnimation reports false from here on.
        mPictureAnimator = null;
    }

    /**
     * Cancelling first stops the fade listeners from writing alpha after the reset below. The
     * background is restored to alpha 1 and hidden, so the next shine starts from a known state. A
     * null background is skipped.
     */
    public void clearTakePhotoAnmation() {
        if (mTakePhotoShineAnimator != null) {
            mTakePhotoShineAnimator.cancel();
        }

        if (frame.mTakePhotoBackground != null) {
            frame.mTakePhotoBackground.setAlpha(1.0F);
            frame.mTakePhotoBackground.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Value runs 0 to 1 over 500 ms. alpha selects the direction used by the listeners: the open
     * flow passes 0 and the close flow passes 1.
     */
    public ValueAnimator getCameraPreviewForeGroundAnimate(float alpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(FOREGROUND_ALPHA_DURATION);
        // mDecelerateInterpolator is created only in startOpenCameraAnimate and
        // startCloseCameraAnimate. Called before either, this getter sets a null interpolator,
        // which ValueAnimator treats as linear.
        animator.setInterpolator(mDecelerateInterpolator);
        initFgAlphaAnimateListener(true, alpha);
        animator.addListener(mFgAlphaAnimationListener);
        animator.addUpdateListener(mFgAlphaAnimationUpdateListener);
        return animator;
    }

    /**
     * opening is baked into both listeners. Reset on every call lets the same cached fields serve
     * open (true) and close (false).
     */
    public ValueAnimator getCloseBtnTransAnimate(boolean opening) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(CLOSE_BTN_TRANS_DURATION);
        animator.setInterpolator(mDecelerateInterpolator);
        initCloseBtnAnimateListener(true, opening);
        animator.addListener(mCloseBtnAnimationListener);
        animator.addUpdateListener(mCloseBtnAnimationUpdateListener);
        return animator;
    }

    public void getCloseButtonAnimate() {
    }

    /**
     * Value falls 1 to 0 over 150 ms, linearly.
     */
    public ValueAnimator getHideEditPictureAphaAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                1.0F, 0.0F
        }).setDuration(TAKEPICTURE_FADEOUT_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        initHideEditPictureAphaAnimateListener(true);
        animator.addListener(mHideEditPictureAphaAnimationListener);
        animator.addUpdateListener(mHideEditPictureAphaAnimationUpdateListener);
        return animator;
    }

    /**
     * Value falls 1 to 0 over 200 ms, linearly.
     */
    public ValueAnimator getHideEditPictureScaleAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                1.0F, 0.0F
        }).setDuration(HIDE_PICTURE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        initHideEditPictureScaleAnimateListener(true);
        animator.addListener(mHideEditPictureScaleAnimationListener);
        animator.addUpdateListener(mHideEditPictureScaleAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getOpenCameraBtnRotateAnimate(float degrees) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(OPEN_CAMERA_ROTATE_DURATION);
        animator.setInterpolator(mDecelerateInterpolator);
        initRotateAnimateListener(degrees);
        animator.addListener(mRotateAnimationListener);
        animator.addUpdateListener(mRotateAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getOpenCameraBtnScaleAnimate(float scale) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(OPEN_CAMERA_SCALE_DURATION);
        animator.setInterpolator(mDecelerateInterpolator);
        initScaleAnimateListener(scale);
        animator.addListener(mScaleAnimationListener);
        animator.addUpdateListener(mScaleAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getOpenCameraBtnTransAnimate(float scale) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(OPEN_CAMERA_TRANS_DURATION);
        animator.setInterpolator(mDecelerateInterpolator);
        initTransAnimateListener(scale);
        animator.addListener(mTransAnimationListener);
        animator.addUpdateListener(mTransAnimationUpdateListener);
        return animator;
    }

    /**
     * The three picture getters use their own DecelerateInterpolator with default factor, not the
     * shared factor-2 one.
     */
    public ValueAnimator getPictureRotateAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(PICTURE_ROTATE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        initPictureRotateAnimateListener(true);
        animator.addListener(mPictureRotateAnimationListener);
        animator.addUpdateListener(mPictureRotateAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getPictureScaleAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(PICTURE_SCALE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        initPictureScaleAnimateListener(true);
        animator.addListener(mPictureScaleAnimationListener);
        animator.addUpdateListener(mPictureScaleAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getPictureTransAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(PICTURE_TRANS_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        initPictureTransAnimateListener(true);
        animator.addListener(mPictureTransAnimationListener);
        animator.addUpdateListener(mPictureTransAnimationUpdateListener);
        return animator;
    }

    /**
     * Linear shrink by up to 15%. Progress 0 gives 1.0, 0.5 gives 0.925, 1 gives 0.85. Progress
     * outside 0..1 is not clamped.
     */
    public float getScale(float progress) {
        return 1.0F - 0.15F * progress;
    }

    public ValueAnimator getShowEditBtnTransAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(EDITBTN_TRANS_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        initEditBtnTransAnimateListener(true);
        animator.addListener(mEditBtnTransAnimationListener);
        animator.addUpdateListener(mEditBtnTransAnimationUpdateListener);
        return animator;
    }

    /**
     * view must be non-null. Its rotation is read once here, so later changes to the view do not
     * affect this animator.
     */
    public ValueAnimator getShowEditPictureRotateAnimate(View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(EDIT_PICTURE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        initEditPictureRotateAnimateListener(true, view.getRotation());
        animator.addListener(mShowEditPictureRotateAnimationListener);
        animator.addUpdateListener(mShowEditPictureRotateAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getShowEditPictureScaleAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(EDIT_PICTURE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        initEditPictureScaleAnimateListener(true);
        animator.addListener(mShowEditPictureScaleAnimationListener);
        animator.addUpdateListener(mShowEditPictureScaleAnimationUpdateListener);
        return animator;
    }

    public ValueAnimator getShowEditPictureTransAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(EDIT_PICTURE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        initEditPictureTransAnimateListener(true);
        animator.addListener(mShowEditPictureTransAnimationListener);
        animator.addUpdateListener(mShowEditPictureTransAnimationUpdateListener);
        return animator;
    }

    /**
     * Value rises 0.2 to 1.0, never from 0. The accelerate curve makes the end of the rise the
     * fastest part.
     */
    public ValueAnimator getTakePhoteFadeInAnimate(float alpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.2F, 1.0F
        }).setDuration(TAKEPICTURE_FADEIN_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        initTakePhotoFadeInAnimateListener(true, alpha);
        animator.addListener(mTakePhotoAlphaFadeInAnimationListener);
        animator.addUpdateListener(mTakePhotoAlphaFadeInAnimationUpdateListener);
        return animator;
    }

    /**
     * Mirror of the fade-in: 1.0 down to 0.2 over 150 ms.
     */
    public ValueAnimator getTakePhoteFadeOutAnimate(float alpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                1.0F, 0.2F
        }).setDuration(TAKEPICTURE_FADEOUT_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        initTakePhotoFadeOutAnimateListener(true, alpha);
        animator.addListener(mTakePhotoAlphaFadeOutAnimationListener);
        animator.addUpdateListener(mTakePhotoAlphaFadeOutAnimationUpdateListener);
        return animator;
    }

    /**
     * Like rotate and scale, this listener pair is cached from the first call.
     */
    public ValueAnimator getTakePictureAlphaAnimate(float alpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        }).setDuration(TAKEPICTURE_ALPHA_DURATION);
        animator.setInterpolator(mDecelerateInterpolator);
        initTakePictureAlphaAnimateListener(alpha);
        animator.addListener(mTakePictureAlphaAnimationListener);
        animator.addUpdateListener(mTakePictureAlphaAnimationUpdateListener);
        return animator;
    }

    public void getTakePictureAnimate() {
    }

    public boolean isHideEditPictureAnimation() {
        // isRunning is false during a start delay. The edit and picture sets use delay 0, so this
        // matches "started".
        return mEditPictureHideAnimate != null && mEditPictureHideAnimate.isRunning();
    }

    public boolean isOpenCameraAnimation() {
        // isStarted is also checked so the open or close set counts as active from start() onward,
        // including any start-delay phase.
        return mAnimator != null && (mAnimator.isRunning() || mAnimator.isStarted());
    }

    public boolean isShowEditWindowAnimation() {
        return mEditPictureShowAnimate != null && mEditPictureShowAnimate.isRunning();
    }

    public boolean isTakePhotoAnimation() {
        // Reports the picture fly-in set from startPictureAnimation, not the shine set.
        return mPictureAnimator != null && mPictureAnimator.isRunning();
    }

    /**
     * Timeline: take-picture alpha and close button 0–200 ms, foreground fade 200–700 ms. The set
     * listener fires when the last ends, at 700 ms.
     */
    public void startCloseCameraAnimate() {
        // The shared interpolator must exist before the getters below read it.
        if (mDecelerateInterpolator == null)
            mDecelerateInterpolator = new DecelerateInterpolator(2.0F);
        // Replaces mAnimator without cancelling the previous set. An open still playing keeps
        // running unless cancelAnimate ran first.
        mAnimator = new AnimatorSet();
        ValueAnimator foregroundAnimator = getCameraPreviewForeGroundAnimate(1.0F);
        ValueAnimator takePictureAlphaAnimator = getTakePictureAlphaAnimate(0.0F);
        ValueAnimator closeBtnAnimator = getCloseBtnTransAnimate(false);
        foregroundAnimator.setStartDelay(200L);
        mAnimator.playTogether(new Animator[]{
                foregroundAnimator, takePictureAlphaAnimator, closeBtnAnimator
        });
        // All timing comes from the child delays. The set itself starts immediately.
        mAnimator.setStartDelay(0L);
        mAnimator.addListener(mCloseCameraAnimationListener);
        mAnimator.start();
    }

    /**
     * Timeline: translate, rotate and scale 0–400 ms, then the edit button 400–700 ms.
     */
    public void startEditPictureFrameShowAnimate(View view) {
        mEditPictureShowAnimate = new AnimatorSet();
        ValueAnimator transAnimator = getShowEditPictureTransAnimate();
        ValueAnimator rotateAnimator = getShowEditPictureRotateAnimate(view);
        ValueAnimator scaleAnimator = getShowEditPictureScaleAnimate();
        ValueAnimator editBtnAnimator = getShowEditBtnTransAnimate();
        // Starts the edit-button slide when the picture motion (400 ms) finishes.
        editBtnAnimator.setStartDelay(400L);
        mEditPictureShowAnimate.playTogether(new Animator[]{
                transAnimator, rotateAnimator, scaleAnimator, editBtnAnimator
        });
        mEditPictureShowAnimate.setStartDelay(0L);
        // Built after the children so the listener holds this call's view. Only the set listener
        // is attached here.
        initShowEditPictureAnimateListener(true, view);
        mEditPictureShowAnimate.addListener(mShowEditPictureAnimationListener);
        mEditPictureShowAnimate.start();
    }

    /**
     * Timeline: scale (200 ms) and alpha (150 ms) both start at 0, so the set ends at 200 ms.
     */
    public void startEditPictureHideAnimate() {
        mEditPictureHideAnimate = new AnimatorSet();
        ValueAnimator scaleAnimator = getHideEditPictureScaleAnimate();
        ValueAnimator alphaAnimator = getHideEditPictureAphaAnimate();
        mEditPictureHideAnimate.playTogether(new Animator[]{
                scaleAnimator, alphaAnimator
        });
        mEditPictureHideAnimate.setStartDelay(0L);
        initHideEditPictureAnimateListener(true, frame.mEditView);
        mEditPictureHideAnimate.addListener(mHideEditPictureAnimationListener);
        mEditPictureHideAnimate.start();
    }

    public void startOpenCameraAnimate() {
        // scale is the take-picture width over the open-camera width, e.g. 120 / 80 = 1.5. Both
        // views must be laid out. A zero open-camera width gives Infinity or NaN from the float
        // division instead of throwing.
        startOpenCameraAnimate((float) frame.mTakePicture.getWidth() / (float) frame.mOpenCamera.getWidth(), 180F);
    }

    /**
     * Timeline: scale 0–150 ms, rotate 200–500 ms, translate 500–650 ms, close button 500–700 ms,
     * foreground 1300–1800 ms. The set listener fires at 1800 ms.
     */
    public void startOpenCameraAnimate(float scale, float degrees) {
        if (mDecelerateInterpolator == null)
            mDecelerateInterpolator = new DecelerateInterpolator(2.0F);
        mAnimator = new AnimatorSet();
        ValueAnimator scaleAnimator = getOpenCameraBtnScaleAnimate(scale);
        ValueAnimator rotateAnimator = getOpenCameraBtnRotateAnimate(degrees);
        // The translate listener also takes scale, because the translation's end state depends on
        // the scaled button size.
        ValueAnimator transAnimator = getOpenCameraBtnTransAnimate(scale);
        ValueAnimator foregroundAnimator = getCameraPreviewForeGroundAnimate(0.0F);
        ValueAnimator closeBtnAnimator = getCloseBtnTransAnimate(true);
        rotateAnimator.setStartDelay(200L);
        transAnimator.setStartDelay(500L);
        // Holds the foreground fade until well after the button motion ends at 700 ms.
        foregroundAnimator.setStartDelay(OPEN_CAMERA_COST);
        closeBtnAnimator.setStartDelay(500L);
        mAnimator.playTogether(new Animator[]{
                scaleAnimator, rotateAnimator, transAnimator, foregroundAnimator, closeBtnAnimator
        });
        mAnimator.setStartDelay(0L);
        mAnimator.addListener(mOpenCameraAnimationListener);
        mAnimator.start();
    }

    /**
     * Timeline: translate and rotate 0–500 ms, scale 520–920 ms. The scale starts 20 ms after the
     * motion ends, so the shrink follows the move instead of overlapping it.
     */
    public void startPictureAnimation() {
        mPictureAnimator = new AnimatorSet();
        ValueAnimator transAnimator = getPictureTransAnimate();
        ValueAnimator rotateAnimator = getPictureRotateAnimate();
        ValueAnimator scaleAnimator = getPictureScaleAnimate();
        scaleAnimator.setStartDelay(520L);
        mPictureAnimator.playTogether(new Animator[]{
                transAnimator, rotateAnimator, scaleAnimator
        });
        mPictureAnimator.setStartDelay(0L);
        mPictureAnimator.addListener(mPictureAnimationListener);
        mPictureAnimator.start();
    }

    /**
     * Timeline: fade in 0–150 ms (0.2 to 1), fade out 150–300 ms (1 to 0.2).
     * clearTakePhotoAnmation resets alpha to 1 and hides the background when cancelled.
     */
    public void startTakePhoteAnimate() {
        mTakePhotoShineAnimator = new AnimatorSet();
        ValueAnimator fadeInAnimator = getTakePhoteFadeInAnimate(1.0F);
        ValueAnimator fadeOutAnimator = getTakePhoteFadeOutAnimate(1.0F);
        // Delaying the fade-out by the fade-in duration makes the two play back to back inside
        // playTogether.
        fadeOutAnimator.setStartDelay(TAKEPICTURE_FADEIN_DURATION);
        mTakePhotoShineAnimator.playTogether(new Animator[]{
                fadeInAnimator, fadeOutAnimator
        });
        mTakePhotoShineAnimator.setStartDelay(0L);
        mTakePhotoShineAnimator.addListener(mTakePhoteFadeAnimationListener);
        mTakePhotoShineAnimator.start();
    }
}
