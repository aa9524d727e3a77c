/*
 * Runs a one-shot timer on the creating thread's Handler, measured in uptime milliseconds.
 * setAlarm stores an absolute trigger time and posts this Runnable only when no post is already
 * outstanding. run fires the listener once the trigger time has passed, or posts itself again if
 * the trigger was moved later. cancelAlarm zeroes the trigger so any outstanding run does nothing.
 */
package com.tallalix.home;

import android.os.Handler;
import android.os.SystemClock;

public class Alarm implements Runnable {
    private static final boolean DEBUG = false;
    private static final String TAG = "Alarm";
    private boolean mAlarmPending = false;
    private long mAlarmTriggerTime;
    private OnAlarmListener mAlarmListener;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this Alarm, so run
     * executes there.
     */
    private Handler mHandler = new Handler();
    private Object mTAG;
    private boolean mWaitingForCallback;

    public boolean alarmPending() {
        return this.mAlarmPending;
    }

    public void cancelAlarm() {
        // Zero is the "no alarm" marker checked in run. The already-posted callback stays queued
        // but becomes a no-op.
        this.mAlarmTriggerTime = 0;
        this.mAlarmPending = DEBUG;
    }

    public Object getTag() {
        return this.mTAG;
    }

    @Override
    public void run() {
        this.mWaitingForCallback = DEBUG;
        if (this.mAlarmTriggerTime != 0) {
            long now = SystemClock.uptimeMillis();
            if (this.mAlarmTriggerTime > now) {
                // Fired too early because the alarm was pushed back; wait for the remaining time
                this.mHandler.postDelayed(this, Math.max(0, this.mAlarmTriggerTime - now));
                this.mWaitingForCallback = true;
                return;
            }
            // Pending is cleared, and mWaitingForCallback was reset above, before the listener
            // runs. A listener that calls setAlarm therefore posts a fresh callback.
            this.mAlarmPending = DEBUG;
            if (this.mAlarmListener != null) {
                this.mAlarmListener.onAlarm(this);
            }
        }
    }

    public void setAlarm(long millisecondsInFuture) {
        long currentTime = SystemClock.uptimeMillis();
        this.mAlarmPending = true;
        this.mAlarmTriggerTime = currentTime + millisecondsInFuture;
        // Only one post is outstanding at a time. For example, setAlarm(500) at 1000 posts for
        // 1500, and setAlarm(300) at 1400 moves the trigger to 1700. The run at 1500 then reposts
        // for 200.
        if (!this.mWaitingForCallback) {
            this.mHandler.postDelayed(this, this.mAlarmTriggerTime - currentTime);
            this.mWaitingForCallback = true;
        }
    }

    public void setOnAlarmListener(OnAlarmListener alarmListener) {
        this.mAlarmListener = alarmListener;
    }

    public void setTag(Object tag) {
        this.mTAG = tag;
    }
}
