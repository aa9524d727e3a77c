/*
 * Shows a single update prompt for the update info loaded in onCreate, then closes itself.
 * onResume decides whether to finish at once when there is no info, build and show the dialog, or
 * show it again when it exists but is hidden. The confirm button starts the update download
 * through UpdateManager. Both buttons dismiss the dialog, and the dismiss listener finishes the
 * activity, so the activity lasts only as long as the prompt.
 */
package com.tallalix.apk.updateself;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.updateself.download.HttpManager;
import com.tallalix.updateself.update.UpdateManager;

public class UpdateDialogActivity extends Activity {
    public static final String TAG = "forceActivity";

    private HttpManager.NewUpdateInfo mUpdateInfo;
    private CommonDialog.Builder mBuilder;
    private CommonDialog mCustomDialog = null;

    private void showAlertDialog() {
        // The builder and dialog are created only on the first call and are reused on later calls
        // from onResume.
        if (mBuilder == null) {
            mBuilder = new CommonDialog.Builder(this);
            mCustomDialog = mBuilder.create();
        }

        // A null title or content in the update info falls back to the bundled string resources.
        if (mUpdateInfo.dTitle == null) {
            mBuilder.setTitle(R.string.update_self_dialog_title);
        } else {
            mBuilder.setTitle(mUpdateInfo.dTitle);
        }

        if (mUpdateInfo.dContent == null) {
            mBuilder.setMessage(R.string.update_self_dialog_content);
        } else {
            mBuilder.setMessage(mUpdateInfo.dContent);
        }

        mBuilder.setPositiveButton(
                getString(R.string.update_self_dialog_confirm_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The application context is passed here, which outlives this activity
                        // that the following dismiss finishes.
                        UpdateManager.updateServiceStartDown(getApplicationContext());
                        dialog.dismiss();
                    }
                });

        mBuilder.setNegativeButton(
                getString(R.string.update_self_dialog_cancel_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        mCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Touches outside the dialog do not cancel it.
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be null, in which case onResume finishes the activity without showing anything.
        mUpdateInfo = UpdateUtil.getNewInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUpdateInfo == null) {
            finish();
        } else if (mCustomDialog == null) {
            showAlertDialog();
        } else if (!mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
            showAlertDialog();
        }
    }
}
