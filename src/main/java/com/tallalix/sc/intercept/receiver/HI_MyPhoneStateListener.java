package com.tallalix.sc.intercept.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;
import com.tallalix.sc.intercept.utils.HI_PhoneUtils;
import com.tallalix.sc.intercept.utils.HI_Utils;

/**
 * Works like HI_InterceptPhoneReciver, but the number arrives as a callback parameter and the
 * state lives per instance.
 */
public class HI_MyPhoneStateListener extends PhoneStateListener {
    String TAG = "HI_MyPhoneStateListener";
    boolean isIamEndCall = false;
    Context mContext = null;
    /**
     * Holds the number of the call this listener ended, until the idle state records it.
     */
    String lastIncomingNumber = "";

    public HI_MyPhoneStateListener(Context context) {
        mContext = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: {
                HI_Utils.Logd(TAG + " TelephonyManager.CALL_STATE_RINGING = 1 : " + incomingNumber);
                if (!TextUtils.isEmpty(incomingNumber)) {
                    boolean isBlackNumber = new HI_BlackNumberDao(mContext).find(incomingNumber);
                    if (isBlackNumber) {
                        boolean isEnd = HI_PhoneUtils.endCall(mContext);
                        if (isEnd) {
                            isIamEndCall = true;
                            // Stored only when endCall succeeded, so the idle state records only
                            // calls this listener ended.
                            lastIncomingNumber = incomingNumber;
                        }
                    }
                } else {
                    // Returning here skips the super call for a ring that has no number.
                    return;
                }
                break;
            }
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                HI_Utils.Logd(TAG + " TelephonyManager.CALL_STATE_OFFHOOK = 2 : " + incomingNumber);
                break;
            }
            case TelephonyManager.CALL_STATE_IDLE: {
                HI_Utils.Logd(TAG + " TelephonyManager.CALL_STATE_IDLE = 0 : incomingNumber = " + incomingNumber + ",lastIncomingNumber = " + lastIncomingNumber + ",isIamEndCall = " + isIamEndCall);
                if (isIamEndCall) {
                    if (!TextUtils.isEmpty(lastIncomingNumber)) {
                        HI_Utils.Logi(TAG + " addHarassmentRecord() ");
                        HI_HarassmentUtil.getInstance().addHarassmentRecord(mContext, lastIncomingNumber);
                        isIamEndCall = false;
                        // Both are reset together, so one ended call yields exactly one record.
                        lastIncomingNumber = "";
                    }
                }
                break;
            }
        }

        super.onCallStateChanged(state, incomingNumber);
    }

}
