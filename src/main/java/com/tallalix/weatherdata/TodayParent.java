package com.tallalix.weatherdata;

import android.content.ContentResolver;

/**
 * The today part of a server reply: its result code, description and today's weather.
 */
public class TodayParent {
    private int mResult = -1;
    private String mDesc;
    private TodayWeather mTodayWeather;

    /**
     * Null when no today weather is stored for the code.
     */
    public static TodayParent readTodayParentFromDatabase(ContentResolver cv, int code) {
        TodayWeather todayWeather = TodayWeather.readTodayWeatherFromDatabase(cv, code);
        if (todayWeather == null) {
            return null;
        }
        TodayParent parent = new TodayParent();
        parent.setResult(0);
        parent.setTodayWeather(todayWeather);
        return parent;
    }


    public void setResult(int result) {
        mResult = result;
    }


    public void setDesc(String desc) {
        mDesc = desc;
    }

    public TodayWeather getTodayWeather() {
        return mTodayWeather;
    }

    public void setTodayWeather(TodayWeather todayWeather) {
        mTodayWeather = todayWeather;
    }
}
