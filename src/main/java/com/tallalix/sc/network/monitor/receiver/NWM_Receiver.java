/*
 * Reacts to system broadcasts for the traffic monitor. It records the boot time, reloads SIM
 * details once the SIM is ready and notifies the main screen's handler, passes incoming SMS to
 * NWM_SmsUtils, and starts a service on mobile data or connectivity changes. Actions are compared
 * as plain strings. Package removal and data clearing are matched but do nothing, and any other
 * action falls through.
 */
package com.tallalix.sc.network.monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.NWM_MainActivity;
import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;
import com.tallalix.sc.network.monitor.utils.NWM_SimInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_SmsUtils;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

public class NWM_Receiver extends BroadcastReceiver {
    private static final String TAG = "NWM_Receiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NWM_LogUtil.Logd(TAG, "NWM_Receiver onReceive "+ action);
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            // Stores the wall-clock time in milliseconds at which boot completed, through
            // NWM_Utils.
            NWM_Utils.setBootCompletedTime(context, System.currentTimeMillis());
        } else if (action.equals("android.intent.action.SIM_STATE_CHANGED")) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY triggers work, and every other state change is ignored.
            int simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                NWM_SimInfoUtils.initSimInfo(context);
                // Msg.what is set to 3, a code whose handling lives in
                // NWM_MainActivity.UpdateHandler. That handler is a static field, and when it is
                // null the message is simply not sent.
                Message Msg = new Message();
                Msg.what = 3;
                if (NWM_MainActivity.UpdateHandler != null) {
                    NWM_MainActivity.UpdateHandler.sendMessage(Msg);
                }
            }
        } else if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            // a carrier's reply to the traffic query SMS adjusts the used amount
            NWM_SmsUtils.dealWith(context, intent);
        } else if (action.equals("android.intent.action.ANY_DATA_STATE_MOBILE")) {
            // Mobile data-state changes and connectivity changes start the same service intent,
            // built from code 6104 by C_SC_Service_Communication.
            C_SC_Service_Communication.startServiceForIntent(context, C_SC_Service_Communication.getServiceIntent(6104));
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            C_SC_Service_Communication.startServiceForIntent(context, C_SC_Service_Communication.getServiceIntent(6104));
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)
                || action.equals(Intent.ACTION_PACKAGE_DATA_CLEARED)) {
            // nothing to do
        }
    }
}
