/*
 * A Preference whose row uses a custom icon-image layout, set in the constructor used when
 * inflating from XML.
 */
package com.tallalix.freemelite.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class IconPreference extends Preference {

	public IconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.preference_icon_image);
	}

}
