/*
 * Holds a process-wide singleton that combines read-only defaults, parsed from a JSON file under
 * /system/etc, with two guide flags stored in a private SharedPreferences file. loadConfig must
 * run once with a Context before getInstance returns anything but null. The constructor parses the
 * system file a single time.
 */
package com.tallalix.home.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class LauncherConfiguration {
	/**
	 * Null until loadConfig is first called.
	 */
	private static LauncherConfiguration sInstance;
	/**
	 * Holds each top-level key of the system file with the raw value returned by JSONObject.get.
	 */
	private HashMap<String, Object> mDefaultConfig = new HashMap<String, Object>();
	private static String TAG = "Launcher";
	private SharedPreferences mSf = null;
	private static final String SESSION = "LauncherSession";
	private static final String KEY_LOCKSCREEN_GUIDE = "lockscreen_init_guide";
	private static final String LOCKSCREEN_GUIDE_HAS_SHOWN_TOAST = "lockscreen_guide_has_shown_toast";
	private LauncherConfiguration() {

	}
	
	private LauncherConfiguration(Context context) {
		mSf = context.getSharedPreferences(SESSION,Context.MODE_PRIVATE);
		initConfigFromSystemFile();
	}

	public static LauncherConfiguration getInstance() {
		return sInstance;
	}

	/**
	 * Only the first call builds the instance; the Context of any later call is ignored.
	 */
	public static LauncherConfiguration loadConfig(Context context) {
		if (sInstance == null) {
			synchronized (LauncherConfiguration.class) {
				if (sInstance == null) {
					sInstance = new LauncherConfiguration(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * A missing key and a value of another type both return defaultValue. For example, the string
	 * "true" fails the Boolean cast and falls into the catch.
	 */
	public boolean getBooleanValue(String key, boolean defaultValue) {
		try {
			if (mDefaultConfig.containsKey(key)) {
				return (Boolean) mDefaultConfig.get(key);
			} else {
				return defaultValue;
			}
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	public String getStringValue(String key, String defaultValue) {
		try {
			if(mDefaultConfig.containsKey(key)) {
				return (String) mDefaultConfig.get(key);
			} else {
				return defaultValue;
			}
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * If the file is absent, unreadable or malformed, mDefaultConfig stays empty and the getters
	 * return their defaults.
	 */
	public void initConfigFromSystemFile() {
		File file = new File("/system/etc/workspace.cfg");
		if (file.exists() && file.canRead()) {
			Log.i(TAG, "loadConfigFromSystem file exists and canRead.");
		} else {
			return;
		}
		
		try{
			FileInputStream inputStream = new FileInputStream(file);
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			inputStream.close();
		    String content = new String(bytes, "utf-8");

			// Block comments are stripped first, then only whole lines starting with // or # are
			// stripped; a trailing // after a value on the same line stays in the content.
			content =content.replaceAll("/\\*[\\s\\S]*?\\*/", "");//for multi-line notes
			content =content.replaceAll("(?m)^\\s*(//|#).*$", "");//for single-line notes.
		    JSONObject json = new JSONObject(content);			
			Iterator<String> iterator = json.keys();
			
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = json.get(key);
				mDefaultConfig.put(key, value);
			}
			
		} catch (Exception e) {			
			Log.i(TAG, "loadConfigFromSystem file parse failure e = " + e.getMessage());
		}		
	}
	
	public boolean isGuideToastShown() {
		return mSf.getBoolean(LOCKSCREEN_GUIDE_HAS_SHOWN_TOAST, false);
	}
	
	public boolean isInitGuideShown() {
		return mSf.getBoolean(KEY_LOCKSCREEN_GUIDE, false);
	}
	
	/**
	 * commit writes synchronously, so the flag is on disk before the method returns.
	 */
	public void setGuideToastShown(boolean guide) {
		mSf.edit().putBoolean(LOCKSCREEN_GUIDE_HAS_SHOWN_TOAST, guide).commit();
	}
	
	public void setInitGuideShown(boolean init) {
		mSf.edit().putBoolean(KEY_LOCKSCREEN_GUIDE, init).commit();
	}
}
