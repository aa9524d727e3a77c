/*
 * Gathers the home screen's build-time switches and values as static final constants, so changing
 * one means editing this class and rebuilding.
 */
package com.tallalix.home;

//for tallalix home, these global value configure is here.
public class TallalixConfig {
	public static final boolean USE_TALLALIX_WALLPAPER_FLAG = false;
	public static final boolean USE_GAUSSIAN_BACKGROUND_FLAG = true;
	public static final boolean USE_GAUSSIAN_BACKGROUND_FOR_PRIVATE_PAGE_FLAG = false;
	public static final boolean USE_GAUSSIAN_BACKGROUND_TO_PRIVATE_WIDGET_FLAG = true;
	public static final boolean USE_TALLALIX_ENVIRONMENT_FLAG = false;
	/**
	 * A drawable resource id rather than a file path, resolved against this app's resources.
	 */
	public static final int DEFAULT_WALLPAPER_ID = R.drawable.wallpaper_6;
	public static final boolean USE_TEMP_DEBUG_FLAG = false;
	public static final boolean DEFAULT_ENABLE_TALLALIX_LOCKSCREEN = true;
	public static final boolean USE_WEATHER_ICON_DEBUG_FLAG = false;
	public static final boolean ENABLE_PRIVATE_WIDGET_NEWS_PAGE = true;
	public static final boolean USE_TOUCH_EVENT_LOG = false;
	public static final boolean DRAW_SHADOW_ON_DRAGLAYER_FLAG = false;
	public static final int TALLALIX_ANIMATION_FACTOR = 1;
}
