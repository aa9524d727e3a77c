/*
 * Reacts to system and app broadcasts by starting, checking or rescheduling the automatic weather
 * update. Each broadcast builds a fresh AutoUpdateWeatherLogic, and when auto-update is off it
 * cancels the scheduled service alarm and stops. Boot, clock and connectivity events post delayed
 * Handler messages that carry the PendingResult from goAsync, which the handler finishes after the
 * update call. Data-change and unrecognized actions schedule the next update one gap ahead.
 */
package com.tallalix.weatherdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AutoUpdateWeatherReceiver extends BroadcastReceiver {
    AutoUpdateWeatherLogic mAutoUpdateWeatherLogic = null;

    /**
     * Message 1 forces an update; message 2 updates only if the window and gap checks in
     * doUpdateWeatherIfNeed pass.
     */
    private Handler mUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mAutoUpdateWeatherLogic.doUpdateWeatherIfNeed();
                    break;
                case 1:
                    mAutoUpdateWeatherLogic.doAutoUpdateWeather();
                    break;
                default:
                    break;
            }
            // A broadcast kept pending for a delayed update ends once the update has run.
            if (msg.obj != null) {
                ((PendingResult) msg.obj).finish();
            }
        }
    };

    private void readyForNextUpdateTime(AutoUpdateWeatherLogic logic) {
        if (logic != null) {
            long gapMillis = logic.getUpdateGapTimeMillon();
            // Skips scheduling unless a positive gap is set, since getUpdateGapTimeMillon returns
            // -1 otherwise.
            if (gapMillis > 0L) {
                logic.launchUpdateWeatherServiceInDelayTime(gapMillis);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("homeweather", "action = " + intent.getAction());
        // Rebuilt on every broadcast, so the settings are read fresh.
        this.mAutoUpdateWeatherLogic = new AutoUpdateWeatherLogic(context);

        if (!this.mAutoUpdateWeatherLogic.isAutoUpdate()) {
            Log.i("homeweather", "isAutoUpdate = false");
            this.mAutoUpdateWeatherLogic.cancelRegistedPendingIntent();

        } else {
            String action = intent.getAction();
            if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                mUpdateHandler.removeMessages(1);
                // Any pending forced update is dropped, and a new one runs unconditionally 20
                // seconds after boot.
                mUpdateHandler.sendMessageDelayed(mUpdateHandler.obtainMessage(1, goAsync()), 20000L);

            } else if (action.equals("android.intent.action.TIME_SET") || action.equals("android.intent.action.TIMEZONE_CHANGED")) {
                mUpdateHandler.removeMessages(2);
                // A newer clock or time zone change replaces a pending check, which runs after 5
                // seconds.
                mUpdateHandler.sendMessageDelayed(mUpdateHandler.obtainMessage(2, goAsync()), 5000L);

            } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (DataUtils.haveNetwork(context)) {
                    mUpdateHandler.removeMessages(2);
                    // Only a connected network triggers a check, after 30 seconds.
                    mUpdateHandler.sendMessageDelayed(mUpdateHandler.obtainMessage(2, goAsync()), 30000L);
                }

            } else if (action.equals("com.tallalix.homeweather.WEATHER_DATA_CHANGE")) {
                readyForNextUpdateTime(mAutoUpdateWeatherLogic);

            } else if(action.equals("com.tallalix.homeweather.updateWeather")) {
                mUpdateHandler.removeMessages(1);
                // Immediate forced update with no PendingResult attached, so the handler has
                // nothing to finish.
                mUpdateHandler.sendEmptyMessage(1);

            } else {
                readyForNextUpdateTime(mAutoUpdateWeatherLogic);

            }
        }
    }
}
