/*
 * Requests each impression URL of a NativeAdMaterial in order, on whichever thread runs it;
 * reportImpressions starts it on a new thread.
 */
package com.fenvezo.sdk.core;

import android.content.Context;

import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkUtil;

import org.json.JSONException;

class ImpressionLogTask implements Runnable{
	final NativeAdMaterial material;
	final Context context;
	ImpressionLogTask(NativeAdMaterial material,Context context){
		this.material = material;
		this.context = context;
	}
	@Override
	public void run() {
		for (int i = 0; i < material.impressionUrls.length(); i++) {
			try {
				SdkUtil.requestUrl(context,material.impressionUrls.get(i).toString());
			} catch (JSONException e) {
				LogUtil.logError(e);
			}
		}
	}
}
