/*
 * Hosts a warning dialog that offers to download an app. OK calls Utils.downloadApp with a fixed
 * address and finishes the activity, and Cancel dismisses the dialog and finishes. onResume builds
 * the dialog the first time and rebuilds it whenever it is no longer showing, so it comes back
 * each time the activity resumes without it.
 */
package com.tallalix.widget.newspage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tallalix.widget.newspage.utils.Utils;

public class DownloadDialogActivity extends Activity {
    public static final String TAG = "forceActivity";
    private AlertDialog mDownloadVideoWarningDialog;

    private void showAlertDialog() {
        // A dialog that is still showing is dismissed first, so at most one is on screen and the
        // field then refers to the new one.
        if (mDownloadVideoWarningDialog != null && mDownloadVideoWarningDialog.isShowing()) {
            mDownloadVideoWarningDialog.dismiss();
        }
        mDownloadVideoWarningDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.newspage_download_app_warning_title))
                .setMessage(getString(R.string.newspage_download_video_warning_message))
                .setPositiveButton(getString(R.string.newspage_dialog_ok),
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Utils.downloadApp(DownloadDialogActivity.this, "http://qrscan.example/qiyClient/");
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.newspage_dialog_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create();
        // Outside touches don't close it, but the back key can still cancel it, which leaves the
        // activity open without a dialog until the next onResume.
        mDownloadVideoWarningDialog.setCanceledOnTouchOutside(false);
        mDownloadVideoWarningDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds the dialog; later resumes rebuild it only if it was closed and
        // leave a visible one alone.
        if(mDownloadVideoWarningDialog == null) {
            showAlertDialog();
        } else if (!mDownloadVideoWarningDialog.isShowing()) {
            mDownloadVideoWarningDialog.dismiss();
            showAlertDialog();
        }
    }
}
