package com.tallalix.weatherdata;

import android.net.Uri;

/**
 * Tables of WeatherProvider: the chosen cities, today's weather and the forecast days. Each
 * URI's first path segment names the table; a second segment is a row id.
 */
public class WeatherColumns {
    public static final String AUTHORITY = "com.tallalix.weatherdata.provider";

    public static final String CITY_TABLE = "city";
    public static final String TODAY_TABLE = "today";
    public static final String FIVEDAY_TABLE = "fiveday";

    public static final Uri CITY_URI = Uri.parse("content://" + AUTHORITY + "/" + CITY_TABLE);
    public static final Uri TODAY_URI = Uri.parse("content://" + AUTHORITY + "/" + TODAY_TABLE);
    public static final Uri FIVEDAY_URI = Uri.parse("content://" + AUTHORITY + "/" + FIVEDAY_TABLE);

    public static final String[] CITY_INDEX_QUERY = new String[] {
            "_id", "code", "city", "num", "display", "location", "time" };

    public static final String[] COMMON_QUERY = new String[] {
            "_id", "code", "city", "weather_date", "weather_date_diff", "weather_description",
            "temp_hign", "temp_low", "wind", "icon1", "icon2" };

    public static final String[] TODAY_QUERY = new String[] {
            "_id", "code", "city", "weather_date", "weather_date_diff", "weather_description",
            "temp_hign", "temp_low", "wind", "icon1", "icon2", "current_tempreture",
            "current_wind", "warn_icon", "warn_info" };
}
