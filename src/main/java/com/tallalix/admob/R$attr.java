/*
 * Holds integer identifiers of attributes as static final fields; the same values fill the arrays
 * in R$styleable, where adSize, adSizes and adUnitId make up AdsAttrs.
 */
package com.tallalix.admob;

public final class R$attr {
    public static final int adSize = 2130771975;
    public static final int adSizes = 2130771976;
    public static final int adUnitId = 2130771977;
    public static final int buttonSize = 2130772151;
    public static final int circleCrop = 2130772102;
    public static final int colorScheme = 2130772152;
    public static final int imageAspectRatio = 2130772101;
    public static final int imageAspectRatioAdjust = 2130772100;
    public static final int scopeUris = 2130772153;
}
