/*
 * Shows one of six update prompts in an alert-style activity and turns the user's choice into
 * update service calls. A caller starts it through show with a dialog id. onCreate reads that id,
 * builds the matching content and buttons in initUi, then hands the filled alert parameters to
 * setupAlert. Button presses reach onClick, which picks an UpdateManager call from the dialog id,
 * the button and the saved update policy. The progress dialog also observes the download until
 * onFinished closes it, and a saved visibility flag kept by onResume and onStop lets stop close a
 * visible dialog from outside.
 */
package com.tallalix.updateself.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.helper.TextHelper;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.UpdateManager;
import com.tallalix.updateself.update.UpdateManager.DownloadListener;
import com.tallalix.updateself.update.UpdateMonitor;
import com.tallalix.util.CPResourceUtil;
import com.tallalix.util.UiUtils;
import com.tallalix.util.Utils;

public class UpdateDialogActivity extends AlertActivity implements
        DialogInterface.OnClickListener, UpdateManager.DownloadListener {
    public static final String EXTRA_DIALOG = "alert.extra.dialog";
    public static final int DIALOG_NORMAL = 1;
    public static final int DIALOG_NORMAL_MOBILE = 2;
    public static final int DIALOG_NORMAL_NETERROR = 3;
    public static final int DIALOG_PROGRESS = 4;
    public static final int DIALOG_NORMAL_DOWNLOAD = 5;
    public static final int DIALOG_NORMAL_CONNERROR = 6;
    public static final String STOP = "stop";
    private static final String TAG = "InstallAlertActivity";

    private static final int DISMISS = 0x43;
    private static final int CANCEL = 0x44;
    /**
     * Id of the dialog most recently resumed in this process. onStop compares against it so that
     * only the dialog still on top clears the saved visibility flag.
     */
    public static int sShowDialogId = 0;
    NetworkHelper mNetworkHelper;

    /**
     * Application context, set first in onCreate. It serves every resource lookup and Util call
     * and the receiver registration, which onDestroy must undo on this same context.
     */
    protected Context mApp;
    /**
     * One of the DIALOG_ constants, read from the launching intent by parseArgs. It selects the
     * layout in initUi and the button handling in onClick.
     */
    protected int mDialogId;
    private boolean mDialogCancelled = true;
    /**
     * Download progress as last seen by onProgress. It is seeded from the saved value in initUi
     * and saved back in onDestroy, so a recreated progress dialog resumes from it.
     */
    private int mDownloadSize = 0;
    private UpdateManager mDownManager;
    int mIndex = 0;
    private UpdateDialogActivity$MyBroadcastReceiver mBroadcastReceiver;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * Templates for the listener callbacks. cancel and dismiss send a copy made with
     * Message.obtain on each call, so the stored message can be sent again later.
     */
    private Message mDismissMessage;
    private Message mCancelMessage;
    /**
     * Gates onBackPressed. It defaults to true, and setCanceledOnTouchOutside(true) forces it back
     * on.
     */
    protected boolean mCancelable = true;
    private Handler mListenersHandler = new UpdateDialogActivity$ListenersHandler(this);

    /**
     * Registered on the application context rather than the activity, for connectivity changes and
     * this package's own cancel-dialog action. onDestroy unregisters it only if this method ran,
     * and the STOP path in onCreate skips it.
     */
    private void initBroadcast() {
        mBroadcastReceiver = new UpdateDialogActivity$MyBroadcastReceiver(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intent.addAction("com.tallalix.updateself.action.CANCEL_DIALOG");
        mApp.registerReceiver(mBroadcastReceiver, intent);
    }

    /**
     * Launches the dialog from any context. FLAG_ACTIVITY_NEW_TASK is required when the caller is
     * not an activity, and setPackage keeps the implicit action inside this app's package. The
     * extras bundle is merged only when it has entries, and the requested id is recorded in
     * UpdateMonitor right after the start request.
     */
    public static void show(Context packgeContext, int id, Bundle bundle) {
        Intent intent = new Intent("com.tallalix.updateself.action.AlertActivity");
        intent.setPackage(Util.getPackageName(packgeContext
                .getApplicationContext()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_DIALOG, id);
        if (bundle != null && !bundle.isEmpty()) {
            intent.putExtras(bundle);
        }
        packgeContext.startActivity(intent);
        UpdateMonitor.getInstance(packgeContext).setShowDialogId(id);
    }

    /**
     * Does nothing unless the saved visibility flag is set. CLEAR_TOP targets a running instance,
     * and the STOP extra makes it finish whether it arrives in onNewIntent or, for a new instance,
     * in onCreate before any UI is built.
     */
    public static void stop(Context packgeContext) {
        if (Util.getDialogVisible(packgeContext)) {
            Intent intent = new Intent(packgeContext, UpdateDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(STOP, true);
            packgeContext.startActivity(intent);
        }
    }

    /**
     * Notifies the cancel listener first, then goes through dismiss so the dismiss listener also
     * fires. A cancel therefore sends both messages when both listeners are set.
     */
    public void cancel() {
        if (mCancelMessage != null) {

            Message.obtain(mCancelMessage)
                    .sendToTarget();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (mDismissMessage != null) {

            Message.obtain(mDismissMessage)
                    .sendToTarget();
        }
        super.dismiss();
    }

    /**
     * Builds the alert for mDialogId with UpdateDialogActivity$Builder. DIALOG_NORMAL only sets a
     * title and an update button and never reads info. Every other case fills the custom view's
     * name, text and size fields from the saved update info. Ids outside 1 to 6 throw, which
     * aborts onCreate before setupAlert.
     */
    protected void initUi() {
        NewUpdateInfo info = Util.getNewInfo(mApp);
        mDownloadSize = Util.getDownloadSize(mApp);
        View customView = View.inflate(mApp, CPResourceUtil.getLayoutId(mApp, "updateself_dialog_custom_content"), null);
        switch (mDialogId) {
            case DIALOG_NORMAL:
                UpdateDialogActivity$Builder.getInstance(this).setView(customView).setTitle(CPResourceUtil.getStringId(mApp, "updateself_verison_update")).setPositiveButton(CPResourceUtil.getStringId(mApp, "updateself_update"), this).setCancelable(false).complete().setCanceledOnTouchOutside(false);
                break;
            case DIALOG_PROGRESS:
                // The progress layout keeps the bar and the download text view, which onProgress
                // later updates. The text starts empty until the first progress callback.
                String strname = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_verison_name"), info.dTitle);
                String text = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_downloading"));
                String textsize = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_version_size"), Utils.formatSize(info.totelsize));
                UiUtils.setText(customView, android.R.id.message, strname);
                UiUtils.setText(customView, android.R.id.text1, text);
                UiUtils.setText(customView, android.R.id.text2, textsize);
                UiUtils.setProgress(customView, android.R.id.progress, (int) (info.totelsize), mDownloadSize);
                mProgressBar = (ProgressBar) customView.findViewById(android.R.id.progress);
                mProgressText = (TextView) customView.findViewById(CPResourceUtil.getId(mApp, "download"));
                mProgressText.setVisibility(View.VISIBLE);
                mProgressText.setText("");
                UpdateDialogActivity$Builder.getInstance(this).setView(customView).setTitle(CPResourceUtil.getStringId(mApp, "updateself_verison_update")).setMessage(null)
                        .setCancelable(false)
                        .complete().setCanceledOnTouchOutside(false);
                break;
            case DIALOG_NORMAL_DOWNLOAD:
                strname = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_verison_name"), info.dTitle);
                text = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_verison_content"), "\n" + TextHelper.formatChangelog(info.dContent));
                textsize = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_version_size"), Utils.formatSize(info.totelsize));
                UiUtils.setText(customView, android.R.id.message, strname);
                UiUtils.setText(customView, android.R.id.text1, text);
                UiUtils.setText(customView, android.R.id.text2, textsize);
                mProgressBar = (ProgressBar) customView.findViewById(android.R.id.progress);
                mProgressBar.setVisibility(View.GONE);
                UpdateDialogActivity$Builder.getInstance(this)
                        .setView(customView)
                        .setTitle(CPResourceUtil.getStringId(mApp, "updateself_verison_update"))
                        .setPositiveButton(CPResourceUtil.getStringId(mApp, "updateself_update"), this)
                        .setNegativeButton(
                                info.policy == 1 ? mApp
                                        .getString(CPResourceUtil.getStringId(mApp, "updateself_exit"))
                                        : mApp.getText(android.R.string.no),
                                this).setCancelable(false).complete().setCanceledOnTouchOutside(false);
                break;
            case DIALOG_NORMAL_NETERROR:
                strname = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_verison_name"), info.dTitle);
                text = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_network_error"));
                textsize = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_version_size"), Utils.formatSize(info.totelsize));
                UiUtils.setText(customView, android.R.id.message, strname);
                UiUtils.setText(customView, android.R.id.text1, text);
                UiUtils.setText(customView, android.R.id.text2, textsize);
                mProgressBar = (ProgressBar) customView.findViewById(android.R.id.progress);
                mProgressBar.setVisibility(View.GONE);
                UpdateDialogActivity$Builder.getInstance(this).setView(customView).setTitle(CPResourceUtil.getStringId(mApp, "updateself_verison_update")).setPositiveButton(CPResourceUtil.getStringId(mApp, "updateself_try_again"), this).setCancelable(false)
                        .complete().setCanceledOnTouchOutside(false);
                break;
            case DIALOG_NORMAL_MOBILE:
                strname = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_verison_name"), info.dTitle);
                text = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_download_is_not_wifi"));
                textsize = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_version_size"), Utils.formatSize(info.totelsize));
                UiUtils.setText(customView, android.R.id.message, strname);
                UiUtils.setText(customView, android.R.id.text1, text);
                UiUtils.setText(customView, android.R.id.text2, textsize);
                mProgressBar = (ProgressBar) customView.findViewById(android.R.id.progress);
                mProgressBar.setVisibility(ProgressBar.GONE);
                UpdateDialogActivity$Builder.getInstance(this).setView(customView).setTitle(CPResourceUtil.getStringId(mApp, "updateself_verison_update")).setPositiveButton(CPResourceUtil.getStringId(mApp, "updateself_download_continue"), this).setCancelable(false)
                        .complete().setCanceledOnTouchOutside(false);
                break;
            case DIALOG_NORMAL_CONNERROR:
                strname = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_verison_name"), info.dTitle);
                text = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_download_connect_error"));
                textsize = mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_version_size"), Utils.formatSize(info.totelsize));
                UiUtils.setText(customView, android.R.id.message, strname);
                UiUtils.setText(customView, android.R.id.text1, text);
                UiUtils.setText(customView, android.R.id.text2, textsize);
                mProgressBar = (ProgressBar) customView.findViewById(android.R.id.progress);
                mProgressBar.setVisibility(ProgressBar.GONE);
                UpdateDialogActivity$Builder.getInstance(this).setView(customView).setTitle(CPResourceUtil.getStringId(mApp, "updateself_verison_update")).setPositiveButton(CPResourceUtil.getStringId(mApp, "updateself_try_again"), this)
                        .setCancelable(false)
                        .complete().setCanceledOnTouchOutside(false);
                break;
            default:
                throw new IllegalArgumentException("Non-support dialog " + mDialogId);

        }
    }

    /**
     * Back is ignored while mCancelable is false. Otherwise it cancels, which also dismisses.
     */
    public void onBackPressed() {
        if (mCancelable) {
            cancel();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The saved update info is read again on every click. When none is saved, the press is
        // only logged.
        NewUpdateInfo info = Util.getNewInfo(mApp);
        if (info == null) {
            Logcat.d(TAG, "save info is not");
        } else {
            switch (mDialogId) {
                case DIALOG_NORMAL_MOBILE:
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Only policy 1 restarts the download over mobile data from this
                            // dialog. For any other policy the positive button has no action here.
                            if (info.policy == 1) {
                                UpdateManager.updateServiceIgnoreMobile(mApp);
                            }
                            break;
                    }
                    break;
                case DIALOG_NORMAL_NETERROR:
                case DIALOG_NORMAL_CONNERROR:
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Retry after a network or connection error. As in the mobile case,
                            // only policy 1 triggers a service call.
                            if (info.policy == 1) {
                                UpdateManager.updateServiceDataTraffic(mApp);
                            }
                            break;
                    }
                    break;
                case DIALOG_PROGRESS:
                    break;
                case DIALOG_NORMAL:
                    break;
                case DIALOG_NORMAL_DOWNLOAD:
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Policy 2 on an active mobile connection starts the download anyway
                            // and tells the user that mobile data is in use. Every other
                            // combination, including policy 2 without mobile active, takes the
                            // normal start path.
                            if (info.policy == 2
                                    && mNetworkHelper.isMobileActive()) {
                                UpdateManager.updateServiceIgnoreMobile(mApp);
                                UiUtils.showToast(mApp, mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_download_use_mobile")));
                            } else {
                                UpdateManager.updateServiceStartDown(mApp);
                            }
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Only policy 1 treats the negative button as exit: the activity
                            // finishes, the update service is told to stop and the whole app is
                            // closed through UpdateMonitor.
                            if (info.policy == 1) {
                                finish();
                                UpdateManager.updateServiceStopNow(mApp);
                                UpdateMonitor.getInstance(mApp).finishApp();
                            }
                            break;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Non-support dialog.");
            }
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logcat.d(TAG);
        // mApp must be set before initUi, which uses it for every lookup.
        mApp = this.getApplicationContext();
        // A stop request finishes at once. mDialogId stays 0 and no receiver is registered, so
        // onDestroy skips both of its cleanup branches.
        if (getIntent().getBooleanExtra(STOP, false)) {
            finish();
            return;
        }
        parseArgs(getIntent());
        // initUi must run before setupAlert, which applies the alert parameters the builder filled
        // in.
        initUi();
        setupAlert();
        // The network helper is fetched before the receiver is registered, because onReceive reads
        // it.
        mNetworkHelper = UpdateMonitor.getInstance(mApp).getNetworkHelper();
        initBroadcast();
        // Only the progress dialog observes downloads. It registers under TAG, the same key
        // onDestroy uses to unregister.
        if (mDialogId == DIALOG_PROGRESS) {
            mDownManager =
                    UpdateMonitor.getInstance(mApp).getUpdateManager();
            mDownManager.registerObserver(TAG, this);
        }
    }

    @Override
    protected void onDestroy() {
        Logcat.d(TAG);
        if (mDialogId == DIALOG_PROGRESS) {
            mDownManager
                    .unregisterObserver(TAG);
            // Saving the last seen progress lets the next progress dialog start its bar where this
            // one stopped, since initUi reads the value back.
            Util.saveDownloadSize(mApp, mDownloadSize);
        }
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            mApp.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles stop when the running instance is reused for the intent instead of being
        // recreated.
        if (intent.getBooleanExtra(STOP, false)) {
            finish();
        }
    }

    @Override
    public void onFinished(int result) {
        Logcat.d(TAG, "" + result);
        // Results 0, 1, 2, 3 and 6 close the dialog. Result 4 keeps it open and saves the timeout
        // flag. Any other value is ignored.
        switch (result) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
                finish();
                break;
            case 4:
                Util.saveTimeout(mApp, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        // Ignored unless this is the progress dialog, because the bar and text exist only in that
        // layout. The label gets the fraction done: for example, progress 512 of total 2048 passes
        // 0.25 to formatProgress.
        if (DIALOG_PROGRESS == mDialogId) {
            mDownloadSize = progress;
            mProgressBar.setMax(total);
            mProgressBar.setProgress(progress);
            mProgressText.setText(mApp.getString(CPResourceUtil.getStringId(mApp, "updateself_downloaded"),
                    TextHelper.formatProgress(progress
                            / (float) total)));
        }
    }

    @Override
    protected void onResume() {
        Logcat.d(TAG, "mDialogId = " + mDialogId);
        super.onResume();
        // Marks the dialog as visible for stop and records this id as the one on top.
        Util.saveDialogVisible(mApp, true);
        sShowDialogId = mDialogId;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        Logcat.d(TAG, "mDialogId = " + mDialogId + sShowDialogId);
        super.onStop();
        // When one dialog opens another, the new one resumes before the old one stops. For
        // example, 5 opening 4 leaves sShowDialogId at 4, so the onStop of 5 keeps the flag set
        // for the dialog still shown.
        if (sShowDialogId == mDialogId) {
            Util.saveDialogVisible(mApp, false);
        }
    }

    protected void parseArgs(Intent intent) {
        // A missing extra falls back to DIALOG_NORMAL.
        mDialogId = intent.getIntExtra(EXTRA_DIALOG, DIALOG_NORMAL);
    }

    /**
     * The alert parameters inherited from AlertActivity, which UpdateDialogActivity$Builder fills.
     */
    AlertController.AlertParams getAlertParams() {
        return mAlertParams;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * Turning touch-outside closing on also makes the dialog cancelable by back. Turning it off
     * leaves mCancelable as it was.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside && !mCancelable) {
            mCancelable = true;
        }
        getWindow().setCloseOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * A null listener clears the stored message, so cancel sends nothing.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener != null) {
            mCancelMessage =
                    mListenersHandler.obtainMessage(CANCEL,
                            listener);
        } else {
            mCancelMessage = null;
        }
    }

    /**
     * A null listener clears the stored message, so dismiss only closes the dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            mDismissMessage =
                    mListenersHandler.obtainMessage(DISMISS,
                            listener);
        } else {
            mDismissMessage = null;
        }
    }

}
