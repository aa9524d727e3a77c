/*
 * Wraps an AdView as a source of native ad data. The constructors build the view and register a
 * NativeAdsViewListener on it, which later writes the ad array and the loaded flag back into these
 * package-private fields. The getters read string fields from the first ad only, and setAdClick
 * and setAdImpression report that ad's id through the view's tracker. Set a listener before data
 * arrives, because the view listener ignores events while listener is null.
 */
package com.fenvezo.sdk;

import android.content.Context;

import org.json.JSONArray;

public final class NativeAds {
	
	AdView adView;
	NativeAdsListener listener;
	JSONArray ads =  new JSONArray();
	boolean loaded = false;
	private Context context;

	public NativeAds(Context context, String adSlotId, AdSize adSize) {
		super();
		this.context = context;
		if(adSize != null){
			// An AdSize of value 9 with no dimensions is given 320 by 48 before the view is built,
			// and a null size falls back to a fresh AdSize(9).
			if(adSize.getWidth() == 0 && adSize.getHeight() == 0 && adSize.getValue() == 9){
				adSize.setWidth(320);
				adSize.setHeight(48);
			}
			adView = new AdView(context, adSize, adSlotId);
		}else{
			adView = new AdView(context, new AdSize(9), adSlotId);
		}
		bindListener();
	}

	public NativeAds(Context context, String adSlotId, NativeAdsListener listener) {
		this(context, adSlotId);
		this.listener = listener;
	}

	public NativeAds(Context context, String adSlotId) {
		super();
		this.context = context;
		adView = new AdView(context, new AdSize(9), adSlotId);
		bindListener();
	}
	
	/**
	 * Returns an empty string before loading, or when the first ad lacks the key, or when any JSON
	 * call throws.
	 */
	private String getAdValue(String key){
		String adValue = "";
		try {
			if(loaded){
				adValue = ads.getJSONObject(0).getString(key);
			}
		} catch (Exception e) {
			
		}
		return adValue;
	}
	
	private void bindListener(){
		adView.setListener(new NativeAdsViewListener(this));
	}
	
	/**
	 * 预获取广告数据
	 */
	public static void preLoad(Context context, String adSlotId){
		AdView.preLoad(context, adSlotId);
	}
	
	public String getAccount(){
		return getAdValue("account");
	}
	
	public String getAppName(){
		return getAdValue("appname");
	}
	
	public String getDesc1(){
		return getAdValue("desc1");
	}
	
	public String getDesc2(){
		return getAdValue("desc2");
	}
	
	public int getHeight(){
		int height = 0;
		try {
			// An empty or non-numeric value makes parseInt throw, so the result stays 0.
			height = Integer.parseInt(getAdValue("h"));
		} catch (Exception e) {

		}
		return height;
	}
	
	public String getId(){
		return getAdValue("id");
	}
	
	public String getImgUrl(){
		return getAdValue("imgurl");
	}
	
	public String getLogoUrl(){
		return getAdValue("logourl");
	}
	
	public String getTitle(){
		return getAdValue("title");
	}
	
	public int getWidth(){
		int width = 0;
		try {
			width = Integer.parseInt(getAdValue("w"));
		} catch (Exception e) {

		}
		return width;
	}
	
	public void setAdClick(){
		String id = getId();
		// Before loading, the id is empty, so nothing is reported.
		if(id != null && !id.equals("")){
			adView.tracker.reportClick(context, id);
		}
	}
	
	public void setAdImpression(){
		String id = getId();
		if(id != null && !id.equals("")){
			adView.tracker.reportImpression(context, id);
		}
	}
	
	public void setListener(NativeAdsListener listener) {
		this.listener = listener;
	}
}
