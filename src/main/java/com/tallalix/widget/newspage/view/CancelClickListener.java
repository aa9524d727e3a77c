/*
 * Negative-button handler for the video download warning dialog: a click only dismisses the dialog
 * and starts no download.
 */
package com.tallalix.widget.newspage.view;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DownloadVideoWarningRunnable runnable;

    CancelClickListener(DownloadVideoWarningRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
