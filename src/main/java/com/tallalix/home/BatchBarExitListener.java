package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the batch bar has slid closed, the launcher leaves batch mode. */
class BatchBarExitListener extends AnimatorListenerAdapter {
    final BatchBar batchBar;

    BatchBarExitListener(BatchBar batchBar) {
        this.batchBar = batchBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        batchBar.mLauncher.exitBatchMode();
    }
}
