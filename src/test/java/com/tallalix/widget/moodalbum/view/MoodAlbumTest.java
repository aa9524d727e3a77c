package com.tallalix.widget.moodalbum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.appwidget.AppWidgetHostView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tallalix.widget.moodalbum.R;
import com.tallalix.widget.moodalbum.camera.CameraManager;
import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.datechange.ChangeDate;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineComposition;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineContainer;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNativeBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MoodAlbumTest.ShadowPictureCamera.class, MoodAlbumTest.ShadowFileDecoding.class})
public class MoodAlbumTest {

    /**
     * The camera hardware: focus succeeds and a picture (a JPEG of a blue scene) arrives on the
     * main thread a moment later, as from a real device.
     */
    @Implements(Camera.class)
    public static class ShadowPictureCamera extends ShadowCamera {
        @RealObject
        Camera camera;

        @Implementation
        protected void autoFocus(final Camera.AutoFocusCallback callback) {
            super.autoFocus(callback);
            new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
        }

        @Implementation
        protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                final Camera.PictureCallback jpeg) {
            new Handler(Looper.getMainLooper()).post(() -> {
                shutter.onShutter();
                jpeg.onPictureTaken(scene(), camera);
            });
        }

        static byte[] scene() {
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 90, 200));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
    }

    /**
     * BitmapFactory.decodeFile as on a device. Robolectric's own path closes the file through a
     * hook that needs java.io opened to it (--add-opens), which this test JVM does not have; the
     * stream path decodes the same bytes.
     */
    @Implements(value = BitmapFactory.class, callNativeMethodsByDefault = true)
    public static class ShadowFileDecoding extends ShadowNativeBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
            try (InputStream in = new FileInputStream(pathName)) {
                return BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                return null;
            }
        }
    }

    private ActivityController<Activity> controller;
    private CameraPreviewFrame frame;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // The timeline loader runs its file work as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        startPage();
    }

    @After
    public void tearDown() {
        stopPage();
    }

    /** The launcher's way of showing the page: the layout inside a widget host view. */
    private void startPage() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        AppWidgetHostView host = new AppWidgetHostView(activity);
        frame = (CameraPreviewFrame) LayoutInflater.from(activity)
                .inflate(R.layout.moodalbum_widget_self, host, false);
        host.addView(frame);
        activity.setContentView(host);
        idle(1000);
    }

    private void stopPage() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    private void click(View view) {
        assertTrue(view.performClick());
        idle(100);
    }

    private File[] pictures() {
        File[] files = new File(Storage.getInternalSdDirectory()).listFiles();
        return files == null ? new File[0] : files;
    }

    private void takePicture() {
        click(frame.mOpenCamera);
        idle(2000);
        click(frame.mTakePicture);
        frame.mImageSaver.waitDone();
        idle(2000);
    }

    private View timelineEntry(int index) {
        return frame.mTimelineContainer.getChildAt(index);
    }

    /** Dark (text) pixels in the left half of the band under the photo, where the mood goes. */
    private static int moodInk(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int ink = 0;
        for (int y = bitmap.getHeight() - 56; y < bitmap.getHeight() - 4; y++) {
            for (int x = 20; x < bitmap.getWidth() / 2; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) + Color.green(c) + Color.blue(c) < 300) {
                    ink++;
                }
            }
        }
        return ink;
    }

    @Test
    public void takesAPictureIntoTheTimelineAndStorage() {
        assertEquals(0, frame.mTimelineContainer.getChildCount());
        takePicture();

        assertEquals(1, frame.mTimelineContainer.getChildCount());
        assertEquals(View.VISIBLE, timelineEntry(0).getVisibility());
        File[] files = pictures();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(frame.mPictureAnimate.getWidth(), saved.getWidth());
        assertEquals(frame.mPictureAnimate.getHeight(), saved.getHeight());
        // The photo itself sits in the frame: blue in the middle of its upper part.
        int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 3);
        assertTrue(Color.blue(c) > 150 && Color.red(c) < 100);
    }

    @Test
    public void writesAMoodCaptionOnThePicture() {
        takePicture();
        File file = pictures()[0];
        int inkBefore = moodInk(file);

        click(timelineEntry(0));
        idle(1000);
        click(frame.mPosButton);
        assertEquals(View.VISIBLE, frame.mEditText.getVisibility());
        assertEquals("Save", frame.mPosButton.getText().toString());
        frame.mEditText.setText("A sunny walk by the river");
        click(frame.mPosButton);
        idle(1000);

        assertEquals(1, pictures().length);
        assertTrue("the mood is written on the saved picture", moodInk(file) > inkBefore + 20);
        assertEquals(1, frame.mTimelineContainer.getChildCount());
    }

    @Test
    public void aCaptionWrappingOntoThreeLinesIsSaved() {
        takePicture();
        File file = pictures()[0];
        int inkBefore = moodInk(file);

        click(timelineEntry(0));
        idle(1000);
        click(frame.mPosButton);
        // 23 characters: two lines' worth of width, but they wrap onto three lines.
        frame.mEditText.setText("和家人一起过生日，吃了一个很大的蛋糕，好开心！");
        click(frame.mPosButton);
        idle(1000);

        assertTrue("the mood is written on the saved picture", moodInk(file) > inkBefore + 20);
    }

    @Test
    public void scrollingThePageWhileWritingAMoodKeepsThePicture() {
        takePicture();
        click(timelineEntry(0));
        idle(1000);
        click(frame.mPosButton);

        frame.onScrollBegin();
        idle(1000);

        assertEquals(1, pictures().length);
        assertEquals(1, frame.mTimelineContainer.getChildCount());
    }

    /** Frame by frame, as the screen draws: a running fling posts itself again at once. */
    private static void runFrames(View view) {
        for (int frame = 0; frame < 200; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (!ShadowLooper.shadowMainLooper().isIdle()) {
                ShadowLooper.shadowMainLooper().runOneTask();
            }
            view.computeScroll();
        }
    }

    @Test
    public void aSlowDragOfTheTimelineSpringsBackToWhereItStood() {
        takePicture();
        takePicture();
        takePicture();
        DpTimelineContainer timeline = frame.mTimelineContainer;
        runFrames(timeline);
        int stood = timeline.getScrollY();
        float x = timeline.getWidth() / 2f;
        float y = timeline.getHeight() / 2f;
        for (int distance : new int[] {40, -40}) {
            long down = SystemClock.uptimeMillis();
            timeline.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                timeline.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE, x, y + distance * step / 10f, 0));
            }
            timeline.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + distance, 0));
            runFrames(timeline);
            assertEquals(stood, timeline.getScrollY());
        }
    }

    @Test
    public void leavingTheMoodWithBackKeepsThePicture() {
        takePicture();
        click(timelineEntry(0));
        idle(1000);
        click(frame.mPosButton);

        ShadowDialog.getLatestDialog().onBackPressed();
        idle(1000);

        assertEquals(1, pictures().length);
        assertEquals(1, frame.mTimelineContainer.getChildCount());
    }

    @Test
    public void deletesAPictureFromTimelineAndStorage() {
        takePicture();
        assertEquals(1, pictures().length);

        click(timelineEntry(0));
        idle(1000);
        assertEquals("Delete", frame.mNegButton.getText().toString());
        click(frame.mNegButton);
        idle(1000);

        assertEquals(0, frame.mTimelineContainer.getChildCount());
        assertEquals(0, pictures().length);
    }

    @Test
    public void opensThePreviewAndClosesIt() {
        CameraManager camera = CameraManager.instance();
        click(frame.mOpenCamera);
        idle(2000);
        assertTrue(camera.cameraIsOpened());
        assertEquals(1, camera.getCameraState());
        assertEquals(View.INVISIBLE, frame.mCameraPreviewFg.getVisibility());
        assertEquals(View.VISIBLE, frame.mTakePicture.getVisibility());
        assertEquals(View.VISIBLE, frame.mCloseCamera.getVisibility());

        click(frame.mCloseCamera);
        idle(1000);
        assertFalse(camera.cameraIsOpened());
        assertEquals(0, camera.getCameraState());
        assertEquals(View.VISIBLE, frame.mCameraPreviewFg.getVisibility());
        assertEquals(View.VISIBLE, frame.mOpenCamera.getVisibility());
        assertEquals(View.INVISIBLE, frame.mTakePicture.getVisibility());
    }

    @Test
    public void switchesToTheFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        CameraManager camera = CameraManager.instance();
        click(frame.mOpenCamera);
        idle(2000);
        assertEquals(0, camera.getCurrentCameraId());
        assertEquals(View.VISIBLE, frame.mSwitchCamera.getVisibility());

        click(frame.mSwitchCamera);
        assertEquals(1, camera.getCurrentCameraId());
        assertTrue(camera.cameraIsOpened());
        // A second tap right away is ignored; the button listens again after half a second.
        assertFalse(frame.mSwitchCamera.isEnabled());
        idle(500);
        assertTrue(frame.mSwitchCamera.isEnabled());
        // back again, which the next page start (the camera manager outlives it) opens
        click(frame.mSwitchCamera);
        assertEquals(0, camera.getCurrentCameraId());
    }

    @Test
    public void aPictureDeletedElsewhereLeavesTheTimeline() throws InterruptedException {
        takePicture();
        assertTrue(pictures()[0].delete());
        // The folder watcher reports on its own thread; the timeline is read again a second later.
        for (int i = 0; i < 100 && frame.mTimelineContainer.getChildCount() > 0; i++) {
            Thread.sleep(50);
            idle(1100);
        }
        assertEquals(0, frame.mTimelineContainer.getChildCount());
    }

    @Test
    public void picturesStayAfterARestart() {
        takePicture();
        String path = ((DpTimelineComposition) timelineEntry(0).getTag()).getPath();
        stopPage();

        startPage();
        assertEquals(1, frame.mTimelineContainer.getChildCount());
        assertEquals(path, ((DpTimelineComposition) timelineEntry(0).getTag()).getPath());
    }

    @Test
    public void theTimelineDatesEachPictureByItsDayNewestOnTop() {
        takePicture();
        takePicture();
        File[] files = pictures();
        assertEquals(2, files.length);
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        assertTrue(files[0].setLastModified(threeDaysAgo));
        stopPage();

        startPage();
        DpTimelineContainer timeline = frame.mTimelineContainer;
        assertEquals(2, timeline.getChildCount());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        DpTimelineInfo top = ((DpTimelineComposition) timeline.getChildAt(1).getTag()).getTimelineInfo();
        DpTimelineInfo bottom = ((DpTimelineComposition) timeline.getChildAt(0).getTag()).getTimelineInfo();
        assertEquals(day.format(new Date()), top.getTimelineText());
        assertEquals(files[1].getPath(), top.getPath());
        assertEquals(day.format(new Date(threeDaysAgo)), bottom.getTimelineText());
        assertEquals(files[0].getPath(), bottom.getPath());
    }

    @Test
    public void aNewDayUpdatesTheDateAndSetsTheNextAlarm() {
        AlarmManager alarms = (AlarmManager) frame.getContext().getSystemService(Context.ALARM_SERVICE);
        long midnight = ChangeDate.nextMidnight(System.currentTimeMillis());
        assertEquals(midnight, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        TextView date = frame.findViewById(R.id.date);
        date.setText("2000.01.01");
        frame.getContext().sendBroadcast(new Intent(ChangeDate.ACTION_DAY_CHANGED));
        idle(100);
        assertEquals(DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString(), date.getText().toString());
        assertEquals(midnight, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        // Off screen the page neither listens nor keeps its alarm.
        stopPage();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withoutStorageNoPictureIsTaken() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        takePicture();

        TextView info = frame.findViewById(R.id.info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("No storage for pictures", info.getText().toString());
        assertEquals(0, frame.mTimelineContainer.getChildCount());
        assertEquals(0, pictures().length);
    }

    @Test
    public void anEmptyCaptionKeepsThePictureWithItsDate() {
        takePicture();
        File file = pictures()[0];
        int inkBefore = moodInk(file);

        click(timelineEntry(0));
        idle(1000);
        click(frame.mPosButton);
        click(frame.mPosButton);
        idle(1000);

        assertTrue(file.exists());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(frame.mPictureAnimate.getWidth(), saved.getWidth());
        assertTrue(Math.abs(moodInk(file) - inkBefore) <= 20);
        assertEquals(1, frame.mTimelineContainer.getChildCount());
    }
}
