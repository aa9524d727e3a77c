package org.a;

import android.util.Log;

/**
 * Stands in for the bundled logging library's logger (obfuscated as org.a.d) that
 * com.tallalix.freemelite.utils.LogUtils writes through: d.a(clazz) gives the logger of a class,
 * its levels are c (trace), d (debug), e (error), f (info) and g (warn). It writes to android.util.Log
 * under the class's simple name.
 */
public class d {
    private final String tag;

    private d(String tag) {
        this.tag = tag;
    }

    public static d a(Class clazz) {
        return new d(clazz.getSimpleName());
    }

    public void c(String msg) {
        Log.v(tag, msg);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    public void f(String msg) {
        Log.i(tag, msg);
    }

    public void g(String msg) {
        Log.w(tag, msg);
    }
}
