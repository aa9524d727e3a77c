/*
 * Runs on the thread NativeAdManager starts and posts the device request JSON to the ad server.
 * For each entry in the response's Ads array, it records the id, impression URLs and click data in
 * the manager's adItems. It also builds a flat display object with title, descriptions, image and
 * logo URLs, names and image size. All display objects reach the AdView listener as one event
 * {"nativeAds": [...]}, which holds an empty array when Ads is missing or null.
 */
package com.fenvezo.sdk.core;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.util.DeviceUtil;
import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class NativeAdRequestTask implements Runnable{
	final NativeAdManager manager;
	final AdView adView;
	NativeAdRequestTask(NativeAdManager manager,AdView adView){
		this.manager = manager;
		this.adView = adView;
	}
	@Override
	public void run() {
		int emulatorHeight = DeviceUtil.getDisplayMetrics(adView.getContext()).heightPixels;
		int emulatorWidth = DeviceUtil.getDisplayMetrics(adView.getContext()).widthPixels;
		float emulatorDensity = DeviceUtil.getDisplayMetrics(adView.getContext()).widthPixels;
		// Cleared on the shared ad size before the request JSON is built from it.
		adView.adSize.setNeedRender(false);
		JSONObject reqData = DeviceUtil.buildRequestJson(adView.getContext(), adView.adSize);
		
		LogUtil.logValues("tester2015",
				"request-json = " + reqData.toString());
		String url = "http://api.adserver.example/v1/json";
		String response = SdkUtil.postJson(adView.getContext(), url, reqData).replaceAll("[\\t\\n\\r]", " ");
		try {
			JSONObject respData = new JSONObject(response);
			LogUtil.log("response>>>:" + respData);
			JSONArray data = new JSONArray();
			if(!(respData.isNull("Ads"))){
				JSONArray native_materials = respData.getJSONArray("Ads");
				for (int j = 0; j < native_materials.length(); j++) {
					// An entry without Native_material throws, and since the catch is outside the
					// loop this ends parsing and no event is sent.
					JSONObject native_material_json = new JSONObject(native_materials.get(j).toString());
					JSONObject native_material = native_material_json.getJSONObject("Native_material");
					NativeAdMaterial material = new NativeAdMaterial();
					material.parseMaterial(native_material);
					
					JSONObject adMaterial = new JSONObject();
					// The fallback id, the entry index as text (e.g. "0" for the first ad), is the
					// same in the tracking item and the display object, so ids the app receives
					// can be passed to reportImpression and reportClick.
					adMaterial.put("id", native_material.optString("Id", j+""));
					adMaterial.put("impression", material.getImpressionUrls());
					adMaterial.put("click", material.getClickData());
					this.manager.adItems.put(adMaterial);
                   

					JSONObject imageSize = null;
					imageSize = native_material.optJSONObject("Image_size");
					if (imageSize == null) {
						imageSize = new JSONObject();
					}

					JSONObject jsonObject = new JSONObject();
					jsonObject.put("title", native_material.optString("Title", ""));
					jsonObject.put("id",native_material.optString("Id", j+""));
					jsonObject.put("desc1", native_material.optString("Description1", ""));
					jsonObject.put("desc2", native_material.optString("Description2", ""));
					jsonObject.put("imgurl", native_material.optString("Image_url", ""));
					jsonObject.put("logourl", native_material.optString("Logo_url", ""));
					jsonObject.put("account", native_material.optString("AdName", ""));
					jsonObject.put("appname", native_material.optString("AppName", ""));
					// Width and height default to 1 rather than 0 when Image_size or its fields
					// are missing.
					jsonObject.put("w", imageSize.optInt("Width", 1));
					jsonObject.put("h", imageSize.optInt("Height", 1));
					data.put(jsonObject);
				}
				LogUtil.logValues("tester>>>", "Ads is not null");
			}else{
				LogUtil.logValues("tester>>>", "Ads is null");
			}
			JSONObject nativeAds = new JSONObject();
			nativeAds.put("nativeAds", data);
			// Sent even when there are no ads; adItems is filled first, so every id in the event
			// is already reportable.
			adView.listener.onEvent(nativeAds.toString());
		} catch (Exception e) {
			LogUtil.logError(e);
		}
	}
}
