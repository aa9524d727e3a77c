package com.fenvezo.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the fenvezo ad SDK's NativeAdsListener: what NativeAds reports to the app.
 */
public interface NativeAdsListener {
    void onAdFailed(JSONObject info);

    void onAdReady(JSONObject info);
}
