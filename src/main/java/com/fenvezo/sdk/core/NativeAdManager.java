/*
 * Entry point for native ads. Construction starts a NativeAdRequestTask on a new thread, which
 * fills adItems with one {id, impression, click} object per ad. reportImpression and reportClick
 * look ads up by id in adItems, so they find nothing until that request has finished. Impressions
 * are sent from a new thread, while clicks must be reported on the main thread.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.os.Looper;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdManager {
	JSONObject payload = new JSONObject();
	JSONArray adItems = new JSONArray();
	AdView adView;

	public NativeAdManager(AdView adView){
		this.adView = adView;
		new Thread(new NativeAdRequestTask(this,adView)).start();
	}

	public void reportImpression(final Context context, final String adId) {
		try {
			LogUtil.log("NativeAds.setAdImpression id:" + adId);
			for (int i = 0; i < adItems.length(); i++) {
				JSONObject ad = adItems.getJSONObject(i);
				String id = ad.getString("id");
				// Every item with a matching id is handled, so a duplicated id sends the
				// impressions of each such item.
				if (id.equals(adId)) {
					new Thread(new NativeImpressionTask(this,ad,context)).start();
				}

			}
		} catch (Exception e) {
			LogUtil.log("NativeAds.setAdImpression error:" + e);
		}
	}

	public void reportClick(Context context,final String adId) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			System.err.println("需在UI线程中调用该方法！");
			return;
		}
		try {
			for (int i = 0; i < adItems.length(); i++) {
				JSONObject ad = adItems.getJSONObject(i);
				String id = ad.getString("id");
				if (id.equals(adId)) {
					JSONObject click = ad.getJSONObject("click");
					SdkUtil.handleClick(context,adView,click);
				}

			}
		} catch (Exception e) {
			LogUtil.log("NativeAds.setNativeAdClick error:" + e);
		}
	}
}
