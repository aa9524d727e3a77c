/*
 * Handles the JPEG data the camera returns after a capture. It reads the EXIF orientation and
 * works out the stored width and height, then decodes and resizes the picture and shows it in the
 * capture animation view. It takes the uri and title prepared by ImageNamer and queues the picture
 * on ImageSaver. Last, it resets the camera to idle, restarts the preview and allows capturing
 * again.
 */
package com.tallalix.widget.moodalbum.view;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.tallalix.widget.moodalbum.camera.CameraManager;
import com.tallalix.widget.moodalbum.camera.Exif;

final class JpegPictureCallback implements Camera.PictureCallback {
    private static final String TAG = "JpegPictureCallback";
    final CameraPreviewFrame frame;
    Location mLocation;

    public JpegPictureCallback(CameraPreviewFrame cameraPreviewFrame, Location loc) {
        this.frame = cameraPreviewFrame;
        this.mLocation = loc;
    }

    @Override
    public void onPictureTaken(byte[] jpegData, Camera camera) {
        // When the camera has already closed, the data is dropped, but capture is re-enabled so
        // later shots are not blocked.
        if (!this.frame.mCameraManager.cameraIsOpened()) {
            Log.e(TAG, "onPictureTaken camera is closed, return.");
            this.frame.mIsCanCapture = true;
            return;
        }
        Bitmap resized;
        int orientation = Exif.getOrientation(jpegData);
        int[] imageSize = this.frame.getPictureSize();
        int picWidth = imageSize[0];
        int picHeight = imageSize[1];
        // Example: a 4000x3000 picture size with mJpegRotation 90 and EXIF 0 gives 90 % 180 = 90,
        // so it becomes 3000x4000; with rotation 90 and EXIF 90 the sum is 180 and no swap
        // happens.
        if ((this.frame.mJpegRotation + orientation) % 180 != 0) {
            int temp = picWidth;
            picWidth = picHeight;
            picHeight = temp;
        }
        Bitmap bitmap = CameraPreviewFrame.makeBitmap(jpegData, 0);
        resized = this.frame.creatResizedBitmap(bitmap, orientation);
        if (resized != null) {
            this.frame.mPictureAnimate.setImageBitmap(resized);
            // getUri blocks until ImageNamer has finished any pending request, so the entry exists
            // before the save is queued.
            Uri uri = this.frame.mImageNamer.getUri();
            String title = this.frame.mImageNamer.getTitle();
            this.frame.mImageSaver.addImage(resized, uri, title, this.mLocation, picWidth, picHeight, 0, orientation);
            this.frame.checkStorage();
        } else {
            Log.e(TAG, "onPictureTaken, bitmap = " + resized);
        }
        this.frame.mCameraManager.setCameraState(CameraManager.STATE_IDLE);
        // android.hardware.Camera stops the preview after takePicture, so it has to be restarted
        // here for the next shot.
        this.frame.mCameraManager.startPreview(this.frame.mCameraPreview.getSurfaceTexture());
        this.frame.mIsCanCapture = true;
    }
}
