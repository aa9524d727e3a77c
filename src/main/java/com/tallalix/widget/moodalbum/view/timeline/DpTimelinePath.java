/*
 * Pairs an array of x coordinates with an array of y coordinates that describe a path. The arrays
 * are kept and returned by reference, not copied, so a caller's later edits show through. Their
 * lengths are not compared here.
 */
package com.tallalix.widget.moodalbum.view.timeline;

public class DpTimelinePath {

	private int[] mTimelinePathX, mTimelinePathY;

	public DpTimelinePath(int[] mTimelinePathX, int[] mTimelinePathY) {
		super();
		this.mTimelinePathX = mTimelinePathX;
		this.mTimelinePathY = mTimelinePathY;

	}

	public int[] getmTimelinePathX() {
		return mTimelinePathX;
	}

	public int[] getmTimelinePathY() {
		return mTimelinePathY;
	}

	public void setmTimelinePathX(int[] mTimelinePathX) {
		this.mTimelinePathX = mTimelinePathX;
	}

	public void setmTimelinePathY(int[] mTimelinePathY) {
		this.mTimelinePathY = mTimelinePathY;
	}

}
