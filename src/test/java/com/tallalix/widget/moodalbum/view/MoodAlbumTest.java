package com.tallalix.widget.moodalbum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.tallalix.widget.moodalbum.R;
import com.tallalix.widget.moodalbum.camera.Storage;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNativeBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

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
}
