package com.tallalix.themeclub.wallpaper;

public class AppFeature {
    public static final boolean FEATURE_DETAIL_WALLPAPER_SCALE_VIEW = true;
    /*
     * design: in the aplying local wallpaper list to show the wallpaper with
     * thumbnail(gallery) way or the original way
     */
    public static final boolean FEATURE_LOCAL_RESOURCELIST_USE_THUMBNAIL = true;
    /**
     * Refers to the same array as Thumbs, so changes to its entries show in both.
     */
    public static final int[][] FEATURE_LOCAL_RESOURCELIST_THUMBNAIL = Thumbs.FEATURE_LOCAL_RESOURCELIST_THUMBNAIL;
}
