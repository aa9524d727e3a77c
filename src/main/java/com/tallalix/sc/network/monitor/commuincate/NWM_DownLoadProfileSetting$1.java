/*
 * One-shot timer task for an NWM_DownLoadProfileSetting: when it fires it sends server data with
 * the stored Context, then cancels and clears the owner's boottimer so no further runs follow.
 */
package com.tallalix.sc.network.monitor.commuincate;

import android.content.Context;

import java.util.TimerTask;

class NWM_DownLoadProfileSetting$1 extends TimerTask {
    final NWM_DownLoadProfileSetting this$0;
    final Context val$context;

    NWM_DownLoadProfileSetting$1(NWM_DownLoadProfileSetting nwm_downloadprofilesetting, Context context) {
        this.this$0 = nwm_downloadprofilesetting;
        this.val$context = context;
    }

    public void run() {
        this.this$0.sendServerdata(this.val$context);
        if (this.this$0.boottimer != null) {
            this.this$0.boottimer.cancel();
            this.this$0.boottimer = null;
        }
    }
}
