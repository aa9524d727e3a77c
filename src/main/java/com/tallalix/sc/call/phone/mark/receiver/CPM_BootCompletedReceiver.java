/*
 * Starts CPM_FloatingWindowService after a broadcast if either the stored "templeValue" flag or
 * CPM_PhoneStateQueue's switcher state is true and CPM_Util.isWorked reports the service is not
 * running.
 */
package com.tallalix.sc.call.phone.mark.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.call.phone.mark.utils.CPM_PhoneStateQueue;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

import java.util.ArrayList;

public class CPM_BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CPM_Util.phoneLogInfo("syp", "action==" + intent.getAction());
        CPM_Util.phoneLogInfo("syp", "broadcastreceiver bootCompleted");

        //判断辅助测量功能是否已经打开过
        boolean templeValue = Boolean.valueOf(CPM_Util.getBooleanSharePreference("templeValue",context));
        //判断电话标记的开关是否打开过   是否根据此判断决定是否启动电话标记服务
        boolean state = CPM_PhoneStateQueue.getInstance().getPhoneSwitcherState();
        // Ends up true exactly when templeValue or state is true; for example, false and true give
        // true.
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

    /**
     * Looks for a running service with a fixed class name and returns true on the first match.
     */
    public static boolean isWorkedService(Context context){
        boolean isWorked = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 60 running services are returned, so a match beyond that count is not found.
        ArrayList<ActivityManager.RunningServiceInfo> list = (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(60);
        for(int i = 0 ;i < list.size() ; i++){
            if(list.get(i).service.getClassName().toString().equals("com.obtezo.security.phone.ZipService")){
                isWorked = true ;
                break ;
            }
        }
        return isWorked ;
    }
}
