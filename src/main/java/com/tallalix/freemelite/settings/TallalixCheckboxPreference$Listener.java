package com.tallalix.freemelite.settings;

import android.preference.Preference;
import android.widget.CompoundButton;

/**
 * The switch in a TallalixCheckboxPreference row was flipped: the change goes to the preference's
 * change listener; accepted, the preference takes the new state, refused, the switch flips back.
 */
class TallalixCheckboxPreference$Listener implements CompoundButton.OnCheckedChangeListener {
    final TallalixCheckboxPreference preference;

    TallalixCheckboxPreference$Listener(TallalixCheckboxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        if (listener != null && !listener.onPreferenceChange(preference, isChecked)) {
            buttonView.setChecked(!isChecked);
            return;
        }
        preference.setChecked(isChecked);
    }
}
