/*
 * Animator listener that ignores the end of an animation, inheriting empty handlers for the other
 * callbacks from AnimatorListenerAdapter.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$NoOpAnimatorListener extends AnimatorListenerAdapter {
	final Workspace workspace;

	Workspace$NoOpAnimatorListener(final Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	public void onAnimationEnd(final Animator animation) {
	}
}
