package com.tallalix.lite.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallalix.lockscreen.common.LockscreenActivity;
import com.tallalix.lockscreen.common.LockscreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockscreenClassicTest {
    private LockscreenActivity activity;
    private LockscreenClassic classic;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.lockscreen_custom_layout);
        classic = (LockscreenClassic) container.getChildAt(0);
    }

    /** Drags from (x, y) up by dy in steps of stepMs each, then lets go and lets the scroll run out. */
    private void swipeUp(float x, float y, float dy, long stepMs) {
        long t = SystemClock.uptimeMillis();
        classic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            classic.dispatchTouchEvent(MotionEvent.obtain(t, t + i * stepMs, MotionEvent.ACTION_MOVE, x, y - dy * i / 4, 0));
        }
        classic.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * stepMs, MotionEvent.ACTION_UP, x, y - dy, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    private Rect rectOf(int id) {
        View view = classic.findViewById(id);
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        classic.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    private List<Intent> broadcasts() {
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    private boolean unlockSent() {
        for (Intent i : broadcasts()) {
            if (LockscreenUtils.ACTION_LITE_UNLOCK.equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void swipeUpUnlocksAndClosesTheLockScreen() {
        swipeUp(classic.getWidth() / 2f, classic.getHeight() / 2f, 200, 10);
        assertTrue(unlockSent());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void swipeFromTheCameraStartsTheCamera() {
        Rect camera = rectOf(R.id.lockscreen_classic_bottom_layout);
        swipeUp(camera.centerX(), camera.centerY(), 200, 10);
        assertTrue(unlockSent());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.getAction());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK,
                started.getIntExtra("android.intent.extras.CAMERA_FACING", -1));
    }

    @Test
    public void otherTargetsLeadToFrontCameraMessagesAndDialer() {
        Rect front = rectOf(R.id.lockscreen_classic_front_camera);
        swipeUp(front.centerX(), front.centerY(), 200, 10);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT,
                started.getIntExtra("android.intent.extras.CAMERA_FACING", -1));

        setUp();
        Rect sms = rectOf(R.id.lockscreen_classic_unread_layout);
        swipeUp(sms.centerX(), sms.centerY(), 200, 10);
        assertEquals("vnd.android-dir/mms-sms", shadowOf(activity).getNextStartedActivity().getType());

        setUp();
        Rect call = rectOf(R.id.lockscreen_classic_dismiss_layout);
        swipeUp(call.centerX(), call.centerY(), 200, 10);
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A slow drag of less than half the height falls back and stays locked. */
    @Test
    public void slowShortDragFallsBack() {
        swipeUp(classic.getWidth() / 2f, classic.getHeight() / 2f, 40, 200);
        assertFalse(unlockSent());
        assertFalse(activity.isFinishing());
        // The fall-back runs as the view is drawn (computeScroll).
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0, classic.getScrollY());
    }

    /** A slow drag past half the width but short of half the height falls back too. */
    @Test
    public void slowDragShortOfHalfTheHeightFallsBack() {
        swipeUp(classic.getWidth() / 2f, classic.getHeight() * 0.75f, (classic.getWidth() + classic.getHeight()) / 4f, 200);
        assertFalse(unlockSent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreadCountsShowOnlyWhenThereAreSome() {
        TextView mms = classic.findViewById(R.id.lockscreen_classic_unread_count);
        TextView calls = classic.findViewById(R.id.lockscreen_classic_dismisscall_count);
        assertEquals(View.GONE, mms.getVisibility());
        classic.onUnreadMmsUpdate(3);
        classic.onDismissCallUpdate(2);
        assertEquals(View.VISIBLE, mms.getVisibility());
        assertEquals("3", mms.getText().toString());
        assertEquals("2", calls.getText().toString());
        classic.onUnreadMmsUpdate(0);
        assertEquals(View.GONE, mms.getVisibility());
    }

    private String tick(String setting, TextView time) {
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, setting);
        String before = new SimpleDateFormat("12".equals(setting) ? "h:mm" : "H:mm").format(new Date());
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        String shown = time.getText().toString();
        // A minute may turn between the two readings.
        String after = new SimpleDateFormat("12".equals(setting) ? "h:mm" : "H:mm").format(new Date());
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        return shown;
    }

    /** 12-hour clock: 1-12 with AM/PM ("12:30" AM just after midnight); 24-hour: 0-23, AM/PM hidden. */
    @Test
    public void clockFollowsThe12Or24HourSetting() {
        ViewGroup clock = classic.findViewById(R.id.lockscreen_classic_time_layout);
        TextView time = (TextView) clock.getChildAt(0);
        TextView amPm = (TextView) clock.getChildAt(1);

        tick("12", time);
        assertEquals(View.VISIBLE, amPm.getVisibility());
        assertEquals(new SimpleDateFormat("a", java.util.Locale.US).format(new Date()), amPm.getText().toString());

        tick("24", time);
        assertEquals(View.INVISIBLE, amPm.getVisibility());
    }
}
