/*
 * Fades the activity's scoreView as the drag layout opens and closes: opening fades it from 1 to 0
 * over 200 ms, and closing brings it back from 0 to 1.
 */
package com.obtezo.security.lite;

import com.tallalix.sc.common.view.C_DragLayout;

class ActivityDragListener implements C_DragLayout.OnDragListener {

	final SC_NewLauncherActivity activity;

	ActivityDragListener(SC_NewLauncherActivity activity) {
		this.activity = activity;
	}

	public void onClose() {
		activity.animateAlpha(activity.scoreView, 0, 1, 200);
	}

	/**
	 * Drag progress and the start of an open are ignored; only the finished open and close states
	 * change the view.
	 */
	public void onDrag(float percent) {
	}

	public void onOpen() {
		activity.animateAlpha(activity.scoreView, 1, 0, 200);
	}

	public void onStartOpen(C_DragLayout.Direction direction) {
	}

}
