package com.tallalix.statisticaldata.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tallalix.statisticaldata.fileManager.FileUtils;
import com.tallalix.statisticaldata.net.NetUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * @description 服务主要是处理异步消息
 */
public class StatisticalDataService extends Service {

	/**
	 * Static so it can be reached from outside. Each onCreate replaces it, and onStartCommand uses
	 * it after onCreate has run.
	 */
	public static Handler mHandler = null;
	
	public static final int UPLOAD_FAIL = 0;
	public static final int UPLOAD_SUCCEED = 1;
	public static final int START_UPLOAD = 2;	
	Context mContext = null;
	/**
	 * Static and read later by upLoadFiles on the handler thread. Each start overwrites it, so the
	 * latest startEvent decides.
	 */
	private static boolean startForDoubleRate=false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		this.mContext = this;
		// 服务中的消息处理
		mHandler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				msg.getData().getString("zipFileName");
				switch (msg.what) {
					case StatisticalDataService.UPLOAD_FAIL:
						NetUtils.vlog(" upload file fail --- ");
						break;
					case StatisticalDataService.START_UPLOAD:
						upLoadFiles(StatisticalDataService.this.mContext);
						break;
					default:
						break;
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @description 根据startEvent决定是否按双倍频率判断，然后通知开始上传
	 * @param:intent 携带startEvent的启动参数
	 * @param:flags service启动的相关标志
	 * @param:startId  代表service启动的id
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent sends nothing. Any startEvent other than UPLOAD_SUCCEED, including a
		// missing one, clears the doubled-rate flag.
		if(intent!=null){
			if(intent.getIntExtra("startEvent", 0)==StatisticalDataService.UPLOAD_SUCCEED){
				startForDoubleRate=true;
			}else{
				startForDoubleRate=false;
			}
			Message message=new Message();
			message.what=StatisticalDataService.START_UPLOAD;
			mHandler.sendMessage(message);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Starts one background upload per due business number. Several uploads can run at once on the
	 * shared thread pool.
	 */
	final void upLoadFiles(Context mContext) {
		Set<String> businessNumSet =NetUtils.getFromPreferences_set(mContext, "businessNumSet");
		if(businessNumSet!=null){
			Iterator<String>it=businessNumSet.iterator();
			while (it.hasNext()) {
				String businessNum=it.next();
				if(NetUtils.isTimeOK(mContext,businessNum+"upday", businessNum+"uprate", startForDoubleRate) ){
					new FileUtils().new UpdloadingFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,businessNum,mContext);
				}
			}
		}
	}
	
}
