/*
 * Only onEvent acts. It parses the nativeAds array from the event JSON into the owning NativeAds.
 * It then posts a ready callback to the view's handler, or, for an empty array, reports failure
 * with eid 1 directly on the calling thread. Parse errors are only logged.
 */
package com.fenvezo.sdk;

import com.fenvezo.sdk.util.Logger;

import org.json.JSONObject;

class NativeAdsViewListener implements AdViewListener{

	final NativeAds owner;
	
	NativeAdsViewListener(NativeAds owner){
		this.owner = owner;
	}
	
	@Override
	public void onAdClick() {
	}

	@Override
	public void onAdFailed(String info) {
	}

	@Override
	public void onAdReady() {
	}

	@Override
	public void onAdShow() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onEvent(String data) {
		try {
			if(owner.listener != null){
				owner.ads = new JSONObject(data).getJSONArray("nativeAds");
				if(owner.ads.length() > 0){
					owner.loaded = true;
					owner.adView.handler.post(new NativeAdsReadyTask(this));
				}else{
					owner.listener.onAdFailed(new JSONObject().put("eid", 1).put("info", "返回广告条数为0"));
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

}
