/*
 * Sends a stored native ad item's impression URLs in order, on the thread
 * NativeAdManager.reportImpression starts for it. The first JSON error, such as a missing
 * impression array or a bad entry, is logged and stops the remaining URLs.
 */
package com.fenvezo.sdk.core;

import android.content.Context;

import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NativeImpressionTask implements Runnable {
	final NativeAdManager manager;
	final JSONObject adItem;
	final Context context;
	NativeImpressionTask(NativeAdManager manager,JSONObject adItem, Context context){
		this.manager = manager;
		this.adItem = adItem;
		this.context = context;
	}
	@Override
	public void run() {
		try{
			JSONArray imps = adItem.getJSONArray("impression");
			for (int j = 0; j < imps.length(); j++) {
				SdkUtil.requestUrl(context,imps.get(j).toString());
			}
		}catch(JSONException e){
			LogUtil.logError(e);
		}
	}
}
