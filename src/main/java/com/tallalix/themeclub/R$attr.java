/*
 * Custom XML attribute IDs of type 0x7f01, read from a view's AttributeSet through the index
 * arrays in R$styleable. Each of those arrays lists these IDs in ascending order, and each index
 * constant points into it. For example, R$styleable.Banner_commonpageLayoutWidthGap is 10 because
 * Banner[10] is 0x7f010078, the value declared here.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$attr {
    public static final int commonpageLayoutHeightGap=0x7f010079;
    public static final int commonpageLayoutPaddingBottom=0x7f01007b;
    public static final int commonpageLayoutPaddingLeft=0x7f01007c;
    public static final int commonpageLayoutPaddingRight=0x7f01007d;
    public static final int commonpageLayoutPaddingTop=0x7f01007a;
    public static final int commonpageLayoutWidthGap=0x7f010078;
    public static final int commonpageSpacing=0x7f01007e;
    public static final int commonpageSpacingInMiniMode=0x7f01007f;
    public static final int commonscrollIndicatorPaddingLeft=0x7f010080;
    public static final int commonscrollIndicatorPaddingRight=0x7f010081;
    public static final int divider_show=0x7f010076;
    /**
     * dockIntent1 to dockIntent3 hold the low values 0x02 to 0x04 and sit at indices 2 to 4 of
     * R$styleable.PrivatePage, so renumbering one here without that array makes its lookup read
     * the wrong attribute.
     */
    public static final int dockIntent1=0x7f010002;
    public static final int dockIntent2=0x7f010003;
    public static final int dockIntent3=0x7f010004;
    public static final int image_selected_src=0x7f010072;
    public static final int image_unselected_src=0x7f010073;
    public static final int navigation_layout_id=0x7f010077;
    public static final int pointIndicator=0x7f010000;
    public static final int pointIndicatorFocus=0x7f010001;
    public static final int src=0x7f010082;
    public static final int text_title=0x7f010074;
    public static final int titleTxt=0x7f010075;
}
