/*
 * Full-screen container for an ad's landing page. It holds a LandingPageWebView loading the given
 * URL, a 50dp close button at the top right wired to CloseClickListener, and a 10dp progress bar
 * along the top. ProgressChromeClient updates that bar and hides it at 100. The Back key steps
 * through the WebView's history instead of leaving the page.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.util.DeviceUtil;
import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkUtil;

import org.json.JSONObject;

public class LandingPageView extends FrameLayout{
	Activity activity;
	AdView adView;
	LandingPageWebView webView;
	public LandingPageView(Activity activity,AdView adview,Handler hd,String url,JSONObject ad){
		super(activity);
		this.activity = activity;
		this.adView = adview;
		
		webView = new LandingPageWebView(activity,hd);
		webView.loadUrl(url);
		
		LayoutParams webParam = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.addView(webView, webParam);
		
		Bitmap btnImg = SdkUtil.loadAssetBitmap("lp_close_btn.png");
		ImageView btnClose = new ImageView(activity);
		btnClose.setBackgroundDrawable(new BitmapDrawable(btnImg));
		// 50 density-independent pixels converted to pixels; e.g. density 2.0 gives a 100 by 100
		// px button.
		LayoutParams closeParam = new LayoutParams((int)(50*DeviceUtil.getDisplayMetrics(activity).density),(int)(50*DeviceUtil.getDisplayMetrics(activity).density));
		closeParam.gravity = Gravity.RIGHT;
		this.addView(btnClose, closeParam);
		btnClose.setOnClickListener(new CloseClickListener(this,adView,activity));
		
		ProgressBar progressBar= new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		int height = (int) (10*DeviceUtil.getDisplayMetrics(activity).density);
		// Added last, so it draws above the WebView and close button; at density 1.5 its height is
		// 15 px.
		this.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		
		this.webView.setWebChromeClient(new ProgressChromeClient(this,progressBar));
		
		this.requestFocus();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The press is consumed even when there is no history to go back to; only ACTION_DOWN
		// moves back one page.
		if (event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			LogUtil.log("landingPage.backPressed");
			
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			}
			
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
