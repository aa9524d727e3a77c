/*
 * Attribute ID array and index constants for the PrivatePage styleable.
 */
package com.tallalix.freemelite.common;

public final class R$styleable {
    public static final int[] PrivatePage = {2130771968,
            2130771969, 2130771970, 2130771971, 2130771972};
    /**
     * Each index points into PrivatePage; for example, index 2 holds 2130771970, which is
     * dockIntent1 in R$attr.
     */
    public static final int PrivatePage_dockIntent1 = 2;
    public static final int PrivatePage_dockIntent2 = 3;
    public static final int PrivatePage_dockIntent3 = 4;
    public static final int PrivatePage_pointIndicator = 0;
    public static final int PrivatePage_pointIndicatorFocus = 1;

}
