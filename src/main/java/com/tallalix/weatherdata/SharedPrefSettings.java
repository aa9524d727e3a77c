/*
 * Reads and writes app settings in one shared-preferences file, falling back to defaults held in
 * an in-memory map when a key has never been stored. The constructor fills that map first, so
 * every typed getter can supply a fallback. Each getter and setter re-fetches the preferences
 * through the stored Context instead of caching them. getUpdateGap bundles the four update-window
 * values into one AutoUpdateGap.
 */
package com.tallalix.weatherdata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPrefSettings {
	private Context mContext;
	/**
	 * Fallbacks keyed by preference name. The boxed type of each entry must match the getter used
	 * for that key, because the getDefault methods cast and unbox it directly.
	 */
	private HashMap<String, Object> mDefaultValue;

	public SharedPrefSettings(Context context) {
		mContext = context;
		initDefalutValue();
	}

	private boolean getDefaultBooleanValue(String key) {
		return (Boolean) (mDefaultValue.get(key));
	}

	private int getDefaultIntValue(String key) {
		return (Integer) (mDefaultValue.get(key));
	}

	private long getDefaultLongValue(String key) {
		return (Long) (mDefaultValue.get(key));
	}

	private String getDefaultStringValue(String key) {
		return ((String) mDefaultValue.get(key)).toString();
	}

	/**
	 * Returns null for a null Context. MODE_MULTI_PROCESS makes the file be re-checked for changes
	 * from other processes each time it is fetched again.
	 */
	private SharedPreferences getWeatherSharedPreferences(Context context) {
		if (context == null) {
			return null;
		} else
			return context.getSharedPreferences("com.tallalix.freemelite_preferences",
					Context.MODE_MULTI_PROCESS);
	}

	private void initDefalutValue() {
		mDefaultValue = new HashMap<String, Object>();
		mDefaultValue.put("startup_update", true);
		mDefaultValue.put("update_time_range", 1);
		mDefaultValue.put("range_begin_hour", 6);
		mDefaultValue.put("range_begin_minute", 0);
		mDefaultValue.put("range_end_hour", 22);
		mDefaultValue.put("range_end_minute", 0);
		// Stored as a String, not an int, so it must be read with getStringValue.
		// SharedPreferencesUtils parses it, so the default "6" becomes 6.
		mDefaultValue.put("update_gap", String.valueOf(6));
		mDefaultValue.put("auto_update", true);
		mDefaultValue.put("update_time", -1L);

	}

	public boolean getBooleanValue(String key) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		return sp.getBoolean(key, getDefaultBooleanValue(key));
	}

	public int getIntVaule(String key) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		return sp.getInt(key, getDefaultIntValue(key));
	}

	public long getLongValue(String key) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		return sp.getLong(key, getDefaultLongValue(key));
	}

	public String getStringValue(String key) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		return sp.getString(key, getDefaultStringValue(key));
	}

	/**
	 * With nothing stored, the window runs from 6:00 to 22:00 by the defaults.
	 */
	public AutoUpdateGap getUpdateGap() {
		int rangeStartH = getIntVaule("range_begin_hour");
		int rangeStartM = getIntVaule("range_begin_minute");
		int rangeEndH = getIntVaule("range_end_hour");
		int rangeEndM = getIntVaule("range_end_minute");
		AutoUpdateGap gap = new AutoUpdateGap();
		gap.setStartHour(rangeStartH);
		gap.setStartMinus(rangeStartM);
		gap.setEndHour(rangeEndH);
		gap.setEndMinus(rangeEndM);
		return gap;
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putBoolean(key, value);
		// commit applies the change synchronously before returning.
		mEditor.commit();
	}

	public void setIntValue(String key, int value) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public void setLongValue(String key, long value) {
		SharedPreferences sp = getWeatherSharedPreferences(mContext);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putLong(key, value);
		mEditor.commit();
	}
}
