/*
 * ListView that measures to the full height of all its rows instead of a fixed scrolling viewport.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {
	public NonScrollListView(Context context) {
        super(context);
    }
	public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	@Override
	public void onMeasure(int widthSpec, int heightSpec) {  
	    // Integer.MAX_VALUE >> 2 is the largest size a measure spec's size bits can hold. With
	    // AT_MOST, the list therefore reports its rows' total height.
	    int expandSpec = MeasureSpec.makeMeasureSpec(  
	            Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
  
	    super.onMeasure(widthSpec, expandSpec);  
	}
}
