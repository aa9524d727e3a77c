package com.tallalix.sc.call.phone.mark.utils;

import android.content.Intent;
import android.telephony.TelephonyManager;

class CPM_PhoneStateQueue$2 implements Runnable {
    final CPM_PhoneStateQueue queue;
    final int getCallState;
    final boolean incoming;
    final String number;

    CPM_PhoneStateQueue$2(CPM_PhoneStateQueue queue, int getCallState, boolean incoming, String number) {
        this.queue = queue;
        this.getCallState = getCallState;
        this.incoming = incoming;
        this.number = number;
    }

    @Override
    public void run() {
        Intent intent;
        switch (getCallState) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (incoming) {
                    queue.cpmTool = queue.queryInfoFromPerson(queue.mContext, number,
                            true, TelephonyManager.CALL_STATE_RINGING);
                    if (queue.cpmTool == null) {
                        queue.cpmTool = queue.queryInfoFromPublic(queue.mContext, number, true,
                                TelephonyManager.CALL_STATE_RINGING);
                    }
                    if (queue.cpmTool == null) {
                        queue.cpmTool = queue.queryInfoFromHmt(queue.mContext, number, true,
                                TelephonyManager.CALL_STATE_RINGING);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (this.incoming) {
                    // An answered incoming call only updates the window state and carries no
                    // bundle.
                    intent = queue.getMyIntent(true, null, TelephonyManager.CALL_STATE_OFFHOOK);
                    queue.sendMsg(queue.mContext, intent);
                } else {
                    // An outgoing call is looked up when it goes off-hook and is passed as
                    // RINGING, so its window is shown like a ringing call.
                    queue.cpmTool = queue.queryInfoFromPerson(queue.mContext, number,
                            false, TelephonyManager.CALL_STATE_RINGING);
                    if (queue.cpmTool == null) {
                        queue.cpmTool = queue.queryInfoFromPublic(queue.mContext, number, false,
                                TelephonyManager.CALL_STATE_RINGING);
                    }
                    if (queue.cpmTool == null) {
                        queue.cpmTool = queue.queryInfoFromHmt(queue.mContext, number, false,
                                TelephonyManager.CALL_STATE_RINGING);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (this.incoming) {
                    // On IDLE no lookup is done; only the incoming flag differs between the two
                    // branches.
                    intent = queue.getMyIntent(true, null, TelephonyManager.CALL_STATE_IDLE);
                    queue.sendMsg(queue.mContext, intent);
                } else {
                    intent = queue.getMyIntent(false, null, TelephonyManager.CALL_STATE_IDLE);
                    queue.sendMsg(queue.mContext, intent);
                }
                break;
        }
    }
}
