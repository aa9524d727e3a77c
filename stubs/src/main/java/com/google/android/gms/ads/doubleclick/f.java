package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Play services ads' PublisherAdRequest.Builder under its obfuscated name:
 * a() builds the request.
 */
public final class f {
    public PublisherAdRequest a() {
        return new PublisherAdRequest();
    }
}
