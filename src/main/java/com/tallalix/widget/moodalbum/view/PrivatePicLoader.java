/*
 * Loads pictures from the adapter's directory on a background thread and feeds them to the
 * timeline. Each file is decoded in full. Only bitmaps whose size matches the adapter's
 * two-element size are resized and posted through sendAddSyncMessage; all others are recycled.
 * Loading stops after mNum matches or when the task is cancelled.
 */
package com.tallalix.widget.moodalbum.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.tallalix.widget.moodalbum.util.DpPicFile;
import com.tallalix.widget.moodalbum.util.FileUtils;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineInfo;

import java.util.ArrayList;

class PrivatePicLoader extends AsyncTask<Void, Void, Void> {
    final CameraTimelineAdapter adapter;

    PrivatePicLoader(CameraTimelineAdapter cameraTimelineAdapter) {
        this.adapter = cameraTimelineAdapter;
    }

    @Override
    protected Void doInBackground(Void... args) {
        // Cancellation is checked before loading starts and before each file.
        if (!isCancelled()) {
            long start = System.currentTimeMillis();
            ArrayList<DpPicFile> picFiles = FileUtils.getAllPicFiles(this.adapter.mDir);
            Log.d("CameraPreviewFrame", "load file time = " + (System.currentTimeMillis() - start));
            int i = 0;
            for (DpPicFile df : picFiles) {
                if (isCancelled()) {
                    break;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(df.getPath());
                if (bitmap != null) {
                    // Example: with mSize {480, 640}, only a 480x640 bitmap is accepted; if mSize
                    // does not have exactly two entries, nothing is accepted. Files that fail to
                    // decode give null and are skipped.
                    if (this.adapter.mSize.length == 2 && this.adapter.mSize[0] == bitmap.getWidth() && this.adapter.mSize[1] == bitmap.getHeight()) {
                        this.adapter.sendAddSyncMessage(new DpTimelineInfo(df.getCreateTime(), this.adapter.frame.createResizeBitmap(bitmap), df.getPath()));
                        i++;
                        // Only posted pictures count toward mNum. With mNum 0 or less, the first
                        // match is still posted before this check stops the loop.
                        if (i >= this.adapter.mNum) {
                            break;
                        }
                    } else {
                        bitmap.recycle();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled(Void result) {
        super.onCancelled(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
