package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' request builder under its obfuscated name: a() builds
 * the request.
 */
public class f {
    public AdRequest a() {
        return new AdRequest();
    }
}
