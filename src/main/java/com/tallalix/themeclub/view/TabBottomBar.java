/*
 * Bottom tab bar inflated from a fixed layout whose root LinearLayout holds TabBottomBarItem
 * children, and it selects items the same way InnerNavigation does. reset deselects and recolors
 * every item, setCurrentItem then marks one, and item clicks also switch a ViewPager to that
 * index. getTitle reads an item's label by position, so positions here and pager pages are
 * expected to line up one to one.
 */
package com.tallalix.themeclub.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tallalix.themeclub.R;

public class TabBottomBar extends LinearLayout {
	private LinearLayout linearLayout;

	public TabBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.themeclub_tab_bottom_bar, this);
		// The layout's root must be a LinearLayout; positions passed below index its children, and
		// an index past the child count gives null and fails on the next call.
		linearLayout = (LinearLayout) getChildAt(0);
		setCurrentItem(context, 0);
	}

	public CharSequence getTitle(int position) {
		TabBottomBarItem tabBottomBarItem = (TabBottomBarItem) linearLayout.getChildAt(position);
		return tabBottomBarItem.getTextView().getText();
	}

	public void reset(Context context) {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			TabBottomBarItem tabBottomBarItem = (TabBottomBarItem) linearLayout.getChildAt(i);
			tabBottomBarItem.setSelected(false);
			tabBottomBarItem.setResource(context);
		}
	}

	public void setCurrentItem(Context context, final int item) {
		reset(context);
		TabBottomBarItem tabBottomBarItem = (TabBottomBarItem) linearLayout.getChildAt(item);
		tabBottomBarItem.setSelected(true);
		tabBottomBarItem.setResource(context);
	}

	public void setOnItemClickListener(final Context context, final ViewPager viewPager) {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			final TabBottomBarItem tabBottomBarItem = (TabBottomBarItem) linearLayout.getChildAt(i);
			final int index = i;
			tabBottomBarItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// A click on the selected tab does nothing, which avoids resetting the pager
					// to its current page.
					if (!tabBottomBarItem.isSelected()) {
						reset(context);
						tabBottomBarItem.setSelected(true);
						tabBottomBarItem.setResource(context);
						viewPager.setCurrentItem(index);
					}
				}
			});
		}
	}
}
