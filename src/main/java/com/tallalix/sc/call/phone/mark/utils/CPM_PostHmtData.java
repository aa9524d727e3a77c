package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.tallalix.sc.common.db.hmt.collect.CPM_EntryBody;
import com.tallalix.sc.common.db.hmt.collect.CPM_HmtDataDao;
import com.tallalix.sc.common.db.hmt.collect.CPM_HmtUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CPM_PostHmtData {
	private Lock lockhmt = new ReentrantLock();
	public Map<String, PostHmtAsyncTask> dopostHmt = new HashMap<String, PostHmtAsyncTask>();

	public static CPM_PostHmtData getInstance() {
		return PostHmtDataHolder.cpm_postHmtData;

	}

	CPM_PostHmtData() {

	}

	/**
	 * hmt广播接收器
	 * 
	 * @param context
	 * @param mIntent
	 */
	public synchronized void doCheckPostHmt(Context context, Intent mIntent) {
		String action = mIntent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (activeNetInfo.isConnected() && activeNetInfo.isAvailable()) {

				lockhmt.lock();
				if (dopostHmt.size() == 0) {
					PostHmtAsyncTask t = new PostHmtAsyncTask(this, context);
					dopostHmt.put(t.toString(), t);
					t.executeOnExecutor(Executors.newCachedThreadPool(), "");

				}
				lockhmt.unlock();
			}
		}

	}

	/**
	 *  发送没有参与标记的本地号码的队列信息到
	 * @param context
	 * @return 返回服务器响应数据
	 */
	public String getPostBody(Context context) {
		String retSrc = null;
		HttpPost postHmt = new HttpPost("http://service-phonenumsecure.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/PostSGData");
		CPM_HmtDataDao dao = CPM_HmtDataDao.getInstance(context);
		List<CPM_HmtUtils> deaultList = new ArrayList<CPM_HmtUtils>();
		deaultList = dao.getListJson();
		if (deaultList != null && deaultList.size() > 0) {
			CPM_EntryBody entry = new CPM_EntryBody();
			entry.setBodyList(deaultList);
			Gson gs = new Gson();
			String entrySe = gs.toJson(entry);
			int count = 0;
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				StringEntity se = new StringEntity(entrySe, "utf-8");
				postHmt.setEntity(se);
				CPM_Util.e("\n se = "+se+"\n dataList ="+deaultList+"\n body = "+entry+"\t entrySe = "+entrySe);

				HttpResponse responses = client.execute(postHmt);
				retSrc = EntityUtils.toString(responses.getEntity());
				CPM_Util.e("result = " + retSrc);
				JSONObject obj;
				obj = new JSONObject(retSrc);
				if (obj.has("result") && obj.getInt("result") == 0) {
					count = dao.deleteData();
				}

			} catch (Exception e) {
				CPM_Util.e("getPostBody err = "+e.toString());
			} finally {
				client.getConnectionManager().shutdown();
			}
			CPM_Util.e("getPostBody result = "+retSrc+"\t count = "+count);



		}
		return retSrc;

	}

	private static class PostHmtDataHolder {
		static CPM_PostHmtData cpm_postHmtData = new CPM_PostHmtData();

		private PostHmtDataHolder() {
		}
	}

	class PostHmtAsyncTask extends AsyncTask<String, Void, Void> {
		private Context context;
		private final CPM_PostHmtData postHmtData;

		PostHmtAsyncTask(CPM_PostHmtData postHmtData, Context ct) {
			this.postHmtData = postHmtData;
			this.context = ct;
		}

		@Override
		protected Void doInBackground(String... params) {
			long currTime = System.currentTimeMillis();
			long lastTime = CPM_Util.getLongSharedPreference("lastTimeHmt", context);
			if (lastTime > 0) {// 有上传过
				int day = CPM_Util.getIntSharedPreference("postTime", context);
				long f = day * 24L * 3600 * 1000;// 将天换算成毫秒

				CPM_Util.i("PostHmtAsyncTask-time =" + (currTime - lastTime) + ",hmtF=" + f);
				if ((currTime - lastTime) > f) {
					postHmtData.getPostBody(context);
					CPM_Util.setLongSharedPreference("lastTimeHmt", currTime, context);
				}

			} else {// 没上传过
				CPM_Util.setLongSharedPreference("lastTimeHmt", currTime, context);
			}
			postHmtData.lockhmt.lock();
			postHmtData.dopostHmt.remove(this.toString());
			postHmtData.lockhmt.unlock();
			return null;
		}

	}

}
