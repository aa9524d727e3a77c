/*
 * Loads, checks and stores today's weather for a city code through a ContentResolver. Reads try
 * the five-day table for today's date first and query the separate today table only when that
 * finds nothing. The fallback row also carries the current temperature, current wind and date
 * difference. Saving inserts into the today table, first deleting the city's weather data when
 * CityDataHelper.CheckExistWithCode returns 0, and writes the new row id back into the object.
 */
package com.tallalix.weatherdata;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TodayWeather extends CommonDaysWeather {

	public static boolean hasTodayWeatherFromDatabase(ContentResolver cr, int code) {
		boolean hasTodayWeather = false;
		// Formatted with the default locale and time zone, so it must match the yyyy/MM/dd text
		// stored in weather_date.
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		Cursor cursor = cr.query(WeatherColumns.FIVEDAY_URI, WeatherColumns.COMMON_QUERY,
				"code = ? and weather_date = ? and weather_date_diff = 0",
				new String[] { String.valueOf(code), today }, "weather_date_diff ASC");
		// Only the row count matters here, and the cursor is closed without reading any column.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			hasTodayWeather = true;
		} else {
			closeCursor(cursor);
			hasTodayWeather = false;
		}
		return hasTodayWeather;
	}

	public static TodayWeather readTodayWeatherFromDatabase(ContentResolver cr, int code) {
		TodayWeather tw = null;

		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// Unlike the existence check, this does not require weather_date_diff = 0. Sorting by it
		// ascending makes the first row the one with the smallest difference.
		Cursor cursor = cr.query(WeatherColumns.FIVEDAY_URI, WeatherColumns.COMMON_QUERY,
				"code = ? and weather_date = ?",
				new String[] { String.valueOf(code), today }, "weather_date_diff ASC");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// This path does not set the date difference, current temperature or current wind.
			tw = new TodayWeather();
			tw.setId(cursor.getLong(cursor
					.getColumnIndex("_id")));
			tw.setCode(cursor.getInt(cursor
					.getColumnIndex("code")));

			tw.setCity(cursor.getString(cursor
					.getColumnIndex("city")));

			tw.setWeatherDate(cursor.getString(cursor
					.getColumnIndex("weather_date")));

			tw.setWeatherDescription(cursor.getString(cursor
					.getColumnIndex("weather_description")));

			tw.setTempHign(cursor.getInt(cursor
					.getColumnIndex("temp_hign")));

			tw.setTempLow(cursor.getInt(cursor
					.getColumnIndex("temp_low")));

			tw.setWind(cursor.getString(cursor
					.getColumnIndex("wind")));

			tw.setIcon1(cursor.getInt(cursor
					.getColumnIndex("icon1")));

			tw.setIcon2(cursor.getInt(cursor
					.getColumnIndex("icon2")));
					
			cursor.close();
			
		} else {
			// Nothing for today in the five-day table, fall back to the today table
			closeCursor(cursor);
			// This query matches on code alone and ignores the date, so it can return a row stored
			// for another day.
			Cursor cursor_1 = cr.query(WeatherColumns.TODAY_URI,
					WeatherColumns.TODAY_QUERY, "code = "
							+ code, null, "weather_date_diff ASC");
			if (cursor_1 != null && cursor_1.getCount() > 0) {
				cursor_1.moveToFirst();
				tw = new TodayWeather();

				tw.setId(cursor_1.getLong(cursor_1
						.getColumnIndex("_id")));

				tw.setCode(cursor_1.getInt(cursor_1
						.getColumnIndex("code")));

				tw.setCity(cursor_1.getString(cursor_1
						.getColumnIndex("city")));

				tw.setWeatherDate(cursor_1.getString(cursor_1
						.getColumnIndex("weather_date")));

				tw.setWeatherDiff(cursor_1.getInt(cursor_1
						.getColumnIndex("weather_date_diff")));

				tw.setWeatherDescription(cursor_1.getString(cursor_1
						.getColumnIndex("weather_description")));

				tw.setTempHign(cursor_1.getInt(cursor_1
						.getColumnIndex("temp_hign")));

				tw.setTempLow(cursor_1.getInt(cursor_1
						.getColumnIndex("temp_low")));

				tw.setWind(cursor_1.getString(cursor_1
						.getColumnIndex("wind")));

				tw.setIcon1(cursor_1.getInt(cursor_1
						.getColumnIndex("icon1")));

				tw.setIcon2(cursor_1.getInt(cursor_1
						.getColumnIndex("icon2")));

				tw.setCurTemp(cursor_1.getInt(cursor_1
						.getColumnIndex("current_tempreture")));
						
				tw.setCurWind(cursor_1.getString(cursor_1
						.getColumnIndex("current_wind")));

				cursor_1.close();
				
			} else {
				closeCursor(cursor_1);
			}
		}

		// Null when neither table has a row for the code.
		return tw;

	}

	public static void saveTodayWeatherToDatabase(ContentResolver cr, TodayWeather tw) {
		if (tw != null) {
			if (CityDataHelper.CheckExistWithCode(cr, tw.getCode()) == 0) {
				CityDataHelper.deleteOneCityWeatherInfo(cr, tw.getCode());
			}
			ContentValues cv = new ContentValues();
			cv.put("code", tw.getCode());
			cv.put("city", tw.getCity());
			cv.put("weather_date", tw.getWeatherDate());
			cv.put("weather_date_diff", tw.getWeatherDiff());
			cv.put("weather_description",
					tw.getWeatherDescription());
			cv.put("temp_hign", tw.getTempHign());
			cv.put("temp_low", tw.getTempLow());
			cv.put("wind", tw.getWind());
			cv.put("icon1", tw.getIcon1());
			cv.put("icon2", tw.getIcon2());
			cv.put("current_tempreture", tw.getCurTemp());
			cv.put("current_wind", tw.getCurWind());
			Uri newUri = cr.insert(WeatherColumns.TODAY_URI, cv);

			try {
				// The id is taken from the second path segment of the returned URI, so a path of
				// /anything/42 gives 42. A null URI or a missing or non-numeric segment is caught
				// and printed, leaving the id unchanged.
				tw.setId(Long.parseLong(newUri.getPathSegments().get(1)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void saveUpdateTimeToCityIndex(ContentResolver cr, TodayWeather tw) {
		if (tw != null) {
			// Does nothing for a null tw. Otherwise only its code is passed on.
			CityDataHelper.saveUpdateTime(cr, tw.getCode());
		}
	}

}
