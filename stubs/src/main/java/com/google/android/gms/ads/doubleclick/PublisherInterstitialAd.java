package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Play services ads' PublisherInterstitialAd (obfuscated method names): there
 * is no ad network here, so a request never fills. Loading reports onAdFailedToLoad(NO_FILL) to
 * the listener and the ad is never loaded, so callers go on without showing one.
 */
public final class PublisherInterstitialAd {
    /** AdRequest.ERROR_CODE_NO_FILL */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;

    public PublisherInterstitialAd(Context context) {
        mContext = context;
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /** setAdListener */
    public void a(AdListener listener) {
        mAdListener = listener;
    }

    /** loadAd: no ad fills the request. */
    public void a(PublisherAdRequest request) {
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** isLoading */
    public boolean b() {
        return false;
    }

    /** show: there is no loaded ad to show. */
    public void c() {
    }
}
