/*
 * Reads and writes weather-app rows through a ContentResolver, across three tables: cities
 * (CITY_URI), today's weather (TODAY_URI) and the five-day forecast (FIVEDAY_URI). queryCity is
 * the exception: it opens a separate city.db file read-only and reads it directly. Most lookups
 * query by city code or name, use only the first matching row, and close the cursor on both the
 * found and not-found branches. Static methods take the resolver as a parameter. Some instance
 * methods use the resolver field set in the constructor instead. Not-found results come back as
 * -1, 0, false or null depending on the method.
 */
package com.tallalix.weatherdata;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CityDataHelper extends DataHelper {
	/**
	 * Filled once in the constructor; getMaxNumOfCityInfo, insertOneCity, updateCity,
	 * updateDisplayCity and whichDisplayNow rely on it instead of a parameter.
	 */
	ContentResolver resolver = null;

	public CityDataHelper(Context context) {
		super(context);

		// mContext comes from the superclass, so super(context) must run first.
		resolver = mContext.getContentResolver();
	}

	/**
	 * Returns 0 when at least one today row has this code, and -1 when there is none or the cursor
	 * is null. The code is concatenated into the selection instead of bound.
	 */
	public static int CheckExistWithCode(ContentResolver resolver, int citycode) {
		Cursor cursor = resolver.query(WeatherColumns.TODAY_URI, null,
				"code=" + citycode, null,
				null);
		if (cursor == null || cursor.getCount() == 0) {
			DataUtils.closeCursor(cursor);
			return -1;
		} else {
			DataUtils.closeCursor(cursor);
			return 0;
		}
	}

	/**
	 * Removes the city from both the today table and the five-day table, binding the code as an
	 * argument.
	 */
	public static void deleteOneCityWeatherInfo(ContentResolver resolver,
			int cityCode) {
		resolver.delete(WeatherColumns.TODAY_URI, "code"
				+ "=?", new String[] { cityCode + "" });
		resolver.delete(WeatherColumns.FIVEDAY_URI, "code"
				+ "=?", new String[] { cityCode + "" });
	}

	/**
	 * Deletes five-day rows of every city whose code differs from the given one; the today table
	 * is left as is.
	 */
	public static void deleteOtherCityWeatherInfo(ContentResolver resolver, int cityCode) {
		resolver.delete(WeatherColumns.FIVEDAY_URI, "code"
				+ "<>?", new String[] { cityCode + "" });
	}

	/**
	 * Maps a city name to the code of the first matching city row; -1 when no row matches.
	 */
	public static int getCodeWithCityName(ContentResolver resolver,
			String cityName) {
		int code = -1;
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null,
				"city" + "=?", new String[] { cityName }, null);
		if (cursor == null || cursor.getCount() == 0) {
			DataUtils.closeCursor(cursor);
		} else {
			cursor.moveToFirst();
			code = cursor.getInt(cursor
					.getColumnIndexOrThrow("code"));
			DataUtils.closeCursor(cursor);
		}
		return code;
	}

	/**
	 * The time column holds milliseconds as a string, as written by saveUpdateTime, and is parsed
	 * back to a long; -1 when no city row has this code.
	 */
	public static long getUpdateTime(ContentResolver resolver, int cityID) {
		long lastupdatetime = -1;
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null,
				"code" + "=?", new String[] { cityID
				+ "" }, null);
		if (cursor == null || cursor.getCount() == 0) {
			DataUtils.closeCursor(cursor);
		} else {
			cursor.moveToFirst();
			lastupdatetime = Long.parseLong(cursor.getString(cursor
					.getColumnIndexOrThrow("time")));
			DataUtils.closeCursor(cursor);
		}
		return lastupdatetime;
	}

	/**
	 * Resolves the city's _id first and then updates that row by id URI; if no row has this code,
	 * nothing is stored and no row is inserted.
	 */
	public static void saveUpdateTime(ContentResolver resolver, int code) {
		// 将当前更新时间保存到数据库中
		long time = System.currentTimeMillis();
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null,
				"code" + "=?", new String[] { code + "" },
				null);
		if (cursor == null || cursor.getCount() == 0) {
			DataUtils.closeCursor(cursor);
		} else {
			cursor.moveToFirst();
			int id = cursor.getInt(cursor
					.getColumnIndexOrThrow("_id"));
			ContentValues values = new ContentValues();
			values.put("time", String.valueOf(time));
			Uri updateUri = ContentUris.withAppendedId(WeatherColumns.CITY_URI,
					id);
			resolver.update(updateUri, values, null, null);
			DataUtils.closeCursor(cursor);
		}
	}

	/**
	 * Resets the display flag to 0 on the first city row that has display=1. Other rows with
	 * display=1 keep their flag.
	 */
	public void ModifyDisplayCity(ContentResolver resolver) {
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null,
				"display" + "=?", new String[] { "1" },
				null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			int id = cursor.getInt(cursor
					.getColumnIndexOrThrow("_id"));
			ContentValues values = new ContentValues();
			values.put("display", 0);
			Uri uri = Uri.withAppendedPath(WeatherColumns.CITY_URI, id + "");
			resolver.update(uri, values, null, null);
		}
		closeCursor(cursor);
	}

	/**
	 * True when at least one city row has exactly this name.
	 */
	public boolean cityIsExist(ContentResolver resolver, String cityName) {
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null,
				"city" + "=?",
				new String[] { cityName }, null);
		if (cursor == null || cursor.getCount() == 0) {
			DataUtils.closeCursor(cursor);
			return false;
		} else {
			DataUtils.closeCursor(cursor);
			return true;
		}
	}

	/**
	 * Returns rows in ascending NUM order, limited to the CITY_INDEX_QUERY projection. Gives null
	 * rather than an empty list when the table is empty or the cursor is null.
	 */
	public List<CityIndex> getAllCityIndexs(ContentResolver resolver) {
		List<CityIndex> gcivList = null;
		Cursor mCursor = resolver.query(WeatherColumns.CITY_URI,
				WeatherColumns.CITY_INDEX_QUERY, null, null,
				"NUM" + " ASC");
		if (mCursor != null && mCursor.getCount() > 0) {
			gcivList = new ArrayList<CityIndex>();
			if (mCursor.moveToFirst()) {
				while (!mCursor.isAfterLast()) {
					CityIndex cityi = new CityIndex();
					cityi.setId(mCursor.getInt(mCursor
							.getColumnIndex("_id")));
					cityi.setCode(mCursor.getInt(mCursor
							.getColumnIndex("code")));
					cityi.setCity(mCursor.getString(mCursor
							.getColumnIndex("city")));
					cityi.setNum(mCursor.getInt(mCursor
							.getColumnIndex("num")));
					cityi.setDisplay(mCursor
							.getInt(mCursor
									.getColumnIndex("display")));
					cityi.setmLocation(mCursor
							.getInt(mCursor
									.getColumnIndex("location")));
					// time is stored as text; if it cannot be parsed, the entry gets time 0 and is
					// still added.
					try {
						cityi.setTime(Long
								.parseLong(mCursor.getString(mCursor
										.getColumnIndex("time"))));
					} catch (Exception e) {
						e.printStackTrace();
						cityi.setTime(0);
					}
					gcivList.add(cityi);
					mCursor.moveToNext();
				}
			}
		}
		closeCursor(mCursor);
		return gcivList;
	}

	/**
	 * Returns -1, not 0, when there are no city rows.
	 */
	public int getCityCount(ContentResolver resolver) {
		int count = -1;
		Cursor mCursor = resolver.query(WeatherColumns.CITY_URI,
				WeatherColumns.CITY_INDEX_QUERY, null, null,
				"NUM" + " ASC");
		if (mCursor == null || mCursor.getCount() <= 0) {
			closeCursor(mCursor);
		} else {
			count = mCursor.getCount();
			closeCursor(mCursor);
		}
		return count;
	}

	/**
	 * Code of the location=1 city with the lowest NUM; -1 when none is marked.
	 */
	public int getLoactionCityCode(ContentResolver resolver) {
		int code = -1;
		String whereclaues = "location" + "=?";
		Cursor mCursor = resolver.query(WeatherColumns.CITY_URI,
				WeatherColumns.CITY_INDEX_QUERY, whereclaues, new String[] { "1" },
				"NUM" + " ASC");

		if (mCursor == null || mCursor.getCount() <= 0) {
			closeCursor(mCursor);
		} else {
			mCursor.moveToFirst();
			code = mCursor.getInt(mCursor
					.getColumnIndexOrThrow("code"));
			closeCursor(mCursor);
		}
		return code;
	}

	/**
	 * Rows are sorted by num ascending, so the last row holds the largest value. For example, nums
	 * 1, 3, 2 sort to 1, 2, 3, and position 2 yields 3. Returns 0 for an empty table.
	 */
	public int getMaxNumOfCityInfo() {
		int num = 0;
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null, null,
				null, "num" + " ASC");
		if (cursor == null || cursor.getCount() == 0) {
			closeCursor(cursor);
		} else {
			cursor.moveToPosition(cursor.getCount() - 1);
			int index = cursor
					.getColumnIndexOrThrow("num");
			num = cursor.getInt(index);
			closeCursor(cursor);
		}
		return num;
	}

	/**
	 * The URI returned for the new row is discarded.
	 */
	public void insertOneCity(ContentValues values) {
		resolver.insert(WeatherColumns.CITY_URI, values);
	}

	/**
	 * Bypasses the resolver and reads city.db under DATABASE_PATH directly. Returns null when the
	 * query throws or no row matches. The province comes from the column spelled "provice".
	 */
	public City queryCity(int cityCode) {
		City city = null;
		SQLiteDatabase db;
		Cursor cursor;
		String path = DATABASE_PATH + "city.db";
		db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			String sql = "select * from city where code = " + cityCode;
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			db.close();
			return city;
		}

		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
		} else {
			cursor.moveToFirst();
			city = new City();
			city.setCityCode(cityCode);
			city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("city")));
			city.setCityProvince(cursor.getString(cursor
					.getColumnIndexOrThrow("provice")));
			cursor.close();
		}
		db.close();
		return city;
	}

	/**
	 * Writes warn_icon and warn_info onto the first today row for this code; nothing happens when
	 * the city has no today row.
	 */
	public void saveWarnInfoToDatabase(ContentResolver resolver, int code,
			String warn_icon, String warn_info) {
		Cursor cursor_today = resolver.query(WeatherColumns.TODAY_URI, null,
				"code" + "=?", new String[] { code + "" },
				null);
		if (cursor_today == null || cursor_today.getCount() == 0) {
			closeCursor(cursor_today);
		} else {
			cursor_today.moveToFirst();
			int id = cursor_today.getInt(cursor_today
					.getColumnIndexOrThrow("_id"));
			ContentValues values = new ContentValues();
			values.put("warn_icon", warn_icon);
			values.put("warn_info", warn_info);
			Uri updateUri = ContentUris.withAppendedId(
					WeatherColumns.TODAY_URI, id);
			resolver.update(updateUri, values, null, null);
			cursor_today.close();
		}
	}

	/**
	 * Always targets the city row with _id 1, whatever the values contain.
	 */
	public void updateCity(ContentValues values) {
		Uri updateUri = ContentUris.withAppendedId(WeatherColumns.CITY_URI, 1);
		resolver.update(updateUri, values, null, null);
	}

	/**
	 * cityId is matched against the code column, not _id; the values are then applied to the first
	 * matching row by its _id.
	 */
	public void updateDisplayCity(ContentValues values, int cityId) {
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI, null,
				"code" + "=?", new String[] { cityId + "" },
				null);
		if (cursor == null || cursor.getCount() == 0) {
			closeCursor(cursor);
		} else {
			cursor.moveToFirst();
			int id = cursor.getInt(cursor
					.getColumnIndexOrThrow("_id"));
			Uri updateUri = ContentUris.withAppendedId(WeatherColumns.CITY_URI,
					id);
			resolver.update(updateUri, values, null, null);
			closeCursor(cursor);
		}

	}

	/**
	 * Projection has only code, so column 0 is read; -1 when no row has display=1.
	 */
	public int whichDisplayNow() {
		int code = -1;
		Cursor cursor = resolver.query(WeatherColumns.CITY_URI,
				new String[] { "code" },
				"display" + "=?", new String[] { "1" }, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			code = cursor.getInt(0);
			closeCursor(cursor);
		} else {
			closeCursor(cursor);
		}
		return code;
	}

}
