package com.tallalix.home;

/**
 * Stand-in for the vendor ROM's build flags (its android.os.Build carries TALLALIX on the maker's
 * own firmware). This app does not run on that firmware, so the flag is off.
 */
public final class Build {
    /** True only on the maker's own firmware. */
    public static final boolean TALLALIX = false;

    private Build() {
    }
}
