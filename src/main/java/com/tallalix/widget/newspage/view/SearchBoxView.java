/*
 * RelativeLayout with only the attribute constructor, so it is built with an AttributeSet, as
 * layout inflation does.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SearchBoxView extends RelativeLayout{

	public SearchBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
}
