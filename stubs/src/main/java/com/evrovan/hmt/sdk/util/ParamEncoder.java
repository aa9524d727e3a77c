package com.evrovan.hmt.sdk.util;

import android.util.Base64;

/**
 * Stand-in for the number-marking vendor SDK's parameter encoder: URL-safe Base64 (no padding, no
 * line breaks), which the stand-in query server decodes.
 */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
