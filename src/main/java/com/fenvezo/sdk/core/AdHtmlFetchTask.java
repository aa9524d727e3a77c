/*
 * Runs on a thread started by AdRequestRunnable and posts the device and ad-size request JSON to
 * the ad server. It then takes each ad's Html_snippet from the response's Ads array, escapes it
 * for use inside a JavaScript string, and pushes it onto AdContentLoader's shared queue.
 */
package com.fenvezo.sdk.core;

import com.fenvezo.sdk.util.DeviceUtil;
import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AdHtmlFetchTask implements Runnable{

	final AdRequestRunnable owner;
	AdHtmlFetchTask(AdRequestRunnable owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		JSONObject reqData = DeviceUtil.buildRequestJson(this.owner.owner.adView.getContext(),this.owner.owner.adView.adSize);
		String url = "http://api.adserver.example/v1/json";
		String response = SdkUtil.postJson(this.owner.owner.adView.getContext(),url, reqData).replaceAll("[\\t\\n\\r]", " ");
		try{
			JSONObject respData = new JSONObject(response);
			LogUtil.log("response>>>"+response);
			JSONArray ads = respData.optJSONArray("Ads");
			// A response without an Ads array queues nothing.
			for (int i = 0; (ads!=null) && (i < ads.length()); i++) {
				JSONObject ad = (JSONObject) ads.get(i);

				String source = ad.getString("Html_snippet");
		
				// Backslashes are doubled before quotes are escaped, so the backslashes added for
				// quotes are not doubled again; e.g. href="x" becomes href=\"x\".
				source = source.replace("\\", "\\\\");
				source = source.replaceAll("\"", "\\\\\"");
				source = source.replaceAll("[\\t\\n\\r]", " ");
				LogUtil.log("add2AdQueue:"+source);

				AdSnippet content = new AdSnippet(source);
				AdContentLoader.adQueue.add(content);
			}
		}catch(Exception ex){
			LogUtil.logError(ex);
		}
	}
}
