/*
 * Snaps the workspace to a page over 400 ms on message 1, steering away from private pages.
 */
package com.tallalix.home;

import android.os.Handler;
import android.os.Message;

class Workspace$SnapHandler extends Handler {
	final Workspace workspace;
	Workspace$SnapHandler(final Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: {
			this.workspace.mPlayEffectPreview = true;
			int targetPage = msg.arg1;
			final int totalScreen = this.workspace.getTotalScreen();
			// From a private page, the target becomes the private page count plus one, clamped to
			// the last screen: count 2 with 5 screens gives target 3 and saved page 2.
			if (this.workspace.isPrivatePage(this.workspace.mCurrentPage)) {
				targetPage = this.workspace.getPrivatePageCount() + 1;
				if (targetPage >= totalScreen) {
					targetPage = totalScreen - 1;
				}
				this.workspace.mSavedCurrentPage = targetPage - 1;
			} else if (this.workspace.mCurrentPage > 0
					&& this.workspace.isPrivatePage(this.workspace.mCurrentPage - 1)) {
				// After a private page, step one page forward; otherwise arg1 is used as given.
				targetPage = this.workspace.mCurrentPage + 1;
				if (targetPage >= totalScreen) {
					targetPage = totalScreen - 1;
				}
				this.workspace.mSavedCurrentPage = this.workspace.mCurrentPage;
			}
			this.workspace.snapToPage(targetPage, 400);
			break;
		}
		}
	}
}
