package com.tallalix.widget.moodalbum.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import com.tallalix.widget.moodalbum.camera.BitmapUtils;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineContainer;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers for the album folder.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean isEmtryString(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean deleteFile(String path) {
        if (isEmtryString(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Removes the media-store row of the file at the path.
     */
    public static void deleteUriInMediaDB(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path});
        } catch (Throwable th) {
            Log.e(TAG, "deleteUriInMediaDB failed for " + path, th);
        }
    }

    /**
     * The .jpg files of the folder, newest first.
     */
    public static ArrayList<DpPicFile> getAllPicFiles(String dir) {
        ArrayList<DpPicFile> result = new ArrayList<DpPicFile>();
        File[] files = isEmtryString(dir) ? null : new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".")
                    && file.getName().toLowerCase().endsWith(".jpg")) {
                result.add(new DpPicFile(file));
            }
        }
        Collections.sort(result, new Comparator<DpPicFile>() {
            @Override
            public int compare(DpPicFile a, DpPicFile b) {
                int byTime = Long.compare(b.getLastModified(), a.getLastModified());
                return byTime != 0 ? byTime : b.getPath().compareTo(a.getPath());
            }
        });
        return result;
    }

    /**
     * When an entry leaves the timeline: the newest picture of the folder that the timeline does
     * not show yet and that has the album's picture size (pictureSize {width, height}), as a
     * timeline entry with its thumbnail; null when there is none.
     */
    public static DpTimelineInfo getOneWhenDel(String dir, List<DpTimelineInfo> shown, int[] savePathFlag,
            int[] pictureSize) {
        for (DpPicFile picFile : getAllPicFiles(dir)) {
            if (isShown(shown, picFile.getPath())) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(picFile.getPath());
            if (bitmap == null) {
                continue;
            }
            if (pictureSize.length == 2 && pictureSize[0] == bitmap.getWidth()
                    && pictureSize[1] == bitmap.getHeight()) {
                float[] scale = new float[]{
                        (float) DpTimelineContainer.IMAGEVIEW_WIDTH / pictureSize[0],
                        (float) DpTimelineContainer.IMAGEVIEW_HEIGHT / pictureSize[1]};
                return new DpTimelineInfo(picFile.getCreateTime(),
                        BitmapUtils.resizeBitmapWithScale(bitmap, scale, true), picFile.getPath());
            }
            bitmap.recycle();
        }
        return null;
    }

    private static boolean isShown(List<DpTimelineInfo> shown, String path) {
        for (DpTimelineInfo info : shown) {
            if (path.equals(info.getPath())) {
                return true;
            }
        }
        return false;
    }
}
