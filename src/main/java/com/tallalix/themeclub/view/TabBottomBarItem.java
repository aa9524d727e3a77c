/*
 * One bottom tab with an icon and a label, built from TabBottomBar attributes: title text and the
 * ids of a selected and an unselected image. The constructor applies the unselected look at once.
 * After that, setSelected only records the flag, and setResource swaps the image and the text
 * color to match it.
 */
package com.tallalix.themeclub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.themeclub.R;

public class TabBottomBarItem extends LinearLayout {
	private ImageView imageView;
	private TextView textView;
	private boolean isSelected;
	private int imageSelectedSrcId;
	private int imageUnSelectedSrcId;

	public TabBottomBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBottomBar);
		// inflate
		LayoutInflater.from(context).inflate(R.layout.themeclub_tab_bottom_bar_item, this);
		// init image
		imageView = (ImageView) findViewById(R.id.imageView);
		// init text
		textView = (TextView) findViewById(R.id.textView);
		textView.setText(typedArray.getString(R.styleable.TabBottomBar_text_title));
		// init image for later use
		imageSelectedSrcId = typedArray.getResourceId(R.styleable.TabBottomBar_image_selected_src, 0);
		// A missing attribute leaves its id at 0.
		imageUnSelectedSrcId = typedArray.getResourceId(R.styleable.TabBottomBar_image_unselected_src, 0);
		// Runs while isSelected is still false, so every item starts with its unselected image and
		// black text; it must follow the lookups above that fill the ids.
		setResource(context);
		typedArray.recycle();
	}

	public TextView getTextView() {
		return textView;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setResource(Context context) {
		imageView.setImageResource(isSelected ? imageSelectedSrcId : imageUnSelectedSrcId);
		// Selected text uses the parsed custom color resource, which must be text that
		// Color.parseColor accepts.
		textView.setTextColor(isSelected ? Color.parseColor(context.getString(R.color.themeclub_custom_color))
				: 0xFF000000);
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
