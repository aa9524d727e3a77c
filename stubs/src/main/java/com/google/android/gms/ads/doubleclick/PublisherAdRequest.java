package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Play services ads' PublisherAdRequest (the ad network is not part of this
 * build): a request for one ad, as its Builder makes it.
 */
public final class PublisherAdRequest {
    PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
