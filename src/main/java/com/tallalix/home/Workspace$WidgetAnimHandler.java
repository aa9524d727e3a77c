/*
 * On message 1, starts the workspace's myAnimationSet on its mAppWidgetViewInDraglayer view, doing
 * nothing while that field is null; other codes are ignored.
 */
package com.tallalix.home;

import android.os.Handler;
import android.os.Message;

class Workspace$WidgetAnimHandler extends Handler {
	final Workspace workspace;
	Workspace$WidgetAnimHandler(final Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			if (this.workspace.mAppWidgetViewInDraglayer != null) {
				this.workspace.mAppWidgetViewInDraglayer.startAnimation(this.workspace.myAnimationSet);
			}
			break;
		}
		}
	}
}
