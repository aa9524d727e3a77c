package com.tallalix.util;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties class.
 */
public class SystemPropertyUtils {

    /**
     * Returns "" when the property is unset or cannot be read.
     */
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
