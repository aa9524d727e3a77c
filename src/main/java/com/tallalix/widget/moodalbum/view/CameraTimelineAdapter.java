/*
 * Fills a camera timeline with pictures already saved in a directory. Construction starts a
 * PrivatePicLoader, which decodes the pictures in the background and passes each one back through
 * sendAddSyncMessage to the frame's handler. recycle cancels a loader that is still running.
 * getItem returns null for every position.
 */
package com.tallalix.widget.moodalbum.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tallalix.widget.moodalbum.view.timeline.DpTimelineAdapter;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineInfo;

class CameraTimelineAdapter extends DpTimelineAdapter {
    final CameraPreviewFrame frame;
    String mDir;
    int mNum;
    private PrivatePicLoader mPrivatePicLoader;
    int[] mSize;

    public CameraTimelineAdapter(CameraPreviewFrame cameraPreviewFrame, String dir, int num, int[] size) {
        this.frame = cameraPreviewFrame;
        this.mDir = dir;
        this.mNum = num;
        this.mSize = size;
        initWithAsyncTask();
    }

    @Override
    public Bitmap getItem(int position) {
        return null;
    }

    public void initWithAsyncTask() {
        // A load starts only when the frame reports isRemount and no loader is running. A finished
        // or cancelled loader can be replaced, but a running one blocks a second load, so the same
        // pictures are not posted twice.
        if (this.frame.isRemount() && (this.mPrivatePicLoader == null || AsyncTask.Status.RUNNING != this.mPrivatePicLoader.getStatus())) {
            this.frame.unRegisterFileObserver();
            this.frame.registerFileObserver();
            this.mPrivatePicLoader = new PrivatePicLoader(this);
            this.mPrivatePicLoader.execute(new Void[0]);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // Cancelling with true interrupts the worker, and doInBackground also checks isCancelled
        // before each file.
        if (this.mPrivatePicLoader != null && AsyncTask.Status.RUNNING == this.mPrivatePicLoader.getStatus()) {
            this.mPrivatePicLoader.cancel(true);
        }
    }

    public void sendAddSyncMessage(DpTimelineInfo dpTimelineInfo) {
        // This is called on the loader's background thread and hands the info to the handler's
        // thread as message 3, with the info as obj.
        this.frame.mHandler.obtainMessage(3, dpTimelineInfo).sendToTarget();
    }
}
