/*
 * Groups attribute identifiers from R$attr into int arrays, each sorted by value. Each array is
 * paired with index constants, named after the array and an attribute, that give where that
 * attribute sits in it. An index constant is meaningful only against its own array:
 * c_title_bar_attrs_centerTitle is 4, and c_title_bar_attrs[4] is 2130772204, the value of
 * R$attr.centerTitle. Reordering or inserting an array entry therefore requires renumbering every
 * index constant of that array.
 */
package com.tallalix.sc.clean.task;

public final class R$styleable {
	/**
	 * The C_sliding_up_panel_layout indices run 0 to 8 over a nine-entry array, so each index is
	 * the attribute value minus 2130772013; anchorPoint at 2130772020 gives 7.
	 */
	public static final int C_sliding_up_panel_layout_anchorPoint = 7;
	public static final int C_sliding_up_panel_layout_dragView = 5;
	public static final int C_sliding_up_panel_layout_fadeColor = 3;
	public static final int C_sliding_up_panel_layout_flingVelocity = 4;
	public static final int C_sliding_up_panel_layout_initialState = 8;
	public static final int C_sliding_up_panel_layout_overlay = 6;
	public static final int C_sliding_up_panel_layout_panelHeight = 0;
	public static final int C_sliding_up_panel_layout_paralaxOffset = 2;
	public static final int C_sliding_up_panel_layout_shadowHeight = 1;
	/**
	 * The tab-strip indices run 0 to 12, matching R$attr values 2130772169 to 2130772181 in order.
	 * pstsIndicatorColor is index 0 and selectedTabTextColor is index 12, the last.
	 */
	public static final int c_pager_sliding_tab_strip_pstsDividerColor = 2;
	public static final int c_pager_sliding_tab_strip_pstsDividerPadding = 5;
	public static final int c_pager_sliding_tab_strip_pstsIndicatorColor = 0;
	public static final int c_pager_sliding_tab_strip_pstsIndicatorHeight = 3;
	public static final int c_pager_sliding_tab_strip_pstsScrollOffset = 7;
	public static final int c_pager_sliding_tab_strip_pstsShouldExpand = 9;
	public static final int c_pager_sliding_tab_strip_pstsTabBackground = 8;
	public static final int c_pager_sliding_tab_strip_pstsTabPaddingLeftRight = 6;
	public static final int c_pager_sliding_tab_strip_pstsTextAllCaps = 10;
	public static final int c_pager_sliding_tab_strip_pstsUnderlineColor = 1;
	public static final int c_pager_sliding_tab_strip_pstsUnderlineHeight = 4;
	public static final int c_pager_sliding_tab_strip_selectedTabTextColor = 12;
	public static final int c_pager_sliding_tab_strip_tabTextColor = 11;
	/**
	 * c_ripple_button holds three entries: rippleColor at 0, alphaFactor at 1 and hover at 2,
	 * following the attribute values 2130772182 to 2130772184.
	 */
	public static final int c_ripple_button_alphaFactor = 1;
	public static final int c_ripple_button_hover = 2;
	public static final int c_ripple_button_rippleColor = 0;
	/**
	 * The c_ripple_view indices follow value, not name: rv_zoomDuration (2130772188) is index 3
	 * and rv_color (2130772189) is index 4, although these constants are listed alphabetically.
	 */
	public static final int c_ripple_view_rv_alpha = 0;
	public static final int c_ripple_view_rv_centered = 5;
	public static final int c_ripple_view_rv_color = 4;
	public static final int c_ripple_view_rv_framerate = 1;
	public static final int c_ripple_view_rv_rippleDuration = 2;
	public static final int c_ripple_view_rv_ripplePadding = 7;
	public static final int c_ripple_view_rv_type = 6;
	public static final int c_ripple_view_rv_zoom = 8;
	public static final int c_ripple_view_rv_zoomDuration = 3;
	public static final int c_ripple_view_rv_zoomScale = 9;
	/**
	 * The five c_switch_button indices 0 to 4 map to 2130772195 to 2130772199, with frameDrawable
	 * first and withTextInterval last.
	 */
	public static final int c_switch_button_frameDrawable = 0;
	public static final int c_switch_button_sliderDrawable = 3;
	public static final int c_switch_button_stateDrawable = 1;
	public static final int c_switch_button_stateMaskDrawable = 2;
	public static final int c_switch_button_withTextInterval = 4;
	/**
	 * Entry i is the R$attr value whose index constant is i; the nine entries match the nine
	 * C_sliding_up_panel_layout_ constants above.
	 */
	public static final int[] C_sliding_up_panel_layout = { 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
			2130772018, 2130772019, 2130772020, 2130772021 };
	public static final int[] c_pager_sliding_tab_strip = { 2130772169, 2130772170, 2130772171, 2130772172, 2130772173,
			2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181 };
	public static final int[] c_ripple_button = { 2130772182, 2130772183, 2130772184 };
	public static final int[] c_ripple_view = { 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190,
			2130772191, 2130772192, 2130772193, 2130772194 };
	public static final int[] c_switch_button = { 2130772195, 2130772196, 2130772197, 2130772198, 2130772199 };
	public static final int c_title_bar_attrs_background = 0;
	public static final int c_title_bar_attrs_centerTitle = 4;
	public static final int c_title_bar_attrs_centerTitleCanClick = 17;
	public static final int c_title_bar_attrs_centerTitleColor = 7;
	public static final int c_title_bar_attrs_centerTitleSize = 10;
	public static final int c_title_bar_attrs_leftIcon = 1;
	public static final int c_title_bar_attrs_leftTitle = 3;
	public static final int c_title_bar_attrs_leftTitleColor = 6;
	public static final int c_title_bar_attrs_leftTitleSize = 9;
	public static final int c_title_bar_attrs_rightIcon = 2;
	public static final int c_title_bar_attrs_rightTitle = 5;
	public static final int c_title_bar_attrs_rightTitleColor = 8;
	public static final int c_title_bar_attrs_rightTitleSize = 11;
	public static final int c_title_bar_attrs_showCenterTitle = 13;
	public static final int c_title_bar_attrs_showLeftIcon = 15;
	public static final int c_title_bar_attrs_showLeftTitle = 12;
	public static final int c_title_bar_attrs_showRightIcon = 16;
	public static final int c_title_bar_attrs_showRightTitle = 14;
	/**
	 * Eighteen entries, 2130772200 to 2130772217, one for each c_title_bar_attrs_ index from 0
	 * (background) to 17 (centerTitleCanClick), so the highest index is the array length minus
	 * one.
	 */
	public static final int[] c_title_bar_attrs = { 2130772200, 2130772201, 2130772202, 2130772203, 2130772204,
			2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213,
			2130772214, 2130772215, 2130772216, 2130772217 };
}
