/*
 * Saves the boolean extra "templeValue" from a received broadcast into shared preferences, with
 * false when the extra is absent; the boot, phone-state and restart receivers read that stored
 * flag.
 */
package com.tallalix.sc.call.phone.mark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

public class CPM_AssistMeasurementBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CPM_Util.i("AssistMeasurementBroadCastReceiver-=action="+intent.getAction());
        if (intent!=null){
            boolean templeValue = intent.getBooleanExtra("templeValue",false);
            CPM_Util.setBooleanSharedPreference("templeValue", templeValue, context);
            CPM_Util.i("AssistMeasurementBroadCastReceiver-=templeValue="+templeValue);
        }

    }
}
