package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdRequest: an empty request made by its Builder.
 */
public class AdRequest {
    /** The no-fill error code that ad views report in this build. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
