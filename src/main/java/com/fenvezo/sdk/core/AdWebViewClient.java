/*
 * WebViewClient for the banner AdWebView. It logs resource loads, errors and link navigations and
 * otherwise keeps the default behavior, except that any SSL error cancels the load.
 */
package com.fenvezo.sdk.core;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvezo.sdk.util.LogUtil;

class AdWebViewClient extends WebViewClient{
	final AdWebView webView;
	
	AdWebViewClient(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public void onLoadResource(WebView view, String url) {
		LogUtil.logValues("onLoadResource:",url);
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		LogUtil.logValues("AdContainer onReceivedError",errorCode,description,failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling rather than proceeding means a page with a certificate error is not shown.
		handler.cancel();
		LogUtil.log("AdContainer error & cancel!");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.logValues("AdContainer shouldOverrideUrlLoading",url);
		// Returning the default result leaves the navigation to the WebView itself.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
