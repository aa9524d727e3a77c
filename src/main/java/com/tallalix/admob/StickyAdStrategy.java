/*
 * Limits ad display to an hour window. shouldShowAds answers true only while the position is
 * enabled and the local hour lies in the start-end range parsed from ad_timePeriod. Otherwise it
 * calls the inherited updateStrategy before answering false, while loading is left to the parent
 * class.
 */
package com.tallalix.admob;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class StickyAdStrategy extends AdStrategy {
    private static final String TAG = "StickyAdStrategy";

    public StickyAdStrategy(Context context, int adPosition) {
        super(context, adPosition);
    }

    private boolean isShowStickyTime() {
        if (this.disableAdvertise) {
            Log.w(TAG, "fail to show advertise: this advertise position is disable");
            return false;
        }

        int startHour = 0;
        int endHour = 23;

        // ad_timePeriod is "startHour-endHour"
        try {
            // A value of "5" sets startHour to 5, then parts[1] throws. The catch resets only
            // startHour, so the window becomes 0 to 23; a null period ends the same way.
            String[] parts = ad_timePeriod.split("-");
            startHour =  Integer.valueOf(parts[0]);
            endHour = Integer.valueOf(parts[1]);
        } catch (Exception e) {
            startHour = 0;
        }

        // HOUR_OF_DAY runs 0 to 23 in local time. With the default end of 23,
        // hour 23 never shows.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // The end hour is exclusive, so "8-20" shows ads from 8:00 through 19:59. A period such as
        // "22-2" matches no hour.
        if (hour >= startHour && hour < endHour) {
            return true;
        }

        Log.w(TAG, "fail to show advertise: hour =" + hour + ", but ad_timePeriod = " + startHour + "--" + endHour);
        return false;
    }

    @Override
    public boolean shouldLoadAds() {
        return super.shouldLoadAds();
    }

    @Override
    public boolean shouldShowAds() {
        if (isShowStickyTime()) {
            return true;
        }
        // updateStrategy runs only on the refusal path, once for each call that returns false.
        updateStrategy();
        return false;
    }
}
