/*
 * Tab strip that inflates the layout named by the navigation_layout_id attribute and treats that
 * layout's first child as a row of InnerNavigationItem views. Selection lives in each item: reset
 * clears and recolors every item, then the chosen one is marked and recolored. Clicks do the same
 * and then move a ViewPager to the matching index. The first item is selected at construction,
 * while the ViewPager link exists only after setOnItemClickListener is called.
 */
package com.tallalix.themeclub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tallalix.themeclub.R;

public class InnerNavigation extends LinearLayout {
	private LinearLayout linearLayout;

	public InnerNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InnerNavigation);
		LayoutInflater.from(context).inflate(typedArray.getResourceId(R.styleable.InnerNavigation_navigation_layout_id, 0), this);
		typedArray.recycle();
		// The inflated root must be a LinearLayout whose children are all InnerNavigationItem, or
		// the casts below throw; an index past the child count gives null from getChildAt.
		linearLayout = (LinearLayout) getChildAt(0);
		setCurrentItem(context, 0);
	}

	public void reset(Context context) {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			InnerNavigationItem innerNavigationItem = (InnerNavigationItem) linearLayout.getChildAt(i);
			innerNavigationItem.setSelected(false);
			innerNavigationItem.setResource(context);
		}
	}

	public void setCurrentItem(Context context, int item) {
		reset(context);
		InnerNavigationItem innerNavigationItem = (InnerNavigationItem) linearLayout.getChildAt(item);
		innerNavigationItem.setSelected(true);
		innerNavigationItem.setResource(context);
	}

	public void setOnItemClickListener(final Context context, final ViewPager viewPager) {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			final InnerNavigationItem innerNavigationItem = (InnerNavigationItem) linearLayout.getChildAt(i);
			final int index = i;
			innerNavigationItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// A click on the item that is already selected does nothing, so the pager is
					// not set to the page it already shows.
					if (!innerNavigationItem.isSelected()) {
						reset(context);
						innerNavigationItem.setSelected(true);
						innerNavigationItem.setResource(context);
						viewPager.setCurrentItem(index);
					}
				}
			});
		}
	}

}
