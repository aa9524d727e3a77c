/*
 * Holds the int identifiers for custom view attributes, one constant per attribute name. Each
 * value appears at exactly one position in exactly one R$styleable array. The R$styleable index
 * constant ending in the same attribute name gives that position, so the two classes must stay in
 * step. The values are constant expressions, so Java copies them into any class that reads them,
 * and a changed number reaches a reader only when that class is rebuilt.
 */
package com.tallalix.sc.clean.task;

public final class R$attr {
	public static final int alphaFactor = 2130772183;
	/**
	 * anchorPoint is 2130772020, the eighth entry of R$styleable.C_sliding_up_panel_layout, which
	 * is why C_sliding_up_panel_layout_anchorPoint is 7.
	 */
	public static final int anchorPoint = 2130772020;
	public static final int background = 2130772200;
	public static final int centerTitle = 2130772204;
	public static final int centerTitleCanClick = 2130772217;
	public static final int centerTitleColor = 2130772207;
	public static final int centerTitleSize = 2130772210;
	public static final int dragView = 2130772018;
	public static final int fadeColor = 2130772016;
	public static final int flingVelocity = 2130772017;
	public static final int frameDrawable = 2130772195;
	public static final int hover = 2130772184;
	public static final int initialState = 2130772021;
	public static final int leftIcon = 2130772201;
	public static final int leftTitle = 2130772203;
	public static final int leftTitleColor = 2130772206;
	public static final int leftTitleSize = 2130772209;
	public static final int overlay = 2130772019;
	/**
	 * panelHeight, 2130772013, is the smallest value here and opens C_sliding_up_panel_layout at
	 * index 0. The nine sliding-panel attributes run from 2130772013 to 2130772021 without gaps.
	 */
	public static final int panelHeight = 2130772013;
	public static final int paralaxOffset = 2130772015;
	/**
	 * The psts names, together with tabTextColor and selectedTabTextColor, fill 2130772169 to
	 * 2130772181. These are the thirteen entries of c_pager_sliding_tab_strip, in numeric order
	 * rather than the name order used here.
	 */
	public static final int pstsDividerColor = 2130772171;
	public static final int pstsDividerPadding = 2130772174;
	public static final int pstsIndicatorColor = 2130772169;
	public static final int pstsIndicatorHeight = 2130772172;
	public static final int pstsScrollOffset = 2130772176;
	public static final int pstsShouldExpand = 2130772178;
	public static final int pstsTabBackground = 2130772177;
	public static final int pstsTabPaddingLeftRight = 2130772175;
	public static final int pstsTextAllCaps = 2130772179;
	public static final int pstsUnderlineColor = 2130772170;
	public static final int pstsUnderlineHeight = 2130772173;
	public static final int rightIcon = 2130772202;
	public static final int rightTitle = 2130772205;
	public static final int rightTitleColor = 2130772208;
	public static final int rightTitleSize = 2130772211;
	public static final int rippleColor = 2130772182;
	/**
	 * rv_alpha through rv_zoomScale span 2130772185 to 2130772194. rv_zoomDuration is 2130772188,
	 * so it sits at index 3 of c_ripple_view even though its name sorts after rv_zoom.
	 */
	public static final int rv_alpha = 2130772185;
	public static final int rv_centered = 2130772190;
	public static final int rv_color = 2130772189;
	public static final int rv_framerate = 2130772186;
	public static final int rv_rippleDuration = 2130772187;
	public static final int rv_ripplePadding = 2130772192;
	public static final int rv_type = 2130772191;
	public static final int rv_zoom = 2130772193;
	public static final int rv_zoomDuration = 2130772188;
	public static final int rv_zoomScale = 2130772194;
	public static final int selectedTabTextColor = 2130772181;
	public static final int shadowHeight = 2130772014;
	public static final int showCenterTitle = 2130772213;
	public static final int showLeftIcon = 2130772215;
	public static final int showLeftTitle = 2130772212;
	public static final int showRightIcon = 2130772216;
	public static final int showRightTitle = 2130772214;
	public static final int sliderDrawable = 2130772198;
	public static final int stateDrawable = 2130772196;
	public static final int stateMaskDrawable = 2130772197;
	public static final int tabTextColor = 2130772180;
	public static final int withTextInterval = 2130772199;
}
