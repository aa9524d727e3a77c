/*
 * Acts only on broadcasts with the action "refreshFloatingService" and ignores other actions. It
 * starts CPM_FloatingWindowService under the same rule the boot receiver uses: either the stored
 * "templeValue" flag or CPM_PhoneStateQueue's switcher state must be true, and CPM_Util.isWorked
 * must report that the service is not running.
 */
package com.tallalix.sc.call.phone.mark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.call.phone.mark.utils.CPM_PhoneStateQueue;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

public class CPM_RestartFloatingService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("refreshFloatingService")){
                boolean templeValue = Boolean.valueOf(CPM_Util.getBooleanSharePreference("templeValue",context));
                //判断电话标记的开关是否打开过   是否根据此判断决定是否启动电话标记服务
                boolean state = CPM_PhoneStateQueue.getInstance().getPhoneSwitcherState();
                // Ends up equal to templeValue || state; for example, true and false give true.
                boolean phonestate=false;
                if(templeValue || state){
                    phonestate=true;
                }else {
                    phonestate=false;
                }
                //服务未运行时启动悬浮窗服务
                if (phonestate){
                    boolean isWorked = CPM_Util.isWorked(context);
                    // Calls startService only when isWorked reports the service is not running.
                    if(!isWorked){
                        Intent serviceIntent = new Intent(context, CPM_FloatingWindowService.class);
                        context.startService(serviceIntent);
                    }
                }
            }
    }
}
