package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Play services ads' MobileAds: initialize(context, appId) keeps the
 * application id; there is no ad network to start.
 */
public class MobileAds {
    private static String sAppId;

    public static void initialize(Context context, String appId) {
        sAppId = appId;
    }
}
