package com.tallalix.themeclub.wallpaper;

/**
 * Built-in wallpapers of the local list as {wallpaper, thumbnail} resource pairs. The theme club
 * ships none, so the local list shows only downloaded wallpapers.
 */
public class Thumbs {
    public static final int[][] FEATURE_LOCAL_RESOURCELIST_THUMBNAIL = new int[0][];
}
