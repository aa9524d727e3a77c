/*
 * Bridge for a landing-page WebView: doAction parses the JSON it receives and, on the handler's
 * thread, loads its url field into that WebView.
 */
package com.fenvezo.sdk.core;

import android.os.Handler;
import android.webkit.WebView;

import com.fenvezo.sdk.util.LogUtil;

import org.json.JSONObject;

public class LPJsInterface {

	Handler handler;
	WebView webView = null;

	public LPJsInterface(WebView webView,Handler hd) {
		this.webView = webView;
		this.handler = hd;
	}

	public void doAction(final String json) {
		// Open URL
		LogUtil.log("JsInterface.doAction,"+json+" thread:"+Thread.currentThread());
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject(json);
					String url = obj.getString("url");
					// WebView calls must run on the view's own thread, hence the post; a missing
					// url key or bad JSON is only logged.
					webView.loadUrl(url);
				} catch (Exception e) {
					LogUtil.logValues("Action failed ", e.toString());
				}
			}
		});
	}
}
