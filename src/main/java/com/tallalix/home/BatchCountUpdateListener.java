/*
 * Moves the two batch-count labels on each animation frame by a fraction of the bar height. With
 * plus, at fraction 0.5 and a 100 px bar, old sits 50 px down and new 50 px up. The minus roll
 * runs the reverse path, with new rising out and old coming back up to 0.
 */
package com.tallalix.home;

import android.animation.ValueAnimator;

class BatchCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final BatchBar batchBar;
	final boolean plus;
	
	BatchCountUpdateListener (BatchBar batchBar, boolean plus) {
		this.batchBar = batchBar;
		this.plus = plus;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		float interpolation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		if (plus) {
			batchBar.mBatchOldCount.setTranslationY(batchBar.mBatchHeight * interpolation);
			batchBar.mBatchNewCount.setTranslationY(-batchBar.mBatchHeight * (1 - interpolation));
		} else {
			batchBar.mBatchOldCount.setTranslationY(batchBar.mBatchHeight * (1 - interpolation));
			batchBar.mBatchNewCount.setTranslationY(-batchBar.mBatchHeight * interpolation);
		}
	}
}
