package com.obtezo.codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stands in for the outside codec of the remote-config protocol (a request with "enc":true gets
 * an encoded answer). The plain encoding shared with its server's stand-in
 * (stubs.configserver.ConfigServer): the UTF-8 text in Base64.
 */
public class ConfigCodec {

    /** The text of an encoded answer; null for null or for what is not Base64. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
