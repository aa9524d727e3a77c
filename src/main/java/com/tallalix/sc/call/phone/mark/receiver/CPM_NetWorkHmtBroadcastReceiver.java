/*
 * Gets the CPM_PostHmtData singleton once per receiver instance and calls doCheckPostHmt only
 * while its dopostHmt list is empty; a non-empty list makes the broadcast do nothing.
 */
package com.tallalix.sc.call.phone.mark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.call.phone.mark.utils.CPM_PostHmtData;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

public class CPM_NetWorkHmtBroadcastReceiver extends BroadcastReceiver{
    private CPM_PostHmtData cpm_postHmtData = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (cpm_postHmtData == null){
            cpm_postHmtData = CPM_PostHmtData.getInstance();
        }
        if (cpm_postHmtData.dopostHmt.size() == 0){
            CPM_Util.e("CPM_NetWorkHmtBroadcastReceiver to update");
            cpm_postHmtData.doCheckPostHmt(context,intent);
        }

    }

}
