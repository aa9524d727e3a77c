package com.obtezo.security.lite;

/** Array resource identifiers. */
public final class ArrayIds {
    public static final int share_security_center = R.array.share_security_center;
}
