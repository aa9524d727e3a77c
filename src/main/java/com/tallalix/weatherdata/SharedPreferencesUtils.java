/*
 * Process-wide single access point for named weather settings. It wraps one SharedPrefSettings and
 * maps each question, such as whether auto-update is on, to a fixed preference key. Callers get it
 * through getInstance, and the Context from the first call is the one kept for all later reads.
 */
package com.tallalix.weatherdata;

import android.content.Context;

public class SharedPreferencesUtils {
	private static SharedPreferencesUtils mSharedPreferencesUtils = null;
	private SharedPrefSettings mSharedPreferencesSetting = null;

	private SharedPreferencesUtils(Context context) {
		mSharedPreferencesSetting = new SharedPrefSettings(context);
	}

	/**
	 * Creates the instance only on the first call. Later calls return the same instance and ignore
	 * their context argument.
	 */
	public static SharedPreferencesUtils getInstance(Context context) {
		if (mSharedPreferencesUtils == null) {
			mSharedPreferencesUtils = new SharedPreferencesUtils(context);
		}
		return mSharedPreferencesUtils;
	}

	public int getAutoUpdageRange() {
		return mSharedPreferencesSetting.getIntVaule("update_time_range");
	}

	public int getAutoUpdateGap() {
		// The gap is stored as a String and Integer.valueOf parses it. The default "6" yields 6,
		// and a non-numeric stored value throws NumberFormatException.
		return Integer.valueOf(mSharedPreferencesSetting.getStringValue("update_gap"));
	}

	public int getAutoUpdateRangeEndHour() {
		return mSharedPreferencesSetting.getIntVaule("range_end_hour");
	}

	public int getAutoUpdateRangeEndMinus() {
		return mSharedPreferencesSetting.getIntVaule("range_end_minute");
	}

	public int getAutoUpdateRangeStartHour() {
		return mSharedPreferencesSetting.getIntVaule("range_begin_hour");
	}

	public int getAutoUpdateRangeStartMinus() {
		return mSharedPreferencesSetting.getIntVaule("range_begin_minute");
	}

	public long getLastGetLocalCityTime() {
		return mSharedPreferencesSetting.getLongValue("get_current_time");
	}

	public long getLastUpdateTime() {
		return mSharedPreferencesSetting.getLongValue("update_time");
	}

	public boolean isAutoUpdateOn() {
		return mSharedPreferencesSetting.getBooleanValue("auto_update");
	}

	public boolean isShowDateInfo() {
		return mSharedPreferencesSetting.getBooleanValue("show_calendar");
	}

	public boolean isShowLocalCity() {
		return mSharedPreferencesSetting.getBooleanValue("current_city_weather");
	}

	public boolean isShowVideo() {
		// isShowVideo and isShowWeatherVideo both read show_video, so they always return the same
		// value.
		return mSharedPreferencesSetting.getBooleanValue("show_video");
	}

	public boolean isShowWeatherVideo() {
		return mSharedPreferencesSetting.getBooleanValue("show_video");
	}

	public boolean isShowWindInfo() {
		return mSharedPreferencesSetting.getBooleanValue("show_wind");
	}

	public boolean isTempShowAsCelsius() {
		return mSharedPreferencesSetting.getBooleanValue("temperature_sign");
	}

	public boolean isUpdateWeatherWhenStart() {
		return mSharedPreferencesSetting.getBooleanValue("startup_update");
	}

	public boolean isWeatherPushEnable() {
		return mSharedPreferencesSetting.getBooleanValue("weather_push");
	}
}
