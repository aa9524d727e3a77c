/*
 * Reads an incoming SMS broadcast and, if it answers a recent traffic-check request, turns the
 * used and remaining data figures in its text into byte counts. prepareSimData first loads the
 * pending request (SIM slot, expected sender, request time) into static fields. dealWith then
 * rejects messages older than one minute or from another sender, and scans the upper-cased body
 * for keyword-plus-unit pairs. A valid used value is written to the traffic database for the
 * matching SIM, and the main screen handler is told to refresh; otherwise a failure code goes to
 * service 6103. Every message from the expected sender also triggers service 6102.
 */
package com.tallalix.sc.network.monitor.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.NWM_MainActivity;
import com.tallalix.sc.network.monitor.R;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;

public class NWM_SmsUtils {
    private static final String TAG = "NWM_SmsUtils";
    /**
     * Units are tried in this order, from smallest to largest; a match in more than one unit
     * rejects the message.
     */
    private static String[] FLOW_UNIT = {"K", "M", "G"};

    /**
     * Failure codes are sent as the "fail" extra to service 6103.
     */
    public static final int AUTO_ADJUST_NO_KEYWORD_FAILED = 1;
    public static final int AUTO_ADJUST_VALUE_FAILED = 2;
    public static final int AUTO_ADJUST_TIMEOUT_FAILED = 3;
    private static final int ONE_MINUTE= 60000;//milliseconds
    /**
     * These are shared static fields. dealWith resets them, prepareSimData fills the request
     * fields, and updateNetworkFlowByte reads them, so they hold only the latest message's data.
     */
    private static int mSimIndex;
    private static String mAddress;
    private static long mTime;
    private static long mUsedValue;
    private static long mLeftValue;

    public Handler mSimDataHandler;

    public static void dealWith(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            NWM_LogUtil.Loge(TAG, "I don't know why  is null ? pls fixed me.");
            return ;
        }

        // Clears the previous message's values so a rejected message cannot reuse old data.
        mSimIndex = -1;
        mAddress = "";
        mTime = 0;
        mUsedValue = 0;
        mLeftValue = 0;
        NWM_LogUtil.Logd("---1---");
        // A long SMS arrives as several PDUs; each is a byte array that is decoded and joined in
        // order below.
        final Object[] myOBJpdus = (Object[]) intent.getExtras().get("pdus");
        if (myOBJpdus.length > 0) {
            SmsMessage[] messages = new SmsMessage[myOBJpdus.length];
            int i;
            NWM_LogUtil.Logd("---2---");
            // Without a stored request holding at least three fields, the method returns and sends
            // no service intent.
            if (!prepareSimData(context)) return;
            NWM_LogUtil.Logd("---3---");
            String body = "";
            for ( i = 0; i < myOBJpdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) myOBJpdus[i]);
                body += messages[i].getMessageBody();
            }
            // Upper-casing makes unit letters such as "m" match FLOW_UNIT. The keyword resources
            // must match the body's upper-cased form to be found.
            body = body.toUpperCase();
            // For example, a request at 100000 ms handled at 150000 ms gives 50000 <= 60000 and
            // continues; older requests are dropped silently.
            if  ((System.currentTimeMillis() - mTime) <= ONE_MINUTE)
            {
                 NWM_LogUtil.Logd("---4---");
                 // Only the first PDU's sender is checked. A mismatch ends the method without any
                 // notification.
                 if (messages[0].getOriginatingAddress().equals(mAddress))
                 {
                     NWM_LogUtil.Logd("---5---");
                     String keyFlow = context.getString(R.string.nwm_sms_key_flow_text);
                     String keyUsed = context.getString(R.string.nwm_sms_key_used_text);
                     String keyLeft = context.getString(R.string.nwm_sms_key_left_text);
                     // Both the flow and used keywords are required; the left keyword is optional.
                     if (body.contains(keyFlow) && body.contains(keyUsed))
                     {
                         boolean validSms = true;
                         long valueUsed = -1, valueLeft = -1;
                         int positionUsed = -1, positionLeft = -1;
                         NWM_LogUtil.Logd("body:" + body);
                         for (i = 0; i < FLOW_UNIT.length && validSms; i++)
                         {
                             NWM_LogUtil.Logd("i:" + i + ",FLOW_UNIT[i]:" + FLOW_UNIT[i]);
                             NWM_LogUtil.Logd("-----find used value------------");
                             while (true) {
                                 // Pre-incrementing from -1 starts at index 0, then resumes one
                                 // past the last hit, so a number that fails to parse moves the
                                 // search to the next occurrence of the keyword.
                                 positionUsed = body.indexOf(keyUsed, ++positionUsed);
                                 if (positionUsed > -1 && body.indexOf(FLOW_UNIT[i], positionUsed) > -1) {
                                     // The number is the text between the end of the keyword and
                                     // the first unit letter after the keyword's start. For
                                     // example, "USED 1,024.5M" gives " 1,024.5", then " 1024.5",
                                     // then 1024.5 * 1048576 = 1074266112 bytes. If the unit
                                     // letter occurs inside the keyword, substring throws and the
                                     // catch moves on.
                                     String temp = body.substring(positionUsed + keyUsed.length(), body.indexOf(FLOW_UNIT[i], positionUsed));
                                     String value = filterString(filterString(temp, keyFlow), ",");
                                     NWM_LogUtil.Logd("value:" + value);
                                     try {
                                         double n = Double.valueOf(value);
                                         NWM_LogUtil.Logd("n:" + n);
                                         NWM_LogUtil.Logd("valueUsed_start:" + valueUsed);
                                         // valueUsed carries over between units, so a used figure
                                         // found under a second unit marks the whole message
                                         // invalid.
                                         if (valueUsed == -1) {
                                             valueUsed = (long) (n * getUnit(FLOW_UNIT[i]));
                                         } else {
                                             validSms =false;
                                             NWM_LogUtil.Logd("validSms is false, break while---");
                                         }
                                         break;
                                     } catch (Exception e) {
                                         NWM_LogUtil.Logd("-------Exception-------");
                                     }
                                 } else {
                                     break;
                                 }
                             }
                             if (!validSms) {
                                 NWM_LogUtil.Logd("validSms is false, break for---");
                                 break;
                             }

                             NWM_LogUtil.Logd("-----find left value------------");
                             while (true) {
                                 // The left value is searched the same way as the used value, with
                                 // its own position counter.
                                 positionLeft = body.indexOf(keyLeft, ++positionLeft);
                                 if (positionLeft > -1 && body.indexOf(FLOW_UNIT[i], positionLeft) > -1) {
                                     String temp = body.substring(positionLeft + keyLeft.length(), body.indexOf(FLOW_UNIT[i], positionLeft));
                                     String value = filterString(filterString(temp, keyFlow), ",");
                                     NWM_LogUtil.Logd("value:" + value);
                                     try {
                                         double n = Double.valueOf(value);
                                         NWM_LogUtil.Logd("n:" + n);
                                         NWM_LogUtil.Logd("valueLeft_start:" + valueLeft);
                                         if (valueLeft == -1) {
                                             valueLeft = (long) (n * getUnit(FLOW_UNIT[i]));
                                         } else {
                                             validSms = false;
                                             NWM_LogUtil.Logd("validSms is false, break while---");
                                         }
                                         break;
                                     } catch (Exception e) {
                                         NWM_LogUtil.Logd("-------Exception-------");
                                     }
                                 } else {
                                     break;
                                 }
                             }
                             if (!validSms) {
                                 NWM_LogUtil.Logd("validSms is false, break for---");
                                 break;
                             }
                             // Reset so the next unit scans the body from the start again.
                             positionUsed = -1;
                             positionLeft = -1;
                         }
                         if (!validSms) {
                             valueUsed = -1; valueLeft = -1;
                             NWM_LogUtil.Logd("sms is invalid, reset value~~~~");
                         }
                         // Success depends only on the used value; mLeftValue may stay -1 when no
                         // left figure was found.
                         if (valueUsed >= 0) {
                             mUsedValue = valueUsed;
                             mLeftValue = valueLeft;
                             updateNetworkFlowByte(context);
                             NWM_LogUtil.Logd("--------sms sent--------");
                         } else {
                             Intent startIntent = C_SC_Service_Communication.getServiceIntent(6103);
                             startIntent.putExtra("fail", AUTO_ADJUST_VALUE_FAILED);
                             C_SC_Service_Communication.startServiceForIntent(context, startIntent);
                             NWM_LogUtil.Logd("--------sms failed--------");
                         }
                     } else {
                         NWM_LogUtil.Logd("---6---");
                         Intent startIntent = C_SC_Service_Communication.getServiceIntent(6103);
                         startIntent.putExtra("fail", AUTO_ADJUST_NO_KEYWORD_FAILED);
                         C_SC_Service_Communication.startServiceForIntent(context, startIntent);
                     }
                     // Sent for every message from the expected sender, whether parsing succeeded
                     // or failed.
                     Intent startIntent1 = C_SC_Service_Communication.getServiceIntent(6102);
                     startIntent1.putExtra("sms", mAddress);
                     C_SC_Service_Communication.startServiceForIntent(context, startIntent1);
                 }
            }
        }
        return ;
    }

    /**
     * Removes each occurrence of filter by splitting on it and joining the pieces; for example,
     * "1,024" becomes "1024". The filter is treated as a regular expression. An empty value or
     * filter is returned unchanged.
     */
    private static String filterString(String value, String filter)
    {
        if (TextUtils.isEmpty(filter) || TextUtils.isEmpty(value)) return value;
        String result = "";
        String[] array = value.split(filter);
        if (array != null) {
            for (int i = 0; i<array.length; i++)
            {
                result += array[i];
            }
        }
        return result;
    }

    /**
     * These are binary multipliers; the G value, 1073741824, still fits in an int before it is
     * widened to long.
     */
    private static long getUnit(String unit)
    {
        if (unit.equals("K")) return 1024;
        else if (unit.equals("M")) return 1024*1024;
        else if (unit.equals("G")) return 1024*1024*1024;
        else return 1;
    }

    /**
     * Expects the stored string as "index address time" separated by spaces. It returns false when
     * there are fewer than three fields. A non-numeric index or time throws out of this method and
     * out of dealWith.
     */
    private static boolean prepareSimData(Context context)
    {
        String simInfo = NWM_Utils.getAutoAdjustActiveData(context);
        String [] infos = simInfo.split(" ");
        if ( (infos!=null) && (infos.length>=3) )
        {
            mSimIndex = Integer.parseInt(infos[0]);
            mAddress = infos[1];
            mTime = Long.parseLong(infos[2]);
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Picks the SIM serial number as the database name; an unknown slot index returns with no
     * database write and no refresh.
     */
    private static void updateNetworkFlowByte(Context context) {
        // Get dbName and currentDate;
        String dbName = null;
        if (mSimIndex == NWM_GlobalConfig.SIM1_INDEX) {
            dbName = NWM_Utils.getSim1SerialNumber(context);
        } else if (mSimIndex == NWM_GlobalConfig.SIM2_INDEX) {
            dbName = NWM_Utils.getSim2SerialNumber(context);
        } else {
            return;
        }
        // Only the used byte count is written, under the "mobile" type for the current date.
        String currentDate = NWM_DBUtils.getCurrentDate();
        //直接进行流量矫正
        NWM_DBTableDAO.getDao(context).adjustTraffic(dbName, mUsedValue, "mobile", currentDate);
        //通知首页更新
        Message msg = new Message();
        // The refresh is skipped when the main activity has no handler set.
        msg.what = 1;
        if(NWM_MainActivity.UpdateHandler != null){
            NWM_MainActivity.UpdateHandler.sendMessage(msg);
        }
    }
}
