/*
 * Pairs each group of custom view attributes with an int array of their R$attr ids, plus one index
 * constant per attribute. A view passes the array to obtainStyledAttributes and reads the returned
 * TypedArray at these indices, so each index constant must equal its attribute's position in the
 * array. The arrays are built when the class is initialized. The index constants are compile-time
 * constants that get copied into callers, like the other resource ids.
 */
package com.tallalix.sc.intercept;

/**
 * Holds only static members; it has no instances.
 */
public final class R$styleable {
	/**
	 * These are indices into C_sliding_up_panel_layout; for example, anchorPoint is 7 because
	 * R$attr.anchorPoint is the eighth element of that array, counting panelHeight as 0.
	 */
	public static final int C_sliding_up_panel_layout_anchorPoint = 0x00000007;
	public static final int C_sliding_up_panel_layout_dragView = 0x00000005;
	public static final int C_sliding_up_panel_layout_fadeColor = 0x00000003;
	public static final int C_sliding_up_panel_layout_flingVelocity = 0x00000004;
	public static final int C_sliding_up_panel_layout_initialState = 0x00000008;
	public static final int C_sliding_up_panel_layout_overlay = 0x00000006;
	public static final int C_sliding_up_panel_layout_panelHeight = 0x00000000;
	public static final int C_sliding_up_panel_layout_paralaxOffset = 0x00000002;
	public static final int C_sliding_up_panel_layout_shadowHeight = 0x00000001;
	/**
	 * The c_pager_sliding_tab_strip indices run from 0 to 0x0000000c (12), one for each of the
	 * array's thirteen elements, and selectedTabTextColor, the last element, is 12.
	 */
	public static final int c_pager_sliding_tab_strip_pstsDividerColor = 0x00000002;
	public static final int c_pager_sliding_tab_strip_pstsDividerPadding = 0x00000005;
	public static final int c_pager_sliding_tab_strip_pstsIndicatorColor = 0x00000000;
	public static final int c_pager_sliding_tab_strip_pstsIndicatorHeight = 0x00000003;
	public static final int c_pager_sliding_tab_strip_pstsScrollOffset = 0x00000007;
	public static final int c_pager_sliding_tab_strip_pstsShouldExpand = 0x00000009;
	public static final int c_pager_sliding_tab_strip_pstsTabBackground = 0x00000008;
	public static final int c_pager_sliding_tab_strip_pstsTabPaddingLeftRight = 0x00000006;
	public static final int c_pager_sliding_tab_strip_pstsTextAllCaps = 0x0000000a;
	public static final int c_pager_sliding_tab_strip_pstsUnderlineColor = 0x00000001;
	public static final int c_pager_sliding_tab_strip_pstsUnderlineHeight = 0x00000004;
	public static final int c_pager_sliding_tab_strip_selectedTabTextColor = 0x0000000c;
	public static final int c_pager_sliding_tab_strip_tabTextColor = 0x0000000b;
	/**
	 * c_ripple_button has three attributes, at indices 0, 1 and 2: rippleColor, alphaFactor and
	 * hover.
	 */
	public static final int c_ripple_button_alphaFactor = 0x00000001;
	public static final int c_ripple_button_hover = 0x00000002;
	public static final int c_ripple_button_rippleColor = 0x00000000;
	/**
	 * In c_ripple_view, rv_zoomScale has index 9 and is the tenth and last element of its array.
	 */
	public static final int c_ripple_view_rv_alpha = 0x00000000;
	public static final int c_ripple_view_rv_centered = 0x00000005;
	public static final int c_ripple_view_rv_color = 0x00000004;
	public static final int c_ripple_view_rv_framerate = 0x00000001;
	public static final int c_ripple_view_rv_rippleDuration = 0x00000002;
	public static final int c_ripple_view_rv_ripplePadding = 0x00000007;
	public static final int c_ripple_view_rv_type = 0x00000006;
	public static final int c_ripple_view_rv_zoom = 0x00000008;
	public static final int c_ripple_view_rv_zoomDuration = 0x00000003;
	public static final int c_ripple_view_rv_zoomScale = 0x00000009;
	/**
	 * c_switch_button has five attributes, indexed from frameDrawable at 0 to withTextInterval at
	 * 4.
	 */
	public static final int c_switch_button_frameDrawable = 0x00000000;
	public static final int c_switch_button_sliderDrawable = 0x00000003;
	public static final int c_switch_button_stateDrawable = 0x00000001;
	public static final int c_switch_button_stateMaskDrawable = 0x00000002;
	public static final int c_switch_button_withTextInterval = 0x00000004;
	/**
	 * The c_title_bar_attrs indices are written in hex: centerTitleSize is 0x0000000a, or 10, and
	 * centerTitleCanClick is 0x00000011, or 17, the eighteenth and last element.
	 */
	public static final int c_title_bar_attrs_background = 0x00000000;
	public static final int c_title_bar_attrs_centerTitle = 0x00000004;
	public static final int c_title_bar_attrs_centerTitleCanClick = 0x00000011;
	public static final int c_title_bar_attrs_centerTitleColor = 0x00000007;
	public static final int c_title_bar_attrs_centerTitleSize = 0x0000000a;
	public static final int c_title_bar_attrs_leftIcon = 0x00000001;
	public static final int c_title_bar_attrs_leftTitle = 0x00000003;
	public static final int c_title_bar_attrs_leftTitleColor = 0x00000006;
	public static final int c_title_bar_attrs_leftTitleSize = 0x00000009;
	public static final int c_title_bar_attrs_rightIcon = 0x00000002;
	public static final int c_title_bar_attrs_rightTitle = 0x00000005;
	public static final int c_title_bar_attrs_rightTitleColor = 0x00000008;
	public static final int c_title_bar_attrs_rightTitleSize = 0x0000000b;
	public static final int c_title_bar_attrs_showCenterTitle = 0x0000000d;
	public static final int c_title_bar_attrs_showLeftIcon = 0x0000000f;
	public static final int c_title_bar_attrs_showLeftTitle = 0x0000000c;
	public static final int c_title_bar_attrs_showRightIcon = 0x00000010;
	public static final int c_title_bar_attrs_showRightTitle = 0x0000000e;
	/**
	 * The array holds attribute ids in ascending order, 0x7f01002d to 0x7f010035, and this order
	 * fixes the indices above; reordering or inserting an element without renumbering them makes a
	 * view read the wrong attribute.
	 */
	public static final int[] C_sliding_up_panel_layout = new int[] { R$attr.panelHeight, R$attr.shadowHeight,
			R$attr.paralaxOffset, R$attr.fadeColor, R$attr.flingVelocity, R$attr.dragView, R$attr.overlay,
			R$attr.anchorPoint, R$attr.initialState };
	/**
	 * Holds thirteen ids, 0x7f0100c9 through 0x7f0100d5, in ascending order; index 11 returns
	 * tabTextColor and index 12 returns selectedTabTextColor.
	 */
	public static final int[] c_pager_sliding_tab_strip = new int[] { R$attr.pstsIndicatorColor,
			R$attr.pstsUnderlineColor, R$attr.pstsDividerColor, R$attr.pstsIndicatorHeight, R$attr.pstsUnderlineHeight,
			R$attr.pstsDividerPadding, R$attr.pstsTabPaddingLeftRight, R$attr.pstsScrollOffset,
			R$attr.pstsTabBackground, R$attr.pstsShouldExpand, R$attr.pstsTextAllCaps, R$attr.tabTextColor,
			R$attr.selectedTabTextColor };
	/**
	 * Holds rippleColor (0x7f0100d6), alphaFactor and hover, in ascending id order, matching
	 * indices 0 to 2.
	 */
	public static final int[] c_ripple_button = new int[] { R$attr.rippleColor, R$attr.alphaFactor, R$attr.hover };
	/**
	 * Holds ten ids, 0x7f0100d9 to 0x7f0100e2; for example, c_ripple_view_rv_color is 4 and
	 * selects R$attr.rv_color, the fifth element.
	 */
	public static final int[] c_ripple_view = new int[] { R$attr.rv_alpha, R$attr.rv_framerate, R$attr.rv_rippleDuration,
			R$attr.rv_zoomDuration, R$attr.rv_color, R$attr.rv_centered, R$attr.rv_type, R$attr.rv_ripplePadding,
			R$attr.rv_zoom, R$attr.rv_zoomScale };
	/**
	 * Holds five ids, 0x7f0100e3 to 0x7f0100e7, in the order of the c_switch_button_ indices.
	 */
	public static final int[] c_switch_button = new int[] { R$attr.frameDrawable, R$attr.stateDrawable,
			R$attr.stateMaskDrawable, R$attr.sliderDrawable, R$attr.withTextInterval };
	/**
	 * Holds eighteen ids, 0x7f0100e8 to 0x7f0100f9. For example, c_title_bar_attrs_showLeftIcon is
	 * 15 and points at R$attr.showLeftIcon, the sixteenth element, after showRightTitle at 14.
	 */
	public static final int[] c_title_bar_attrs = new int[] { R$attr.background, R$attr.leftIcon, R$attr.rightIcon,
			R$attr.leftTitle, R$attr.centerTitle, R$attr.rightTitle, R$attr.leftTitleColor, R$attr.centerTitleColor,
			R$attr.rightTitleColor, R$attr.leftTitleSize, R$attr.centerTitleSize, R$attr.rightTitleSize,
			R$attr.showLeftTitle, R$attr.showCenterTitle, R$attr.showRightTitle, R$attr.showLeftIcon,
			R$attr.showRightIcon, R$attr.centerTitleCanClick };
}
