/*
 * Holds static helpers and shared constants for the weather code. The constants name the intent
 * actions and extras used between the update service and the widgets. The helpers parse and format
 * dates, check whether a city has weather for a given day, decide day or night by the current
 * hour, map weather codes to drawables, and search the city table by Chinese name or by pinyin
 * prefix.
 */
package com.tallalix.weatherdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherUtils {

    /**
     * Daytime runs from hour 8 through hour 18 inclusive: isDaytime compares only the hour, so
     * 18:59 counts as day and 19:00 does not.
     */
    private static final int DAYTIME_BEGIN_HOUR = 8;
    private static final int DAYTIME_END_HOUR = 18;
    private static final String WARN_C0NSTANT = "预警";
    public static final String WEATHER_DATA_CHANGE = "com.tallalix.homeweather.WEATHER_DATA_CHANGE";
    public static final String MD24 = "MM-dd kk:mm";
    public static final String MD12 = "MM-dd h:mm aa";
    public static final String ENABLE_WARN = "enable_warn";
    public static final String UPDATE_WARN = "update_warn";
    public static final String UPDATE_RESULT = "update_result";
    public static final String WIDGET_UPDATE_WEARHER_CITY = "com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY";
    public static final String WIDGET_SWITCH_CITY_4x2 = "com.tallalix.homeweather.WIDGET_SWITCH_CITY_4X2";
    public static final String WIDGET_UPDATE_ALL_TIME = "com.tallalix.homeweather.UPDATE_ALL_TIME";
    public static final String WIDGET_UPDATE_ALL_CITY = "com.tallalix.homeweather.WIDGET_UPDATE_ALL_CITY";
    public static final String WIDGET_STOP_UPDATE_TIME = "com.tallalix.homeweather.STOP_UPDATE_TIME";
    public static final String INIT_WEATHER_WDIGET = "com.tallalix.homeweather.INIT_WEATHER_WDIGET";
    public static int mLatestBackgroundIndex = -1;
    private final String WEATHERACTIVITY_PREFERENCES = "com.tallalix.weather_preferences";

    public WeatherUtils() {
    }

    /**
     * true: 24 hour time format ex. 12:00
     * false: 12 hour time format ex. 12:00 PM
     */
    public static final boolean get24HourMode(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Expects three slash-separated numbers in year/month/day order and returns local midnight of
     * that day in milliseconds. Null or empty input, fewer than three parts or a non-numeric part
     * all return -1.
     */
    public static long getDateMilllion(String date) {

        try {
            if (!TextUtils.isEmpty(date)) {
                int year, month, day;
                String[] dateString = date.split("/");
                year = Integer.parseInt(dateString[0]);
                month = Integer.parseInt(dateString[1]);
                day = Integer.parseInt(dateString[2]);

                Calendar ca = Calendar.getInstance();
                // clear zeroes every field, including milliseconds, so the result is exactly
                // midnight.
                ca.clear();
                // The input month is 1-based; Calendar months are 0-based, so month 3 is stored as
                // 2.
                ca.set(year, month - 1, day, 0, 0, 0);
                return ca.getTimeInMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static String getDateString(Context context, long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);

        return DateFormat.getDateFormat(context).format(cal.getTime());
    }

    public static boolean isCityHasWeatherInfo(MainViewCityInfo cityWeatherInfo) {
        // A null holder, a null list or an empty list all count as having no weather.
        if (cityWeatherInfo == null || cityWeatherInfo.getWeatherInfoList() == null || cityWeatherInfo.getWeatherInfoList().size() <= 0)
            return false;

        return true;
    }

    public static boolean isDayIndexHasWeather(MainViewCityInfo cityWeatherInfo, int day) {
        if (isCityHasWeatherInfo(cityWeatherInfo)) {
            int size = cityWeatherInfo.getWeatherInfoList().size();
            // day must be a valid list index: with five entries, days 0 through 4 return true and
            // day 5 returns false.
            if (day >= 0 && day < size)
                return true;
        }

        return false;
    }


    public static String getTempRange(int LowTemp, int HighTemp) {
        // The high temperature comes first: getTempRange(12, 25) yields "25/12℃".
        return HighTemp + "/" + LowTemp + "℃";
    }

    public static boolean isInfoNone(String str) {
        // Treats null, the empty string and "None" as no information; the equals checks cover
        // strings that are equal but not the same instance.
        if (str == null || str == "" || "".equals(str) || "None" == str
                || "None".equals(str))
            return true;
        return false;

    }

    public static boolean isUpdateSucess(String urlString, int cityId) {
        WeatherInfo info = WeatherInfo.stringToWeatherInfo(urlString, cityId);
        // Returns true only when both the today part and the five-day part were parsed.
        if (info.getTodayParent() != null && info.getFiveDaysParent() != null)
            return true;
        else
            return false;
    }

    public static boolean isDaytime() {
        Time t = new Time();
        t.setToNow();

        if (t.hour < DAYTIME_BEGIN_HOUR || t.hour > DAYTIME_END_HOUR)
            return false;
        else
            return true;
    }

    public static boolean isChinese(CharSequence c) {
        // find succeeds if any single character falls in the CJK range, so a mixed string such as
        // "a北" counts as Chinese.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(c);
        return m.find();
    }

    /**
     * Maps a weather code to its preview drawable, or -1 for an unknown code.
     */
    public static int getWeatherTypePreview(int weatherCode) {
        // Codes 6 and 26 break out without assigning, so they keep this starting drawable; any
        // code missing from the switch returns -1.
        int weatherid = R.drawable.weather_cloudy_n;
        isDaytime();
        switch (weatherCode) {
        case 0:
            weatherid = R.drawable.weather_sun_d;
            break;
        case 1:
            weatherid = R.drawable.weather_sleet;
            break;
        case 2:
            weatherid = R.drawable.weather_cloudy_d;
            break;
        case 3:
            weatherid = R.drawable.weather_cloud;
            break;
        case 4:
        case 5:
            weatherid = R.drawable.weather_flashes;
            break;
        case 6:
        case 26:
            break;
        case 7:
        case 8:
            weatherid = R.drawable.weather_rain_sun;
            break;
        case 9:
        case 10:
        case 11:
        case 12:
            weatherid = R.drawable.weather_rain;
            break;
        case 13:
        case 14:
        case 15:
            weatherid = R.drawable.weather_thunder_rain;
            break;
        case 16:
        case 17:
            weatherid = R.drawable.weather_mist;
            break;
        case 18:
            weatherid = R.drawable.weather_ice;
            break;
        case 19:
            weatherid = R.drawable.weather_fzra;
            break;
        case 20:
            weatherid = R.drawable.weather_tsnow;
            break;
        case 21:
            weatherid = R.drawable.weather_thunder_small_hail;
            break;
        case 22:
        case 23:
        case 24:
        case 25:
            weatherid = R.drawable.weather_rain;
            break;
        case 27:
        case 28:
            weatherid = R.drawable.weather_mist;
            break;
        case 29:
            weatherid = R.drawable.weather_sand;
            break;
        case 30:
            weatherid = R.drawable.weather_duststorm;
            break;
        case 31:
            weatherid = R.drawable.weather_dust;
            break;
        default:
            weatherid = -1;
            break;
        }
        return weatherid;
    }

    public static int getWeatherTypePreview(int weatherCode, int weatherCodeForNight) {
        // A day code of -1 falls back to the night code, which in turn maps to -1 if it is
        // unknown.
        if (weatherCode == -1) {
            return getWeatherTypePreview(weatherCodeForNight);
        }
        return getWeatherTypePreview(weatherCode);
    }

    public static Cursor queryCity(SQLiteDatabase db, String keyword) {
        Cursor cursorTmp = null;
        // Keywords with any Chinese character are matched against the city column; all others
        // against both pinyin columns.
        if (isChinese(keyword)) {
            String sql = "select * from city where city like ? escape '!';";
            try {
                // The trailing % makes this a prefix match; '!' is the declared escape character,
                // so the keyword's first character is matched literally. An exception leaves the
                // cursor null, so callers must handle a null return.
                cursorTmp = db.rawQuery(sql, new String[] {"!" + keyword + "%"});
            } catch (Exception e) {
            }
        } else {
            String sql2 =
                    "select * from city where pycityname like ? escape '!' or pyshort like ? escape '!';";
            try {
                cursorTmp = db.rawQuery(sql2, new String[] {"!" + keyword + "%", "!" + keyword + "%"});
            } catch (Exception e) {
            }
        }

        return cursorTmp;
    }


}
