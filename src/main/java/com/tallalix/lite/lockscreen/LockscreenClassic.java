/*
 * Shows the classic lock screen, whose content the user drags upward. On release, a slow drag that
 * stays within half the height falls back to rest with a bouncing interpolator. A fast upward
 * fling or a longer drag slides the content out and then posts a message that unlocks and may open
 * the camera, front camera, dialer or SMS app that the status view reports as reached. The handler
 * also reloads the wallpaper and re-shows the charge view after each gesture. Battery, time and
 * unread-count callbacks go to the status view found in onFinishInflate.
 */
package com.tallalix.lite.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera.CameraInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tallalix.lockscreen.common.KeyguardSecurityView;
import com.tallalix.lockscreen.common.LockscreenUtils;

public class LockscreenClassic extends FrameLayout implements KeyguardSecurityView {
    private static final String TAG = "LockscreenClassic";
    private static final boolean DEBUG = false;

    LockscreenClassicStatusView mStatusView;

    private ImageView mWallpaper;

    Context mContext;

    private static final int MSG_UNLOCK_HOME = 0;
    private static final int MSG_UNLOCK_CAMERA = 1;
    private static final int MSG_UNLCOK_FRONT_CAMERA = 2;
    private static final int MSG_LOCKSCREEN_WALLPAPER_CHANGED = 3;
    private static final int MSG_CHARGE_VIEW_VISIBILITY = 4;
    private static final int MSG_UNLOCK_DIALER = 5;
    private static final int MSG_UNLOCK_SMS = 6;

    private static final String EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";

    /**
     * Drives both the fall back and the slide out; computeScroll steps it each frame.
     */
    private CustomScroller mScroller;
    /**
     * Fling threshold in px/s; upward motion gives a negative Y velocity, so only flings faster
     * than 2500 px/s upward pass it.
     */
    private static final int SNAP_VELOCITY_Y = -2500;
    /**
     * Last accepted touch y; move deltas are measured against it.
     */
    private float mLastMotionY;
    private boolean isMoveRoot = false;
    /**
     * Obtained on ACTION_DOWN and recycled on release.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Default interpolator, restored on each ACTION_DOWN after a fall back has swapped in
     * FreeFallInterpolator.
     */
    private AccelerateInterpolator mScrollInterpolator;

    /**
     * Runs the deferred actions; built with the no-argument constructor, it posts to the looper of
     * the thread that creates this view.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UNLOCK_HOME:
                    LockscreenUtils.unLock(mContext);
                    break;

                case MSG_UNLOCK_CAMERA:
                    LockscreenUtils.unLock(mContext);
                    // Unlocks first, then asks for the still-image camera with the back-facing
                    // extra.
                    Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    cameraIntent.putExtra(EXTRA_CAMERA_FACING, CameraInfo.CAMERA_FACING_BACK);
                    LockscreenUtils
                            .launchActivity(mContext, cameraIntent);
                    break;

                case MSG_UNLCOK_FRONT_CAMERA:
                    LockscreenUtils.unLock(mContext);
                    Intent frontCameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    frontCameraIntent.putExtra(EXTRA_CAMERA_FACING, CameraInfo.CAMERA_FACING_FRONT);
                    LockscreenUtils
                            .launchActivity(mContext, frontCameraIntent);
                    break;

                case MSG_LOCKSCREEN_WALLPAPER_CHANGED:
                    setLockScreenWallpaper();
                    break;

                case MSG_CHARGE_VIEW_VISIBILITY:
                    // Re-shows the charge view that was hidden at touch-down.
                    mStatusView.setChargeViewVisibility(true);
                    break;

                case MSG_UNLOCK_DIALER:
                    LockscreenUtils.unLock(mContext);
                    LockscreenUtils.launchDialer(mContext);
                    break;

                case MSG_UNLOCK_SMS:
                    LockscreenUtils.unLock(mContext);
                    LockscreenUtils.launchSms(mContext);
                    break;
                default:
                    break;

            }
        }
    };

    public LockscreenClassic(Context context) {
        // Delegates to the two-argument constructor, which already sets mContext and calls init.
        this(context, null);
        mContext = context;
        init();
    }

    public LockscreenClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private boolean IsCanMoveY(int i) {
        // Refuses a move that would bring scrollY to 0 or below while moving down, or to the full
        // height or beyond while moving up; e.g. scrollY 10 with delta -20 gives -10, so it is
        // refused. A zero delta is allowed.
        return (i < 0 && (getScrollY() + i) <= 0) || (i > 0 && (getScrollY() + i) >= getHeight()) ? false : true;
    }

    private void init() {
        mScrollInterpolator = new AccelerateInterpolator();
        // mScroller must exist before any touch, because onTouchEvent and computeScroll call it
        // without a null check.
        mScroller = new CustomScroller(mContext, mScrollInterpolator);
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the scroller is active, it moves the content and requests
        // another frame, which produces the animation.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Maps the status view's reached target to a message: 1 camera, 2 SMS, 3 dialer, 4 front
     * camera. Any other value stays 0, which is MSG_UNLOCK_HOME, a plain unlock.
     */
    public int getReachedTarget(int sign) {
        int ret = 0;
        switch (sign) {
            case 1:
                ret = MSG_UNLOCK_CAMERA;
                break;
            case 2:
                ret = MSG_UNLOCK_SMS;
                break;
            case 3:
                ret = MSG_UNLOCK_DIALER;
                break;
            case 4:
                ret = MSG_UNLCOK_FRONT_CAMERA;
                break;
        }
        return ret;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDismissCallUpdate(int count) {
        // Like the other status callbacks, this assumes onFinishInflate has already found
        // mStatusView; only onTimeChanged checks for null.
        mStatusView.updateUnreadCall(count);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so they are looked up here and the wallpaper is
        // applied at once.
        mStatusView = (LockscreenClassicStatusView) findViewById(R.id.lockscreen_classic_status_view);
        mWallpaper = (ImageView) findViewById(R.id.lockscreen_classic_wallpaper);
        setLockScreenWallpaper();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRefreshBatteryInfo(boolean showBatteryInfo, boolean pluggedIn,
            boolean batteryCharged, boolean batteryLow, int batteryLevel, int batteryStatus) {
        mStatusView.onRefreshBatteryInfo(showBatteryInfo, pluggedIn, batteryCharged,  batteryLow, batteryLevel, batteryStatus);
    }

    @Override
    public void onRefreshSimInfo(String simInfo) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onScreenTurnedOff() {

    }

    @Override
    public void onScreenTurnedOn() {

    }

    @Override
    public void onTimeChanged() {
        if (mStatusView != null) {
            mStatusView.onTimeChange();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Positive when the finger moves up, which scrolls the content up.
        int deltaY = (int) (mLastMotionY  - y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScroller.setInterpolator(mScrollInterpolator);
                // An existing tracker is kept, and in that case this down event is not added to
                // it.
                if (null == mVelocityTracker) {
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(event);
                }
                // While a fall back or slide is still running, the down is ignored: the anchor y
                // is not reset and the status view is not told.
                if (!mScroller.isFinished()) {
                    break;
                } else {
                    mLastMotionY = y;
                }
                mStatusView.setChargeViewVisibility(false);
                mStatusView.onHandleTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // A refused move leaves mLastMotionY unchanged, so the next delta is measured from
                // the last accepted point.
                if (IsCanMoveY(deltaY)) {
                    if (mVelocityTracker != null)
                        mVelocityTracker.addMovement(event);

                    mLastMotionY = y;
                    scrollBy(0, deltaY);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final VelocityTracker velocityTracker = mVelocityTracker;
                int velocityY = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityY = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    mVelocityTracker = null;
                }

                Log.i("devlog", "MotionEvent.ACTION_UP velocityY = " + velocityY + "," + getScrollY());
                // 速度不够快且未滑过一半时回落，否则滑出并触发目标
                if (velocityY >= SNAP_VELOCITY_Y && getScrollY() <= (getHeight() / 2)) {
                    // Falls back to 0 over scrollY + 400 ms, e.g. 700 ms from 300 px, on the
                    // bounce curve.
                    int finalY = getScrollY();
                    FreeFallInterpolator interpolator = new FreeFallInterpolator();
                    mScroller.setInterpolator(interpolator);
                    mScroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), finalY + 400);
                } else {
                    // Slides the rest of the way to the full height in at most 200 ms; e.g. height
                    // 1920 and scrollY 1200 give 720 px in 120 ms. The target message fires 50 ms
                    // after the scroll should end.
                    int delta = getHeight() - getScrollY();
                    int duration = Math.min(200, Math.abs(delta) / 6);
                    mScroller.startScroll(getScrollX(), getScrollY(), 0, Math.abs(delta), duration);
                    mHandler.sendEmptyMessageDelayed(getReachedTarget(mStatusView.getWhichReached()), (duration + 50));
                }
                invalidate();
                mStatusView.resetAllImgTagets();
                // Drops a pending re-show from an earlier gesture, so only this gesture's timing
                // applies.
                mHandler.removeMessages(MSG_CHARGE_VIEW_VISIBILITY);
                // The charge view reappears 200 ms after the scroll finishes.
                if (mScroller.isFinished()) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHARGE_VIEW_VISIBILITY, 200);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_CHARGE_VIEW_VISIBILITY, (mScroller.getDuration() + 200));
                }

                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onUnreadMmsUpdate(int count) {
        mStatusView.updateUnreadMms(count);
    }

    @Override
    public void reset() {
    }

    @Override
    public void setLockScreenWallpaper() {
        // Loads the wallpaper drawable and sets it as the image view's background, choosing
        // setBackground or the older setBackgroundDrawable by LockscreenUtils.isJellyBeanLater.
        Drawable wallpaper = LockscreenUtils.loadLockscreenWallpaper(mContext);
        if (LockscreenUtils.isJellyBeanLater()) {
            mWallpaper.setBackground(wallpaper);
        } else {
            mWallpaper.setBackgroundDrawable(wallpaper);
        }
    }

}
