package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdListener (the ad network is not part of this build):
 * the callbacks an ad view reports to; every one does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
