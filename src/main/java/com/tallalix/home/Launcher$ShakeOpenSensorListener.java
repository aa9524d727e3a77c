package com.tallalix.home;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.PowerManager;

class Launcher$ShakeOpenSensorListener implements SensorEventListener {
    private static final int UPTATE_INTERVAL_TIME = 500;
    final Launcher launcher;
    Long lastUpdateTime;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private float lastZ = 0.0F;
    private PowerManager manager;


    public Launcher$ShakeOpenSensorListener(Launcher launcher) {
        this.launcher = launcher;
        this.lastUpdateTime = Long.valueOf(0L);
        this.manager = (PowerManager) launcher.getSystemService(Context.POWER_SERVICE);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored while the screen is off.
        if (this.manager.isScreenOn()) {
            Long lastUpdateTime = Long.valueOf(System.currentTimeMillis());
            long timeGap = lastUpdateTime - this.lastUpdateTime;
            // At most one sample every 500 ms. Events in between are dropped without updating the
            // last values.
            if (timeGap >= UPTATE_INTERVAL_TIME) {
                this.lastUpdateTime = lastUpdateTime;
                // On the first sample, the last values are 0 and the gap is the whole epoch time,
                // so the factor comes out near zero.
                float xAxle = event.values[0];
                float yAxle = event.values[1];
                float zAxle = event.values[2];
                float xAcclertion = xAxle - this.lastX;
                float yAcclertion = yAxle - this.lastY;
                float zAcclertion = zAxle - this.lastZ;
                this.lastX = xAxle;
                this.lastY = yAxle;
                this.lastZ = zAxle;
                // Speed of change across all axes; a strong shake switches theme.
                double tempFactor = Math.sqrt((double) (xAcclertion * xAcclertion + yAcclertion *
                        yAcclertion + zAcclertion * zAcclertion)) / timeGap * 10000.0D;
                // A combined change of 23 over 500 ms gives 23/500*10000 = 460, exactly the limit.
                // Only a stronger change picks a random theme.
                if (tempFactor > 460.0D) {
                    launcher.setRandomTheme(1);
                }
            }
        }
    }
}
