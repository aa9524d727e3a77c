/*
 * Gives attribute-id arrays for three styleables and, for each, index constants that pick a
 * position inside the matching array.
 */
package com.tallalix.admob;

public final class R$styleable {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] AdsAttrs = new int[]{2130771975, 2130771976, 2130771977};
    /**
     * The entries equal R$attr values in index order: LoadingImageView_circleCrop is 2, and
     * LoadingImageView[2] is 2130772102, which is R$attr.circleCrop.
     */
    public static final int[] LoadingImageView = new int[]{2130772100, 2130772101, 2130772102};
    public static final int[] SignInButton = new int[]{2130772151, 2130772152, 2130772153};
}
