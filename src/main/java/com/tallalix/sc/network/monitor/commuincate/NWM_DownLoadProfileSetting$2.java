/*
 * Timer task that, each time it fires, reads the read-permission string for the stored Context,
 * logs it, and passes it to the static sendSocketReadPermission. It cancels no timer, so it runs
 * for as long as its schedule lasts.
 */
package com.tallalix.sc.network.monitor.commuincate;

import android.content.Context;

import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import java.util.TimerTask;

class NWM_DownLoadProfileSetting$2 extends TimerTask {
    final NWM_DownLoadProfileSetting this$0;
    final Context val$context;

    NWM_DownLoadProfileSetting$2(NWM_DownLoadProfileSetting nwm_downloadprofilesetting, Context context) {
        this.this$0 = nwm_downloadprofilesetting;
        this.val$context = context;
    }

    public void run() {
        String permission = NWM_Utils.getReadPermission(this.val$context);
        NWM_LogUtil.Logd("NWM_DownLoadProfileSetting", "StartTimerSendData debug run" + permission);
        NWM_DownLoadProfileSetting.sendSocketReadPermission(permission);
    }
}
