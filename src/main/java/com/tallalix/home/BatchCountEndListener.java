/*
 * Runs when a batch-count roll ends and writes the bar's current mBatchSize into the label that
 * slid out of view, so both labels read the same count before the next roll.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BatchCountEndListener extends AnimatorListenerAdapter {
	
	final BatchBar batchBar;
	final boolean plus;
	
	BatchCountEndListener (BatchBar batchBar, boolean plus) {
		this.batchBar = batchBar;
		this.plus = plus;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		if (plus) {
			batchBar.mBatchOldCount.setText(String.valueOf(batchBar.mBatchSize));
		} else {
			batchBar.mBatchNewCount.setText(String.valueOf(batchBar.mBatchSize));				
		}
	}
}
