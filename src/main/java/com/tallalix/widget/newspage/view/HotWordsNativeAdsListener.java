package com.tallalix.widget.newspage.view;

import android.util.Log;

import com.fenvezo.sdk.NativeAdsListener;
import com.tallalix.widget.newspage.utils.ResultUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Native ad callback of the hot words card: a ready ad becomes the ad word of the grid; either
 * way the card may ask for the next ad.
 */
class HotWordsNativeAdsListener implements NativeAdsListener {
    final HotWordsHandler handler;

    HotWordsNativeAdsListener(HotWordsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdFailed(JSONObject info) {
        handler.hotWordsView.isNativeHotWordAdsComplete = true;
        Log.i("adroisdk", "hot words onAdFailed");
    }

    @Override
    public void onAdReady(JSONObject info) {
        HotWordsView view = handler.hotWordsView;
        ArrayList<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
        ads.add(ResultUtils.splitNativeAdsServerData(view.mHotWordNativeAds));
        if (view.mHotWordsAdapter != null) {
            view.mHotWordsAdapter.refreshAdData(ads);
        }
        view.mHotWordNativeAds.setAdImpression();
        view.isNativeHotWordAdsComplete = true;
    }
}
