package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$NoOpAnimatorListener extends AnimatorListenerAdapter {
	final /* synthetic */ Workspace this$0;

	Workspace$NoOpAnimatorListener(final Workspace workspace) {
		super();
		this.this$0 = workspace;
	}

	/**
	 * Empty: the end of the animation triggers no action here.
	 */
	public void onAnimationEnd(final Animator animation) {
	}
}
