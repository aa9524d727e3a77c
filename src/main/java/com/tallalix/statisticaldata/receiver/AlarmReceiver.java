package com.tallalix.statisticaldata.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.statisticaldata.crashHandler.Util;
import com.tallalix.statisticaldata.net.NetUtils;
import com.tallalix.statisticaldata.service.StatisticalDataService;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * True as soon as any stored business number passes the non-doubled time check on its "upday"
	 * and "uprate" keys; a null set gives false.
	 */
	private boolean isTimeok(Context context) {
		Set<String> businessNumSet =NetUtils.getFromPreferences_set(context, "businessNumSet");
		if(businessNumSet!=null){
			Iterator<String>it=businessNumSet.iterator();
			while (it.hasNext()) {
				String businessNum=it.next();
				if(NetUtils.isTimeOK(context,businessNum+"upday", businessNum+"uprate", false) ){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetUtils.vlog(" ---alarm start --");
		int currTime=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String quantum=NetUtils.getSecurityNetSP(context, "timeQuantum");
		// Hour window stored as "start-end", inclusive at both ends: "8-22" allows 8:00 through
		// 22:59. A value without exactly one dash skips the window check.
		String[] HTime=quantum.split("-");
		if(HTime.length==2){
			if(currTime<Integer.parseInt(HTime[0])||currTime>Integer.parseInt(HTime[1])){
				return;
			}
		}

		// Starts an upload only when the main switch is "0", Wi-Fi is available and some module is
		// due.
		if(NetUtils.getSecurityNetSP(context, "mainSwitch").equals("0")){
			if(Util.isCurrWifiAvailable(context)){
				if(isTimeok(context)){
					Intent intentService=new Intent(context,StatisticalDataService.class);
					intentService.putExtra("startEvent", StatisticalDataService.UPLOAD_FAIL);
					context.startService(intentService);
				}
			}
		}

	}

}
