/*
 * Starts at most one round of checks per broadcast. Checks run only while both the dods list of
 * the CPM_TempleDownload singleton and the dopost list of the CPM_PostUpdateData singleton are
 * empty. doCheckUpgrade runs first, and doCheckPost runs only if dods is still empty afterwards.
 */
package com.tallalix.sc.call.phone.mark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.call.phone.mark.utils.CPM_PostUpdateData;
import com.tallalix.sc.call.phone.mark.utils.CPM_TempleDownload;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

public class CPM_NetWorkBroadcastReceiver extends BroadcastReceiver {
    private  CPM_TempleDownload mTempleDownload = null;
    private CPM_PostUpdateData mPostUpdateData = null;
    void init(Context context, Intent intent){
        if (mTempleDownload == null){
            mTempleDownload = CPM_TempleDownload.getInstance();
        }
        if (mPostUpdateData == null){
            mPostUpdateData = CPM_PostUpdateData.getInstance();
        }
        CPM_Util.e("mTempleDownload.dods.size()="+mTempleDownload.dods.size());
        // If either list holds entries, the broadcast does nothing.
        if (mTempleDownload.dods.size() == 0 && mPostUpdateData.dopost.size() == 0) {
            CPM_Util.e("TempleDownload --doCheckUpgrade() -------------");
            mTempleDownload.doCheckUpgrade(context, intent);
            // If doCheckUpgrade added entries to dods, doCheckPost is skipped for this broadcast.
            if (mTempleDownload.dods.size() == 0){
                mPostUpdateData.doCheckPost(context,intent);
            }
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        CPM_Util.e("TempleDownload**************************" + intent.getAction()
                + "**************************");
        init(context,intent);
    }

}
