/*
 * Drives the drag layer's background alpha from a float animation, one frame at a time.
 */
package com.tallalix.home;

import android.animation.ValueAnimator;

class Workspace$BlurAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final Workspace workspace;

	Workspace$BlurAlphaUpdateListener(final Workspace workspace) {
		this.workspace = workspace;
	}

	public void onAnimationUpdate(final ValueAnimator animation) {
		// The animator must produce Float values; any other boxed type fails this cast.
		final float alpha = (float) animation.getAnimatedValue();
		final DragLayer dragLayer = this.workspace.mLauncher.getDragLayer();
		if (dragLayer != null) {
			dragLayer.setDragLayerBgAlpha(false, alpha);
		}
	}
}
