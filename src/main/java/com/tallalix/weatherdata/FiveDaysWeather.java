/*
 * Loads and stores a city's daily weather entries through a ContentResolver. Reading queries the
 * five-day URI for one city code and turns each row into a CommonDaysWeather, kept in ascending
 * weather_date_diff order. Saving hands each entry to CommonDaysWeather and then passes the first
 * entry's code to CityDataHelper.deleteOtherCityWeatherInfo.
 */
package com.tallalix.weatherdata;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FiveDaysWeather {
    
    /**
     * Starts null, and the constructor fills it with an empty ArrayList; setWeathers replaces it
     * by reference.
     */
    List<CommonDaysWeather> weathers = null;

    public FiveDaysWeather(){
        weathers = new ArrayList<CommonDaysWeather>();
    }

    public static FiveDaysWeather readFiveDaysWeatherFromDatabase(ContentResolver resovler, int code) {
        // The code is bound as a string argument, and rows come back sorted by weather_date_diff,
        // so list index follows that column's order.
        Cursor cursor = resovler.query(WeatherColumns.FIVEDAY_URI, WeatherColumns.COMMON_QUERY, "code = ? ",
                new String[] { code+"" }, "weather_date_diff ASC");
        // A null cursor and a cursor with zero rows both give a null return rather than an empty
        // object, so callers must check for null.
        if (cursor != null && cursor.getCount() > 0) {
            FiveDaysWeather fiveDaysWeather = new FiveDaysWeather();
            List<CommonDaysWeather> weathers = fiveDaysWeather.getWeathers();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CommonDaysWeather weather = new CommonDaysWeather();
                weather.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                weather.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                weather.setCity(cursor.getString(cursor.getColumnIndex("city")));
                weather.setWeatherDate(cursor.getString(cursor.getColumnIndex("weather_date")));
                weather.setWeatherDescription(cursor.getString(cursor.getColumnIndex("weather_description")));
                weather.setTempHign(cursor.getInt(cursor.getColumnIndex("temp_hign")));
                weather.setTempLow(cursor.getInt(cursor.getColumnIndex("temp_low")));
                weather.setWind(cursor.getString(cursor.getColumnIndex("wind")));
                weather.setIcon1(cursor.getInt(cursor.getColumnIndex("icon1")));
                weather.setIcon2(cursor.getInt(cursor.getColumnIndex("icon2")));
                weathers.add(weather);
                cursor.moveToNext();
            }
            DataUtils.closeCursor(cursor);
            return fiveDaysWeather;
        }
        DataUtils.closeCursor(cursor);
        return null;
    }

    public static void cleanFiveDaysWeatherFromDatabase(ContentResolver resolver) {
        
    }

    public static void saveFiveDaysWeatherToDatabase(ContentResolver resovler,
            FiveDaysWeather fiveDaysWeather) {
        // Null entries are skipped, but element 0 is read afterwards, so the list must hold at
        // least one entry and its first entry must be non-null.
        List<CommonDaysWeather> weathers = fiveDaysWeather.getWeathers();
        int size = weathers.size();
        for(int i = 0; i < size; i++){
            CommonDaysWeather w = fiveDaysWeather.getWeathers().get(i);
            if(w != null){
                CommonDaysWeather.saveCommonDaysWeatherToDatabase(resovler, weathers.get(i)); 
            }
        }
        int code = weathers.get(0).getCode();
        CityDataHelper.deleteOtherCityWeatherInfo(resovler,code);
    }
    
    public List<CommonDaysWeather> getWeathers() {
        return weathers;
    }
    
    public void setWeathers(List<CommonDaysWeather> weathers) {
        this.weathers = weathers;
    }

}
