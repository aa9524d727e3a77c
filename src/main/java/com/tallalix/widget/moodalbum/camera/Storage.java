package com.tallalix.widget.moodalbum.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import com.tallalix.widget.moodalbum.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where the album's pictures are kept (a bucket folder under DCIM on the external storage), the
 * state of that storage, and the media-store rows of the pictures.
 */
public class Storage implements CameraConstant {
    private static final String TAG = "Storage";
    private static final String DEFAULT_BUCKET = "MoodAlbum";

    /** One of STORAGE_STATUS_OK, _LOW, _NONE, _FAILURE, as of the last updateStoragePlace. */
    public static int mStorageStatus = STORAGE_STATUS_OK;
    /** One of the STORAGE_OVERRIDE_* states; the hint that reads it resets it to none. */
    public static int mStorageOverrideState = STORAGE_OVERRIDE_NONE;

    private static Context sContext;
    private static String sBucketName = DEFAULT_BUCKET;

    public static void initializeStoragePath(Context context) {
        sContext = context;
        sBucketName = context.getString(R.string.moodalbum_image_bucket_name);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(getInternalSdDirectory()).mkdirs();
        }
    }

    public static void clearContext() {
        sContext = null;
    }

    public static String getInternalSdDirectory() {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + Environment.DIRECTORY_DCIM + "/" + sBucketName;
    }

    /**
     * There is one storage place, so the directory in use is the internal one.
     */
    public static String getUsingDirectory() {
        return getInternalSdDirectory();
    }

    /**
     * Bytes free in the picture directory, or AVAILABLE_NO_STORAGE / AVAILABLE_STAT_ERROR.
     */
    public static long getAvailableSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return AVAILABLE_NO_STORAGE;
        }
        File dir = new File(getInternalSdDirectory());
        dir.mkdirs();
        if (!dir.isDirectory() || !dir.canWrite()) {
            return AVAILABLE_NO_STORAGE;
        }
        try {
            return dir.getUsableSpace();
        } catch (SecurityException e) {
            Log.i(TAG, "Fail to access storage", e);
            return AVAILABLE_STAT_ERROR;
        }
    }

    public static void updateStoragePlace() {
        long available = getAvailableSpace();
        if (available == AVAILABLE_NO_STORAGE) {
            mStorageStatus = STORAGE_STATUS_NONE;
        } else if (available == AVAILABLE_STAT_ERROR) {
            mStorageStatus = STORAGE_STATUS_FAILURE;
        } else if (available <= AVAILABLE_LOW_STORAGE) {
            mStorageStatus = STORAGE_STATUS_LOW;
            mStorageOverrideState = STORAGE_OVERRIDE_IN_TO_FULL;
        } else {
            mStorageStatus = STORAGE_STATUS_OK;
        }
    }

    private static String generateFilepath(String title, String pictureFormat) {
        String ext = pictureFormat != null && pictureFormat.equalsIgnoreCase("raw") ? ".raw" : ".jpg";
        return getInternalSdDirectory() + "/" + title + ext;
    }

    /**
     * Inserts the media row of a picture about to be taken; its file is written by updateImage.
     */
    public static Uri newImage(ContentResolver resolver, String title, long date, int width, int height,
            String pictureFormat) {
        String path = generateFilepath(title, pictureFormat);
        ContentValues values = new ContentValues(9);
        values.put(ImageColumns.TITLE, title);
        values.put(ImageColumns.DISPLAY_NAME, new File(path).getName());
        values.put(ImageColumns.DATE_TAKEN, date);
        values.put(ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(ImageColumns.DATA, path);
        values.put(ImageColumns.WIDTH, width);
        values.put(ImageColumns.HEIGHT, height);
        Uri uri = null;
        try {
            uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable th) {
            Log.e(TAG, "Failed to new image" + th);
        }
        return uri;
    }

    /**
     * Writes the picture (compressed to JPEG) to its file and completes its media row.
     */
    public static boolean updateImage(ContentResolver resolver, Uri uri, String title, Location location,
            int orientation, Bitmap bitmap, int width, int height, String pictureFormat) {
        String path = generateFilepath(title, pictureFormat);
        OutputStream out = null;
        try {
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to write image", e);
            return false;
        } finally {
            closeSilently(out);
        }
        return updateRow(resolver, uri, path, location, orientation, width, height);
    }

    /**
     * Writes the JPEG bytes to the picture's file and completes its media row.
     */
    public static boolean updateImage(ContentResolver resolver, Uri uri, String title, Location location,
            int orientation, byte[] jpeg, int width, int height, String pictureFormat) {
        String path = generateFilepath(title, pictureFormat);
        OutputStream out = null;
        try {
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "Failed to write image", e);
            return false;
        } finally {
            closeSilently(out);
        }
        return updateRow(resolver, uri, path, location, orientation, width, height);
    }

    private static boolean updateRow(ContentResolver resolver, Uri uri, String path, Location location,
            int orientation, int width, int height) {
        if (uri == null) {
            // The file is written; there is just no media row for it.
            return true;
        }
        ContentValues values = new ContentValues(6);
        values.put(ImageColumns.SIZE, new File(path).length());
        values.put(ImageColumns.ORIENTATION, orientation);
        values.put(ImageColumns.WIDTH, width);
        values.put(ImageColumns.HEIGHT, height);
        if (location != null) {
            values.put(ImageColumns.LATITUDE, location.getLatitude());
            values.put(ImageColumns.LONGITUDE, location.getLongitude());
        }
        try {
            resolver.update(uri, values, null, null);
        } catch (Throwable th) {
            Log.e(TAG, "Failed to update image" + th);
            return false;
        }
        return true;
    }

    public static void deleteImage(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            resolver.delete(uri, null, null);
        } catch (Throwable th) {
            Log.e(TAG, "Failed to delete image: " + uri);
        }
    }

    private static void closeSilently(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }
}
