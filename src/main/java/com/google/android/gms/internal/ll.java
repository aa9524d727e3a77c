/*
 * Implements wp's a() by forwarding to k_() on the e member of the li it was built with.
 */
package com.google.android.gms.internal;

class ll implements wp {
    final li a;

    ll(li parent) {
        this.a = parent;
    }

    @Override
    public void a() {
        this.a.e.k_();
    }
}
