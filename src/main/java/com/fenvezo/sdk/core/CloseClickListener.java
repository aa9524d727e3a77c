/*
 * Handles the landing page's close button. It detaches the LandingPageView from its parent,
 * reports {"lpClose":true} through the AdView listener when there is an AdView, then finishes the
 * hosting activity.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.util.LogUtil;

import org.json.JSONObject;

class CloseClickListener implements View.OnClickListener{
	final Activity activity;
	final LandingPageView landingPage;
	final AdView adView;
	CloseClickListener(LandingPageView landingPage,AdView adView,Activity activity){
		this.landingPage = landingPage;
		this.adView = adView;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try{
			((ViewGroup) landingPage.getParent()).removeView(landingPage);
			if(adView!=null) {
				JSONObject o = new JSONObject();
				o.put("lpClose", true);
				adView.listener.onEvent(o.toString());
			}
			
			activity.finish();
		}catch(Exception e){
			LogUtil.logError(e);
		}
	}
}
