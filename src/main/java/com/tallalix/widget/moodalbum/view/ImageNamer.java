/*
 * A worker thread creates the media-store entry for the next picture ahead of time. prepareUri
 * records the request and wakes the thread. run deletes any entry nobody claimed, then creates a
 * new one named from the capture date. getUri waits for a pending request, hands the uri over and
 * clears it. finish ends the loop, and run then deletes any uri that is still unclaimed. All
 * members share the thread object's monitor.
 */
package com.tallalix.widget.moodalbum.view;

import android.content.ContentResolver;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;

import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.camera.Util;

class ImageNamer extends Thread {
    final CameraPreviewFrame frame;
    private long mDateTaken;
    private int mHeight;
    private Camera.Parameters mParams;
    private String mPictureFormat;
    private boolean mRequestPending;
    private ContentResolver mResolver;
    private boolean mStop;
    private String mTitle;
    private Uri mUri;
    private int mWidth;

    public ImageNamer(CameraPreviewFrame cameraPreviewFrame) {
        this.frame = cameraPreviewFrame;
        // The worker starts inside the constructor; run sleeps in wait() until prepareUri or
        // finish wakes it.
        start();
    }

    /**
     * Only an entry never handed out is deleted here, because getUri nulls mUri when it hands an
     * entry over.
     */
    private void cleanOldUri() {
        if (this.mUri != null) {
            Storage.deleteImage(this.mResolver, this.mUri);
            this.mUri = null;
        }
    }

    /**
     * The picture format defaults to "jpeg" and is replaced by the camera's "picture-format"
     * parameter only when the camera is open and its parameters are non-null. A swallowed
     * IllegalStateException leaves mUri null, so getUri then returns null.
     */
    private void generateUri() {
        this.mTitle = Util.createJpegName(this.mDateTaken);
        String pictureFormat = "jpeg";
        if (this.frame.mCameraManager.cameraIsOpened()) {
            this.mParams = this.frame.mCameraManager.getParameters();
            if (this.mParams != null) {
                pictureFormat = this.mParams.get("picture-format");
            }
        }
        try {
            this.mUri = Storage.newImage(this.mResolver, this.mTitle, this.mDateTaken, this.mWidth, this.mHeight, pictureFormat);
        } catch (IllegalStateException e) {
        }
    }

    public synchronized void finish() {
        this.mStop = true;
        notifyAll();
    }

    public synchronized String getTitle() {
        return this.mTitle;
    }

    /**
     * Waits while a request is pending, then clears mUri so a later request or finish cannot
     * delete an entry already given out; a second call returns null.
     */
    public synchronized Uri getUri() {
        Uri uri;
        if (this.mRequestPending) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        uri = this.mUri;
        this.mUri = null;
        return uri;
    }

    /**
     * Example: with orientation 0, height 3000 and width 4000 are stored as width 3000 and height
     * 4000, while orientation 90 keeps them as given.
     */
    public synchronized void prepareUri(ContentResolver resolver, long dateTaken, int height, int width, int orientation) {
        // The given sizes are swapped when the rotation is a multiple of 180 degrees
        if (orientation % 180 == 0) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        this.mRequestPending = true;
        this.mResolver = resolver;
        this.mDateTaken = dateTaken;
        this.mWidth = width;
        this.mHeight = height;
        notifyAll();
    }

    /**
     * The monitor is held except inside wait(), so prepareUri and getUri block while an entry is
     * generated; notifyAll after the flag clears wakes a waiting getUri.
     */
    @Override
    public synchronized void run() {
        while (!this.mStop) {
            if (this.mRequestPending) {
                cleanOldUri();
                generateUri();
                this.mRequestPending = false;
                notifyAll();
            } else {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
        }
        Log.d("CameraPreviewFrame", "ImageNamer run stop!");
        cleanOldUri();
    }
}
