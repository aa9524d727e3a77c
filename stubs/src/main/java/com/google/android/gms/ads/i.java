package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Play services ads' initialiser under its obfuscated name (MobileAds):
 * a(context, appId) keeps the application id; there is no ad network to start.
 */
public class i {
    private static String sAppId;

    public static void a(Context context, String appId) {
        sAppId = appId;
    }
}
