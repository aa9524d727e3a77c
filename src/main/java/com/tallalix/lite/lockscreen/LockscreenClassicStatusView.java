package com.tallalix.lite.lockscreen;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.LockscreenDateViewText;
import com.tallalix.widget.LockscreenTimeViewText;

/**
 * What the classic lock screen shows over its wallpaper: clock and date, the charge view (battery
 * level with rising dots while charging), the unread message and missed call counts, and the
 * targets a swipe can start from (messages, dialer, camera, front camera).
 */
public class LockscreenClassicStatusView extends FrameLayout {
    /** Targets as LockscreenClassic.getReachedTarget reads them; 0 is a plain unlock. */
    static final int TARGET_NONE = 0;
    static final int TARGET_CAMERA = 1;
    static final int TARGET_SMS = 2;
    static final int TARGET_DIALER = 3;
    static final int TARGET_FRONT_CAMERA = 4;

    private LockscreenTimeViewText mTimeView;
    private LockscreenDateViewText mDateView;
    private View mChargeParent;
    private TextView mChargeText;
    private EdotView mEdotView;
    private View mUnreadLayout;
    private ImageView mUnreadImage;
    private TextView mUnreadCount;
    private View mDismissLayout;
    private ImageView mDismissImage;
    private TextView mDismissCount;
    private ImageView mFrontCamera;
    private View mCameraLayout;

    private boolean mShowBatteryInfo;
    private boolean mCharging;
    private boolean mChargeViewShown = true;
    private int mWhichReached = TARGET_NONE;

    public LockscreenClassicStatusView(Context context) {
        this(context, null);
    }

    public LockscreenClassicStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTimeView = (LockscreenTimeViewText) findViewById(R.id.lockscreen_classic_time_layout);
        mDateView = (LockscreenDateViewText) findViewById(R.id.lockscreen_classic_date_layout);
        mChargeParent = findViewById(R.id.charge_parent_layout_bg);
        mChargeText = (TextView) findViewById(R.id.lockscreen_classic_charge_anim);
        mEdotView = (EdotView) findViewById(R.id.lockscreen_classic_charge_edotview);
        mUnreadLayout = findViewById(R.id.lockscreen_classic_unread_layout);
        mUnreadImage = (ImageView) findViewById(R.id.lockscreen_classic_unread_image);
        mUnreadCount = (TextView) findViewById(R.id.lockscreen_classic_unread_count);
        mDismissLayout = findViewById(R.id.lockscreen_classic_dismiss_layout);
        mDismissImage = (ImageView) findViewById(R.id.lockscreen_classic_dismiss_image);
        mDismissCount = (TextView) findViewById(R.id.lockscreen_classic_dismisscall_count);
        mFrontCamera = (ImageView) findViewById(R.id.lockscreen_classic_front_camera);
        mCameraLayout = findViewById(R.id.lockscreen_classic_bottom_layout);
        updateUnreadMms(0);
        updateUnreadCall(0);
        updateChargeView();
    }

    public void onTimeChange() {
        mTimeView.updateTime();
        mDateView.updateDateView();
    }

    public void onRefreshBatteryInfo(boolean showBatteryInfo, boolean pluggedIn,
            boolean batteryCharged, boolean batteryLow, int batteryLevel, int batteryStatus) {
        mShowBatteryInfo = showBatteryInfo;
        mCharging = pluggedIn && !batteryCharged;
        if (batteryLow && !pluggedIn) {
            mChargeText.setText(getResources().getString(R.string.lockscreen_low_battery, batteryLevel));
            mChargeText.setBackgroundResource(R.drawable.lockscreen_classic_low_battery_percent);
        } else {
            mChargeText.setText(batteryLevel + "%");
            mChargeText.setBackgroundResource(R.drawable.lockscreen_classic_charge_percent);
        }
        updateChargeView();
    }

    /** Hidden while a drag is on, shown again after it (when there is battery info to show). */
    public void setChargeViewVisibility(boolean visible) {
        mChargeViewShown = visible;
        updateChargeView();
    }

    private void updateChargeView() {
        boolean show = mShowBatteryInfo && mChargeViewShown;
        mChargeParent.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && mCharging) {
            if (!mEdotView.isAnimRunning()) {
                mEdotView.playEdotAnim();
            }
        } else {
            mEdotView.stopEdotAnim();
        }
    }

    public void updateUnreadMms(int count) {
        updateCount(mUnreadCount, count);
    }

    public void updateUnreadCall(int count) {
        updateCount(mDismissCount, count);
    }

    private static void updateCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** A drag starts from the target under the finger: that is where the swipe leads. */
    public void onHandleTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        resetAllImgTagets();
        // The classic view hands over its own events; this view fills it from (0, 0).
        float x = event.getX();
        float y = event.getY();
        if (isInside(mCameraLayout, x, y)) {
            mWhichReached = TARGET_CAMERA;
            mCameraLayout.setBackgroundResource(R.drawable.lockscreen_classic_bottom_press);
        } else if (isInside(mUnreadLayout, x, y)) {
            mWhichReached = TARGET_SMS;
            mUnreadImage.setImageResource(R.drawable.lockscreen_classic_unread_pressed);
        } else if (isInside(mDismissLayout, x, y)) {
            mWhichReached = TARGET_DIALER;
            mDismissImage.setImageResource(R.drawable.lockscreen_classic_dimisscall_pressed);
        } else if (isInside(mFrontCamera, x, y)) {
            mWhichReached = TARGET_FRONT_CAMERA;
            mFrontCamera.setImageResource(R.drawable.lockscreen_classic_front_camera_press);
        }
    }

    private boolean isInside(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) x, (int) y);
    }

    public int getWhichReached() {
        return mWhichReached;
    }

    /** Back to the normal images once the finger is up; the next drag picks its target anew. */
    public void resetAllImgTagets() {
        mWhichReached = TARGET_NONE;
        mCameraLayout.setBackgroundResource(0);
        mUnreadImage.setImageResource(R.drawable.lockscreen_classic_unread);
        mDismissImage.setImageResource(R.drawable.lockscreen_classic_dimisscall);
        mFrontCamera.setImageResource(R.drawable.lockscreen_classic_front_camera_normal);
    }
}
