package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of raw resources named lock and unlock.
 */
public final class R$raw {
    public static final int lock = 2131165189;
    public static final int unlock = 2131165193;
}
