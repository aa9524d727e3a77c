/*
 * Positive-button handler for the video download warning dialog: it starts an app download from a
 * fixed address, using the hosting view's context.
 */
package com.tallalix.widget.newspage.view;

import android.content.DialogInterface;

import com.tallalix.widget.newspage.utils.Utils;

class OkClickListener implements DialogInterface.OnClickListener {
    final DownloadVideoWarningRunnable runnable;

    OkClickListener(DownloadVideoWarningRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.downloadApp(this.runnable.view.mContext, "http://qrscan.vendor.example/qiyClient/");
    }
}
