/*
 * Shows the launcher's top-level settings screen from an XML preference resource and turns clicks
 * on its entries into launches of separate settings, handbook and feedback activities. onCreate
 * inflates the resource, looks up the entries by key and registers this activity as the click
 * listener for each one. onPreferenceClick matches the clicked entry by identity, or by key for
 * the weather entry, and passes the target class to startLauncherSettings. That method builds an
 * explicit intent, and startActivitySafely launches it, turning launch failures into a toast and a
 * log line instead of a crash.
 */
package com.tallalix.freemelite.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.tallalix.freemelite.feedback.FeedbackActivity;
import com.tallalix.freemelite.handbook.HandbookActivity;
import com.tallalix.home.LauncherModel;
import com.tallalix.home.Utilities;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;

public class LauncherPreferenceActivity extends PreferenceActivity implements
		OnPreferenceClickListener {
	private static final String TAG = "LauncherPreferenceActivity";
	private PreferenceCategory mCommonCategory;
	private Preference mLauncherPref = null;
	private Preference mUserManual = null;
	private Preference mQuickResponse = null;
	private Preference mLockscreenPrefs = null;
	private Preference mGestureSettings = null;
	private Preference mSoftwareUpdate = null;
	private Preference mAboutOs = null;
	private StatisticDBHelper mStatisticDBHelper;

	private void findAllPreference() {
		// These keys must match the ones in launcher_preferences; findPreference returns null for
		// a missing key, and onCreate would then throw when it registers the click listener.
		mCommonCategory = (PreferenceCategory) findPreference("commone_settings");
		mLauncherPref = findPreference("launcher_settings");
		mUserManual = findPreference("user_manual");
		mQuickResponse = findPreference("quick_response");
		mLockscreenPrefs = findPreference("lockscreen_settings");
		mGestureSettings = findPreference("gesture_settings");
		mSoftwareUpdate = findPreference("software_update");
		mAboutOs = findPreference("about_freemeos");
	}

	/**
	 * An explicit intent names the target class directly, so resolving it needs no intent filter.
	 */
	Intent getLauncherSettingIntent(Class<?> activity) {
		Intent intent = new Intent();
		intent.setClass(this, activity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before super.onCreate, because
		// PreferenceActivity sets its content view there and window features cannot be requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.launcher_preferences);
		Utilities.addCustomActionBar(this);
		// The lookups must come after addPreferencesFromResource, since the entries exist only
		// once the resource has been inflated.
		findAllPreference();
		mStatisticDBHelper = StatisticDBHelper.getInstance(this);
		mLauncherPref.setOnPreferenceClickListener(this);
		mUserManual.setOnPreferenceClickListener(this);
		mQuickResponse.setOnPreferenceClickListener(this);
		mLockscreenPrefs.setOnPreferenceClickListener(this);
		mGestureSettings.setOnPreferenceClickListener(this);
		mSoftwareUpdate.setOnPreferenceClickListener(this);
		mAboutOs.setOnPreferenceClickListener(this);

        // The weather entry is not kept in a field, so onPreferenceClick recognises it by its key
        // rather than by identity.
        Preference p = findPreference("weather_settings");
        p.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == mLauncherPref) {
			startLauncherSettings(LauncherSettingPreferenceActivity.class);
			// Only the launcher settings entry records statistics: an info string built from two
			// codes and the current time is handed to the helper under launcher_statistic_info.
			String info = StatisticUtil.saveStatisticInfo("2", "0010", System.currentTimeMillis());
			mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", info, null, "001006", false);
		} else if (preference == mUserManual) {
			startLauncherSettings(HandbookActivity.class);
		} else if (preference == mQuickResponse) {
			startLauncherSettings(FeedbackActivity.class);
		} else if (preference == mLockscreenPrefs) {
			startLauncherSettings(LockscreenPreferenceActivity.class);
		} else if (preference == mGestureSettings) {
			startLauncherSettings(GesturePreferenceActivity.class);
		} else if (preference == mSoftwareUpdate) {
			startLauncherSettings(SoftwarePreferenceActivity.class);
		} else if ("weather_settings".equals(preference.getKey())) {
			startLauncherSettings(WeatherSettingsActivity.class);
		} else if (preference == mAboutOs) {
			startLauncherSettings(AboutPreferenceActivity.class);
		}
		// Returning false leaves the click unhandled, so a default action attached to the
		// preference, such as an intent declared in XML, can still run.
		return false;
	}

	/**
	 * Returns true only if startActivity did not throw. A SecurityException from a target that
	 * cannot be launched, or an ActivityNotFoundException, is caught, shown as a toast and logged,
	 * and the method then returns false.
	 */
	boolean startActivitySafely(Intent intent) {
		boolean success = false;
		try {
			startActivity(intent);
			success = true;
		} catch (SecurityException e) {
			Toast.makeText(this, R.string.activity_not_found,
					Toast.LENGTH_SHORT).show();
			Log.e(TAG,
					"Launcher does not have the permission to launch "
							+ intent
							+ ". Make sure to create a MAIN intent-filter for the corresponding activity "
							+ "or use the exported attribute for this activity.  "
							+ "intent=" + intent, e);
		} catch (ActivityNotFoundException e) {
			// The toast text depends on whether LauncherModel reports external apps as available.
			if (LauncherModel.isExternalAppAvailable()) {
				Toast.makeText(this, R.string.activity_not_found,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.external_applicatons_available,
						Toast.LENGTH_SHORT).show();
			}
			Log.e(TAG, "Unable to launch.  intent=" + intent, e);
		}
		return success;
	}

	/**
	 * Every branch of onPreferenceClick launches its target through this method, so all of them
	 * share the same failure handling.
	 */
	void startLauncherSettings(Class<?> activity) {
		startActivitySafely(getLauncherSettingIntent(activity));
	}
}
