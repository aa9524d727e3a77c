package com.tallalix.freemelite.settings;

import android.preference.Preference;
import android.widget.CompoundButton;

/**
 * The switch in a TallalixCheckboxPreference row was flipped: the change goes to the preference's
 * change listener; accepted, the preference takes the new state, refused, the switch flips back.
 */
class TallalixCheckboxPreference$Listener implements CompoundButton.OnCheckedChangeListener {
    final TallalixCheckboxPreference this$0;

    TallalixCheckboxPreference$Listener(TallalixCheckboxPreference preference) {
        this$0 = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preference.OnPreferenceChangeListener listener = this$0.getOnPreferenceChangeListener();
        if (listener != null && !listener.onPreferenceChange(this$0, isChecked)) {
            buttonView.setChecked(!isChecked);
            return;
        }
        this$0.setChecked(isChecked);
    }
}
