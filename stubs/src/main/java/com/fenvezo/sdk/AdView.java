package com.fenvezo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the fenvezo ad SDK's AdView (the ad network is not part of this build). It never
 * fills: once a listener is set it reports onAdFailed, and no ad data ever arrives.
 */
public class AdView {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Tracker tracker = new Tracker();
    private AdViewListener listener;

    public AdView(Context context, AdSize adSize, String adSlotId) {
    }

    public static void preLoad(Context context, String adSlotId) {
    }

    public void setListener(final AdViewListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no fill");
            }
        });
    }

    /** Click and impression reports; with no ad shown there is nothing to report. */
    static class Tracker {
        void reportClick(Context context, String id) {
        }

        void reportImpression(Context context, String id) {
        }
    }
}
