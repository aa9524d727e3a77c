/*
 * Receives the result of a banner native ad request made by HotAppsView's handler and writes it
 * back into that view's fields. On success it parses the view's mHotBannerNativeAds into a map,
 * stores it as a one-element mHotBannerNativeAdsList, logs the ad's fields, records the impression
 * and marks the request complete; on failure it only marks completion.
 */
package com.tallalix.widget.newspage.view;

import android.util.Log;

import com.fenvezo.sdk.NativeAdsListener;
import com.tallalix.widget.newspage.utils.ResultUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

class HotBannerNativeAdsListener implements NativeAdsListener{

    final HotAppsView hotAppsView;

    HotBannerNativeAdsListener(
      HotAppsView hotAppsView)
    {
        super();
        this.hotAppsView = hotAppsView;
    }

    @Override
    public void onAdFailed(JSONObject arg0)
    {
        hotAppsView.isHotBannerNativeAdsComplete = true;
        Log.i("adroisdk", "onAdFailed");
    }

    /**
     * Reads the ad from the view's field rather than from arg0, so that field must hold the
     * request that fired this callback.
     */
    @Override
    public void onAdReady(JSONObject arg0)
    {
        hotAppsView.mHotBannerNativeAdsList = new ArrayList<Map<String, Object>>();
        Map<String, Object> adsListMap = ResultUtils.splitNativeAdsServerData(hotAppsView.mHotBannerNativeAds);
        Log.i("adroisdk", (new StringBuilder("bannerid:")).append(hotAppsView.mHotBannerNativeAds.getId()).
          append(" ,account:").append(hotAppsView.mHotBannerNativeAds.getAccount()).
          append(" ,bannertitle:").append(hotAppsView.mHotBannerNativeAds.getTitle()).
          append(" ,bannerdesc:").append(hotAppsView.mHotBannerNativeAds.getDesc1()).
          append(" ,bannerimgurl:").append(hotAppsView.mHotBannerNativeAds.getImgUrl()).
          append(" ,bannername:").append(hotAppsView.mHotBannerNativeAds.getAppName()).
          append(" ,logo:").append(hotAppsView.mHotBannerNativeAds.getLogoUrl()).toString());
        hotAppsView.mHotBannerNativeAdsList.add(adsListMap);
        hotAppsView.mHotBannerNativeAds.setAdImpression();
        hotAppsView.isHotBannerNativeAdsComplete = true;
    }
}
