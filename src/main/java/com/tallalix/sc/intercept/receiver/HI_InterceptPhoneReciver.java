/*
 * Hangs up incoming calls from numbers found in the blacklist table, then records each call it
 * ended as a harassment entry once the phone is idle again. Each broadcast is handled according to
 * the telephony manager's current call state, not the intent's own state extra. The static fields
 * carry the caller number and an ended-by-us flag from one broadcast to the next: a ringing
 * broadcast sets them, and a later idle broadcast reads and clears them. The hang-up goes through
 * HI_PhoneUtils.endCall, and the record goes to the HI_HarassmentUtil singleton.
 */
package com.tallalix.sc.intercept.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;
import com.tallalix.sc.intercept.utils.HI_PhoneUtils;
import com.tallalix.sc.intercept.utils.HI_Utils;

public class HI_InterceptPhoneReciver extends BroadcastReceiver {

    String TAG = "HI_InterceptPhoneReciver";
    /**
     * Static because every broadcast gets a new receiver instance. It is set only when endCall
     * reports success, and cleared once a record has been added on idle.
     */
    private static boolean isIamEndCall = false;
    /**
     * Kept across broadcasts because a ringing broadcast can arrive without the number extra. An
     * empty extra leaves the number from an earlier ringing broadcast in place.
     */
    private static String incoming_number = "";
    private static AudioManager mAudioManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            HI_Utils.Loge(TAG + " intent = " + intent);
            return;
        }

        // Looked up once and cached in a static field, so later broadcasts reuse the same manager.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }

        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telManager.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                String temple_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                if (!TextUtils.isEmpty(temple_number)) {
                    incoming_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }

                HI_Utils.Logd(TAG + " TelephonyManager.CALL_STATE_RINGING temple_number = " + temple_number + ",incoming_number = " + incoming_number);
                if (!TextUtils.isEmpty(incoming_number)) {
                    HI_BlackNumberDao blackNumberDao = new HI_BlackNumberDao(context);
                    // Only numbers the DAO finds are silenced and hung up; any other call rings
                    // normally.
                    if (blackNumberDao.find(incoming_number)) {
                        int previousRingerMode = mAudioManager.getRingerMode();
                        try {
                            // The ringer is silenced before hanging up so the blocked call does
                            // not ring meanwhile. The finally block restores the mode that was
                            // active before.
                            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            HI_Utils.Logd(TAG + " Turn6 ringtone silent");

                            if (HI_PhoneUtils.endCall(context)) {
                                isIamEndCall = true;
                            }
                        } catch (Exception e) {
                            HI_Utils.Loge(TAG + " end call failed: " + e);
                        } finally {
                            mAudioManager.setRingerMode(previousRingerMode);
                            HI_Utils.Logd(TAG + " Turn6 ringtone restored");
                        }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                HI_Utils.Logd(TAG + " TelephonyManager.CALL_STATE_OFFHOOK ");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                HI_Utils.Logd(TAG + " TelephonyManager.CALL_STATE_IDLE isIamEndCall = " + isIamEndCall + " incoming_number = " + incoming_number);
                // Both conditions must hold. An idle state after an ordinary call, or after a
                // hang-up that failed, adds no record, and the flag is reset only when a record is
                // added.
                if (isIamEndCall && !TextUtils.isEmpty(incoming_number)) {
                    HI_Utils.Logi(TAG + " addHarassmentRecord() ");
                    HI_HarassmentUtil.getInstance().addHarassmentRecord(context, incoming_number);
                    isIamEndCall = false;
                }
                // Cleared on every idle state, so a ringing broadcast for the next call without a
                // number extra finds an empty number and does no lookup.
                incoming_number = "";
                break;
        }
    }
}
