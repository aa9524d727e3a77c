package com.tallalix.widget.moodalbum.camera;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;

import com.tallalix.widget.moodalbum.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Camera helpers: picture names, JPEG rotation, GPS tags, the new-picture broadcast and small view
 * effects.
 */
public class Util {
    private static final String TAG = "Util";
    /** Orientation changes smaller than this past a 45-degree boundary keep the old value. */
    public static final int ORIENTATION_HYSTERESIS = 5;
    public static final String ACTION_NEW_PICTURE = "android.hardware.action.NEW_PICTURE";
    public static final String ACTION_NEW_PICTURE_LEGACY = "com.android.camera.NEW_PICTURE";

    private static Context sContext;
    private static SimpleDateFormat sFormat;
    private static long sLastDate;
    private static int sSameSecondCount;

    public static void initialize(Context context) {
        sContext = context;
        sFormat = new SimpleDateFormat(context.getString(R.string.moodalbum_image_file_name_format));
    }

    public static void clearContext() {
        sContext = null;
    }

    /**
     * A file title from the capture time; pictures taken in the same second get _1, _2 ...
     * appended so their names differ.
     */
    public static synchronized String createJpegName(long dateTaken) {
        if (sFormat == null) {
            sFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        }
        String result = sFormat.format(new Date(dateTaken));
        if (dateTaken / 1000 == sLastDate / 1000) {
            sSameSecondCount++;
            result += "_" + sSameSecondCount;
        } else {
            sLastDate = dateTaken;
            sSameSecondCount = 0;
        }
        return result;
    }

    public static void broadcastNewPicture(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_NEW_PICTURE, uri));
        // Keep compatibility with older receivers
        context.sendBroadcast(new Intent(ACTION_NEW_PICTURE_LEGACY, uri));
    }

    /**
     * The clockwise rotation the JPEG needs for the device orientation (0, 90, 180 or 270), with
     * the sensor mounting taken into account and front cameras mirrored.
     */
    public static int getJpegRotation(int cameraId, int orientation) {
        int rotation = 0;
        if (cameraId == -1) {
            return rotation;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                rotation = (info.orientation + orientation) % 360;
            }
        } else {
            rotation = info.orientation;
        }
        return rotation;
    }

    /**
     * Rounds the orientation to a multiple of 90; it moves on only when it passes the boundary
     * by more than the hysteresis, so a device held near 45 degrees does not flip back and forth.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 45 + ORIENTATION_HYSTERESIS);
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    public static void setGpsParameters(Camera.Parameters parameters, Location loc) {
        // Clear previous GPS location from the parameters.
        parameters.removeGpsData();
        // We always encode GpsTimeStamp
        parameters.setGpsTimestamp(System.currentTimeMillis() / 1000);
        if (loc != null) {
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();
            boolean hasLatLon = (lat != 0.0d) || (lon != 0.0d);
            if (hasLatLon) {
                parameters.setGpsLatitude(lat);
                parameters.setGpsLongitude(lon);
                parameters.setGpsProcessingMethod(loc.getProvider().toUpperCase());
                if (loc.hasAltitude()) {
                    parameters.setGpsAltitude(loc.getAltitude());
                } else {
                    // for NETWORK_PROVIDER location
                    parameters.setGpsAltitude(0);
                }
                if (loc.getTime() != 0) {
                    // Location.getTime() is UTC in milliseconds.
                    // gps-timestamp is UTC in seconds.
                    parameters.setGpsTimestamp(loc.getTime() / 1000);
                }
            }
        }
    }

    /**
     * Fades the view's alpha from one value to another after the delay.
     */
    public static void fadeInDelay(View view, float from, float to, long delay, int duration) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Opens the album's pictures in the system's image viewer.
     */
    public static void startSlideShow(String directory, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(directory)), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity to show " + directory, e);
        }
    }
}
