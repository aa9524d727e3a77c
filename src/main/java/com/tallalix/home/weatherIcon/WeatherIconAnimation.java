/*
 * Lifecycle callbacks for a weather icon animation; only starting receives a HandlerThread to run
 * on.
 */
package com.tallalix.home.weatherIcon;

import android.os.HandlerThread;

public interface WeatherIconAnimation {

    void onStartAnimation(HandlerThread handlerThread);

    void onResumeAnimation();

    void onPauseAnimation();

    void onShowAnimation();

    void onHideAnimation();

    void onStopAnimation();
}
