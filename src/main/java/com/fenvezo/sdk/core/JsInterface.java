/*
 * Bridge object the banner page calls with a click's JSON; doAction only wraps that JSON in a
 * JsActionRunnable and posts it to the AdView's handler.
 */
package com.fenvezo.sdk.core;

import android.os.Handler;

import com.fenvezo.sdk.util.LogUtil;

public class JsInterface {

	Handler handler;
	AdWebView webView = null;

	public JsInterface(AdWebView webView,Handler hd) {
		this.webView = webView;
		this.handler = hd;
	}

	public void doAction(final String json) {
		LogUtil.log("JsInterface.doAction,"+json+" thread:"+Thread.currentThread());
		// the action itself is handled on the handler's thread
		handler.post(new JsActionRunnable(this, json));
	}
}
