package com.tallalix.freemelite.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A plain preference that only swaps in the shared tallalix_preference row layout.
 */
public class TallalixPreference extends Preference {
    public TallalixPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.tallalix_preference);
    }
}
