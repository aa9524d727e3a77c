package com.tallalix.realweather;

import android.content.Context;

/**
 * Real weather: hands the live weather type of the shown city to the launcher
 * (RealWeatherCallbacks.bindWeatherTypeChanged). The weather issue's controller reads the stored
 * weather; until it is in the build this one holds only what the launcher calls and knows no
 * weather, so it reports no type.
 */
public class RealWeatherController {

    public interface RealWeatherCallbacks {
        void bindWeatherTypeChanged(int type);
    }

    private final Context mContext;
    private RealWeatherCallbacks mCallbacks;
    private boolean mRegistered;

    public RealWeatherController(Context context) {
        mContext = context;
    }

    public void initialize(RealWeatherCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void registerObserverAndReceiver() {
        mRegistered = true;
    }

    public void unregisterObserverAndReceiver() {
        mRegistered = false;
    }

    public void updateWeatherView() {
    }
}
