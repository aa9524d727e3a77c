/*
 * Observer told of timeline list changes: front or appended additions, removals, and clearing.
 */
package com.tallalix.widget.moodalbum.view.timeline;

public interface DpTimelineCallback {
	void add(DpTimelineInfo les);

	void notifyChanged();

	void remove(int pos);

	void remove(int pos, DpTimelineInfo les);

	void addSync(DpTimelineInfo les);

	void removeAll();
}
