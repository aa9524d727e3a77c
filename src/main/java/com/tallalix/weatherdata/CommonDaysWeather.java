/*
 * Holds one day's forecast for one city, where mWeatherDiff is the day offset from today. Two
 * static helpers move it to and from the five-day table: one reads a single row by city code and
 * offset, the other inserts an object as a new row. mId starts at -1 and is set from the row's _id
 * on read, or from the returned URI on insert. The current-temperature and current-wind fields are
 * carried only in memory; neither helper reads or writes them. getTempRange and
 * getWeatherTypePreview derive display values from the stored temperatures and icons through
 * WeatherUtils.
 */
package com.tallalix.weatherdata;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * this class holds the weather info of one day: today, tomorrow and next
 * several days.
 */
public class CommonDaysWeather {

	public final static String DATE_SEPERATOR = "/";

	/**
	 * -1 until the object is read from or saved to the five-day table.
	 */
	private long mId = -1;; // unique id
	private int mCode;
	private String mCity;
	private String mWeatherDate;
	/**
	 * weather date difference with today.
	 */
	private int mWeatherDiff;
	private String mWeatherDescription;
	private int mTempHign;
	private int mTempLow;
	private int mIcon1;
	private int mIcon2;
	private String mWind;

	/**
	 * Starts at 1000 and is changed only through setCurTemp; the database helpers never touch it.
	 */
	private int mCurTemp = 1000;
	private String mCurWind;

	public CommonDaysWeather() {
		super();
	}

	/**
	 * Close cursor if not null.
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Get one city weather info out of database.
	 *
	 * @param resolver the resolver
	 * @param cityCode the city code
	 * @param diff the weather date difference with today
	 * @return the CommonDaysWeather
	 */
	public static CommonDaysWeather readCommonDaysWeatherFromDatabase(
			ContentResolver resolver, int cityCode, int diff) {
		CommonDaysWeather cdw = null;

		// Selects by both code and day offset and copies only the first returned row; null when
		// nothing matches or the cursor is null.
		Cursor cr = resolver.query(WeatherColumns.FIVEDAY_URI, WeatherColumns.COMMON_QUERY,
				"code" + " = ? and "
						+ "weather_date_diff"
						+ " = ?", new String[] { cityCode + "", diff + "" },
				"weather_date_diff" + " ASC");
		if (cr != null && cr.getCount() > 0) {
			cr.moveToFirst();
			cdw = new CommonDaysWeather();
			cdw.setId(cr.getLong(cr.getColumnIndex("_id")));
			cdw.setCode(cr.getInt(cr.getColumnIndex("code")));
			cdw.setCity(cr.getString(cr.getColumnIndex("city")));
			cdw.setWeatherDate(cr.getString(cr
					.getColumnIndex("weather_date")));
			cdw.setWeatherDiff(cr.getInt(cr
					.getColumnIndex("weather_date_diff")));
			cdw.setWeatherDescription(cr.getString(cr
					.getColumnIndex("weather_description")));
			cdw.setTempHign(cr.getInt(cr.getColumnIndex("temp_hign")));
			cdw.setTempLow(cr.getInt(cr.getColumnIndex("temp_low")));
			cdw.setWind(cr.getString(cr.getColumnIndex("wind")));
			cdw.setIcon1(cr.getInt(cr.getColumnIndex("icon1")));
			cdw.setIcon2(cr.getInt(cr.getColumnIndex("icon2")));
			closeCursor(cr);
		} else {
			closeCursor(cr);
		}

		return cdw;
	}

	/**
	 * Save CommonDaysWeather object to database.
	 */
	public static void saveCommonDaysWeatherToDatabase(ContentResolver resolver,
			CommonDaysWeather cdw) {
		// A null argument is ignored. Each call inserts a new row and never updates an existing
		// one.
		if (cdw != null) {
			ContentValues cv = new ContentValues();
			cv.put("code", cdw.getCode());
			cv.put("city", cdw.getCity());
			cv.put("weather_date", cdw.getWeatherDate());
			cv.put("weather_date_diff",
					cdw.getWeatherDiff());
			cv.put("weather_description",
					cdw.getWeatherDescription());
			cv.put("temp_hign", cdw.getTempHign());
			cv.put("temp_low", cdw.getTempLow());
			cv.put("wind", cdw.getWind());
			cv.put("icon1", cdw.getIcon1());
			cv.put("icon2", cdw.getIcon2());
			// The id is taken from the second path segment of the returned URI; a path such as
			// x/42 gives 42. If the insert returns null or the segment is missing or not numeric,
			// the exception is caught and mId keeps its previous value.
			Uri lastUri = resolver.insert(
					WeatherColumns.FIVEDAY_URI, cv);
			try {
				cdw.setId(Long.parseLong(lastUri.getPathSegments()
						.get(1)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getCity() {
		return mCity;
	}

	public int getCode() {
		return mCode;
	}

	public int getCurTemp() {
		return mCurTemp;
	}

	public String getCurWind() {
		return mCurWind;
	}

	public int getIcon1() {
		return mIcon1;
	}

	public int getIcon2() {
		return mIcon2;
	}

	public long getId() {
		return mId;
	}

	public int getTempHign() {
		return mTempHign;
	}

	public int getTempLow() {
		return mTempLow;
	}

	public String getTempRange() {
		return WeatherUtils.getTempRange(mTempHign, mTempLow);
	}

	public String getWeatherDate() {
		return mWeatherDate;
	}

	public String getWeatherDescription() {
		return mWeatherDescription;
	}

	public int getWeatherDiff() {
		return mWeatherDiff;
	}

	public int getWeatherTypePreview() {
		return WeatherUtils.getWeatherTypePreview(mIcon1, mIcon2);
	}

	public String getWind() {
		return mWind;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public void setCode(int mCode) {
		this.mCode = mCode;
	}

	public void setCurTemp(int mCurTemp) {
		this.mCurTemp = mCurTemp;
	}

	public void setCurWind(String mCurWind) {
		this.mCurWind = mCurWind;
	}

	public void setIcon1(int mIcon1) {
		this.mIcon1 = mIcon1;
	}

	public void setIcon2(int mIcon2) {
		this.mIcon2 = mIcon2;
	}

	public void setId(long mId) {
		this.mId = mId;
	}

	public void setTempHign(int mTempHign) {
		this.mTempHign = mTempHign;
	}

	public void setTempLow(int mTempLow) {
		this.mTempLow = mTempLow;
	}

	public void setWeatherDate(String mWeatherDate) {
		this.mWeatherDate = mWeatherDate;
	}

	public void setWeatherDescription(String mWeatherDescription) {
		this.mWeatherDescription = mWeatherDescription;
	}

	public void setWeatherDiff(int mWeatherDiff) {
		this.mWeatherDiff = mWeatherDiff;
	}

	public void setWind(String mWind) {
		this.mWind = mWind;
	}

}
