// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: reports a shake of the phone (accelerometer) to the lock screen.
package com.obvelia.ux.unlock;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    /** Change of acceleration (m/s^2) between two readings that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;

    public interface OnShakeListener {
        void onShake(int lastSpeedx, int lastSpeedy, int lastSpeedz);
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mListener;
    private float mLastX, mLastY, mLastZ;
    private boolean mHasLast;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void onResume() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
        mHasLast = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (mHasLast && mListener != null) {
            float dx = x - mLastX, dy = y - mLastY, dz = z - mLastZ;
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD) {
                mListener.onShake((int) dx, (int) dy, (int) dz);
            }
        }
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        mHasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
