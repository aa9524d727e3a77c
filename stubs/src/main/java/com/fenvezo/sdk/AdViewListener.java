package com.fenvezo.sdk;

/**
 * Stand-in for the fenvezo ad SDK's AdViewListener: what an AdView reports.
 */
public interface AdViewListener {
    void onAdClick();

    void onAdFailed(String info);

    void onAdReady();

    void onAdShow();

    void onDismiss();

    void onEvent(String data);
}
