/*
 * Holds int identifiers for custom view attributes, one field per attribute name, listed
 * alphabetically. The listing order does not follow the numbers: attributes that share a prefix or
 * theme occupy consecutive runs of values scattered through the list, so a field's position here
 * says nothing about its value. Every field is static final with a literal initializer. That makes
 * each one a compile-time constant that Java copies into any class reading it, and such a class
 * keeps the old number until it is itself recompiled.
 */
package com.tallalix.widget.newspage;

public final class R$attr {
    /**
     * adSize, adSizes and adUnitId take the consecutive values 2130771975 to 2130771977, the
     * lowest in this class.
     */
    public static final int adSize = 2130771975;
    public static final int adSizes = 2130771976;
    public static final int adUnitId = 2130771977;
    public static final int alphaFactor = 2130772183;
    /**
     * Part of a run from panelHeight at 2130772013 to initialState at 2130772021. By value the run
     * goes panelHeight, shadowHeight, paralaxOffset, fadeColor, flingVelocity, dragView, overlay,
     * anchorPoint, initialState.
     */
    public static final int anchorPoint = 2130772020;
    /**
     * At 2130772200, this closes the run that starts with frameDrawable at 2130772195 (then
     * stateDrawable, stateMaskDrawable, sliderDrawable, withTextInterval); the next value,
     * 2130772201, opens the leftIcon run.
     */
    public static final int background = 2130772200;
    /**
     * The banner fields span 2130771986 (bannerLayoutWidthGap) to 2130771995
     * (bannerscrollIndicatorPaddingRight). By value the paddings run top 1988, bottom 1989, left
     * 1990, right 1991, not in the alphabetical order shown.
     */
    public static final int bannerLayoutHeightGap = 2130771987;
    public static final int bannerLayoutPaddingBottom = 2130771989;
    public static final int bannerLayoutPaddingLeft = 2130771990;
    public static final int bannerLayoutPaddingRight = 2130771991;
    public static final int bannerLayoutPaddingTop = 2130771988;
    public static final int bannerLayoutWidthGap = 2130771986;
    public static final int bannerSpacing = 2130771992;
    public static final int bannerSpacingInMiniMode = 2130771993;
    public static final int bannerscrollIndicatorPaddingLeft = 2130771994;
    public static final int bannerscrollIndicatorPaddingRight = 2130771995;
    public static final int buttonSize = 2130772151;
    /**
     * The title bar fields form one run from 2130772201 to 2130772217. It holds the left and right
     * icons, the left, center and right titles at 2203 to 2205, their colors at 2206 to 2208,
     * their sizes at 2209 to 2211 and the show flags at 2212 to 2216, with centerTitleCanClick
     * last.
     */
    public static final int centerTitle = 2130772204;
    public static final int centerTitleCanClick = 2130772217;
    public static final int centerTitleColor = 2130772207;
    public static final int centerTitleSize = 2130772210;
    public static final int circleCrop = 2130772102;
    /**
     * The snake_case fields form their own run, from collapsed_height at 2130772033 to
     * use_default_controller at 2130772050, and click_remove_id sits at 2049.
     */
    public static final int click_remove_id = 2130772049;
    public static final int collapsed_height = 2130772033;
    public static final int colorScheme = 2130772152;
    /**
     * dockIntent1 to dockIntent3 take 2130772125 to 2130772127. That places them right after
     * pointIndicator (2123) and pointIndicatorFocus (2124), and just before the ptr run opens at
     * 2128.
     */
    public static final int dockIntent1 = 2130772125;
    public static final int dockIntent2 = 2130772126;
    public static final int dockIntent3 = 2130772127;
    public static final int dragView = 2130772018;
    public static final int drag_enabled = 2130772043;
    public static final int drag_handle_id = 2130772047;
    public static final int drag_scroll_start = 2130772034;
    public static final int drag_start_mode = 2130772046;
    public static final int drop_animation_duration = 2130772042;
    public static final int fadeColor = 2130772016;
    public static final int flingVelocity = 2130772017;
    public static final int fling_handle_id = 2130772048;
    public static final int float_alpha = 2130772039;
    public static final int float_background_color = 2130772036;
    public static final int frameDrawable = 2130772195;
    public static final int hover = 2130772184;
    /**
     * Value order reverses the listing here: imageAspectRatioAdjust is 2130772100,
     * imageAspectRatio 2101 and circleCrop 2102.
     */
    public static final int imageAspectRatio = 2130772101;
    public static final int imageAspectRatioAdjust = 2130772100;
    public static final int initialState = 2130772021;
    /**
     * layoutManager, spanCount, reverseLayout and stackFromEnd take 2130772147 to 2130772150 in
     * that order, and buttonSize, colorScheme and scopeUris follow at 2151 to 2153.
     */
    public static final int layoutManager = 2130772147;
    public static final int leftIcon = 2130772201;
    public static final int leftTitle = 2130772203;
    public static final int leftTitleColor = 2130772206;
    public static final int leftTitleSize = 2130772209;
    public static final int max_drag_scroll_speed = 2130772035;
    public static final int overlay = 2130772019;
    public static final int panelHeight = 2130772013;
    public static final int paralaxOffset = 2130772015;
    public static final int pointIndicator = 2130772123;
    public static final int pointIndicatorFocus = 2130772124;
    /**
     * The psts run spans 2130772169 to 2130772179 and starts at pstsIndicatorColor, not at
     * pstsDividerColor (2171). textSize at 2168 sits just before it, and tabTextColor and
     * selectedTabTextColor at 2180 and 2181 just after.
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
    /**
     * The ptr run spans 2130772128 (ptrRefreshableViewBackground) to 2130772146
     * (ptrDrawableBottom). ptrDrawableTop (2145) and ptrDrawableBottom sit after
     * ptrAdapterViewBackground (2144), away from ptrDrawableStart (2135) and ptrDrawableEnd
     * (2136).
     */
    public static final int ptrAdapterViewBackground = 2130772144;
    public static final int ptrAnimationStyle = 2130772140;
    public static final int ptrDrawable = 2130772134;
    public static final int ptrDrawableBottom = 2130772146;
    public static final int ptrDrawableEnd = 2130772136;
    public static final int ptrDrawableStart = 2130772135;
    public static final int ptrDrawableTop = 2130772145;
    public static final int ptrHeaderBackground = 2130772129;
    public static final int ptrHeaderSubTextColor = 2130772131;
    public static final int ptrHeaderTextAppearance = 2130772138;
    public static final int ptrHeaderTextColor = 2130772130;
    public static final int ptrListViewExtrasEnabled = 2130772142;
    public static final int ptrMode = 2130772132;
    public static final int ptrOverScroll = 2130772137;
    public static final int ptrRefreshableViewBackground = 2130772128;
    public static final int ptrRotateDrawableWhilePulling = 2130772143;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772141;
    public static final int ptrShowIndicator = 2130772133;
    public static final int ptrSubHeaderTextAppearance = 2130772139;
    public static final int remove_animation_duration = 2130772041;
    public static final int remove_enabled = 2130772045;
    public static final int remove_mode = 2130772037;
    public static final int reverseLayout = 2130772149;
    public static final int rightIcon = 2130772202;
    public static final int rightTitle = 2130772205;
    public static final int rightTitleColor = 2130772208;
    public static final int rightTitleSize = 2130772211;
    /**
     * rippleColor (2130772182), alphaFactor (2183) and hover (2184) lead directly into the rv_
     * run.
     */
    public static final int rippleColor = 2130772182;
    /**
     * The rv_ run covers 2130772185 to 2130772194. By value it runs alpha, framerate,
     * rippleDuration, zoomDuration, color, centered, type, ripplePadding, zoom, zoomScale.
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
    public static final int scopeUris = 2130772153;
    public static final int selectedTabTextColor = 2130772181;
    public static final int shadowHeight = 2130772014;
    public static final int showCenterTitle = 2130772213;
    public static final int showLeftIcon = 2130772215;
    public static final int showLeftTitle = 2130772212;
    public static final int showRightIcon = 2130772216;
    public static final int showRightTitle = 2130772214;
    public static final int slide_shuffle_speed = 2130772040;
    public static final int sliderDrawable = 2130772198;
    public static final int sort_enabled = 2130772044;
    public static final int spanCount = 2130772148;
    public static final int stackFromEnd = 2130772150;
    public static final int stateDrawable = 2130772196;
    public static final int stateMaskDrawable = 2130772197;
    public static final int tabTextColor = 2130772180;
    public static final int textSize = 2130772168;
    public static final int track_drag_sort = 2130772038;
    public static final int use_default_controller = 2130772050;
    public static final int withTextInterval = 2130772199;
}
