/*
 * Resets the launcher's private-page background to 0 when an animation ends, unless
 * Workspace.BLUR_SHOW is set.
 */
package com.tallalix.home;

import android.animation.Animator;

class Workspace$PrivatePageBackgroundResetListener implements Animator.AnimatorListener {
	final Workspace workspace;

	Workspace$PrivatePageBackgroundResetListener(final Workspace workspace) {
		this.workspace = workspace;
	}

	public void onAnimationCancel(final Animator animation) {
	}

	public void onAnimationEnd(final Animator animation) {
		// Android calls end after cancel too, so a cancelled animation also resets it.
		if (!Workspace.BLUR_SHOW) {
			this.workspace.mLauncher.setPrivatePageBackground(0);
		}
	}

	public void onAnimationRepeat(final Animator animation) {
	}

	public void onAnimationStart(final Animator animation) {
	}
}
