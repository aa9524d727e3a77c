/*
 * Builds and shows a warning dialog before a video app download, using the hosting HotVideoView's
 * context. OK goes to OkClickListener, which starts the download, and Cancel goes to
 * CancelClickListener, which only closes the dialog. The dialog is stored on the view, so a later
 * run can find it and replace it.
 */
package com.tallalix.widget.newspage.view;

import android.app.AlertDialog;
import android.view.WindowManager;

import com.tallalix.widget.newspage.R;

class DownloadVideoWarningRunnable implements Runnable {
    final HotVideoView view;

    DownloadVideoWarningRunnable(HotVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Dismisses a dialog still showing from an earlier run, so only one warning is on screen
        // before the field is overwritten.
        if (this.view.mDownloadVideoWarningDialog != null && this.view.mDownloadVideoWarningDialog.isShowing()) {
            this.view.mDownloadVideoWarningDialog.dismiss();
        }
        this.view.mDownloadVideoWarningDialog = new AlertDialog.Builder(this.view.mContext).setTitle(this.view.mContext.getString(R.string.newspage_download_app_warning_title)).setMessage(this.view.mContext.getString(R.string.newspage_download_video_warning_message)).setPositiveButton(this.view.mContext.getString(R.string.newspage_dialog_ok), new OkClickListener(this)).setNegativeButton(this.view.mContext.getString(R.string.newspage_dialog_cancel), new CancelClickListener(this)).create();
        // The window type is set before show(), so the dialog's window is added as a system-alert
        // window rather than to an activity window.
        this.view.mDownloadVideoWarningDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        this.view.mDownloadVideoWarningDialog.show();
    }
}
