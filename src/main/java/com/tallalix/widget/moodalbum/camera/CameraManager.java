package com.tallalix.widget.moodalbum.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * The one holder of the Camera v1 device. States: 0 closed, 1 previewing and idle, 2 focusing on a
 * touch or taking a picture, 3 switching camera, 4 focusing before a capture.
 */
public class CameraManager implements CameraConstant {
    private static final String TAG = "CameraManager";

    public static final int STATE_CLOSED = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUSY = 2;
    public static final int STATE_SWITCHING = 3;
    public static final int STATE_FOCUSING = 4;

    private static CameraManager sInstance;

    private Camera mCamera;
    private Camera.Parameters mParameters;
    private int mCameraState = STATE_CLOSED;
    private int mCurrentCameraId = -1;
    private int mDisplayOrientation = -1;

    private CameraManager() {
    }

    public static synchronized CameraManager instance() {
        if (sInstance == null) {
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    public synchronized int getCameraState() {
        return mCameraState;
    }

    public synchronized void setCameraState(int state) {
        mCameraState = state;
    }

    public boolean cameraIsOpened() {
        return mCamera != null;
    }

    public int getCurrentCameraId() {
        return mCurrentCameraId;
    }

    /**
     * The rear camera if there is one, else the first camera; -1 when the device has none.
     */
    public int getDefaultCameraId() {
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    public boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * The camera facing the other way from the open one; -1 when there is none or no camera is
     * open.
     */
    public int getSwitchCameraId() {
        if (mCurrentCameraId == -1 || !canSwitchCamera()) {
            return -1;
        }
        Camera.CameraInfo current = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, current);
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (i != mCurrentCameraId && info.facing != current.facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the camera and starts its preview on the texture. False when the camera cannot be
     * opened, e.g. another app holds it.
     */
    public synchronized boolean startCamera(SurfaceTexture texture, int cameraId) {
        if (cameraId == -1) {
            return false;
        }
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "startCamera open failed, cameraId = " + cameraId, e);
            mCamera = null;
            return false;
        }
        if (mCamera == null) {
            return false;
        }
        mCurrentCameraId = cameraId;
        mParameters = mCamera.getParameters();
        if (mDisplayOrientation != -1) {
            mCamera.setDisplayOrientation(mDisplayOrientation);
        }
        startPreview(texture);
        if (mCameraState == STATE_CLOSED) {
            closeCamera();
            return false;
        }
        return true;
    }

    public synchronized void startPreview(SurfaceTexture texture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(texture);
        } catch (IOException e) {
            Log.e(TAG, "startPreview setPreviewTexture failed", e);
            mCameraState = STATE_CLOSED;
            return;
        }
        mCamera.startPreview();
        mCameraState = STATE_IDLE;
    }

    public synchronized void closeCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mParameters = null;
        }
        mCameraState = STATE_CLOSED;
    }

    /**
     * A fresh copy of the open camera's parameters; null when the camera is closed.
     */
    public synchronized Camera.Parameters getParameters() {
        if (mCamera == null) {
            return null;
        }
        mParameters = mCamera.getParameters();
        return mParameters;
    }

    public synchronized void setParameters(Camera.Parameters parameters) {
        if (mCamera != null && parameters != null) {
            mParameters = parameters;
            mCamera.setParameters(parameters);
        }
    }

    public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (mCamera == null) {
            return;
        }
        if (postview == null) {
            mCamera.takePicture(shutter, raw, jpeg);
        } else {
            mCamera.takePicture(shutter, raw, postview, jpeg);
        }
    }

    public synchronized void autoFocus(Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            throw new IllegalStateException("autoFocus without an open camera");
        }
        mCamera.autoFocus(callback);
    }

    public synchronized void cancelAutoFocus() {
        if (mCamera != null) {
            mCamera.cancelAutoFocus();
        }
    }

    /**
     * Applies the display orientation when it differs from the last one; it is kept for the next
     * open as well.
     */
    public synchronized void chechCameraDisplayOrientation(int degrees) {
        if (mDisplayOrientation != degrees) {
            mDisplayOrientation = degrees;
            if (mCamera != null) {
                mCamera.setDisplayOrientation(degrees);
            }
        }
    }
}
