/*
 * Kills running tasks when a broadcast arrives, passing an optional list of package names from the
 * intent and a toast flag to the shared task-killing utility.
 */
package com.tallalix.sc.clean.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.logs.CT_Log;

import java.util.ArrayList;

public class CT_HomeNotiKillReceiver extends BroadcastReceiver {
	 @Override  
     public void onReceive(Context context, Intent intent) {  
        if(intent != null){
        	ArrayList<String> white = intent.getStringArrayListExtra("WListFSystemUI");
        	CT_Log.logE("CT_HomeNotiKillReceiver"+intent.getAction()+" "+white);
        	// The list may be null if the extra is absent; the toast flag defaults to true.
        	CT_Utils.killDefaultTaskList(context, white, false, intent.getBooleanExtra("ShowToast", true));
        }
     }
}
