/*
 * Shows the weather settings screen, which holds an auto-update checkbox and an update-frequency
 * list. Both are stored in the shared preferences file com.tallalix.freemelite_preferences.
 * Turning auto update on sends a broadcast, and turning it off cancels the registered pending
 * intent through AutoUpdateWeatherLogic. The cached on/off state and the logic object are rebuilt
 * in onResume, so the change handler relies on onResume having run first, which it always has
 * before the user can interact.
 */
package com.tallalix.freemelite.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.home.Utilities;
import com.tallalix.weatherdata.AutoUpdateWeatherLogic;

public class WeatherSettingsActivity extends PreferenceActivity implements  Preference.OnPreferenceChangeListener {
    /**
     * The auto-update and frequency keys must match the keys in weather_settings_preference, since
     * initViews looks them up by these names.
     */
    public static final String KEY_UPDATE_AUTO = "auto_update";
    public static final String KEY_ANIMATION_SWITCH = "animation";
    public static final String KEY_UPDATE_FREQUENCY = "update_gap";
    public static final String KEY_LASTTIME_WHENSTART = "lasttime_whenstart";

    /**
     * Recreated in every onResume, and saveUpdateData uses it to cancel updates.
     */
    private AutoUpdateWeatherLogic mAutoUpdateWeatherLogic;
    CheckBoxPreference update_auto;
    CheckBoxPreference update_app_start;
    Preference widgetChange;
    Preference miniwidgetChange;
    ListPreference update_frequency;

    boolean animation_switch_old = false;
    boolean animation_switch_new = false;
    /**
     * Loaded from AutoUpdateWeatherLogic on resume and toggled on each checkbox change.
     */
    private boolean isAutoUpdate = false;

    private void initViews() {
        update_auto = (CheckBoxPreference) findPreference(KEY_UPDATE_AUTO);

        update_frequency = (ListPreference) findPreference(KEY_UPDATE_FREQUENCY);
        // Shows the label of the currently chosen interval instead of a fixed summary.
        update_frequency.setSummary(update_frequency.getEntry());

        update_auto.setOnPreferenceChangeListener(this);
        update_frequency.setOnPreferenceChangeListener(this);
    }

    /**
     * true sends the auto-update broadcast; false cancels the pending intent that was registered
     * earlier.
     */
    private void saveUpdateData(boolean status) {
        if (status) {
            Intent intent = new Intent("com.tallalix.homeweather.action_auto_update_receiver");
            sendBroadcast(intent);
        } else {
            mAutoUpdateWeatherLogic.cancelRegistedPendingIntent();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        // Must be set before inflating, so that the inflated preferences read and write this named
        // file.
        getPreferenceManager().setSharedPreferencesName("com.tallalix.freemelite_preferences");
        addPreferencesFromResource(R.xml.weather_settings_preference);

        Utilities.addCustomActionBar(this);

        ViewGroup category = (ViewGroup) findViewById(R.id.action_bar_switch);
        category.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView img_back = (ImageView) category
                .findViewById(R.id.sub_title_back);
        img_back.setImageResource(R.drawable.actionbar_back_dark);
        TextView txt_title = (TextView) category
                .findViewById(R.id.sub_title_text);
        txt_title.setText(R.string.weather_setting);

        initViews();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The list passes the chosen value as a String and maps it to its label. For example, with
        // values ["1","3"] and entries ["1 hour","3 hours"], choosing "3" gives index 1 and the
        // summary "3 hours".
        if (preference == update_frequency) {
            String gap = (String) newValue;
            int index = update_frequency.findIndexOfValue(gap);
            update_frequency.setSummary(update_frequency.getEntries()[index]);
        } else if (preference == update_auto) {
            // Flips the cached state rather than reading newValue.
            isAutoUpdate = !isAutoUpdate;
            saveUpdateData(isAutoUpdate);
        }

        // Returning true lets the preference save the new value.
        return true;
    }

    protected void onResume() {
        super.onResume();

        mAutoUpdateWeatherLogic = new AutoUpdateWeatherLogic(this);
        isAutoUpdate = mAutoUpdateWeatherLogic.isAutoUpdate();
    }

}
