package com.tallalix.home;

import android.os.Handler;
import android.os.Message;

class Workspace$WidgetAnimHandler extends Handler {
	final /* synthetic */ Workspace this$0;
	Workspace$WidgetAnimHandler(final Workspace workspace) {
		super();
		this.this$0 = workspace;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			// The widget view may already be gone; in that case the message is ignored.
			if (this.this$0.mAppWidgetViewInDraglayer != null) {
				this.this$0.mAppWidgetViewInDraglayer.startAnimation(this.this$0.myAnimationSet);
			}
			break;
		}
		}
	}
}
