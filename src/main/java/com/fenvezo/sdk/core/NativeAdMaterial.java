/*
 * Parses one native ad's JSON into a click object {url, extra} and an array of impression URLs;
 * reportImpressions sends those URLs from a new thread.
 */
package com.fenvezo.sdk.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdMaterial {
	JSONArray impressionUrls = new JSONArray();
	private JSONObject clickData = new JSONObject();

	public JSONObject getClickData() {
		return clickData;
	}

	public void reportImpressions(Context context) {
		new Thread(new ImpressionLogTask(this,context)).start();
	}

	public void parseMaterial(JSONObject native_material) {
		try {
			clickData.put("url", native_material.optString("Click_url"));
			// extra gathers interaction type, package, app name, ad id and the AppDownload,
			// AppInstall and AppActive arrays. put with a null value drops the key, so missing
			// fields are absent rather than null.
			clickData.put(
							"extra",
							new JSONObject().put("act", native_material.opt("Interaction_type"))
							.put("pkg",native_material.optString("Package")).put("title", native_material.optString("AppName"))
							.put("adid",native_material.opt("Id"))
							.put("durl", native_material.optJSONArray("AppDownload"))
							.put("iurl", native_material.optJSONArray("AppInstall"))
							.put("aurl", native_material.optJSONArray("AppActive")));
		} catch (JSONException e) {

		}

		impressionUrls = native_material.optJSONArray("Impression_log_url");
		// A missing field yields an empty array, so ImpressionLogTask's loop sees length 0 rather
		// than null.
		if (impressionUrls == null) {
			impressionUrls = new JSONArray();
		}
	}

	public JSONArray getImpressionUrls() {
		return impressionUrls;
	}

}
