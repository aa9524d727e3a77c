/*
 * Integer resource identifiers for custom attributes; R$styleable's PrivatePage array lists these
 * same values.
 */
package com.tallalix.freemelite.common;

public final class R$attr {
    public static final int dockIntent1 = 2130771970;
    public static final int dockIntent2 = 2130771971;
    public static final int dockIntent3 = 2130771972;
    public static final int pointIndicator = 2130771968;
    public static final int pointIndicatorFocus = 2130771969;

}
