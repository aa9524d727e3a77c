package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of custom attributes; R$styleable groups them into arrays for reading styled
 * attributes.
 */
public final class R$attr {

    /**
     * dateFormat and weekFormat sit at indices 0 and 1 of R$styleable.LockscreenDateViewText.
     */
    public static final int dateFormat = 2130772103;

    public static final int dockIntent1 = 2130772125;

    public static final int dockIntent2 = 2130772126;

    public static final int dockIntent3 = 2130772127;

    public static final int layoutManager = 2130772147;

    public static final int pointIndicator = 2130772123;

    public static final int pointIndicatorFocus = 2130772124;

    public static final int reverseLayout = 2130772149;

    public static final int spanCount = 2130772148;

    public static final int stackFromEnd = 2130772150;

    public static final int weekFormat = 2130772104;
}
