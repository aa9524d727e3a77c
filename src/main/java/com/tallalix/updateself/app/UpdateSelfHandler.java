/*
 * Dispatches messages posted to the update service's handler, turning each message code into a
 * call on the shared UpdateSelfService: starting or retrying the update query, starting or
 * resuming downloads, reacting to lost networks and connection errors, showing dialogs and toasts,
 * installing the downloaded package and stopping the service. Most download branches reread the
 * stored update info through Util.getNewInfo, then use its policy value and the service's
 * isDismissDialog result to choose between a paused notification, a dialog, both or nothing. The
 * handler keeps no state of its own; it only reads and writes fields of the service.
 */
package com.tallalix.updateself.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallalix.updateself.activity.UpdateDialogActivity;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.updateself.util.FileManager;
import com.tallalix.updateself.util.Logcat;
import com.tallalix.updateself.util.Util;
import com.tallalix.util.CPResourceUtil;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates this handler,
 * so every branch below runs on that thread.
 */
class UpdateSelfHandler extends Handler {
    /**
     * Every branch works through this service's fields and methods.
     */
    final UpdateSelfService service;

    UpdateSelfHandler(UpdateSelfService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Logcat.i(UpdateSelfService.TAG, "handleMessage"
                + " msg what is:" + msg.what);
        switch (msg.what) {
            case UpdateSelfService.MSG_QUERY_UPDATE:
                service.startQueryProcess();
                break;
            case UpdateSelfService.MSG_MANUAL_QUERY:
                // The service's mManaulIgnore flag is set before the query starts so that query
                // sees it; apart from that this matches MSG_QUERY_UPDATE.
                service.mManaulIgnore = true;
                service.startQueryProcess();
                break;
            case UpdateSelfService.MSG_START_DOWNLOAD:
                // Nothing is downloaded when no update info is stored; the second argument is true
                // only when policy equals 4.
                NewUpdateInfo info = Util.getNewInfo(service.mContext);
                if (info != null) {
                    Logcat.d(UpdateSelfService.TAG, "info" + info.policy);
                    service.startDownNewUpdate(info, (info.policy == 4));
                }
                break;
            case UpdateSelfService.MSG_RESUME_DOWNLOAD:
                service.resumeDownNewUpdate();
                break;
            case UpdateSelfService.MSG_IGNORE_DATA_TRAFFIC:
                service.downloadIgnoreDataTraffic(false);
                break;
            case UpdateSelfService.MSG_IGNORE_MOBILE_DOWNLOAD:
                service.downloadIgnoreDataTraffic(true);
                break;
            case UpdateSelfService.MSG_DOWNLOAD_APP:
                // Dialog mode 5 opens only while the service does not report the dialog as
                // dismissed.
                if (!service.isDismissDialog()) {
                    // 在其他页面触发的处理都要对话框的调出
                    UpdateDialogActivity.show(service.mContext, 5, null);
                }
                break;
            case UpdateSelfService.MSG_DOWNLOAD_NOT_NETWORK: {
                // Policy 4 gets no reaction; policy 2 only posts the paused notification with
                // false; any other policy posts it and opens dialog mode 3, but only if the dialog
                // is not dismissed.
                NewUpdateInfo mInfo1 = Util.getNewInfo(service.mContext);
                if (mInfo1 != null) {
                    if (mInfo1.policy != 4) {
                        if (mInfo1.policy == 2) {
                            service.mNotificationHelper
                                    .notifyUpdatePaused(false);
                        } else {
                            if (!service.isDismissDialog()) {
                                service.mNotificationHelper
                                        .notifyUpdatePaused(false);
                                UpdateDialogActivity.show(service.mContext,
                                        3, null);
                            }
                        }
                    }
                }
            }
            break;
            case UpdateSelfService.MSG_DOWNLOAD_NOT_WIFI: {
                // Same shape as the no-network branch, but passes true and, when the dialog is
                // dismissed, still posts the notification; when it is not dismissed only policy 1
                // gets the notification plus dialog mode 2, so a policy of 3 gets nothing.
                NewUpdateInfo mInfo2 = Util.getNewInfo(service.mContext);
                if (mInfo2 != null) {
                    if (mInfo2.policy != 4) {
                        if (mInfo2.policy == 2) {
                            service.mNotificationHelper.notifyUpdatePaused(true);
                        } else {
                            if (service.isDismissDialog()) {
                                service.mNotificationHelper.notifyUpdatePaused(true);
                            } else {
                                if (mInfo2.policy == 1) {
                                    service.mNotificationHelper.notifyUpdatePaused(true);
                                    UpdateDialogActivity.show(service.mContext,
                                            2, null);
                                }

                            }
                        }
                    }
                }
            }
            break;
            case UpdateSelfService.MSG_DOWNLOAD_PROGRESS:
                if (!service.isDismissDialog()) {
                    UpdateDialogActivity.show(service.mContext, 4, null);
                }
                break;
            case UpdateSelfService.MSG_DOWNLOAD_RE_PROGRESS:
                service.reShowProgressDialog();
                break;
            case UpdateSelfService.MSG_INSTALL_NOW:
                FileManager.installApkFile(service.mContext);
                // Removing any pending MSG_STOP_SELF before sending a new one leaves exactly one
                // queued, so the service stops once, after installApkFile has returned.
                service.mHandler.removeMessages(UpdateSelfService.MSG_STOP_SELF);
                service.mHandler.obtainMessage(UpdateSelfService.MSG_STOP_SELF).sendToTarget();
                break;
            case UpdateSelfService.MSG_STOP_SELF:
                service.stopSelf();
                break;
            case UpdateSelfService.MSG_DOWNLOAD_CONNERROR: {
                // Mirrors the no-network branch but opens dialog mode 6.
                NewUpdateInfo mInfo = Util.getNewInfo(service.mContext);
                if (mInfo != null) {
                    if (mInfo.policy != 4) {
                        if (mInfo.policy == 2) {
                            service.mNotificationHelper
                                    .notifyUpdatePaused(false);
                        } else {
                            if (!service.isDismissDialog()) {
                                service.mNotificationHelper
                                        .notifyUpdatePaused(false);
                                UpdateDialogActivity.show(service.mContext,
                                        6, null);
                            }
                        }
                    }
                }
            }
            break;
            // 无新版本提示
            case 6001:
                // The toast takes the service itself as its Context, while the string id is looked
                // up through mContext.
                Toast.makeText(
                        service,
                        CPResourceUtil.getStringId(service.mContext,
                                "updateself_no_new"), Toast.LENGTH_SHORT)
                        .show();
                break;
            // 网络错误提示
            case 6002:
                Toast.makeText(
                        service,
                        CPResourceUtil.getStringId(service.mContext, "updateself_network_error"),
                        Toast.LENGTH_SHORT).show();
                break;
            // 查询重试
            case 1002:
                // arg1 carries the attempt count, and the retry is asked for one more: arg1 of 2
                // calls queryRetry(3).
                int count = msg.arg1;
                service.queryRetry(count + 1);
                break;
            // 查询结束
            case 1004:
                NewUpdateInfo info2 = Util.getNewInfo(service.mContext);
                // With no monitor, none of the timer, mQueryFinished or the stored query time is
                // updated.
                if (service.mUpdateMonitor != null) {
                    if (info2 == null) {
                        // 默认为每天检查
                        service.mUpdateMonitor.setTimerRepeating(24);
                    } else{
                        service.mUpdateMonitor.setTimerRepeating(info2.updateFrequency);
                    }
                    service.mQueryFinished = true;
                    Util.markQueryTimeNow(service.mContext);
                }
                break;
        }
    }
}
