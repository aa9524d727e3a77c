/*
 * Static logging helpers that pass a message to the object returned by d.a for the given class.
 * Only d and e call methods of the same letter; i, t and w call f, c and g.
 */
package com.tallalix.freemelite.utils;

import org.a.d;

public class LogUtils {
    public static void d(Class clazz, String logString) {
        d.a(clazz).d(logString);
    }

    public static void e(Class clazz, String logString) {
        d.a(clazz).e(logString);
    }

    public static void i(Class clazz, String logString) {
        d.a(clazz).f(logString);
    }

    public static void t(Class clazz, String logString) {
        d.a(clazz).c(logString);
    }

    public static void w(Class clazz, String logString) {
        d.a(clazz).g(logString);
    }

}
