/*
 * Builds a banner AdView's contents and starts its first ad fetch. The constructor fills the
 * AdView with a full-size AdWebView and adds a hidden watermark image. Then, if the static snippet
 * queue shared by all loaders is empty, it posts loadTask to the AdView's handler. That task
 * starts a thread that fills adQueue from the ad server.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.util.LogUtil;
import com.fenvezo.sdk.util.SdkConfig;
import com.fenvezo.sdk.util.SdkUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AdContentLoader {
	final AdView adView;
	AdWebView webView;

	public AdContentLoader(AdView adView){
		this.adView = adView;
		webView = new AdWebView(adView.getContext(),adView);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		adView.addView(webView);
		addWatermark(adView.getContext(),adView);

		if(adQueue.isEmpty()){
			LogUtil.log("requestThread requesting... & cause of AdView initialized");
			adView.handler.post(this.loadTask);
		}
		LogUtil.log("AdView initialized");
	}
	
	ImageView watermark;
	/**
	 * Field initializers run before the constructor body, so loadTask is already set when the
	 * constructor posts it.
	 */
	Runnable loadTask = new AdRequestRunnable(this);
	public Runnable reloadTask = new AdReloadRunnable(this);

	private void addWatermark(Context context,ViewGroup parent){
		watermark = new ImageView(context);
		Bitmap bitmap = SdkUtil.loadAssetBitmap("droi_water_img.png");
		watermark.setImageBitmap(bitmap);
		RelativeLayout.LayoutParams watermarkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,parent.getId());
		watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,parent.getId());
		watermark.setVisibility(View.GONE);
		parent.addView(watermark, watermarkParams);
	}

	/**
	 * Capacity is SdkConfig.MAX_QUEUE; add() on a full queue throws, and the fetch task's catch
	 * then drops the rest of that response.
	 */
	static BlockingQueue<AdSnippet> adQueue = new ArrayBlockingQueue<AdSnippet>(SdkConfig.MAX_QUEUE);
}
