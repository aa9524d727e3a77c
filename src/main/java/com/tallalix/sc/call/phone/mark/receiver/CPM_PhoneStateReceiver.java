/*
 * Follows a call through its phases across separate broadcasts and passes each phase to
 * CPM_PhoneStateQueue. State that must survive between broadcasts is kept in shared preferences:
 * "incoming_number", "mIsIncomingCall" and "listener_state" ("ring" or "offhook"). These are
 * written during RINGING and OFFHOOK and all deleted at IDLE. An outgoing-call broadcast only
 * stores the dialed number, and other broadcasts branch on TelephonyManager.getCallState(). Every
 * broadcast first recomputes the switch, records it, and starts CPM_FloatingWindowService when the
 * switch is on and the service is not running.
 */
package com.tallalix.sc.call.phone.mark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.call.phone.mark.utils.CPM_PhoneStateQueue;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.utils.C_C_Util;

public class CPM_PhoneStateReceiver extends BroadcastReceiver {
    /**
     * The incoming-call OFFHOOK branch passes this static value as an earlier broadcast in the
     * same process left it; the other branches set it from the intent or reload it from
     * preferences first.
     */
    private static String incoming_number = null;
    private  boolean mIsIncomingCall = false;
    private boolean templeValue = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        //判断辅助测量功能开关是否打开过
        boolean phoneStateSwitch;
        templeValue = CPM_Util.getBooleanSharePreference("templeValue", context);
        boolean state = CPM_PhoneStateQueue.getInstance().getPhoneSwitcherState();
        // The switch is on when either the stored "templeValue" flag or the switcher state is
        // true; most queue calls below are skipped when it is off.
        if (templeValue || state){
            phoneStateSwitch = true;
        }else {
            phoneStateSwitch = false;
        }
        CPM_Util.setBooleanSharedPreference("phone_state",phoneStateSwitch,context);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (phoneStateSwitch){
            boolean serviceExist = CPM_Util.isWorked(context);
            if(!serviceExist){
                Intent serviceIntent = new Intent(context, CPM_FloatingWindowService.class);
                context.startService(serviceIntent);
            }
        }

        CPM_Util.i("onReceive-serviceExist="+CPM_Util.isWorked(context)+"\naction="+intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // The dialed number is stored so that the later OFFHOOK and IDLE broadcasts, which
            // read it back from preferences, can find it.
            incoming_number = intent
                    .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            CPM_Util.setStringSharedPreference("incoming_number", incoming_number, context);
        }else {
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    try {
                        // This is true only if a RINGING broadcast came first in this call, so
                        // OFFHOOK here means an incoming call was answered; the return keeps the
                        // outgoing branch below from running.
                        boolean mState = CPM_Util.getBooleanSharePreference("mIsIncomingCall",context);
                        CPM_Util.i("--onReceive--CALL_STATE_OFFHOOK--mIsIncomingCall==state"+mState);
                        if (mState) {
                            CPM_Util.setStringSharedPreference("listener_state", "offhook", context);
                            if (phoneStateSwitch){
                                try{
                                    CPM_PhoneStateQueue.getInstance().addToFloatThreadPool(context, incoming_number, true, TelephonyManager.CALL_STATE_OFFHOOK);
                                }catch (Exception e){
                                    CPM_Util.e("OFFHOOK-err:"+e.toString());
                                }
                            }
                            return;
                        }
                        // Outgoing path. For example, after dialing, the first OFFHOOK finds
                        // "listener_state" unset, sets it to "offhook" and queues the number with
                        // false; a repeated OFFHOOK finds "offhook" and does nothing.
                        if(!CPM_Util.getStringShpf("listener_state", context).equals("offhook")) {
                            // 标志位，此分支只执行一次
                            CPM_Util.setStringSharedPreference("listener_state", "offhook", context);
                            incoming_number = CPM_Util.getStringShpf("incoming_number", context);
                            if (!TextUtils.isEmpty(incoming_number)) { //去电状态
                                if(phoneStateSwitch){
                                    CPM_PhoneStateQueue.getInstance().addToFloatThreadPool(context, incoming_number, false, TelephonyManager.CALL_STATE_OFFHOOK);
                                }
                            }
                        }
                    }catch (Exception e){
                        CPM_Util.e("CALL_STATE_OFFHOOK--err:"+e.toString());
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 来电
                    mIsIncomingCall = true;
                    CPM_Util.setBooleanSharedPreference("mIsIncomingCall", mIsIncomingCall,context);
                    try{
                        // 标志位
                        CPM_Util.setStringSharedPreference("listener_state", "ring", context);
                        if(intent != null){
                            // Reads the extra keyed "incoming_number", the key
                            // TelephonyManager.EXTRA_INCOMING_NUMBER uses.
                            incoming_number = intent.getStringExtra("incoming_number");
                        }
                        CPM_Util.i("RINGING--incommingNum-"+incoming_number);
                        // With an empty or missing number nothing is stored or queued, but "ring"
                        // and the incoming flag remain set.
                        if (!TextUtils.isEmpty(incoming_number)){
                            CPM_Util.setStringSharedPreference("incoming_number", incoming_number, context);
                            if(phoneStateSwitch){
                                CPM_PhoneStateQueue.getInstance().addToFloatThreadPool(context, incoming_number, true, TelephonyManager.CALL_STATE_RINGING);
                            }
                        }
                    }catch (Exception e){
                        CPM_Util.e("CALL_STATE_RINGING--err"+e.toString());
                    }
                    break;
                // Example: RINGING, then OFFHOOK, then IDLE gives an incoming flag of true, a
                // non-empty number and "offhook", so the number is queued and the mark-entry check
                // runs. Ringing straight to IDLE leaves "ring", so only the queue call runs.
                case TelephonyManager.CALL_STATE_IDLE:
                    boolean state_mIscoming = CPM_Util.getBooleanSharePreference("mIsIncomingCall",context);
                    incoming_number = CPM_Util.getStringShpf("incoming_number",context);
                    boolean isEmpty = TextUtils.isEmpty(incoming_number);
                    boolean isEqual = CPM_Util.getStringShpf("listener_state",context).equals("offhook");
                    CPM_Util.i("CALL_STATE_IDLE-state="+state_mIscoming+",number"+incoming_number+"!isEmpty="+!isEmpty+",isEqual = "+isEqual);
                    try{
                        if(state_mIscoming){ // 来电状态进入此分支
                            // 号码标记
                            CPM_PhoneStateQueue.getInstance().addToFloatThreadPool(context, incoming_number, true, TelephonyManager.CALL_STATE_IDLE);

                            if (!isEmpty && isEqual)// 来电接听后挂断
                            {
                                boolean isEntry = CPM_PhoneStateQueue.getInstance().newThreadEntryMark(incoming_number, context);
                                CPM_Util.i("isEntry="+isEntry);
                                // The mark activity opens only if newThreadEntryMark returns true
                                // and C_C_Util.systemFirstInitOK passes.
                                if(isEntry && C_C_Util.systemFirstInitOK(context)){
                                    CPM_PhoneStateQueue.getInstance().startMarkNumberActivity(context, incoming_number);
                                }
                            }
                        }else if (!isEmpty && isEqual && phoneStateSwitch){
                            CPM_PhoneStateQueue.getInstance().addToFloatThreadPool(context, incoming_number, false, TelephonyManager.CALL_STATE_IDLE);
                        }
                    }catch (Exception e){
                        CPM_Util.e("CALL_STATE_IDLE:"+e.toString());
                        CPM_Util.deleteKey("mIsIncomingCall",context);
                        CPM_Util.deleteKey("listener_state",context);
                    }
                    // Runs after the try or the catch, so all three keys are cleared on every IDLE
                    // and the next call starts with no leftover state.
                    CPM_Util.deleteKey("mIsIncomingCall",context);
                    CPM_Util.deleteKey("listener_state",context);
                    CPM_Util.deleteKey("incoming_number",context);
                    break;
                default:
                    break;
            }
        }

    }

}
