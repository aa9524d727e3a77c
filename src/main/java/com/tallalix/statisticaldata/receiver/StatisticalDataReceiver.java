package com.tallalix.statisticaldata.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallalix.statisticaldata.net.NetUtils;

/**
 * @description 接收广播
 */
public class StatisticalDataReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the "ZYSE070401" extra is handled. An absent or empty value makes the broadcast do
		// nothing.
		String ZYSE070401=intent.getStringExtra("ZYSE070401");
		if (!TextUtils.isEmpty(ZYSE070401)) {
			NetUtils.vlog("--ZYSE070401---"+ZYSE070401);
			parseJson(context, ZYSE070401,"ZYSE070401");
			return ;
		}
	}
	
	private void parseJson(Context context,String json,String method) {
	}

}
