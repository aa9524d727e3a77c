package com.tallalix.freemelite.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Gesture settings: for each home screen gesture (0 slide up, 1 slide down, 2 and 3 slide up from
 * the bottom left / right corner, 4 double tap) the function it starts, kept in GestureSharedPrefs
 * where the launcher's DragLayer reads it.
 */
public class GesturePreferenceActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {
    static final int GESTURE_COUNT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gesture_settings);
        addPreferencesFromResource(R.xml.gesture_settings);
        for (int gesture = 0; gesture < GESTURE_COUNT; gesture++) {
            ListPreference preference = (ListPreference) findPreference("gesture_" + gesture);
            preference.setOnPreferenceChangeListener(this);
            showFunction(preference, GestureSharedPrefs.getGestureFunction(this, gesture));
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int gesture = Integer.parseInt(preference.getKey().substring("gesture_".length()));
        int function = Integer.parseInt(newValue.toString());
        GestureSharedPrefs.getGesturePrefs(this).edit()
                .putInt(GestureSharedPrefs.GESTURE_FUNCTION_KEY_PREFIX + gesture, function).commit();
        showFunction((ListPreference) preference, function);
        return true;
    }

    private void showFunction(ListPreference preference, int function) {
        preference.setValue(String.valueOf(function));
        preference.setSummary(preference.getEntry());
    }
}
