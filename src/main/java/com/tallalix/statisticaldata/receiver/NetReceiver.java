package com.tallalix.statisticaldata.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.tallalix.statisticaldata.alarm.StatisticalDataAlarm;
import com.tallalix.statisticaldata.net.NetUtils;
import com.tallalix.statisticaldata.service.StatisticalDataService;

import java.util.Iterator;
import java.util.Set;

/**
 * @description 监听网络连接状态
 */
public class NetReceiver extends BroadcastReceiver {

	/**
	 * 立即执行
	 * @description:需要同时满足一下情况
	 * 1.主开关不为1
	 * 2.某个模块的时间已经超过比对值
	 */
	private boolean needDirectUpLoadFiles(Context context) {
		// Any main switch value other than "1" allows this. The service is started for the first
		// due business number only, and the loop stops there.
		String switchStr = NetUtils.getSecurityNetSP(context, "mainSwitch");
		Set<String> businessNumSet =NetUtils.getFromPreferences_set(context, "businessNumSet");
		if(!switchStr.equals("1")&&businessNumSet!=null){
			Iterator<String>it=businessNumSet.iterator();
			while (it.hasNext()) {
				String businessNum=it.next();
				if(NetUtils.isTimeOK(context,businessNum+"upday",businessNum+"uprate",true) ){
					Intent intent=new Intent(context, StatisticalDataService.class);
					// UPLOAD_SUCCEED makes the service pass true as the last isTimeOK argument,
					// matching the check made here.
					intent.putExtra("startEvent",StatisticalDataService.UPLOAD_SUCCEED);
					context.startService(intent);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if ( WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo==null)  {
				return;			
			}
	        boolean isConneted = (networkInfo.getState()==State.CONNECTED);	
	        StatisticalDataAlarm mAlarm = new StatisticalDataAlarm(context);
	        // When nothing is due right now, an alarm is set for the stored hour window instead. A
	        // window not in "start-end" form sets no alarm.
	        if (isConneted){	
				if(!needDirectUpLoadFiles(context)){
					String quantum=NetUtils.getSecurityNetSP(context, "timeQuantum");
					String[] HTime=quantum.split("-");
					if(HTime.length==2){
						mAlarm.setAlarm(Integer.parseInt(HTime[0]),Integer.parseInt(HTime[1]),1);
					}
				}
				// Runs whatever the upload decision above was. The fetch goes to the shared thread
				// pool so onReceive returns at once.
				if(NetUtils.isTimeOK(context)){
					new NetUtils().new getResultFromNet().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,context);
				}else{
					NetUtils.vlog(" ---time --time --time--");
				}
				
	        } else{	
	        	mAlarm.cancelAlarm();	
	        }	
		}
	}

}
