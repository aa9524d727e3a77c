/*
 * Holds one list row's icon, status image and text views with their owning adapter.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final YouLikeAdapter adapter;
	ImageView icon;
	ImageView status;
	TextView text;
	
	ViewHolder(YouLikeAdapter adapter) {
        this.adapter = adapter;
    }
}
