/*
 * Wraps a cd instance, passing it through c.a in the constructor before keeping it in the final
 * field a.
 */
package com.google.firebase.a;

import com.google.android.gms.common.internal.c;
import com.google.android.gms.measurement.internal.cd;

public final class a_2 {
    private final cd a;

    public a_2(cd delegate) {
        c.a(delegate);
        this.a = delegate;
    }
}
