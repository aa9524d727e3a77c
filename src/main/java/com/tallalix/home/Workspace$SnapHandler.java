package com.tallalix.home;

import android.os.Handler;
import android.os.Message;

class Workspace$SnapHandler extends Handler {
	final /* synthetic */ Workspace this$0;
	Workspace$SnapHandler(final Workspace workspace) {
		super();
		this.this$0 = workspace;
	}

	/**
	 * Message 1 snaps to page msg.arg1, except when the current page is private or comes right
	 * after a private page.
	 */
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: {
			this.this$0.mPlayEffectPreview = true;
			int targetPage = msg.arg1;
			final int totalScreen = this.this$0.getTotalScreen();
			// In both branches the target is clamped to the last page, and mSavedCurrentPage is
			// updated.
			if (this.this$0.isPrivatePage(this.this$0.mCurrentPage)) {
				targetPage = this.this$0.getPrivatePageCount() + 1;
				if (targetPage >= totalScreen) {
					targetPage = totalScreen - 1;
				}
				this.this$0.mSavedCurrentPage = targetPage - 1;
			} else if (this.this$0.mCurrentPage > 0
					&& this.this$0.isPrivatePage(this.this$0.mCurrentPage - 1)) {
				targetPage = this.this$0.mCurrentPage + 1;
				if (targetPage >= totalScreen) {
					targetPage = totalScreen - 1;
				}
				this.this$0.mSavedCurrentPage = this.this$0.mCurrentPage;
			}
			this.this$0.snapToPage(targetPage, 400);
			break;
		}
		}
	}
}
