/*
 * One tab of InnerNavigation that inflates a title, a bottom bar and a divider, taking the title
 * text and divider visibility from InnerNavigation styleable attributes. setSelected only stores
 * the flag, and colors change only when setResource runs afterwards, so callers set the flag first
 * and then call setResource.
 */
package com.tallalix.themeclub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.themeclub.R;

public class InnerNavigationItem extends RelativeLayout {
	private TextView navigationText;
	private RelativeLayout navigationBottom;
	private RelativeLayout navigationDivider;
	private boolean isSelected;

	public InnerNavigationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InnerNavigation);
		// inflate
		LayoutInflater.from(context).inflate(R.layout.themeclub_inner_navigation_item, this);
		// init text
		navigationText = (TextView) findViewById(R.id.navigation_title);
		navigationBottom = (RelativeLayout) findViewById(R.id.navigation_bottom);
		navigationDivider = (RelativeLayout) findViewById(R.id.navigation_divider);
		navigationText.setText(typedArray.getString(R.styleable.InnerNavigation_titleTxt));
		// The divider shows unless divider_show is explicitly false.
		navigationDivider.setVisibility(typedArray.getBoolean(R.styleable.InnerNavigation_divider_show, true) ? VISIBLE : GONE);
		typedArray.recycle();
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setResource(Context context) {
		// The custom color resource is read as text and parsed, so it must resolve to a form
		// Color.parseColor accepts, such as #RRGGBB; unselected items get black text and a white
		// bottom bar.
		navigationText.setTextColor(isSelected ? Color.parseColor(context.getString(R.color.themeclub_custom_color))
				: 0xFF000000);
		navigationBottom.setBackgroundColor(isSelected ? Color.parseColor(context.getString(R.color.themeclub_custom_color))
				: 0xFFFFFFFF);
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
