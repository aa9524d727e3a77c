package com.tallalix.weatherdata;

import android.content.ContentResolver;

/**
 * The forecast part of a server reply: its result code, description and the days.
 */
public class FiveDaysParent {
    private int mResult = -1;
    private String mDesc;
    private FiveDaysWeather mFiveDaysWeather;

    /**
     * Null when no forecast is stored for the code.
     */
    public static FiveDaysParent readFiveDaysParentFromDatabase(ContentResolver cv, int code) {
        FiveDaysWeather fiveDaysWeather = FiveDaysWeather.readFiveDaysWeatherFromDatabase(cv, code);
        if (fiveDaysWeather == null) {
            return null;
        }
        FiveDaysParent parent = new FiveDaysParent();
        parent.setResult(0);
        parent.setFiveDaysWeather(fiveDaysWeather);
        return parent;
    }


    public void setResult(int result) {
        mResult = result;
    }


    public void setDesc(String desc) {
        mDesc = desc;
    }

    public FiveDaysWeather getFiveDaysWeather() {
        return mFiveDaysWeather;
    }

    public void setFiveDaysWeather(FiveDaysWeather fiveDaysWeather) {
        mFiveDaysWeather = fiveDaysWeather;
    }
}
