package com.tallalix.sc.intercept.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.tallalix.sc.intercept.utils.HI_Utils;

import java.text.SimpleDateFormat;

public class HI_BroadCast_MMS extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            HI_Utils.Logi("HI_BroadCast_MMS " + intent.getAction());

            String format = intent.getStringExtra("format");
            Bundle bundle = intent.getExtras();
            // Expects extras with a "pdus" array holding one raw byte array per message part.
            Object[] objs = (Object[]) bundle.get("pdus");
            for (Object obj : objs) {
                byte[] b = (byte[]) obj;
                SmsMessage sms = SmsMessage.createFromPdu(b);
                String body = sms.getDisplayMessageBody();
                String address = sms.getDisplayOriginatingAddress();
                long dateMills = sms.getTimestampMillis();
                // hh is the 12-hour hour with no AM/PM marker, so a 13:05:00 timestamp logs as
                // 01:05:00.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String dateStr = f.format(dateMills);
                HI_Utils.Logi("HI_BroadCast_MMS "  + "format = " + format + "\naddress = " + address +
                        "\nbody = " + body + "\ndateStr = " + dateStr + "\n");
            }
            // Aborting stops lower-priority receivers of this ordered broadcast from getting the
            // message, and it only happens after every part is logged.
            abortBroadcast();
        }
    }
}
