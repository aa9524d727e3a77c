/*
 * Maps each custom XML attribute of the program's views to a constant int resource id in the 0x7f
 * range that Android gives to an application's own resources. The same ids fill the int arrays in
 * R$styleable. A view resolves these attributes by passing such an array to obtainStyledAttributes
 * and reading the result by index. The fields are static final ints, so the compiler copies their
 * values into every class that uses them, and a changed value only reaches code that is compiled
 * again.
 */
package com.tallalix.sc.intercept;

/**
 * Final and made only of static constants, so it holds no state and is never constructed.
 */
public final class R$attr {
	public static final int alphaFactor = 0x7f0100d7;
	public static final int anchorPoint = 0x7f010034;
	public static final int background = 0x7f0100e8;
	public static final int centerTitle = 0x7f0100ec;
	public static final int centerTitleCanClick = 0x7f0100f9;
	public static final int centerTitleColor = 0x7f0100ef;
	public static final int centerTitleSize = 0x7f0100f2;
	public static final int dragView = 0x7f010032;
	public static final int fadeColor = 0x7f010030;
	public static final int flingVelocity = 0x7f010031;
	public static final int frameDrawable = 0x7f0100e3;
	public static final int hover = 0x7f0100d8;
	public static final int initialState = 0x7f010035;
	public static final int leftIcon = 0x7f0100e9;
	public static final int leftTitle = 0x7f0100eb;
	public static final int leftTitleColor = 0x7f0100ee;
	public static final int leftTitleSize = 0x7f0100f1;
	public static final int overlay = 0x7f010033;
	/**
	 * The ids from panelHeight through initialState are consecutive, 0x7f01002d to 0x7f010035, and
	 * R$styleable.C_sliding_up_panel_layout lists them in the same ascending order.
	 */
	public static final int panelHeight = 0x7f01002d;
	public static final int paralaxOffset = 0x7f01002f;
	/**
	 * Fields are sorted by name, not by id, so the ids from 0x7f0100c9 upward are spread over this
	 * list and their order has to be read from the values.
	 */
	public static final int pstsDividerColor = 0x7f0100cb;
	public static final int pstsDividerPadding = 0x7f0100ce;
	public static final int pstsIndicatorColor = 0x7f0100c9;
	public static final int pstsIndicatorHeight = 0x7f0100cc;
	public static final int pstsScrollOffset = 0x7f0100d0;
	public static final int pstsShouldExpand = 0x7f0100d2;
	public static final int pstsTabBackground = 0x7f0100d1;
	public static final int pstsTabPaddingLeftRight = 0x7f0100cf;
	public static final int pstsTextAllCaps = 0x7f0100d3;
	public static final int pstsUnderlineColor = 0x7f0100ca;
	public static final int pstsUnderlineHeight = 0x7f0100cd;
	public static final int rightIcon = 0x7f0100ea;
	public static final int rightTitle = 0x7f0100ed;
	public static final int rightTitleColor = 0x7f0100f0;
	public static final int rightTitleSize = 0x7f0100f3;
	public static final int rippleColor = 0x7f0100d6;
	public static final int rv_alpha = 0x7f0100d9;
	public static final int rv_framerate = 0x7f0100da;
	public static final int rv_rippleDuration = 0x7f0100db;
	public static final int rv_zoomDuration = 0x7f0100dc;
	public static final int rv_color = 0x7f0100dd;
	public static final int rv_centered = 0x7f0100de;
	public static final int rv_type = 0x7f0100df;
	public static final int rv_ripplePadding = 0x7f0100e0;
	public static final int rv_zoom = 0x7f0100e1;
	public static final int rv_zoomScale = 0x7f0100e2;
	public static final int selectedTabTextColor = 0x7f0100d5;
	public static final int shadowHeight = 0x7f01002e;
	public static final int showCenterTitle = 0x7f0100f5;
	public static final int showLeftIcon = 0x7f0100f7;
	public static final int showLeftTitle = 0x7f0100f4;
	public static final int showRightIcon = 0x7f0100f8;
	public static final int showRightTitle = 0x7f0100f6;
	public static final int sliderDrawable = 0x7f0100e6;
	public static final int stateDrawable = 0x7f0100e4;
	public static final int stateMaskDrawable = 0x7f0100e5;
	public static final int tabTextColor = 0x7f0100d4;
	/**
	 * withTextInterval, 0x7f0100e7, is the highest of the five ids that
	 * R$styleable.c_switch_button holds.
	 */
	public static final int withTextInterval = 0x7f0100e7;
}
