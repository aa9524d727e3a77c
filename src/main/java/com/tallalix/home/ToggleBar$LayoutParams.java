/*
 * Layout parameters that place a ToggleBar child by cell index. The constructors store the cell,
 * or 0,0 when built from attributes or another LayoutParams. A later setup call turns that index
 * into a pixel size and a left/top offset.
 */
package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ToggleBar$LayoutParams extends ViewGroup.LayoutParams {

	public int cellx;
	public int celly;
	public int left, top;

	final ToggleBar toggleBar;
	
	public ToggleBar$LayoutParams(ToggleBar toggleBar, int cellX, int cellY, int spanX, int spanY) {
		super(spanX, spanY);
		init(cellX, cellY);
		this.toggleBar = toggleBar;
	}

	public ToggleBar$LayoutParams(ToggleBar toggleBar, Context c, AttributeSet attrs) {
		super(c, attrs);
		init(0, 0);
		this.toggleBar = toggleBar;
	}

	public ToggleBar$LayoutParams(ToggleBar toggleBar, ViewGroup.LayoutParams source) {
		super(source);
		init(0, 0);
		this.toggleBar = toggleBar;
	}
	
	private void init(int x, int y) {		
		cellx = x;
		celly = y;
		top = 0;
		left = 0;		
	}	

	/**
	 * Columns past axisCellsX wrap onto a next block offset by wdith (rows by height). Example:
	 * cellx=5, axisCellsX=4, wdith=300, x=10, cellw=60, gapX=8 gives left=300+10+68=378.
	 */
	public void setup(int x, int y, int axisCellsX, int axisCellsY, int cellw, int cellh, int gapX, int gapY, int wdith, int height) {
		this.width = cellw;
		this.height = cellh;
		this.left = (cellx / axisCellsX) * wdith + x + (this.width + gapX) * (cellx % axisCellsX);
        this.top = (celly / axisCellsY) * height + y + (this.height + gapY) * (celly % axisCellsY);
	}
}
