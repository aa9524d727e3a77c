/*
 * Holds one grid cell's container, title view and icon view for the adapter that created it.
 */
package com.obtezo.security.lite;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppViewHolder {

	final AppGridAdapter adapter;

	AppViewHolder(AppGridAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout container;
	TextView titleView;
	ImageView iconView;
}
