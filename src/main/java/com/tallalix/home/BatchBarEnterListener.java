package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the batch bar has slid open, the launcher enters batch mode. */
class BatchBarEnterListener extends AnimatorListenerAdapter {
    final BatchBar batchBar;

    BatchBarEnterListener(BatchBar batchBar) {
        this.batchBar = batchBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        batchBar.mLauncher.enterBatchMode();
    }
}
