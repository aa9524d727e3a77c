package com.tallalix.sc.intercept.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDataFile;
import com.tallalix.sc.intercept.utils.HI_Utils;
import com.tallalix.sc.intercept.utils.HI_Utils_Notification;

public class HI_BroadCast_CALL extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			String number = intent.getStringExtra("number");
			// Used only in the log line below, and -1 when the extra is absent.
			int phone = intent.getIntExtra("phone",-1);
			HI_Utils.Loge("HI_BroadCast_CALL() number = " + number + ",phone = " + phone);
			if(HI_BlackNumberDataFile.getNotificationSwitch(context))
			{
				HI_Utils_Notification.sendNotification(context);
				HI_Utils.Logd("HI_BroadCast_CALL() will send nofification ");
			}
			// The record is written whether or not the notification switch is on, and a missing
			// "number" extra passes null along.
			new HI_BlackNumberDao(context).addharassment(number,System.currentTimeMillis());
			Intent myIntent = new Intent();
			// Sent last, after the notification and the record, and it carries no extras.
			myIntent.setAction("com.obtezo.security.REJECT_CALL_ACTION");
			context.sendBroadcast(myIntent);
		}
	}

}
