/*
 * A worker thread writes captured pictures into their media-store entries, one at a time in
 * arrival order. addImage appends a request and blocks while three are pending. run stores the
 * oldest request outside the lock and only then removes it. waitDone blocks until the queue is
 * empty. finish drains the queue, stops the thread and joins it. When a write succeeds, the frame
 * gets a timeline-info message 1 and a new-picture broadcast is sent; when it fails, the entry is
 * deleted.
 */
package com.tallalix.widget.moodalbum.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.camera.Thumbnail;
import com.tallalix.widget.moodalbum.camera.Util;
import com.tallalix.widget.moodalbum.util.FileUtils;

import java.util.ArrayList;

class ImageSaver extends Thread {
    private static final int QUEUE_LIMIT = 3;
    final CameraPreviewFrame frame;
    private Thumbnail mPendingThumbnail;
    /**
     * Requests are kept oldest first, and the head stays in the list while it is being stored, so
     * the size includes the request in progress.
     */
    private ArrayList<SaveRequest> mQueue;
    private boolean mStop;
    private Object mUpdateThumbnailLock = new Object();

    public ImageSaver(CameraPreviewFrame frame) {
        this.frame = frame;
        mQueue = new ArrayList<>();
        start();
    }

    /**
     * Writes a bitmap through Storage.updateImage with orientation 0, not the orientation
     * argument. On failure it recycles the bitmap and deletes both the media entry and the file at
     * the path built from title and type.
     */
    private void storeImage(Bitmap bitmap, Uri outUri, String title, Location loc, int width, int height, int thumbnailWidth, int orientation) {
        if (bitmap == null) {
            Log.v("CameraPreviewFrame", "storeImage, image data null");
            return;
        }
        String picturePath;
        String type = "jpeg";
        if (frame.mCameraManager.cameraIsOpened()) {
            Camera.Parameters parameters = frame.mCameraManager.getParameters();
            if (parameters != null) {
                type = parameters.get("picture-format");
            } else {
                Log.v("CameraPreviewFrame", "ImageSaver: parameters = null");
            }
        } else {
            Log.v("CameraPreviewFrame", "ImageSaver: camera is closed");
        }
        if (Storage.updateImage(frame.getContext().getContentResolver(), outUri, title, loc, 0, bitmap, width, height, type)) {
            picturePath = frame.getPath(title, type);
            Message message = frame.mHandler.obtainMessage(1);
            message.obj = frame.createNewTimeLineInfo(picturePath, bitmap);
            message.sendToTarget();
            Util.broadcastNewPicture(frame.getContext(), outUri);
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        StringBuilder append = new StringBuilder().append("ImageSaver: deleteImage uri.getPath() = ");
        // A null uri is logged as null rather than dereferenced.
        picturePath = outUri == null ? null : outUri.getPath();
        Log.e("CameraPreviewFrame", append.append(picturePath).toString());
        Storage.deleteImage(frame.getContext().getContentResolver(), outUri);
        FileUtils.deleteFile(frame.getPath(title, type));
    }

    /**
     * Follows the same flow for raw JPEG bytes, passing the real orientation. On success the bytes
     * are decoded again for the timeline info; on failure only the media entry is deleted.
     */
    private void storeImage(byte[] data, Uri outUri, String title, Location loc, int width, int height, int thumbnailWidth, int orientation) {
        if (data == null) {
            Log.v("CameraPreviewFrame", "storeImage, image data null");
            return;
        }
        String picturePath;
        String type = "jpeg";
        if (frame.mCameraManager.cameraIsOpened()) {
            Camera.Parameters parameters = frame.mCameraManager.getParameters();
            if (parameters != null) {
                type = parameters.get("picture-format");
            } else {
                Log.v("CameraPreviewFrame", "ImageSaver: parameters = null");
            }
        } else {
            Log.v("CameraPreviewFrame", "ImageSaver: camera is closed");
        }
        if (Storage.updateImage(frame.getContext().getContentResolver(), outUri, title, loc, orientation, data, width, height, type)) {
            picturePath = frame.getPath(title, type);
            Message message = frame.mHandler.obtainMessage(1);
            message.obj = frame.createNewTimeLineInfo(picturePath, BitmapFactory.decodeByteArray(data, 0, data.length));
            message.sendToTarget();
            Util.broadcastNewPicture(frame.getContext(), outUri);
            return;
        }
        Log.e("CameraPreviewFrame", "ImageSaver: deleteImage uri.getPath() = " + outUri.getPath());
        Storage.deleteImage(frame.getContext().getContentResolver(), outUri);
    }

    public void addImage(Bitmap data, Uri uri, String title, Location loc, int width, int height, int thumbnailWidth, int orientation) {
        SaveRequest r = new SaveRequest();
        r.data = data;
        r.uri = uri;
        r.title = title;
        // The location is copied, so later changes to the caller's object do not reach the queued
        // request.
        r.loc = loc == null ? null : new Location(loc);
        r.width = width;
        r.height = height;
        r.thumbnailWidth = thumbnailWidth;
        r.orientation = orientation;
        synchronized (this) {
            // Block while the queue is full
            while (this.mQueue.size() >= 3) {
                try {
                    // wait() releases the monitor, and run's notifyAll after each removal wakes
                    // this loop. An interrupt is swallowed and the size is checked again.
                    wait();
                } catch (InterruptedException e) {
                }
            }
            this.mQueue.add(r);
            notifyAll();
        }
    }

    /**
     * The order matters: draining first means run sees mStop only with an empty queue, and join
     * then blocks until run returns. This must not be called from the saver thread itself, or it
     * would wait on itself.
     */
    public void finish() {
        Log.v("CameraPreviewFrame", "ImageSaver: finish");
        waitDone();
        synchronized (this) {
            this.mStop = true;
            notifyAll();
        }
        try {
            join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        Log.v("CameraPreviewFrame", "ImageSaver: run");
        while (true) {
            SaveRequest r;
            synchronized (this) {
                if (this.mQueue.isEmpty()) {
                    // notifyAll on an empty queue wakes waitDone callers, and mStop is honoured
                    // only here, so everything queued before the stop is written before exit.
                    notifyAll();
                    if (this.mStop) {
                        Log.d("CameraPreviewFrame", "ImageSaver: run mStop = " + this.mStop);
                        return;
                    }
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                    continue;
                } else {
                    r = this.mQueue.get(0);
                }
            }
            // The write runs outside the lock so addImage can still enqueue meanwhile. The head is
            // removed only afterwards, which keeps it counted toward the limit of three.
            storeImage(r.data, r.uri, r.title, r.loc, r.width, r.height, r.thumbnailWidth, r.orientation);
            r.data = null;
            synchronized (this) {
                this.mQueue.remove(0);
                notifyAll();
            }
        }
    }

    /**
     * This returns only after run has removed the last request, and because a request is removed
     * after it is stored, that last picture has already been written.
     */
    public void waitDone() {
        Log.v("CameraPreviewFrame", "ImageSaver: waitDone");
        synchronized (this) {
            while (!this.mQueue.isEmpty()) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
        }
    }
}
