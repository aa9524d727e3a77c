package com.evrovan.sledog.core.util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the number-marking vendor's JNI library (libsledog, encryptCommon), which is not
 * available: the request parameters travel as their plain UTF-8 bytes (ParamEncoder then makes
 * them URL-safe Base64), the one encoding the stand-in query server reads.
 */
public final class Native {
    private Native() {
    }

    public static byte[] encryptCommon(String params) {
        return params.getBytes(StandardCharsets.UTF_8);
    }
}
