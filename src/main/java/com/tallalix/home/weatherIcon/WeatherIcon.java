/*
 * Contract for a weather icon that supplies its bitmap drawable and keeps draw info, set up from a
 * tile value, for drawing.
 */
package com.tallalix.home.weatherIcon;

import com.tallalix.home.FastBitmapDrawable;

public interface WeatherIcon {
    FastBitmapDrawable getFastBitmapDrawable();
    void initDrawInfo(int tile);
    WeatherIconDrawInfo getDrawInfo();
    void setDrawInfo(WeatherIconDrawInfo drawInfo);
    void removeDrawInfo();
    void onDrawIcon(final WeatherIconDrawInfo drawInfo);
}
