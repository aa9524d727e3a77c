/*
 * Carries one picture and its storage details from ImageSaver.addImage to the saver thread's
 * queue.
 */
package com.tallalix.widget.moodalbum.view;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

class SaveRequest {
    Bitmap data;
    int height;
    Location loc;
    int orientation;
    int thumbnailWidth;
    String title;
    Uri uri;
    int width;

    SaveRequest() {
    }
}
