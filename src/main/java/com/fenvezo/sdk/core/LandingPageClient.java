/*
 * WebViewClient for the landing page that keeps ordinary navigation inside the WebView and hands
 * contact-style links to other apps.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvezo.sdk.util.LogUtil;

class LandingPageClient extends WebViewClient{
	final LandingPageWebView webView;
	final Activity activity;
	LandingPageClient(LandingPageWebView webView,Activity activity){
		this.webView = webView;
		this.activity = activity;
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
		// As in the banner client, an SSL error cancels the load.
		handler.cancel();
		LogUtil.log("AdContainer error & cancel!");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.logValues("AdContainer shouldOverrideUrlLoading",url);
		
		// mailto, geo, tel and sms URLs go to whatever activity handles ACTION_VIEW instead of the
		// WebView; with none installed the link is logged and dropped.
		if ((url.startsWith("mailto:"))|| (url.startsWith("geo:"))|| (url.startsWith("tel:"))
		|| (url.startsWith("sms:"))) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				LogUtil.log("AdContainer no activity for url");
			}
			return true;
		}
		// Loading the URL here and returning true keeps every other link, e.g. an http page, in
		// this WebView instead of opening a browser.
		view.loadUrl(url);

		return true;
	}
}
