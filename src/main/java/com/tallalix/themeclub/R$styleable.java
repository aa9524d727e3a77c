package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$styleable {
    /** Attributes that can be used with a Banner.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #Banner_commonpageLayoutHeightGap com.tallalix.themeclub:commonpageLayoutHeightGap}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageLayoutPaddingBottom com.tallalix.themeclub:commonpageLayoutPaddingBottom}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageLayoutPaddingLeft com.tallalix.themeclub:commonpageLayoutPaddingLeft}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageLayoutPaddingRight com.tallalix.themeclub:commonpageLayoutPaddingRight}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageLayoutPaddingTop com.tallalix.themeclub:commonpageLayoutPaddingTop}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageLayoutWidthGap com.tallalix.themeclub:commonpageLayoutWidthGap}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageSpacing com.tallalix.themeclub:commonpageSpacing}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonpageSpacingInMiniMode com.tallalix.themeclub:commonpageSpacingInMiniMode}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonscrollIndicatorPaddingLeft com.tallalix.themeclub:commonscrollIndicatorPaddingLeft}</code></td><td></td></tr>
       <tr><td><code>{@link #Banner_commonscrollIndicatorPaddingRight com.tallalix.themeclub:commonscrollIndicatorPaddingRight}</code></td><td></td></tr>
       </table>
       @see #Banner_commonpageLayoutHeightGap
       @see #Banner_commonpageLayoutPaddingBottom
       @see #Banner_commonpageLayoutPaddingLeft
       @see #Banner_commonpageLayoutPaddingRight
       @see #Banner_commonpageLayoutPaddingTop
       @see #Banner_commonpageLayoutWidthGap
       @see #Banner_commonpageSpacing
       @see #Banner_commonpageSpacingInMiniMode
       @see #Banner_commonscrollIndicatorPaddingLeft
       @see #Banner_commonscrollIndicatorPaddingRight
     */
    public static final int[] Banner = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f010078, 0x7f010079,
            0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
            0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081
    };
    
    /**
     * Banner[11] is 0x7f010079, the id of commonpageLayoutHeightGap. Pass this index to the
     * TypedArray returned for Banner. Positions 0 to 9 hold ids that have no index constant in
     * this class.
     */
    public static final int Banner_commonpageLayoutHeightGap=11;
    
    public static final int Banner_commonpageLayoutPaddingBottom=13;
    
    public static final int Banner_commonpageLayoutPaddingLeft=14;
    
    public static final int Banner_commonpageLayoutPaddingRight=15;
    
    public static final int Banner_commonpageLayoutPaddingTop=12;
    
    /**
     * Banner[10] is 0x7f010078, matching commonpageLayoutWidthGap. The array must stay in
     * ascending id order, and every index must change with it.
     */
    public static final int Banner_commonpageLayoutWidthGap=10;
    
    public static final int Banner_commonpageSpacing=16;
    
    public static final int Banner_commonpageSpacingInMiniMode=17;
    
    public static final int Banner_commonscrollIndicatorPaddingLeft=18;
    
    /**
     * This is the last slot, 19, so Banner has length 20. Any higher index is out of range.
     */
    public static final int Banner_commonscrollIndicatorPaddingRight=19;
    
    /** Attributes that can be used with a HorzontalSliderView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #HorzontalSliderView_src com.tallalix.themeclub:src}</code></td><td></td></tr>
       </table>
       @see #HorzontalSliderView_src
     */
    public static final int[] HorzontalSliderView={
            0x7f010082
    };
    
    /**
     * HorzontalSliderView has one attribute, so src is always index 0.
     */
    public static final int HorzontalSliderView_src=0;
    /** Attributes that can be used with a InnerNavigation.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #InnerNavigation_divider_show com.tallalix.themeclub:divider_show}</code></td><td></td></tr>
       <tr><td><code>{@link #InnerNavigation_navigation_layout_id com.tallalix.themeclub:navigation_layout_id}</code></td><td></td></tr>
       <tr><td><code>{@link #InnerNavigation_titleTxt com.tallalix.themeclub:titleTxt}</code></td><td></td></tr>
       </table>
       @see #InnerNavigation_divider_show
       @see #InnerNavigation_navigation_layout_id
       @see #InnerNavigation_titleTxt
     */
    public static final int[] InnerNavigation={
            0x7f010075, 0x7f010076, 0x7f010077
    };
    
    public static final int InnerNavigation_divider_show=1;
    
    public static final int InnerNavigation_navigation_layout_id=2;
    
    /**
     * InnerNavigation is ordered by id, not name. titleTxt 0x7f010075 is index 0, divider_show
     * 0x7f010076 is index 1, and navigation_layout_id 0x7f010077 is index 2.
     */
    public static final int InnerNavigation_titleTxt=0;
    /** Attributes that can be used with a PrivatePage.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #PrivatePage_pointIndicator com.tallalix.themeclub:pointIndicator}</code></td><td></td></tr>
       <tr><td><code>{@link #PrivatePage_pointIndicatorFocus com.tallalix.themeclub:pointIndicatorFocus}</code></td><td></td></tr>
       <tr><td><code>{@link #PrivatePage_dockIntent1 com.tallalix.themeclub:dockIntent1}</code></td><td></td></tr>
       <tr><td><code>{@link #PrivatePage_dockIntent2 com.tallalix.themeclub:dockIntent2}</code></td><td></td></tr>
       <tr><td><code>{@link #PrivatePage_dockIntent3 com.tallalix.themeclub:dockIntent3}</code></td><td></td></tr>
       </table>
       @see #PrivatePage_pointIndicator
       @see #PrivatePage_pointIndicatorFocus
       @see #PrivatePage_dockIntent1
       @see #PrivatePage_dockIntent2
       @see #PrivatePage_dockIntent3
     */
    public static final int[] PrivatePage={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
    };
    
    /**
     * PrivatePage follows attribute id order. pointIndicator 0x7f010000 is at 0 and
     * pointIndicatorFocus at 1, then dockIntent1 to dockIntent3, ids 0x7f010002 to 0x7f010004, at
     * 2 to 4.
     */
    public static final int PrivatePage_dockIntent1=2;
    
    public static final int PrivatePage_dockIntent2=3;
    
    public static final int PrivatePage_dockIntent3=4;
    
    public static final int PrivatePage_pointIndicator=0;
    
    public static final int PrivatePage_pointIndicatorFocus=1;
    /** Attributes that can be used with a TabBottomBar.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #TabBottomBar_image_selected_src com.tallalix.themeclub:image_selected_src}</code></td><td></td></tr>
       <tr><td><code>{@link #TabBottomBar_image_unselected_src com.tallalix.themeclub:image_unselected_src}</code></td><td></td></tr>
       <tr><td><code>{@link #TabBottomBar_text_title com.tallalix.themeclub:text_title}</code></td><td></td></tr>
       </table>
       @see #TabBottomBar_image_selected_src
       @see #TabBottomBar_image_unselected_src
       @see #TabBottomBar_text_title
     */
    public static final int[] TabBottomBar={
            0x7f010072, 0x7f010073, 0x7f010074
    };
    
    /**
     * For TabBottomBar, image_selected_src 0x7f010072 is index 0, image_unselected_src is 1 and
     * text_title 0x7f010074 is 2. Index 3 would be out of range.
     */
    public static final int TabBottomBar_image_selected_src=0;
    
    public static final int TabBottomBar_image_unselected_src=1;
    
    public static final int TabBottomBar_text_title=2;
}
