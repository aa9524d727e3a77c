/*
 * Mirrors a landing page's load progress, from 0 to 100, on its progress bar. The bar is made
 * INVISIBLE once loading reaches 100, which keeps its space, and shown again when a new load
 * reports less.
 */
package com.fenvezo.sdk.core;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient{
	final LandingPageView landingPage;
	final ProgressBar progressBar;
	ProgressChromeClient(LandingPageView landingPage,ProgressBar progressBar){
		this.landingPage = landingPage;
		this.progressBar = progressBar;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		if (newProgress>=100) {
			progressBar.setVisibility(View.INVISIBLE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
