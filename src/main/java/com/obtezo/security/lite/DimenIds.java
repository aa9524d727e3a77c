package com.obtezo.security.lite;

/** Dimension resource identifiers. */
public final class DimenIds {
    public static final int sc_status_bar_height = R.dimen.sc_status_bar_height;
}
